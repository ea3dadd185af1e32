/*
 * Records one step of the solver: a cell position, a number, a one-character flag and the name of
 * the procedure that produced the step. The constructor stores the five values, and the getters
 * return them unchanged. getDescription turns the stored procedure name into a Japanese
 * explanation by looking it up in a fixed table of sixteen known names. Any name not in that table
 * is reported as "N/A (name)". The fields are package-visible, so other classes in Common can read
 * or change them without going through the getters.
 */
package Common;

/**
 *********************************************************************** 
 * 計算ログ保持用
 ***********************************************************************
 */
public class SudokuTrace {
    /**
     * y is returned as the row and x as the column, so callers must pass the row first to keep the
     * two from swapping.
     */
    int y, x, num;
    /**
     * The meaning of the flag is not decided here; it is stored and returned exactly as given.
     */
    char flag;
    /**
     * procName must not be null, because getDescription calls equals on it and would throw a
     * NullPointerException.
     */
    String procName;
    /**
     *---------------------------------------------------
     * コンストラクタ
     * Traceデータをセットする
     *---------------------------------------------------
     *                       @param y Y位置
     *                       @param x X位置
     *                       @param num 数字
     *                       @param flag フラグ
     *                       @param procName 決定に使用した処理名
     *---------------------------------------------------
     */
    public SudokuTrace(int y, int x, int num, char flag, String procName) {
        // Arguments are stored without any check, so out-of-range positions or numbers are kept as
        // given.
        this.y = y;
        this.x = x;
        this.num = num;
        this.flag = flag;
        this.procName = procName;
    }
    /**
     *---------------------------------------------------
     * 行データを取得する
     *---------------------------------------------------
     *            @return　行データ
     *---------------------------------------------------
     */
    public int getRow() {
        // Returns y, which is the row coordinate passed first to the constructor.
        return y;
    }
    /**
     *---------------------------------------------------
     * 列データを取得する
     *---------------------------------------------------
     *            @return　列データ
     *---------------------------------------------------
     */
    public int getCol() {
        // Returns x, the column coordinate passed second to the constructor.
        return x;
    }
    /**
     *---------------------------------------------------
     * 数字データを取得する
     *---------------------------------------------------
     *            @return　数字データ
     *---------------------------------------------------
     */
    public int getNum() {
        return num;
    }
    /**
     *---------------------------------------------------
     * フラグデータを取得する
     *---------------------------------------------------
     *            @return　フラグ
     *---------------------------------------------------
     */
    public char getFlag() {
        return flag;
    }
    /**
     *---------------------------------------------------
     * 決定に使用した処理名を取得する
     *---------------------------------------------------
     *            @return　処理名
     *---------------------------------------------------
     */
    public String getProcName() {
        return procName;
    }
    
    
    /**
     * 決定した理由・消去した理由をわかりやすく、人の言語で返す
     * @return 説明文
     */
    public String getDescription() {
        // Each entry pairs a procName key with the text shown for it.
        String[][] msgList = {
            { "decisionEach", 
                "セルに１つの候補数字しかない場合は、その数字で決定"
            },
            { "decisionBlock", 
                "ブロック内に、ある候補数字が1箇所しかなければ、その数字で決定"
            },
            { "decisionRow", 
                "行内に、ある候補数字が１箇所しかなければ、その数字で決定"
            },
            { "decisionCol", 
                "列内に、ある候補数字が1箇所しかなければ、その数字で決定"
            },
            { "disposeKouhoRow", 
                "ブロック毎に、ある候補数字がある行に偏っている場合は、その行にその数字が存在するはずなので、他のブロックの該当行の該当候補数字は消せる"
            },
            { "disposeKouhoCol", 
                "ブロック毎に、ある候補数字がある列に偏っている場合は、その列にその数字が存在するはずなので、他のブロックの該当列の該当候補数字は消せる"
            },
            { "disposeKouhoBlockRow", 
                "ブロック毎に、ある数字が他の2ブロック該当行に存在しなければ、該当ブロックの他行の候補数字は消せる"
            },
            { "disposeKouhoBlockCol", 
                "ブロック毎に、ある数字が他の2ブロック該当列に存在しなければ、該当ブロックの他列の候補数字は消せる"
            },
            { "disposeKouhoCol2", 
                "ブロック単位の1行に、未決箇所の候補数字の種類数が未決箇所数と同じ場合、他のブロックのその行の候補から該当数字は消せる"
            },
            { "disposeKouhoRow2", 
                "ブロック単位の1列に、未決箇所の候補数字の種類数が未決箇所数と同じ場合、他のブロックのその列の候補から該当数字は消せる"
            },
            { "disposeKouhoCol3", 
                "列単位で、候補数字が同一ﾊﾟﾀｰﾝのマス数と、候補種類数が同一の場合、他のマスの該当候補数字は消せる"
            },
            { "disposeKouhoRow3", 
                "行単位で、候補数字が同一ﾊﾟﾀｰﾝのマス数と、候補種類数が同一の場合、他のマスの該当候補数字は消せる"
            },
            { "disposeKouhoBlock3", 
                "ブロック単位で、候補数字が同一ﾊﾟﾀｰﾝのマス数と、候補種類数が同一の場合、他のマスの該当候補数字は消せる"
            },
            { "disposeKouhoCol4", 
                "列単位に、複数マスで任意の候補数字ﾊﾟﾀｰﾝが有り、そのマス数と候補数字数が同じ場合は、該当マスの不一致候補は消せる"
            },
            { "disposeKouhoRow4", 
                "行単位に、複数マスで任意の候補数字ﾊﾟﾀｰﾝが有り、そのマス数と候補数字数が同じ場合は、該当マスの不一致候補は消せる"
            },
            { "disposeKouhoBlock4", 
                "ブロック単位に、複数マスで任意の候補数字ﾊﾟﾀｰﾝが有り、そのマス数と候補数字数が同じ場合は、該当マスの不一致候補は消せる"
            }
        };

        // ans stays empty when no key matches, and the check below relies on that to choose the
        // fallback text.
        String ans = "";
        // The loop does not stop at the first match, so the last matching entry wins.
        for (int i = 0; i < msgList.length; i++) {
            // Matching is an exact, case-sensitive string comparison, so "DecisionEach" would not
            // match "decisionEach".
            if (procName.equals(msgList[i][0])) {
                ans = msgList[i][1];
            }
        }

        // No table entry has empty text, so an empty ans means no key matched; for example,
        // procName "decisionFoo" gives "N/A (decisionFoo)".
        if (ans.length() == 0) {
            ans = "N/A (" + procName + ")";
        }
        return ans;
    }
}
