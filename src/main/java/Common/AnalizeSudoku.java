/*
 * Solves a 9×9 sudoku held in a caller-supplied int grid, where 0 marks an empty cell, by
 * deduction alone with no guessing or backtracking. The constructor marks the given cells and
 * builds a per-cell candidate table from each empty cell's row, column and 3×3 block. analize then
 * places forced digits and prunes candidates in repeated passes, writing digits straight into that
 * same grid. Every placement goes through decisionProc and every candidate removal through
 * deleteKouhoProc; both raise a shared change counter that keeps each level's loop running, and
 * both kinds of step are appended to the trace list. Higher analysis levels switch on more
 * elimination rules, and the last level that made progress is kept as the difficulty.
 */
package Common;

import java.awt.Point;
import java.util.ArrayList;

/**
 * 数独の解パターンを解析する。
 * 重解がなければ回答を求める
 *
 */
public class AnalizeSudoku {
	/**
	 * Grid indexed [row][column], 0 meaning empty. It is the caller's array itself, not a copy, so
	 * every digit placed by analize also appears in the array passed to the constructor.
	 */
	int[][] panel;
	
	boolean first = true;
	
	/**
	 * kouho[y][x][n] is true while digit n (1..9) is still possible at row y, column x. Filled
	 * cells, given or placed, have all nine flags false.
	 */
	boolean[][][] kouho = new boolean[9][9][10];  //0は無視
	/**
	 * Per-cell state: 0 still empty, 1 given in the starting grid, 2 filled by analysis.
	 * disposeKouhoCol2/Row2 and the subset search skip any cell whose value is not 0.
	 */
	int[][] decision = new int[9][9];
	/**
	 * Change counter for the current pass of analize. It is reset to 0 at the start of each pass
	 * and raised by every placement and every deleteKouhoProc call. The pass repeats while it ends
	 * nonzero.
	 */
	int decisionCount;
	
	//3マスずつのグループ
	int[][] blockGroup = {
			{ 0, 1, 2 },
			{ 3, 4, 5 },
			{ 6, 7, 8 }
	};
	

	/**
	 * Cells found sharing a digit in a row, column or block. Each checkSudoku call rebuilds it
	 * from scratch, so a cell that clashes in two units appears twice.
	 */
	ArrayList<ErrorPosition> errPos;
	/**
	 * Log of every step. 'A' entries are placements and 'B' entries are candidate removals, each
	 * tagged with the name of the method that made it.
	 */
	ArrayList<SudokuTrace> trace;
	/**
	 * Highest analysis level whose pass changed anything; stays 0 if nothing could be placed or
	 * removed.
	 */
	int difficultLevel;
	/**
	 * Empty cells left when analize last finished its loops; not updated when analize returns 2.
	 */
	int spaceCnt;

	/**
	 * Upper bound for the level loop in analize, 3 by default. At 0 or below the loop body never
	 * runs, and analize only counts the empty cells.
	 */
	int analizeLevel;
	/**
	 * When true, candidate grids and each elimination are printed to standard output.
	 */
	boolean debug;
	
	/**
	 * panelに解読したい数独をセットする。\n
	 * 0のマスは埋まっていないものとする
	 */
	public AnalizeSudoku(int[][] wk){
		errPos = new ArrayList<>();
		trace = new ArrayList<>();
		difficultLevel = 0;
		spaceCnt = 0;
		analizeLevel = 3;
		debug = false;
		// The candidate table below is built once, from the grid as it stands at this point.
		panel = wk;

		//初期値をセット。default 0
		for(int i = 0 ; i < 9 ; i++){
			for(int j = 0 ; j < 9 ; j++){
				// Givens are marked 1; every other cell keeps the array default 0.
				if(panel[i][j] != 0){
					decision[i][j] = 1;
				}
				for(int k = 0 ; k < 10 ; k++){
					kouho[i][j][k] = false;
				}
			}
		}
		
		//マスごとの候補を取得する（＝縦・横・ブロックの候補のAND)
		for(int i = 0 ; i < 9 ; i++){
			// Each block fills candidates for its own empty cells, testing digits 1 to 9 against
			// the cell's row, column and block.
			analizeBlock(i);
		}
	}

	
	/**
	 * Read by the next analize call; see analizeLevel for how values below 1 behave.
	 */
	public void setAnalizeLevel(int analizeLevel) {
		this.analizeLevel = analizeLevel;
	}


	/**
	 * panelの各マスに絞ったパターンから埋まる数字をいれる
	 * @return 0:解読終了、1:未決定のマスが残っている、2:エラー(同じ数字が重複)
	 */
	public int analize(){
		first = false;
		// Shows the starting candidates when debug is on.
		displayKouho();

		//ランクlevelで指定して、指定したランクに達した時点でプログラムを抜ける
		for(int level = 1 ; level <= analizeLevel ; level++){
			//見つからなくなるまで繰り返し
			do{
				// Reset for this pass. Any placement or removal below makes it nonzero and forces
				// another pass at the same level.
				decisionCount = 0;
				//縦横ブロックを舐めていく
				for(int i = 0 ; i < 9 ; i++){
					for(int k = 0 ; k < 9 ; k++){
						//空欄のとき
						if(panel[i][k] == 0){
							// Single-candidate cell. Placing it also strips that digit from its
							// row, column and block before the later scans in this pass run.
							decisionEach(i, k);
						}
					}
				}
				//ブロックを舐めていく
				for(int i = 0 ; i < 9 ; i++){
					// Hidden single in a block: a digit that has exactly one possible cell there.
					decisionBlock(i);
				}

				//行を舐めていく
				for(int i = 0 ; i < 9 ; i++){
					// Hidden single along each row.
					decisionRow(i);
				}
				
				//列を舐めていく
				for(int i = 0 ; i < 9 ; i++){
					// Hidden single along each column.
					decisionCol(i);		
				}					
				
				// Level 2 adds pointing eliminations. A digit confined to one row or column inside
				// a block is removed from the rest of that row or column outside the block.
				if(level >= 2){
					//他のブロックに1つしかないパターンを取り除く(行)
					for(int i = 0 ; i < 9 ; i++){
						disposeKouhoRow(i);
					}

					//他のブロックに1つしかないパターンを取り除く(列)
					for(int i = 0 ; i < 9 ; i++){
						disposeKouhoCol(i);
					}					
				}
				
				// Level 3 adds box-line reduction, segment subsets, naked subsets and hidden pairs
				// in rows, columns and blocks.
				if(level >= 3){
					//他の行に1つしかないパターンを取り除く
					for(int i = 0 ; i < 9 ; i++){
						disposeKouhoBlockRow(i);
					}

					//他の列に1つしかないパターンを取り除く
					for(int i = 0 ; i < 9 ; i++){
						disposeKouhoBlockCol(i);
					}

					//一行にしかないパターンを除く
					for(int i = 0 ; i < 9 ; i++){
						for(int j = 0; j < 3; j++){
							// i is a row, and j picks one of the three column bands from
							// blockGroup.
							disposeKouhoCol2(i,j);
						}
					}


					//一列にしかないパターンを除く
					for(int i = 0 ; i < 9 ; i++){
						for(int j = 0; j < 3; j++){
							// i is a column, and j picks one of the three row bands from
							// blockGroup.
							disposeKouhoRow2(i,j);
						}
					}

					//行の同一候補が同じ場所にしかない → 他数の候補を削除
					for(int i = 0 ; i < 9 ; i++){
						disposeKouhoCol3(i);
						disposeKouhoRow3(i);
						disposeKouhoBlock3(i);
					}
					
					//行の同一候補が近傍3マス内にしかない → 他数の候補を削除
					for(int i = 0 ; i < 9 ; i++){
						disposeKouhoCol4(i);
						disposeKouhoRow4(i);
						disposeKouhoBlock4(i);
					}
				}
								
				// Runs after every pass, even one that changed nothing, so clashing givens are
				// reported on the first pass. Returning here skips the final display and leaves
				// spaceCnt at its earlier value.
				if(checkSudoku() != 0){
					return 2;
				}
				//見つかったときは現在のレベルを難易度とする
				if(decisionCount != 0){
					// Levels rise in order and each level's last pass changes nothing, so this
					// ends as the highest level at which any progress was made. For example, a
					// grid that stalls at level 1 and is finished at level 2 gives 2.
					difficultLevel = level;
				}
			}while(decisionCount != 0);
			
			//空欄がなくなれば終了
			if(countPanelSpace() == 0){
				// Solved, so higher levels are not tried.
				break;
			}
		}
		
		displayKouho();
		
		spaceCnt = countPanelSpace();
		if(spaceCnt == 0){
			return 0;
		}
		// Reached when the highest level stalls with cells still empty, or when analizeLevel is
		// below 1.
		return 1;
	}


	/**
	 * 指定マスの決定状態を返す（0:未決定、1:初期値、2:解析で決定）
	 * @param y
	 * @param x
	 * @return
	 */
	public int getDecision(int y, int x){
		return decision[y][x];
	}


	/**
	 * 同じ数字があるエラーの座標を返す
	 * @return
	 */
	public ArrayList<ErrorPosition> getErrorPosition(){
		// Returns the live list, so its contents change on the next checkSudoku call.
		return errPos;
	}

	
	/**
	 * オリジナルの数字候補を返す
	 * @param y
	 * @param x
	 * @return. 1から詰めて0で埋めた数。桁数は9個
	 */
	public int[] getKouho(int y, int x) {
		int[] number = new int[9];
		int j = 0;

		for(int i = 1 ; i <= 9 ; i++){
			if(kouho[y][x][i]){
				// Digits are packed in ascending order. For example, candidates 2, 5 and 9 give
				// {2,5,9,0,0,0,0,0,0}, and a filled cell gives all zeros.
				number[j++] = i;
			}
		}
		return number;
	}


	/**
	 * true/false配列で数字候補を返す
	 * @param y
	 * @param x
	 * @return size=10. index=0は無視
	 */
	public boolean[] getKouho2(int y, int x) {
		// A new array, so changes made by the caller do not reach the candidate table.
		boolean[] kh = new boolean[10];
		for(int i = 1 ; i <= 9 ; i++){
			kh[i] = kouho[y][x][i];
		}

		return kh;
	}


	/**
	 * 全マスのtrue/false配列で数字候補を返す
	 * @return size=[9][9][10]. index=0は無視
	 */
	public boolean[][][] getKouhoAll(){
		//  {y軸,x軸,数字}  ＊[1]=1 | [0]無視
		boolean[][][] kh = new boolean[9][9][10];
		for(int y = 0 ; y < 9 ; y++){
			for(int x = 0 ; x < 9 ; x++){
				for(int i = 1; i < 10; i++){
					// Copies element by element into a fresh array for the same reason; index 0
					// stays false.
					kh[y][x][i] = kouho[y][x][i];
				}
			}									
		}
		return kh;
	}

	
	/**
	 * 数字候補にあるかを返す
	 * @param y
	 * @param x
	 * @param i	1-9
	 * @return
	 */
	public boolean isKouhoNum(int y, int x ,int i) {
		// There is no range check: a digit outside 0..9 or coordinates outside 0..8 throw
		// ArrayIndexOutOfBoundsException.
		return kouho[y][x][i];
	}


	/**
	 * 数独の難易度
	 * @return
	 */
	public int getLevel(){
		return difficultLevel;
	}
	
	
	/**
	 * 未決定マスの数の取得
	 * @return
	 */
	public int getSpaceCount() {
		return spaceCnt;
	}


	
	/**
	 * 自動振分け処理のdisplay切り替え
	 * @param sw : true=display
	 */
	public void setDebug(boolean sw) {
		debug = sw;
	}
	
	/**
	 * 処理の履歴を取得して返す
	 * @return
	 */
	public ArrayList<SudokuTrace> getTrace(){
		// Live list that grows with each analize call; nothing in this class clears it.
		return trace;
	}
	
	/**
	 * 指定したblockから候補を取得する
	 * @param block
	 */
	private void analizeBlock(int block) {
		//ブロックから横軸、縦軸を取得
		BlockRange br = toBlockRange(block);
		
		// Flags are only ever set true here, so this relies on the constructor having cleared the
		// table first. Only empty cells receive candidates.
		for(int y = br.yStart ; y <= br.yEnd ; y++){
			for(int x = br.xStart ; x <= br.xEnd ; x++){
				//空欄のとき
				if(panel[y][x] == 0){
					/*縦横ブロックの判定*/
					//判定する
					for(int i = 1 ; i<= 9 ; i++){
						if(checkNumber(i, y, x, block)){
							kouho[y][x][i] = true;
						}
					}
				}
			}
		}
	}


	/**
	 * 座標から分割されたブロック番号を返す
	 * @param y
	 * @param x
	 * @return
	 */
	private int toBlockNo(int y, int x) {
		// Same result as (y/3)*3 + x/3 for 0..8; for example, (4,7) gives 5. Any coordinate
		// outside 0..8 falls through to -1.
		if(y == 0 || y ==1 || y == 2){
			if(x == 0 || x ==1 || x == 2){
				return 0;
			} else if(x == 3 || x ==4 || x == 5){
				return 1;
			} else if(x == 6 || x ==7 || x == 8){
				return 2;
			}
		}
		if(y == 3 || y ==4 || y == 5){
			if(x == 0 || x ==1 || x == 2){
				return 3;
			} else if(x == 3 || x ==4 || x == 5){
				return 4;
			} else if(x == 6 || x ==7 || x == 8){
				return 5;
			}
		}
		if(y == 6 || y ==7 || y == 8){
			if(x == 0 || x ==1 || x == 2){
				return 6;
			} else if(x == 3 || x ==4 || x == 5){
				return 7;
			} else if(x == 6 || x ==7 || x == 8){
				return 8;
			}
		}
		// -1 makes toBlockRange stop the program, so callers must pass coordinates in range.
		return -1;
	}
	

	/**
	 * ブロック番号から縦横の範囲を返す
	 * @param blockNo
	 * @return
	 */
	private BlockRange toBlockRange(int blockNo) {
		BlockRange br = new BlockRange();
		// Block n covers rows 3*(n/3) to 3*(n/3)+2 and columns 3*(n%3) to 3*(n%3)+2, both ends
		// inclusive. For example, block 5 is rows 3–5, columns 6–8.
		switch(blockNo){
		case 0 :
			br.xStart = 0; br.xEnd = 2; br.yStart = 0; br.yEnd = 2;
			break;
		case 1 :
			br.xStart = 3; br.xEnd = 5; br.yStart = 0; br.yEnd = 2;
			break;
		case 2 :
			br.xStart = 6; br.xEnd = 8; br.yStart = 0; br.yEnd = 2;
			break;
		case 3 :
			br.xStart = 0; br.xEnd = 2; br.yStart = 3; br.yEnd = 5;
			break;
		case 4 :
			br.xStart = 3; br.xEnd = 5; br.yStart = 3; br.yEnd = 5;
			break;
		case 5 :
			br.xStart = 6; br.xEnd = 8; br.yStart = 3; br.yEnd = 5;
			break;
		case 6 :
			br.xStart = 0; br.xEnd = 2; br.yStart = 6; br.yEnd = 8;
			break;
		case 7 :
			br.xStart = 3; br.xEnd = 5; br.yStart = 6; br.yEnd = 8;
			break;
		case 8 :
			br.xStart = 6; br.xEnd = 8; br.yStart = 6; br.yEnd = 8;
			break;
		default :
			System.out.println("analizeBlock: 論理エラー。blockがおかしい!");
			// Any number outside 0..8 ends the whole JVM rather than throwing.
			System.exit(1);
		}
		return br;
	}


	/**
	 * 縦横ブロックにnumがないか判定する
	 * @param num
	 * @param y
	 * @param x
	 * @param blockNo
	 * @return
	 */
	private boolean checkNumber(int num, int y, int x, int blockNo) {
		
		//水平チェック
		if(! checkHorizontal(num, y)){
			// Row and column are tested first, so the block scan runs only when both pass.
			return false;
		}
			
		//垂直チェック
		if(! checkVertical(num, x)){
			return false;
		}

		//縦横ブロックの判定
		//ブロックから横軸、縦軸を取得
		BlockRange br = toBlockRange(blockNo);

		// blockNo must be the block that contains (y, x); otherwise the wrong nine cells are
		// compared.
		for(int yy = br.yStart ; yy <= br.yEnd ; yy++){
			for(int xx = br.xStart ; xx <= br.xEnd ; xx++){
				if(panel[yy][xx] == num){
					return false;
				}
			}
		}
		
		return true;
	}
	
	
	/**
	 * 水平チェックをして返す
	 * @param num
	 * @param tempY
	 * @return 一個も同じ数字がなければtrue
	 */
	private boolean checkHorizontal(int num, int tempY) {
		// Only digits already in panel are compared; candidates play no part.
		for(int x = 0 ; x < 9 ; x++){
			if(panel[tempY][x] == num){
				return false;
			}
		}
		return true;
	}

	
	/**
	 * 垂直チェックをして返す
	 * @param num
	 * @param tempX
	 * @return
	 */
	private boolean checkVertical(int num, int tempX) {
		for(int y = 0 ; y < 9 ; y++){
			if(panel[y][tempX] == num){
				return false;
			}
		}
		return true;
	}


	/**
	 * 候補数字が1つに絞れるマスを見つける
	 */
	private void decisionEach(int y, int x) {
		//マスの候補が1つしかなければ採用
		int num = 0;
		// Returns as soon as a second candidate appears, so num is set only when exactly one flag
		// is true. With no candidates num stays 0 and nothing is placed.
		for(int i = 1 ; i <= 9 ; i++){
			if(kouho[y][x][i]){
				if(num != 0){
					return;
				}
				num = i;
			}
		}
		
		if(num != 0){
			decisionProc(y, x, num, "Each");
			trace.add(new SudokuTrace(y, x, num, 'A', "decisionEach"));
		}
	}
	
	
	/**
	 * ブロック内で候補が1マスにしかない数字を確定する
	 * @param blockNo
	 */
	private void decisionBlock(int blockNo) {
		// For each digit the count adds both the cells already holding it and the cells listing it
		// as a candidate.
		int yy=0, xx=0;

		//１～９で候補にしてるやつの数を数える
		for(int num = 1 ; num <= 9 ; num++){
			int cnt = 0;
			//ブロックから横軸、縦軸を取得
			BlockRange br = toBlockRange(blockNo);

			for(int y = br.yStart ; y <= br.yEnd ; y++){
				for(int x = br.xStart ; x <= br.xEnd ; x++){
					if(panel[y][x] == num){
						cnt++;
						// A placed copy sets the -1 marker, so a count of one that comes from a
						// filled cell is not taken as a hidden single. For example, if 7 is
						// already in the block and nowhere a candidate, cnt is 1 but yy is -1, so
						// the digit is skipped.
						yy = -1;
					}
					if(kouho[y][x][num]){
						cnt++;
						yy = y; xx = x;
					}
				}
			}
			
			//候補が１つでない、または既にセット済みは数の再設定をしない
			if(cnt != 1 || yy == -1){
				continue;
			}
			
			// Reached only when the single occurrence is a candidate, so yy and xx name that empty
			// cell.
			decisionProc(yy, xx, num, "Block");
			trace.add(new SudokuTrace(yy, xx, num, 'A', "decisionBlock"));
		}
	}
	
	
	/**
	 * １つしかない候補に設定している数字を他の候補から消す
	 * @param tempY
	 */
	private void decisionRow(int tempY) {
		// Same counting as decisionBlock, along row tempY. For example, if 4 is not yet placed in
		// the row and is a candidate only at column 6, cnt is 1 and xx is 6, so 4 is placed at
		// (tempY, 6).
		int xx = 0;

		//１～９で候補にしてるやつの数を数える
		for(int num = 1 ; num <= 9 ; num++){
			int cnt = 0;
			
			for(int x = 0 ; x < 9 ; x++){
				if(panel[tempY][x] == num){
					cnt++;
					xx = -1;
				}
				if(kouho[tempY][x][num]){
					cnt++;
					xx = x;
				}
			}

			//候補が１つでない、または既にセット済みは数の再設定をしない
			if(cnt != 1 || xx == -1){
				continue;
			}
			
			decisionProc(tempY, xx, num, "Row");
			trace.add(new SudokuTrace(tempY, xx, num, 'A', "decisionRow"));
		}
	}
	

	/**
	 * １つしかない候補に設定している数字を他の候補から消す
	 * @param tempX
	 */
	private void decisionCol(int tempX) {
		// Mirror of decisionRow down column tempX; yy is -1 when the single occurrence is an
		// already placed digit.
		int yy = 0;

		//１～９で候補にしてるやつの数を数える
		for(int num = 1 ; num <= 9 ; num++){
			int cnt = 0;
			
			for(int y = 0 ; y < 9 ; y++){
				if(panel[y][tempX] == num){
					cnt++;
					yy = -1;
				}
				if(kouho[y][tempX][num]){
					cnt++;
					yy = y;
				}
			}

			//候補が１つでない、または既にセット済みは数の再設定をしない
			if(cnt != 1 || yy == -1){
				continue;
			}
			
			decisionProc(yy, tempX, num, "Col");
			trace.add(new SudokuTrace(yy, tempX, num, 'A', "decisionCol"));
		}
	}

	
	/**
	 * 数に対して、他のブロックのn列（行）にしか該当の数がなければ他のブロックのn列（行）の候補を取り除く（行）
	 * @param tempY
	 */
	private void disposeKouhoRow(int tempY) {
		//0-8番のブロックの影響を受ける他ブロックの列番号
		//*列の場合は0,1,2←→3,4,5と6,7,8の比較
		//*行の場合は同上の移譲する
		int[][] influence = {
				{3,4,5,6,7,8},		//0
				{0,1,2,6,7,8},		//1
				{0,1,2,3,4,5},		//2
				{3,4,5,6,7,8},		//3
				{0,1,2,6,7,8},		//4
				{0,1,2,3,4,5},		//5
				{3,4,5,6,7,8},		//6
				{0,1,2,6,7,8},		//7
				{0,1,2,3,4,5},		//8
				};
		
		//これだと同じ行で候補が再設定されてもヒットしてしまう・・・・・＞＜
		for(int i = 0 ; i < 9 ; i++){
			// influence[i] lists the six columns outside block i's column band. For example, block
			// 4 (columns 3–5) gives 0,1,2,6,7,8.
			BlockRange br = toBlockRange(i);
			for(int num = 1 ; num <= 9 ; num++){
				//横に行（列）を指定して、候補にある数があるかを調べる
				int oneSideRow = checkOneSideRow(br, num);
				// -1 means the digit has no candidate in this block, or is spread over more than
				// one of its rows.
				if(oneSideRow == -1){
					continue;
				}
				
				//候補にあるのでほかのブロックの同じ行（列）があれば取り除く
				String msg = "disposeKouhoRow: num="+num;
				for(int j = 0 ; j < 6 ; j++){
					//基本的には[i][j]
					int retu = influence[i][j];
					// Example: if 7 is possible in block 4 only in row 4, it is removed from
					// (4,0), (4,1), (4,2), (4,6), (4,7) and (4,8), since 7 in row 4 must fall
					// inside block 4. Testing the flag first keeps decisionCount from rising when
					// there is nothing to remove.
					if(kouho[oneSideRow][retu][num]){
						deleteKouhoProc(oneSideRow, retu, num);
						trace.add(new SudokuTrace(oneSideRow, retu, num, 'B', "disposeKouhoRow"));
						msg += "["+oneSideRow+":"+retu+"] ";
					}
				}
				// The header plus its one-digit number is 22 characters, so this prints only after
				// at least one cell was appended.
				if(msg.length() > 22 && debug){
					System.out.println(msg);
				}
			}
		}
	}
	

	/**
	 * このブロック範囲で指定の数が一列（行）にだけあるかを調べる
	 * @param br
	 * @param num
	 * @return 一列のときは行（列）を返す
	 */
	private int checkOneSideRow(BlockRange br, int num) {
		int cnt = 0;
		int row = 0;
		//各列にあるか
		//縦軸 固定
		for(int y = br.yStart ; y <= br.yEnd ; y++){
			// A row counts once if any of its three cells in the block has the digit. row keeps
			// the last counted row and is returned only when exactly one row counted.
			if(kouho[y][br.xStart][num] || kouho[y][br.xStart + 1][num] || kouho[y][br.xStart + 2][num]){
				cnt++;
				row = y;
			}
		}
		if(cnt == 1){
			return row;
		}
		return -1;
	}


	/**
	 * 数に対して、他のブロックのn行にしか該当の数がなければ他のブロックのn行の候補を取り除く（列）
	 * @param tempX
	 */
	private void disposeKouhoCol(int tempX) {
		//0-8番のブロックの影響を受ける他ブロックの行番号
		//*列の場合は0,1,2←→3,4,5と6,7,8の比較
		//*行の場合は同上の移譲する
		int[][] influence = {
				{3,4,5,6,7,8},		//0
				{3,4,5,6,7,8},		//1
				{3,4,5,6,7,8},		//2
				{0,1,2,6,7,8},		//3
				{0,1,2,6,7,8},		//4
				{0,1,2,6,7,8},		//5
				{0,1,2,3,4,5},		//6
				{0,1,2,3,4,5},		//7
				{0,1,2,3,4,5},		//8
				};
		
		//これだと同じ行で候補が再設定されてもヒットしてしまう・・・・・＞＜
		for(int i = 0 ; i < 9 ; i++){
			// influence[i] here lists the six rows outside block i's row band. For example, blocks
			// 0–2 give rows 3–8.
			BlockRange br = toBlockRange(i);
			for(int num = 1 ; num <= 9 ; num++){
				//横に行（列）を指定して、候補にある数があるかを調べる
				int oneSideCol = checkOneSideCol(br, num);
				if(oneSideCol == -1){
					continue;
				}
				
				//候補にあるのでほかのブロックの同じ行（列）があれば取り除く
				String msg = "disposeKouhoCol: num="+num;
				for(int j = 0 ; j < 6 ; j++){
					//基本的には[i][j]
					int gyo = influence[i][j];
					// Example: if 2 is possible in block 0 only in column 1, it is removed from
					// column 1 in rows 3 to 8.
					if(kouho[gyo][oneSideCol][num]){
						deleteKouhoProc(gyo, oneSideCol, num);
						trace.add(new SudokuTrace(gyo, oneSideCol, num, 'B', "disposeKouhoCol"));
						msg += "["+gyo+":"+oneSideCol+"] ";
					}
				}
				// The header is 22 characters, so this prints only after a removal.
				if(msg.length() > 22 && debug){
					System.out.println(msg);
				}
			}
		}
	}


	/**
	 * このブロック範囲で指定の数が一列（行）にだけあるかを調べる
	 * @param br
	 * @param num
	 * @return 一列のときは行（列）を返す
	 */
	private int checkOneSideCol(BlockRange br, int num) {
		int cnt = 0;
		int col = 0;
		//各列にあるか
		//横軸 固定
		for(int x = br.xStart ; x <= br.xEnd ; x++){
			// A column counts once if any of its three cells in the block has the digit; the
			// column is returned only when exactly one column counted.
			if(kouho[br.yStart][x][num] || kouho[br.yStart + 1][x][num] || kouho[br.yStart + 2][x][num]){
				cnt++;
				col = x;
			}
		}
		if(cnt == 1){
			return col;
		}
		return -1;
	}


	/**
	 * n行（列）にしか該当の数がなければ他のブロックのn行（列）の候補を取り除く（行）
	 * blockNo: ブロック番号
	 * 他のブロックと比較して、同じ行または列の数が自座標の行や列にないときは同じ座標の他のマスの候補は削除する
	 * @param blockNo
	 */
	private void disposeKouhoBlockRow(int blockNo) {
		//0-8番のブロックの影響を受ける他ブロックの列番号
		//*列の場合は0,1,2←→3,4,5と6,7,8の比較
		//*行の場合は同上の移譲する
		int[][] influence = {
				{3,4,5,6,7,8},		//0
				{0,1,2,6,7,8},		//1
				{0,1,2,3,4,5},		//2
				{3,4,5,6,7,8},		//3
				{0,1,2,6,7,8},		//4
				{0,1,2,3,4,5},		//5
				{3,4,5,6,7,8},		//6
				{0,1,2,6,7,8},		//7
				{0,1,2,3,4,5},		//8
				};
		
		// Digit 0 is included, but index 0 is never set true, so that iteration finds nothing.
		for(int num = 0 ; num <= 9 ; num++){
			BlockRange br = toBlockRange(blockNo);

			//指定されたブロックで候補のパターンが行(列)にあるかを調べる
			for(int y = br.yStart ; y <= br.yEnd ; y++){
				boolean flag = false;
				for(int x = br.xStart ; x <= br.xEnd ; x++){
					if(kouho[y][x][num]){
						flag = true;
						break;
					}
				}
				
				// Rows where the digit has no candidate inside this block are skipped.
				if(!flag){
					continue;
				}
				
				boolean flag2 = false;
				//他のブロックに同じ行（列）があるか
				for(int i = 0 ; i < 6 ; i++){
					int j = influence[blockNo][i];
					// influence[blockNo] gives the columns of row y outside this block. If the
					// digit is still possible in any of them nothing follows; otherwise it must go
					// in row y within this block.
					if(kouho[y][j][num]){
						flag2 = true;
						break;
					}
				}
				
				if(flag2){
					continue;
				}
				
				String msg = "disposeKouhoBlockRow: num="+num;
				//ブロックを行ごとに確認して、候補のパターンが該当の１行にしかなければ他の候補をすべて削除する
				for(int yy = br.yStart ; yy <= br.yEnd ; yy++){
					if(y != yy){
						for(int xx = br.xStart ; xx <= br.xEnd ; xx++){
							if(kouho[yy][xx][num]){
								deleteKouhoProc(yy, xx, num);
								trace.add(new SudokuTrace(yy, xx, num, 'B', "disposeKouhoBlockRow"));
								msg += "["+yy+":"+xx+"] ";
							}
						}
					}
				}
				// The header is 27 characters and each appended cell adds 6 more, so this prints
				// only after a removal.
				if(msg.length() > 28 && debug){
					System.out.println(msg);
				}
			}
		}
	}


	/**
	 * n行（列）にしか該当の数がなければ他のブロックのn行（列）の候補を取り除く（列）
	 * blockNo: ブロック番号
	 * 他のブロックと比較して、同じ行または列の数が自座標の行や列にないときは同じ座標の他のマスの候補は削除する
	 * @param blockNo
	 */
	private void disposeKouhoBlockCol(int blockNo) {
		//0-8番のブロックの影響を受ける他ブロックの行番号
		//*列の場合は0,1,2←→3,4,5と6,7,8の比較
		//*行の場合は同上の移譲する
		int[][] influence = {
				{3,4,5,6,7,8},		//0
				{3,4,5,6,7,8},		//1
				{3,4,5,6,7,8},		//2
				{0,1,2,6,7,8},		//3
				{0,1,2,6,7,8},		//4
				{0,1,2,6,7,8},		//5
				{0,1,2,3,4,5},		//6
				{0,1,2,3,4,5},		//7
				{0,1,2,3,4,5},		//8
				};
		for(int num = 0 ; num <= 9 ; num++){
			BlockRange br = toBlockRange(blockNo);

			//指定されたブロックで候補のパターンが行(列)にあるかを調べる
			for(int x = br.xStart ; x <= br.xEnd ; x++){
				boolean flag = false;
				for(int y = br.yStart ; y <= br.yEnd ; y++){
					if(kouho[y][x][num]){
						flag = true;
						break;
					}
				}
				
				if(!flag){
					continue;
				}
				
				boolean flag2 = false;
				//他のブロックに同じ行（列）があるか
				for(int i = 0 ; i < 6 ; i++){
					int j = influence[blockNo][i];
					// influence[blockNo] gives the rows of column x outside this block. A
					// candidate there means the digit is not confined to this block.
					if(kouho[j][x][num]){
						flag2 = true;
						break;
					}
				}
				
				if(flag2){
					continue;
				}
				
				String msg = "disposeKouhoBlockCol: num="+num;
				//ブロックを列ごとに確認して、候補のパターンが該当の１列にしかなければ他の候補をすべて削除する
				for(int xx = br.xStart ; xx <= br.xEnd ; xx++){
					if(x != xx){
						for(int yy = br.yStart ; yy <= br.yEnd ; yy++){
							if(kouho[yy][xx][num]){
								deleteKouhoProc(yy, xx, num);
								trace.add(new SudokuTrace(yy, xx, num, 'B', "disposeKouhoBlockCol"));
								msg += "["+yy+":"+xx+"] ";
							}
						}
					}
				}
				// The header is 27 characters, so this prints only after a removal.
				if(msg.length() > 27 && debug){
					System.out.println(msg);
				}
			}
		}
	}

	
	/**
	 * 候補が1行目の同じブロックにしかない場合は1行目の残りの候補を排除する
	 * @param y
	 */
	private void disposeKouhoCol2(int y, int blockNo) {
		// kh collects the union of candidates of the open cells in row y within column band
		// blockGroup[blockNo].
		boolean[] kh = new boolean[10];
		int openCount = 0;
		
		String msg = "disposeKouhoCol2: num=";
		//横一列で空欄のカウントと候補をカウントする
		for(int z = 0 ; z < 3 ; z++){
			int x = blockGroup[blockNo][z];
			// Filled cells are left out of both counts.
			if(decision[y][x] != 0){
				continue;
			}
			openCount++;
			for(int i = 1 ; i <= 9 ; i++){
				//数字候補なら格納する
				if(kouho[y][x][i]){
					kh[i] = true;
				}
			}
		}

		// All three cells are filled, so there is nothing to conclude.
		if(openCount == 0){
			return;
		}
		
		int khCount = 0;
		for(int i = 1 ; i <= 9 ; i++){
			if(kh[i]){
				khCount++;
			}
		}
		
		// When the open cells together allow exactly as many digits as there are open cells, those
		// digits must fill them and cannot appear elsewhere in the row. Example: in row 0, band 1,
		// (0,4) is filled, (0,3) allows {2,7} and (0,5) allows {7}. That is 2 open cells and 2
		// digits, so 2 and 7 are removed from row 0 in columns 0–2 and 6–8.
		if(openCount != khCount){
			return;
		}

		//空欄カウントと候補カウントが同じなので数候補が同じ行にしかない
		for(int i = 1 ; i <= 9 ; i++){
			if(!kh[i]){
				continue;
			}
			for(int x = 0 ; x < 9 ; x++){
				//同じ座標の候補は消してはいけない場所なのでｽｷｯﾌﾟ(x位置は3列分の飛び番)
				if(x != blockGroup[blockNo][0] && x != blockGroup[blockNo][1] && x != blockGroup[blockNo][2]){
					if(kouho[y][x][i]){
						deleteKouhoProc(y, x, i);
						trace.add(new SudokuTrace(y, x, i, 'B', "disposeKouhoCol2"));
						msg += String.valueOf(i) + "[" + y + ":" + x + "] ";
					}
				}
			}					
		}
		// The header is 22 characters, so this prints only once a removal is appended.
		if(msg.length() > 22 && debug){
			System.out.println(msg);
		}
	}


	/**
	 * 候補が1列目の同じブロックにしかない場合は1列目の残りの候補を排除する
	 * @param x
	 */
	private void disposeKouhoRow2(int x, int blockNo) {
		// Mirror of disposeKouhoCol2 down column x within row band blockGroup[blockNo], with the
		// same count rule.
		boolean[] kh = new boolean[10];
		int openCount = 0;
		
		String msg = "disposeKouhoRow2: num=";
		//縦一列で空欄のカウントと候補をカウントする
		for(int z = 0 ; z < 3 ; z++){
			int y = blockGroup[blockNo][z];
			if(decision[y][x] != 0){
				continue;
			}
			openCount++;
			for(int i = 1 ; i <= 9 ; i++){
				//数字候補なら格納する
				if(kouho[y][x][i]){
					kh[i] = true;
				}
			}
		}

		if(openCount == 0){
			return;
		}
		
		int khCount = 0;
		for(int i = 1 ; i <= 9 ; i++){
			if(kh[i]){
				khCount++;
			}
		}
		
		if(openCount != khCount){
			return;
		}

		//空欄カウントと候補カウントが同じなので数候補が同じ列にしかない
		for(int i = 1 ; i <= 9 ; i++){
			if(!kh[i]){
				continue;
			}
			for(int y = 0 ; y < 9 ; y++){
				//同じ座標の候補は消してはいけない場所なのでｽｷｯﾌﾟ(y位置は3行分の飛び番)
				if(y != blockGroup[blockNo][0] && y != blockGroup[blockNo][1] && y != blockGroup[blockNo][2]){
					if(kouho[y][x][i]){
						deleteKouhoProc(y, x, i);
						trace.add(new SudokuTrace(y, x, i, 'B', "disposeKouhoRow2"));
						msg += String.valueOf(i) + "[" + y + ":" + x + "] ";
					}
				}
			}					
		}
		if(msg.length() > 22 && debug){
			System.out.println(msg);
		}
	}


	/**
	 * 同じ形が同じ行や列の中にしかない
	 * @param x
	 */
	private void disposeKouhoCol3(int x) {
		// wk lists the nine cells of column x as {row, column} pairs, top to bottom.
		int[][] wk = new int[9][2];
		for(int y = 0 ; y < 9 ; y++){
			wk[y][0] = y;
			wk[y][1] = x;
		}

		disposeKouhoSamePatternOtherCell(wk, "disposeKouhoCol3");
	}


	/**
	 * 同じ形が同じ列や行の中にしかない
	 * @param y
	 */
	private void disposeKouhoRow3(int y) {
		// wk lists the nine cells of row y as {row, column} pairs, left to right.
		int[][] wk = new int[9][2];
		for(int x = 0 ; x < 9 ; x++){
			wk[x][0] = y;
			wk[x][1] = x;
		}
		
		disposeKouhoSamePatternOtherCell(wk, "disposeKouhoRow3");
	}

	
	/**
	 * 同じ形が同じブロック行や同じブロック列の中にしかない
	 * @param blk
	 */
	private void disposeKouhoBlock3(int blk) {
		// wk[b] lists block b's nine cells as {row, column} in row-major order, matching
		// toBlockRange; only wk[blk] is used.
		int[][][] wk = new int[9][9][2];
		
			wk[0][0][0] = 0; wk[0][0][1] = 0;
			wk[0][1][0] = 0; wk[0][1][1] = 1;
			wk[0][2][0] = 0; wk[0][2][1] = 2;
			wk[0][3][0] = 1; wk[0][3][1] = 0;
			wk[0][4][0] = 1; wk[0][4][1] = 1;
			wk[0][5][0] = 1; wk[0][5][1] = 2;
			wk[0][6][0] = 2; wk[0][6][1] = 0;
			wk[0][7][0] = 2; wk[0][7][1] = 1;
			wk[0][8][0] = 2; wk[0][8][1] = 2;

			wk[1][0][0] = 0; wk[1][0][1] = 3;
			wk[1][1][0] = 0; wk[1][1][1] = 4;
			wk[1][2][0] = 0; wk[1][2][1] = 5;
			wk[1][3][0] = 1; wk[1][3][1] = 3;
			wk[1][4][0] = 1; wk[1][4][1] = 4;
			wk[1][5][0] = 1; wk[1][5][1] = 5;
			wk[1][6][0] = 2; wk[1][6][1] = 3;
			wk[1][7][0] = 2; wk[1][7][1] = 4;
			wk[1][8][0] = 2; wk[1][8][1] = 5;

			wk[2][0][0] = 0; wk[2][0][1] = 6;
			wk[2][1][0] = 0; wk[2][1][1] = 7;
			wk[2][2][0] = 0; wk[2][2][1] = 8;
			wk[2][3][0] = 1; wk[2][3][1] = 6;
			wk[2][4][0] = 1; wk[2][4][1] = 7;
			wk[2][5][0] = 1; wk[2][5][1] = 8;
			wk[2][6][0] = 2; wk[2][6][1] = 6;
			wk[2][7][0] = 2; wk[2][7][1] = 7;
			wk[2][8][0] = 2; wk[2][8][1] = 8;

			wk[3][0][0] = 3; wk[3][0][1] = 0;
			wk[3][1][0] = 3; wk[3][1][1] = 1;
			wk[3][2][0] = 3; wk[3][2][1] = 2;
			wk[3][3][0] = 4; wk[3][3][1] = 0;
			wk[3][4][0] = 4; wk[3][4][1] = 1;
			wk[3][5][0] = 4; wk[3][5][1] = 2;
			wk[3][6][0] = 5; wk[3][6][1] = 0;
			wk[3][7][0] = 5; wk[3][7][1] = 1;
			wk[3][8][0] = 5; wk[3][8][1] = 2;

			wk[4][0][0] = 3; wk[4][0][1] = 3;
			wk[4][1][0] = 3; wk[4][1][1] = 4;
			wk[4][2][0] = 3; wk[4][2][1] = 5;
			wk[4][3][0] = 4; wk[4][3][1] = 3;
			wk[4][4][0] = 4; wk[4][4][1] = 4;
			wk[4][5][0] = 4; wk[4][5][1] = 5;
			wk[4][6][0] = 5; wk[4][6][1] = 3;
			wk[4][7][0] = 5; wk[4][7][1] = 4;
			wk[4][8][0] = 5; wk[4][8][1] = 5;

			wk[5][0][0] = 3; wk[5][0][1] = 6;
			wk[5][1][0] = 3; wk[5][1][1] = 7;
			wk[5][2][0] = 3; wk[5][2][1] = 8;
			wk[5][3][0] = 4; wk[5][3][1] = 6;
			wk[5][4][0] = 4; wk[5][4][1] = 7;
			wk[5][5][0] = 4; wk[5][5][1] = 8;
			wk[5][6][0] = 5; wk[5][6][1] = 6;
			wk[5][7][0] = 5; wk[5][7][1] = 7;
			wk[5][8][0] = 5; wk[5][8][1] = 8;

			wk[6][0][0] = 6; wk[6][0][1] = 0;
			wk[6][1][0] = 6; wk[6][1][1] = 1;
			wk[6][2][0] = 6; wk[6][2][1] = 2;
			wk[6][3][0] = 7; wk[6][3][1] = 0;
			wk[6][4][0] = 7; wk[6][4][1] = 1;
			wk[6][5][0] = 7; wk[6][5][1] = 2;
			wk[6][6][0] = 8; wk[6][6][1] = 0;
			wk[6][7][0] = 8; wk[6][7][1] = 1;
			wk[6][8][0] = 8; wk[6][8][1] = 2;

			wk[7][0][0] = 6; wk[7][0][1] = 3;
			wk[7][1][0] = 6; wk[7][1][1] = 4;
			wk[7][2][0] = 6; wk[7][2][1] = 5;
			wk[7][3][0] = 7; wk[7][3][1] = 3;
			wk[7][4][0] = 7; wk[7][4][1] = 4;
			wk[7][5][0] = 7; wk[7][5][1] = 5;
			wk[7][6][0] = 8; wk[7][6][1] = 3;
			wk[7][7][0] = 8; wk[7][7][1] = 4;
			wk[7][8][0] = 8; wk[7][8][1] = 5;

			wk[8][0][0] = 6; wk[8][0][1] = 6;
			wk[8][1][0] = 6; wk[8][1][1] = 7;
			wk[8][2][0] = 6; wk[8][2][1] = 8;
			wk[8][3][0] = 7; wk[8][3][1] = 6;
			wk[8][4][0] = 7; wk[8][4][1] = 7;
			wk[8][5][0] = 7; wk[8][5][1] = 8;
			wk[8][6][0] = 8; wk[8][6][1] = 6;
			wk[8][7][0] = 8; wk[8][7][1] = 7;
			wk[8][8][0] = 8; wk[8][8][1] = 8;

		disposeKouhoSamePatternOtherCell(wk[blk], "disposeKouhoBlock3");
	}


	/**
	 * 同じパターンの座標が他のマスになくがっていれば他のマスの該当候補を取り除く
	 * 
	 * @param wk
	 */
	private void disposeKouhoSamePatternOtherCell(int[][] wk, String proc) {
		// wk must hold exactly nine cells, because the inner loops below run to 9 regardless of
		// wk.length.
		for(int i = 0 ; i < wk.length ; i++){
			int y = wk[i][0];
			int x = wk[i][1];
			// Filled cells are never taken as the base of a subset.
			if(decision[y][x] != 0){
				continue;
			}
			
			int countKouho = 0;
			for(int j = 1 ; j < 10 ; j++){
				if(kouho[y][x][j]){
					countKouho++;
				}
			}
			
			//同じパターンが何個あるかをカウント
			int count = 1;
			// Only later cells are compared, so a group is found from its first member; the count
			// starts at 1 for the base cell itself.
			for(int j = i+1 ; j < 9 ; j++){
				int yy = wk[j][0];
				int xx = wk[j][1];
				if(isSameKouhoPattern(kouho[y][x], kouho[yy][xx])){			
					count++;
				}
			}
			
			// A pattern with no twin is not a subset.
			if(count == 1){
				continue;
			}
			
			//パターン同一個数と候補数が同じとき
			if(count == countKouho){
				//パターンが違うセルの候補を削除する
				for(int j = 0 ; j < 9 ; j++){
					int yy = wk[j][0];
					int xx = wk[j][1];
					// When N cells share exactly the same N candidates, those digits must go in
					// those cells, so they are removed from every other cell of the unit. For
					// example, two cells with {3,8} remove 3 and 8 elsewhere. Cells with the
					// identical pattern are left alone.
					if(! isSameKouhoPattern(kouho[y][x], kouho[yy][xx])){
						for(int num = 1 ; num < 10 ; num++){
							// Only base digits that the other cell still has are removed, so
							// decisionCount rises only on real changes.
							if(kouho[y][x][num] && kouho[yy][xx][num]){
								deleteKouhoProc(yy, xx, num);
								trace.add(new SudokuTrace(yy, xx, num, 'B', proc));
								if(debug){
									System.out.printf("<%s> (%d:%d)%d \n", proc, yy, xx, num);
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * 候補のパターンが等しいかを判定
	 * @param original 元となる候補（つまり指定の候補）
	 * @param target 比較対象となる候補
	 * @return
	 */
	private boolean isSameKouhoPattern(boolean[] original, boolean[] target) {
		// Only 1..9 are compared. Filled cells are all false, so they match each other but never
		// an open cell that still has candidates.
		for(int i = 1 ; i < 10 ; i++){
			if(original[i] != target[i]){
				return false;
			}
		}
		return true;
	}


	/**
	 * 同じ形、同じ数字が近傍3マス範囲内にしかない
	 * @param x
	 */
	private void disposeKouhoCol4(int x) {
		// Same cell list as disposeKouhoCol3, used for the hidden-pair search.
		int[][] wk = new int[9][2];
		for(int y = 0 ; y < 9 ; y++){
			wk[y][0] = y;
			wk[y][1] = x;
		}

		disposeKouhoNearPatternOtherNumber(wk, "disposeKouhoCol4");
	}


	/**
	 * 同じ形、同じ数字が近傍3マス範囲内にしかない
	 * @param y
	 */
	private void disposeKouhoRow4(int y) {
		int[][] wk = new int[9][2];
		for(int x = 0 ; x < 9 ; x++){
			wk[x][0] = y;
			wk[x][1] = x;
		}

		disposeKouhoNearPatternOtherNumber(wk, "disposeKouhoRow4");
	}


	/**
	 * 同じ形、同じ数字が近傍3マス範囲内にしかない
	 * @param blk
	 */
	private void disposeKouhoBlock4(int blk) {
		int[][][] wk = new int[9][9][2];
		
		wk[0][0][0] = 0; wk[0][0][1] = 0;
		wk[0][1][0] = 0; wk[0][1][1] = 1;
		wk[0][2][0] = 0; wk[0][2][1] = 2;
		wk[0][3][0] = 1; wk[0][3][1] = 0;
		wk[0][4][0] = 1; wk[0][4][1] = 1;
		wk[0][5][0] = 1; wk[0][5][1] = 2;
		wk[0][6][0] = 2; wk[0][6][1] = 0;
		wk[0][7][0] = 2; wk[0][7][1] = 1;
		wk[0][8][0] = 2; wk[0][8][1] = 2;

		wk[1][0][0] = 0; wk[1][0][1] = 3;
		wk[1][1][0] = 0; wk[1][1][1] = 4;
		wk[1][2][0] = 0; wk[1][2][1] = 5;
		wk[1][3][0] = 1; wk[1][3][1] = 3;
		wk[1][4][0] = 1; wk[1][4][1] = 4;
		wk[1][5][0] = 1; wk[1][5][1] = 5;
		wk[1][6][0] = 2; wk[1][6][1] = 3;
		wk[1][7][0] = 2; wk[1][7][1] = 4;
		wk[1][8][0] = 2; wk[1][8][1] = 5;

		wk[2][0][0] = 0; wk[2][0][1] = 6;
		wk[2][1][0] = 0; wk[2][1][1] = 7;
		wk[2][2][0] = 0; wk[2][2][1] = 8;
		wk[2][3][0] = 1; wk[2][3][1] = 6;
		wk[2][4][0] = 1; wk[2][4][1] = 7;
		wk[2][5][0] = 1; wk[2][5][1] = 8;
		wk[2][6][0] = 2; wk[2][6][1] = 6;
		wk[2][7][0] = 2; wk[2][7][1] = 7;
		wk[2][8][0] = 2; wk[2][8][1] = 8;

		wk[3][0][0] = 3; wk[3][0][1] = 0;
		wk[3][1][0] = 3; wk[3][1][1] = 1;
		wk[3][2][0] = 3; wk[3][2][1] = 2;
		wk[3][3][0] = 4; wk[3][3][1] = 0;
		wk[3][4][0] = 4; wk[3][4][1] = 1;
		wk[3][5][0] = 4; wk[3][5][1] = 2;
		wk[3][6][0] = 5; wk[3][6][1] = 0;
		wk[3][7][0] = 5; wk[3][7][1] = 1;
		wk[3][8][0] = 5; wk[3][8][1] = 2;

		wk[4][0][0] = 3; wk[4][0][1] = 3;
		wk[4][1][0] = 3; wk[4][1][1] = 4;
		wk[4][2][0] = 3; wk[4][2][1] = 5;
		wk[4][3][0] = 4; wk[4][3][1] = 3;
		wk[4][4][0] = 4; wk[4][4][1] = 4;
		wk[4][5][0] = 4; wk[4][5][1] = 5;
		wk[4][6][0] = 5; wk[4][6][1] = 3;
		wk[4][7][0] = 5; wk[4][7][1] = 4;
		wk[4][8][0] = 5; wk[4][8][1] = 5;

		wk[5][0][0] = 3; wk[5][0][1] = 6;
		wk[5][1][0] = 3; wk[5][1][1] = 7;
		wk[5][2][0] = 3; wk[5][2][1] = 8;
		wk[5][3][0] = 4; wk[5][3][1] = 6;
		wk[5][4][0] = 4; wk[5][4][1] = 7;
		wk[5][5][0] = 4; wk[5][5][1] = 8;
		wk[5][6][0] = 5; wk[5][6][1] = 6;
		wk[5][7][0] = 5; wk[5][7][1] = 7;
		wk[5][8][0] = 5; wk[5][8][1] = 8;

		wk[6][0][0] = 6; wk[6][0][1] = 0;
		wk[6][1][0] = 6; wk[6][1][1] = 1;
		wk[6][2][0] = 6; wk[6][2][1] = 2;
		wk[6][3][0] = 7; wk[6][3][1] = 0;
		wk[6][4][0] = 7; wk[6][4][1] = 1;
		wk[6][5][0] = 7; wk[6][5][1] = 2;
		wk[6][6][0] = 8; wk[6][6][1] = 0;
		wk[6][7][0] = 8; wk[6][7][1] = 1;
		wk[6][8][0] = 8; wk[6][8][1] = 2;

		wk[7][0][0] = 6; wk[7][0][1] = 3;
		wk[7][1][0] = 6; wk[7][1][1] = 4;
		wk[7][2][0] = 6; wk[7][2][1] = 5;
		wk[7][3][0] = 7; wk[7][3][1] = 3;
		wk[7][4][0] = 7; wk[7][4][1] = 4;
		wk[7][5][0] = 7; wk[7][5][1] = 5;
		wk[7][6][0] = 8; wk[7][6][1] = 3;
		wk[7][7][0] = 8; wk[7][7][1] = 4;
		wk[7][8][0] = 8; wk[7][8][1] = 5;

		wk[8][0][0] = 6; wk[8][0][1] = 6;
		wk[8][1][0] = 6; wk[8][1][1] = 7;
		wk[8][2][0] = 6; wk[8][2][1] = 8;
		wk[8][3][0] = 7; wk[8][3][1] = 6;
		wk[8][4][0] = 7; wk[8][4][1] = 7;
		wk[8][5][0] = 7; wk[8][5][1] = 8;
		wk[8][6][0] = 8; wk[8][6][1] = 6;
		wk[8][7][0] = 8; wk[8][7][1] = 7;
		wk[8][8][0] = 8; wk[8][8][1] = 8;

		disposeKouhoNearPatternOtherNumber(wk[blk], "disposeKouhoBlock4");
	}

	
	/**
	 * 同じ形、同じ数字が近傍3マス範囲内にしかない
	 * 
	 * @param wk
	 */
	private void disposeKouhoNearPatternOtherNumber(int[][] wk, String proc) {
		for(int i = 0 ; i < wk.length ; i++){
			// For each base cell i this searches for a hidden pair: two cells of the unit that are
			// the only places for the digits they share.
			ArrayList<Integer> sameKouhoList = new ArrayList<Integer>();
			ArrayList<Point> cellList = new ArrayList<Point>();
			Point pt = new Point(wk[i][0], wk[i][1]);
			cellList.add(pt);

			int nearPatternCnt = 1;

			//候補となる座標の取得
			for(int j = i+1 ; j < wk.length ; j++){
				//２つの座標で同じ候補番号の有無をリストにする
				ArrayList<Integer> list = listingSameKouho(wk, i, j);
				// Fewer than two shared digits cannot form a pair.
				if(list.size() < 2){
					continue;
				}

				//そのリストに含まれる候補が他のセルに含まれるかを探す
				//含まれるときは候補にせず探索を終える
				if(! isSameKouhoOtherCell(wk, list, i, j)){
					// No other cell of the unit allows any of the shared digits, so those digits
					// are confined to cells i and j.
					pt = new Point(wk[j][0], wk[j][1]);
					cellList.add(pt);
					nearPatternCnt++;
					//このリスト内のnumを他のセルが候補にしているかを調べる
					for(int l = j+1 ; l < wk.length ; l++){
						if(isSameKouho(list, wk, l)){
							nearPatternCnt++;
							pt = new Point(wk[l][0], wk[l][1]);
							cellList.add(pt);
						}	
					}
					// Keeps the shared digits for the size test below.
					sameKouhoList = list;
				}
				// Only the first later cell sharing two or more digits with the base is examined,
				// whether or not it qualified.
				break;
			}
			
			//１のとき
			if(sameKouhoList.size() <= 1){
				// No qualifying partner was found. Otherwise, when the cell count equals the list
				// size, other candidates are cleared. Example: if only (2,3) and (2,7) in row 2
				// allow 4 and 9, the list is {4,9} and the count is 2, so every other candidate is
				// cleared from those two cells.
				continue;
			}
			
			//同じ形、同じ数字が近傍3マス範囲に同じ数持っている対象セル数と候補の数が同じ時
			//＝指定近傍マスのnumとして確定している数がある
			if(nearPatternCnt == sameKouhoList.size()){
				//対象セルからリスト外のnumを候補から消す
				clearOtherKouho(cellList, sameKouhoList, proc);
			}
		}
	}

	
	/**
	 * 指定されたWK要素の候補を比較して、同じ候補番号をリストにして返す
	 * @param wk
	 * @param i
	 * @param j
	 * @return
	 */
	private ArrayList<Integer> listingSameKouho(int[][] wk, int i, int j) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		boolean[] base = kouho[wk[i][0]][wk[i][1]];
		boolean[] target = kouho[wk[j][0]][wk[j][1]];
		
		// Digits possible in both cells, in ascending order.
		for(int n = 1 ; n <= 9 ; n++){
			if(base[n] && target[n]){
				list.add(n);
			}
		}			
		
		return list;
	}


	/**
	 * 自分と対象の座標以外のセルで指定リストの候補が含まれるかを調べる
	 * @param wk : 座標パターン
	 * @param list：指定の候補番号リスト
	 * @param i：自分セル
	 * @param j：対象セル
	 * @return
	 */
	private boolean isSameKouhoOtherCell(int[][] wk, ArrayList<Integer> list, int i, int j) {
		boolean ans = false;
		// Returns true as soon as any cell other than i and j allows any listed digit.
		for(int n = 0 ; n < wk.length ; n++){
			if(n == i || n == j){
				continue;
			}
			
			boolean[] target = kouho[wk[n][0]][wk[n][1]];
			for(int m = 0 ; m < list.size() ; m++){
				int num = list.get(m);
				if(target[num]){
					ans = true;
					break;
				}			
			}
			if(ans){
				break;
			}
		}
		return ans;
	}


	/**
	 * 指定リストの候補がすべて含まれるかを調べる
	 * @param list：指定の候補番号リスト
	 * @param wk：座標パターン
	 * @param l：対象となる座標パターンの番号
	 * @return
	 */
	private boolean isSameKouho(ArrayList<Integer> list, int[][] wk, int l) {
		boolean target[] = kouho[wk[l][0]][wk[l][1]];
		boolean ans = true;

		// Returns false on the first listed digit the cell lacks; an empty list gives true.
		for(int m = 0 ; m < list.size() ; m++){
			if(! target[list.get(m)]){
				ans = false;
				break;
			}
		}
		return ans;
	}


	/**
	 * 座標リストのセルから、指定した候補番号以外の候補を除去する
	 * 
	 * @param cellList
	 * @param list
	 */
	private void clearOtherKouho(ArrayList<Point> cellList, ArrayList<Integer> list, String proc) {
		for(int i = 0 ; i < cellList.size() ; i++){
			Point pt = cellList.get(i);
			// The Points were built with x holding the row and y the column, so the fields are
			// read back swapped here to get (row, column).
			int y = pt.x;
			int x = pt.y;
			boolean[] target = kouho[y][x];
			
			for(int j = 1 ; j <= 9 ; j++){
				//候補一覧にあるものは残す
				if(list.indexOf(j) != -1){
					continue;
				}
				
				//除去対象の候補番号がある
				if(target[j]){
					// Only candidates actually present are removed, keeping decisionCount tied to
					// real changes.
					deleteKouhoProc(y, x, j);
					trace.add(new SudokuTrace(y, x, j, 'B', proc));
					if(debug){
						System.out.printf("<%s> (%d:%d)%d \n", proc, y, x, j);
					}
				}
			}
		}
	}


	/**
	 * Places num at (y, x) and propagates it. It clears the cell's own candidates, removes num
	 * from its row, column and block, marks the cell as decided by analysis and counts the change.
	 * The deletes raise decisionCount as well, so the counter grows by far more than one per
	 * placement; callers only test for nonzero.
	 */
	private void decisionProc(int y, int x, int num, String proc) {
		if(debug){
			System.out.println();
			System.out.println(proc+ "("+y+":"+x+")"+num+"=============================================================");
		}
		// Prints the candidates as they were before this placement, when debug is on.
		displayKouho();
		//決定した数字は侵食させる
		panel[y][x] = num;
		deleteKouhoTarget(y, x);
		deleteKouhoHorizontal(y, num);
		deleteKouhoVertical(x, num);
		// The coordinates come from the 0..8 scans, so toBlockNo never returns -1 here.
		deleteKouhoBlock(toBlockNo(y, x), num);
		decision[y][x] = 2;
		decisionCount++;
	}


	/**
	 * 決定したマスの候補をすべて削除する（対象先の候補抹消）
	 * @param y
	 * @param x
	 */
	private void deleteKouhoTarget(int y, int x) {
		// Also raises decisionCount nine times, even for flags already false.
		for(int num = 1 ; num <= 9 ; num++){
			deleteKouhoProc(y, x, num);
		}
	}


	/**
	 * 決定した数字に対して、その数字の呼応候補を抹消する（横）
	 * @param y
	 * @param num
	 */
	private void deleteKouhoHorizontal(int y, int num) {
		for(int x = 0 ; x < 9 ; x++){
			deleteKouhoProc(y, x, num);
		}	
	}
	

	/**
	 * 決定した数字に対して、その数字の呼応候補を抹消する（縦）
	 * @param x
	 * @param num
	 */
	private void deleteKouhoVertical(int x, int num) {
		for(int y = 0 ; y < 9 ; y++){
			deleteKouhoProc(y, x, num);
		}		
	}

	
	/**
	 * 決定した数字に対して、その数字の呼応候補を抹消する（blockNo）
	 * @param blockNo
	 * @param num
	 */
	private void deleteKouhoBlock(int blockNo, int num) {
		BlockRange br = toBlockRange(blockNo);
		for(int y = br.yStart ; y <= br.yEnd ; y++){
			for(int x = br.xStart ; x <= br.xEnd ; x++){
				deleteKouhoProc(y, x, num);
			}
		}							
	}

	
	/**
	 * 候補解から指定された数字を要素から排除する
	 * @param y
	 * @param x
	 * @param num
	 */
	private void deleteKouhoProc(int y, int x, int num) {
		kouho[y][x][num] = false;
		// Counts every call, even when the flag was already false. The elimination steps test the
		// flag first; an unconditional call there would keep every pass nonzero, and the do-while
		// in analize would not end.
		decisionCount++;
	}
	
	
	/**
	 * 数独が競合していないかチェックする
	 * @return 0=正常、1=異常
	 */
	public int checkSudoku(){
		// Cleared first so errors from an earlier check do not persist.
		errPos.clear();
		checkSudokuRow();			//行ごとのチェック
		checkSudokuCol();			//列ごとのチェック
		checkSudokuBlock();			//ブロックごとのチェック
		
		// Only placed digits are checked; a cell left with no candidates is not reported.
		if(errPos.size()>0){
			return 1;
		}
		return 0;
	}


	/**
	 * 行ごとのチェック（同じ数字は存在しない）
	 */
	private void checkSudokuRow() {
		//チェックする
		for(int y = 0 ; y < 9 ; y++){
			for(int num = 1 ; num <= 9 ; num++){
				int cnt = 0;
				ArrayList<Integer> stack = new ArrayList<Integer>();
				for(int x = 0 ; x < 9 ; x++){
					if(panel[y][x] == num){
						cnt++;
						stack.add(x);
					}
				}
				// Every position of the repeated digit is reported; for example, 5 at (2,1) and
				// (2,7) adds both.
				if(cnt > 1){
					for(int i = 0 ; i < stack.size() ; i++){
						ErrorPosition err = new ErrorPosition(y, stack.get(i));
						errPos.add(err);
					}
				}				
			}
		}
	}


	/**
	 * 列ごとのチェック（同じ数字は存在しない）
	 */
	private void checkSudokuCol() {
		//チェックする
		for(int x = 0 ; x < 9 ; x++){
			for(int num = 1 ; num <= 9 ; num++){
				int cnt = 0;
				ArrayList<Integer> stack = new ArrayList<Integer>();
				for(int y = 0 ; y < 9 ; y++){
					if(panel[y][x] == num){
						cnt++;
						stack.add(y);
					}
				}
				if(cnt > 1){
					for(int i = 0 ; i < stack.size() ; i++){
						// ErrorPosition takes (row, column), as in checkSudokuRow.
						ErrorPosition err = new ErrorPosition(stack.get(i), x);
						errPos.add(err);
					}
				}				
			}
		}
	}


	/**
	 * ブロックごとのチェック（同じ数字は存在しない）
	 */
	private void checkSudokuBlock() {
		//ブロックを１つずつチェック
		for(int block = 0 ; block < 9 ; block++){
			//各ブロックでnumが何個あるかカウントする。２個以上あるときはエラーをセットする
			BlockRange br = toBlockRange(block);

			for(int num = 1 ; num <= 9 ; num++){
				int cnt = 0;
				ArrayList<ErrorPosition> stack = new ArrayList<ErrorPosition>();
	
				for(int y = br.yStart ; y <= br.yEnd ; y++){
					for(int x = br.xStart ; x <= br.xEnd ; x++){
						if(panel[y][x] == num){
							cnt++;
							ErrorPosition pos = new ErrorPosition(y, x);
							stack.add(pos);
						}
					}
				}
				
				//２個以上あるときはerrPosにセットする
				if(cnt > 1){
					// Adds every copy of the repeated digit in this block.
					for(int i = 0 ; i < stack.size() ; i++){
						errPos.add(stack.get(i));
					}
				}
			}
		}
	}


	/**
	 * 空欄のマスをカウントして返す
	 * @return
	 */
	private int countPanelSpace() {
		// Counts zeros in panel; values other than 0..9 are not checked.
		int cnt = 0;
		for(int y = 0 ; y < 9 ; y++){
			for(int x = 0 ; x < 9 ; x++){
				if(panel[y][x] == 0){
					cnt++;
				}
			}
		}
		return cnt;
	}


	/**
	 * Prints the candidate table when debug is on. Each cell is nine characters, with digit n at
	 * position n or a space, so a filled cell shows as blanks. '|' separates cells within a block,
	 * '#' separates blocks across, and a dashed line comes before rows 3 and 6.
	 */
	private void displayKouho() {
		if(!debug){
			return;
		}

		String wk = "";
		for(int y = 0 ; y < 9 ; y++){
			if(y == 3 || y == 6){
				System.out.println("---------+---------+---------#---------+---------+---------#---------+---------+---------");
			}
			for(int x = 0 ; x < 9 ; x++){
				if(x == 3 || x == 6){
					System.out.print("#");
				}
				for(int i = 1 ; i <= 9 ; i++){
					if(kouho[y][x][i]){
						wk = String.valueOf(i);
					} else {
						wk = " ";
					}
					System.out.print(wk);
				}
				// After columns 2 and 5 the '#' printed before the next cell is the separator;
				// after column 8 the line ends.
				if(x != 2 && x != 5 && x != 8){
					System.out.print("|");
				}
			}
			System.out.println();
		}
	}		
}
