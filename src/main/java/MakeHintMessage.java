/*
 * Builds hint data for one Sudoku board. The constructor keeps a copy of the board, runs
 * AnalizeSudoku on a second copy, and stores its candidate grid, return code and trace records.
 * checkKouho and getHintMessage then compare a caller's candidate grid against that stored data.
 */
import Common.AnalizeSudoku;
import Common.SudokuTrace;

import java.util.ArrayList;

public class MakeHintMessage{
	int[][] panel = new int[9][9];
	boolean[][][] kh;
	int analizeRC = 0;
	ArrayList<SudokuTrace> trace = new ArrayList<SudokuTrace>();

	public MakeHintMessage(int[][] newPanel){
		copyPanel(newPanel,panel); //盤面セット
		int[][] panel2 = new int[9][9]; //解析で埋まらないよう、解析には別のコピーを渡す
		copyPanel(newPanel,panel2);
		AnalizeSudoku sdk = new AnalizeSudoku(panel2); //ヒントメッセージを含むTraceの生成
		kh = sdk.getKouhoAll(); //候補を抽出する
		analizeRC = sdk.analize(); //正否判断
		trace = sdk.getTrace(); //ヒントTrace
	}

	/***
	 * 盤面セット
	 */
	private void copyPanel(int[][] src, int[][] des){
		for(int y = 0; y < 9; y++){
			for(int x = 0; x < 9; x++) des[y][x] = src[y][x];
		}
	}
	
	/***
	 * KouHOチェック
	 * 現在の候補リストを分析で生成された候補リストと比較して
	 * 間違った候補がないかチェックする。
	 * 最初に見つかった違いの {行, 列, 数字} を返す。見つからない場合は {0, 0, 0}。
	 */
	public int[] checkKouho(boolean[][][] kouho){
		int[] rc = new int[3];
		
		for(int y = 0; y < 9; y++){
			for(int x = 0; x < 9; x++){
				if(panel[y][x] == 0){ //0のマスのみ対象
					for(int num = 1; num < 10; num++){
						// Only candidates the caller marked true but analysis left false count as
						// errors; candidates the caller is missing are ignored.
						if( kh[y][x][num] != kouho[y][x][num] && kouho[y][x][num] == true ){ //違い発見
							rc[0] = y;
							rc[1] = x;
							rc[2] = num;
							
							return rc;
						}
					}
				}
			}
		}
	
		// Since num starts at 1, a result with rc[2] == 0 always means no difference, even though
		// a real hit could have row 0 and column 0.
		rc[0] = 0;
		rc[1] = 0;
		rc[2] = 0;
		return rc;
	}
	
	/**
	 * 該当個所の分析メッセージを返す
	 * メッセージが複数ある場合は連結させる
	 */
	public String getHintMessage(boolean[][][] kouho){
		String msg = "";
		SudokuTrace tc;
		
		for(int i = 0; i < trace.size(); i++){ //traceからメッセージ検索
			tc = trace.get(i);
			// Row and column are shown 1-based, so a record for row 0, column 2, number 5 gives
			// "[1:3]5 " plus its description.
			if(kouho[tc.getRow()][tc.getCol()][tc.getNum()] == true){
				msg += "[" + String.valueOf(tc.getRow()+1)+":"+String.valueOf(tc.getCol()+1) + "]" + 
						String.valueOf(tc.getNum()) +" " + tc.getDescription() + "\n";				
			}
			// The terminating 'A' record's own message is still appended before the loop stops.
			if(tc.getFlag() == 'A'){
				break; //終了のレコードが来たら、それ以降は無視する。
			}
		}
		
		return msg;
	}

	/**
	 * Returns the index of the first 'B' record for this cell and number, or -1 if an 'A' record
	 * or the end of the trace comes first.
	 */
	private int searchKouho(int y, int x, int num){
		SudokuTrace tc;
	
		for(int i = 0; i < trace.size(); i++){ //traceからメッセージ検索
			tc = trace.get(i);
			if(tc.getFlag() == 'B' &&
					   tc.getRow() == y && tc.getCol() == x && tc.getNum() == num){ 
				return i;
			}
			if(tc.getFlag() == 'A'){ //終了のレコードに達した場合
				return -1;
			}
		}
		return -1;
	}

	public boolean[][][] getKh() {
		return kh;
	}

	public int getAnalizeRC() {
		return analizeRC;
	}
}
