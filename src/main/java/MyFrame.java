/*
 * Runs a desktop sudoku game. The constructor asks for a puzzle file and parses it into the 9x9
 * panel array. It then builds one TextArea per cell, two rows of digit buttons and undo, mark and
 * hint buttons, and decides whether hints are offered by running AnalizeSudoku on a copy of the
 * puzzle. Clicking a cell moves the selection, and buttons place or clear digits and toggle marks;
 * placing, clearing and toggling a single value are pushed on doList so undo can reverse them.
 * After each change checkSudoku refreshes errPos, and paintCellAll restyles the cells from the
 * shared fields panel, panelSet, kouho, errPos and the selection.
 */
import Common.AnalizeSudoku;
import Common.ErrorPosition;

import java.awt.Button;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;

class MyFrame extends Frame implements MouseListener,ActionListener{
	/**
	 * Current grid value per [row][column]; 0 marks an empty cell, and 1 to 9 a placed digit.
	 */
	int[][] panel = new int[9][9];
	/**
	 * Copy of the puzzle exactly as loaded from the file, written only by loadQuestion.
	 */
	int[][] panelWork = new int[9][9];
	/**
	 * True for cells given by the puzzle file; each edit handler returns early on these, so givens
	 * are never changed or cleared by the buttons.
	 */
	boolean[][] panelSet = new boolean[9][9];
	/**
	 * Marks per cell, indexed directly by digit 1 to 9; the second button row toggles them, and
	 * they are drawn as small text only while the cell is empty.
	 */
	boolean[][][] kouho = new boolean[9][9][10];
	/**
	 * Cells flagged by the last check; paintCell reads it to draw those digits red, so it must be
	 * updated before repainting.
	 */
	ArrayList<ErrorPosition> errPos;
	/**
	 * Undo stack of {row, column, digit, flag} entries, newest last; flag 1 placed a digit, 2
	 * cleared one, 3 added a mark, 4 removed a mark.
	 */
	ArrayList<Integer[]> doList = new ArrayList<Integer[]>();

	Button[] numBtn1 = new Button[10];
	Button[] numBtn2 = new Button[10];
	Button unDoBtn;
	Button dispKouhoBtn;
	Button hintBtn;
	TextArea[][] panelLbl = new TextArea[9][9];
	TextArea messageArea;

	Graphics graphics;

	// ﾊﾟﾈﾙ描画属性
	int outerLineWidth = 3;       // ﾊﾟﾈﾙ外枠の幅
	int blockLineWidth = 2;       // ﾌﾞﾛｯｸ線の幅
	int lineWidth = 1;            // ﾊﾟﾈﾙ枠の幅
	int startX = 50;              // ﾊﾟﾈﾙ枠描画開始位置X
	int startY = 100;              // ﾊﾟﾈﾙ枠描画開始位置Y
	int cellSize = 48;            // 升目ｻｲｽﾞ
	int windowSizeX = 640;
	int windowSizeY = 800;
	/**
	 * Selection starts at row 0, column 0, so the buttons act on the top-left cell until a cell is
	 * clicked.
	 */
	int selectY = 0;
	int selectX = 0;
	int selectOldY = 0;
	int selectOldX = 0;
	boolean isPlaying = true;
	boolean continueFlag = true;

	boolean debug = true;

	PanelDrawPosition pdp;
	MyDialog dialog;

	public MyFrame(String args[]) {
		// Built first because the bounds of the grid, the buttons and every cell below are
		// computed from it.
		pdp = new PanelDrawPosition(
				outerLineWidth, blockLineWidth, lineWidth,
				startX, startY, cellSize);
		dialog = new MyDialog(this, "数独", true);
		graphics = this.getGraphics();
		this.errPos = new ArrayList<ErrorPosition>();
		errPos.clear();

		//問題読み込み
		String fnm = loadQuestion(this);

		// ﾌﾚｰﾑﾀｲﾄﾙ
		this.setSize(windowSizeX, windowSizeY);
		// The title shows the file name returned by loadQuestion, which has already exited the
		// program if no file was picked.
		this.setTitle("数独　問題：" + fnm);
		// With a null layout every component is placed by its own setBounds call.
		this.setLayout(null);
		this.setBackground(Color.LIGHT_GRAY);
		// ｳｨﾝﾄﾞｳｸﾘｯｸ時の終了処理
		this.addWindowListener(new MyWindowAdapter());

		// 数独ﾀｲﾄﾙ表示
		Panel pnl1 = new Panel();
		Label titleLbl = new Label("★★★　数独　★★★");
		titleLbl.setAlignment(Label.LEFT);
		titleLbl.setFont(new Font("Monospaced", Font.BOLD, 16));
		titleLbl.setForeground(Color.BLUE);
		titleLbl.setBounds(10, 4, windowSizeX - 20, 30);
		titleLbl.setSize(windowSizeX - 20, 20);
		titleLbl.setVisible(true);
		pnl1.add(titleLbl);
		pnl1.setBounds(10, 30, windowSizeX, 30);
		pnl1.setBackground(Color.YELLOW);
		this.add(pnl1);

		// 数字ﾊﾟﾈﾙ
		JPanel pnl2 = new JPanel();
		pnl2.setLayout(new GridLayout(1, 10));
		// Index 0 becomes the clear button "C", and indexes 1 to 9 carry their digit as label;
		// actionPerformed parses that label back into the digit.
		for (int i = 0; i < 10; ++i) {
			numBtn1[i] = new Button();
			if (i == 0) {
				numBtn1[i].setLabel("C");
			} else {
				numBtn1[i].setLabel(String.valueOf(i));
			}
			numBtn1[i].setFont(new Font("Monospaced", Font.BOLD,20));
			numBtn1[i].setForeground(Color.BLUE);
			numBtn1[i].setSize(10, 14);
			numBtn1[i].addActionListener(this);
			pnl2.add(numBtn1[i]);
		}
		// The digit rows sit just below the grid, using the grid's bottom edge from pdp.
		pnl2.setBounds(40, pdp.getEndY() + 10, windowSizeX - 80, 25);
		this.add(pnl2);

		// 候補数字ﾊﾟﾈﾙ
		Panel pnl3 = new Panel();
		pnl3.setLayout(new GridLayout(1, 10, 10, 0));
		for (int i = 0; i < 10; ++i) {
			numBtn2[i] = new Button();
			if (i == 0) {
				numBtn2[i].setLabel("C");
			} else {
				numBtn2[i].setLabel(String.valueOf(i));
			}
			numBtn2[i].setForeground(Color.RED);
			numBtn2[i].setSize(8, 8);
			numBtn2[i].addActionListener(this);
			pnl3.add(numBtn2[i]);
		}
		pnl3.setBounds(40, pdp.getEndY() + 35, windowSizeX - 80, 25);
		this.add(pnl3);

		// 元に戻すﾎﾞﾀﾝ
		unDoBtn = new Button("戻す");
		unDoBtn.setBounds(pdp.getEndX() + 10, pdp.getStartY(), 40, 30);
		// Disabled until the first undoable change is pushed.
		unDoBtn.setEnabled(false);
		unDoBtn.addActionListener(this);
		this.add(unDoBtn);

		// 候補数字表示ﾎﾞﾀﾝ
		dispKouhoBtn = new Button("候補数字表示");
		dispKouhoBtn.setBounds(pdp.getEndX() + 10, pdp.getEndY() - 70, 80, 30);
		dispKouhoBtn.addActionListener(this);
		this.add(dispKouhoBtn);

		// ﾋﾝﾄﾎﾞﾀﾝ
		hintBtn = new Button("ヒント!");
		hintBtn.setBounds(pdp.getEndX() + 10, pdp.getEndY() - 30, 80, 30);
		hintBtn.addActionListener(this);
		this.add(hintBtn);

		//状況ﾒｯｾｰｼﾞ
		messageArea = new TextArea("", 200, 10);
		messageArea.setBounds(40, pdp.getEndY() + 70, windowSizeX - 80, 100);
		messageArea.setBackground(Color.LIGHT_GRAY);
		this.add(messageArea);

		// Cells are added before the frame is shown; their bounds come from the same
		// PanelDrawPosition used for painting.

		// 升目文字表示
		for (int y = 0; y < 9; ++y) {
			for (int x = 0; x < 9; ++x) {
				// Each cell is a TextArea that paintCell makes read-only; its mouse listener sends
				// clicks to mouseReleased.
				panelLbl[y][x] = new TextArea("", 3, 3, 3);
				panelLbl[y][x].setBounds(
					pdp.getCellStartX(y, x),
					pdp.getCellStartY(y, x),
					cellSize, cellSize);
				panelLbl[y][x].addMouseListener(this);
				this.add(panelLbl[y][x]);			
			}
		}
		this.setVisible(true);

		// 問題のｺﾋﾟｰを解析し，解けない場合はﾋﾝﾄ機能を無効にする
		int[][] panel2 = new int[9][9];
		// The analyzer receives a copy, so nothing it does to its array reaches the live panel; a
		// nonzero result disables the hint button and explains why in the message area.
		copyPanel(this.panel, panel2);
		AnalizeSudoku sdk2 = new AnalizeSudoku(panel2);
		int rc = sdk2.analize();
		if(rc != 0){
			this.hintBtn.setEnabled(false);
			this.messageArea.setText("問題が難しいため「ヒント」機能は使えません。");
		}
	}



	public void mouseClicked(MouseEvent e){
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	/*
	 * 升目が選択された時の処理
	 */
	public void mouseReleased(MouseEvent e) {
		// Events come from the cell TextAreas, so their own coordinates are cell-relative; the
		// screen location minus the frame's screen origin gives a frame-relative point that pdp
		// can map to a row and column.
		Rectangle rect = this.getBounds();
		Point pt = e.getLocationOnScreen();
		int absX = pt.x - rect.x;
		int absY = pt.y - rect.y;
		int x = pdp.getCellIndex('x', absX);
		int y = pdp.getCellIndex('y', absY);
		// A click that pdp maps to -1 on either axis leaves the selection unchanged.
		if(x == -1 || y == -1){
			return;
		}
		selectOldX = selectX;
		selectOldY = selectY;
		selectY = y;
		selectX = x;
		// Repainting with 0 highlights the digit held by the newly selected cell.
		paintCellAll(0);
	}
	/*
	 * ﾎﾞﾀﾝが押された時の処理
	 */
	public void actionPerformed(ActionEvent e) {
		// The command is the button's label, so for digit buttons it parses to 1 to 9; each source
		// matches at most one of the checks below.
		String btnStr = e.getActionCommand();
		Object obj = e.getSource();
		if(obj == numBtn1[0]){
			clearNumber1();
		}
		if(obj == numBtn1[1] || obj == numBtn1[2] || obj == numBtn1[3] ||
			obj == numBtn1[4] || obj == numBtn1[5] || obj == numBtn1[6] ||
			obj == numBtn1[7] || obj == numBtn1[8] || obj == numBtn1[9] ){
			panelSetNumber1(Integer.parseInt(btnStr));
		}
		if(obj == numBtn2[0]){
			clearNumber2();
		}
		if(obj == numBtn2[1] || obj == numBtn2[2] || obj == numBtn2[3] ||
			obj == numBtn2[4] || obj == numBtn2[5] || obj == numBtn2[6] ||
			obj == numBtn2[7] || obj == numBtn2[8] || obj == numBtn2[9] ){
			panelSetNumber2(Integer.parseInt(btnStr));
		}
		if(obj == unDoBtn){
			unDoProc();
		}
		if(obj == dispKouhoBtn){
			dispKouho();
		}
		if(obj == hintBtn){
			showHint();
		}
	}

	/*
	 * 升目ｸﾘｱ処理
	 */
	private void clearNumber1(){
		// Only a digit the user placed can be cleared; empty cells and givens return without
		// touching the undo stack.
		if(panel[selectY][selectX] == 0){
			return;
		}
		if(panelSet[selectY][selectX]){
			return;
		}
		// Pushed with flag 2 and the old digit so unDoProc can write it back.
		addDoList(selectY,selectX,panel[selectY][selectX],2);
		panel[selectY][selectX] = 0;
		// Checked before repainting so cells whose conflict disappeared lose their red colour.
		checkSudoku();
		paintCell(selectY,selectX,0);
	}
	/*
	 * 候補数字ｸﾘｱ処理
	 */
	private void clearNumber2(){
		// Marks are cleared only on empty cells that are not givens.
		if(panel[selectY][selectX] != 0){
			return;
		}
		if(panelSet[selectY][selectX]){
			return;
		}
		for(int num = 1; num < 10; ++num){
			kouho[selectY][selectX][num] = false;
		}
		paintCell(selectY,selectX,0);
	}
	/*
	 * 数字をｾｯﾄする（数独）
	 */
	private void panelSetNumber1(int num){
		// A digit goes only into an empty cell that is not a given; to replace a digit, the cell
		// must be cleared first.
		if(panel[selectY][selectX] != 0){
			return;
		}
		if(panelSet[selectY][selectX]){
			return;
		}
		panel[selectY][selectX] = num;
		addDoList(selectY,selectX,num,1);
		unDoBtn.setEnabled(true);

		// 数独ﾁｪｯｸ
		checkSudoku();

		// Repainting with the placed digit highlights every cell and mark holding that digit.
		paintCellAll(num);
		// The puzzle counts as finished when no zero remains and the check found no conflict; the
		// modal dialog blocks until closed, then its continue choice is recorded and play is
		// marked over.
		if(countNumber(0) == 0 && errPos.size() == 0){
			dialog.show();
			continueFlag = dialog.getContinueFlag();
			isPlaying = false;
		}
	}
	/**
	 * 数独ﾁｪｯｸ
	 */
	private void checkSudoku(){
		// 既存のｴﾗｰ描き直し
		int i;
		ErrorPosition err;
		// Each old error is removed from errPos before its cell is repainted, so paintCell no
		// longer finds it and draws the normal colour; iterating backwards keeps remove(i) from
		// shifting entries not yet visited.
		for(i = errPos.size() - 1; i >= 0; --i){
			err = errPos.get(i);
			errPos.remove(i);
			paintCell(err.y,err.x,0);
		}
		// 数独ﾁｪｯｸ
		AnalizeSudoku sdk = new AnalizeSudoku(this.panel);
		int rc = sdk.checkSudoku();
		// ｴﾗｰ位置描写
		if(rc == 1){
			errPos = sdk.getErrorPosition();
			for(i = 0; i < errPos.size();++i){
				ErrorPosition pos = errPos.get(i);
				paintCell(pos.y,pos.x,0);
			}
		}
	}
	/*
	 * 候補数字をｾｯﾄする
	 */
	private void panelSetNumber2(int num){
		if(panel[selectY][selectX] != 0){
			return;
		}
		if(panelSet[selectY][selectX]){
			return;
		}
		// Pressing a digit toggles that mark: an existing mark is removed and logged with flag 4,
		// and a missing one is added and logged with flag 3.
		if(kouho[selectY][selectX][num]){
			kouho[selectY][selectX][num] = false;
			addDoList(selectY,selectX,num,4);
		}else{
			kouho[selectY][selectX][num] = true;
			addDoList(selectY,selectX,num,3);			
		}
		unDoBtn.setEnabled(true);
		paintCellAll(num);
	}
	/*
	 * 操作ﾘｽﾄ追加
	 */
	private void addDoList(int y, int x, int num, int flag){
		// Example: placing 7 at row 2, column 5 pushes {2, 5, 7, 1}.
		Integer[] dd = new Integer[4];
		dd[0] = y;
		dd[1] = x;
		dd[2] = num;
		dd[3] = flag;
		doList.add(dd);
	}
	/*
	 * 戻るﾎﾞﾀﾝが押された時の処理
	 */
	private void unDoProc(){
		if(doList.size() == 0){
			return;
		}
		Integer[] dd = doList.get(doList.size() - 1);

		// Reverses the newest entry by its flag: {2, 5, 7, 1} empties row 2, column 5, {2, 5, 7,
		// 2} writes 7 back, flag 3 removes the mark and flag 4 restores it.
		switch(dd[3]){
		case 1:
			panel[dd[0]][dd[1]] = 0;
			break;
		case 2:
			panel[dd[0]][dd[1]] = dd[2];
			break;
		case 3:
			kouho[dd[0]][dd[1]][dd[2]] = false;
			break;
		case 4:
			kouho[dd[0]][dd[1]][dd[2]] = true;
			break;
		}
		doList.remove(doList.size() - 1);
		// The button is disabled once the stack is empty, matching the guard above.
		if(doList.size() == 0){
			unDoBtn.setEnabled(false);
		}
		// Undo can add or remove conflicts, so the check runs before the full repaint.
		checkSudoku();
		paintCellAll(0);
	}
	/**
	 * 候補数字を表示する
	 */
	private void dispKouho(){
		AnalizeSudoku sdk = new AnalizeSudoku(this.panel);
		// Overwrites the marks of all 81 cells, including marks the user set, with the arrays the
		// analyzer returns for the current panel.
		for(int y = 0; y < 9;++y){
			for(int x = 0; x < 9; ++x){
				this.kouho[y][x] = sdk.getKouho2(y, x);
			}
		}
		paintCellAll(0);
	}
	/**
	 * ヒントを出す
	 */
	private void showHint(){
		MakeHintMessage hint = new MakeHintMessage(this.panel);
		// With an analyzer result of 0 the current marks are checked first: rc[2] of 0 shows the
		// hint text, otherwise rc[0] and rc[1] select the cell whose marks are reported as
		// suspect. A nonzero result instead asks the player to step back with undo.
		if(hint.getAnalizeRC() == 0){
			int[] rc = hint.checkKouho(this.kouho);
			if(rc[2] == 0){
				messageArea.setText(hint.getHintMessage(this.kouho));
			}else{
				selectY = rc[0];
				selectX = rc[1];
				messageArea.setText("ここの候補数字間違っていませんか？");
			}
		}else{
			messageArea.setText("間違った方向に進んでいるようです。\n元に戻りながらやり直して!");
		}
		paintCellAll(0);
	}
	/**
	 * ﾊﾟﾈﾙ描画
	 */
	public void paint(Graphics g){
		int i;
		// 枠描画
		g.setColor(Color.BLACK);
		// A black rounded square at pdp's start position forms the outer frame, then a white
		// square from startX, startY fills the inside.
		g.fillRoundRect(
				pdp.getStartX(), pdp.getStartY(),
				pdp.getWidth(),  pdp.getWidth(), 8, 8);
		g.setColor(Color.WHITE);
		g.fillRoundRect(
				startX, startY,
				pdp.getWidth2(), pdp.getWidth2(), 8, 8);
		// ﾊﾟﾈﾙ描画
		g.setColor(Color.GRAY);
		for(i = 1; i < 9; ++i){
			g.drawLine(pdp.getLineStartX(i),startY,pdp.getLineStartX(i),pdp.getLineEndY());
			// ﾌﾞﾛｯｸ間の太線
			if(i == 3 || i == 6){
				g.drawLine(pdp.getLineStartX(i) + lineWidth, startY,
						pdp.getLineStartX(i) + lineWidth, pdp.getLineEndY());
			}
		}
		for(i = 1; i < 9; ++i){
			g.drawLine(startX, pdp.getLineStartY(i),pdp.getLineEndX(),pdp.getLineStartY(i));
			//ﾌﾞﾛｯｸ間の太線
			if(i == 3 || i == 6){
				g.drawLine(startX, pdp.getLineStartY(i) + lineWidth,
						pdp.getLineEndX(), pdp.getLineStartY(i) + lineWidth);
			}
		}
		// 升目描画
		paintCellAll(0);
		if(debug){
			System.out.println("paint!!");
		}
	}
	/*
	 * 升目描画
	 */
	private void paintCellAll(int n){
		// 升目描画
		for(int y = 0; y < 9; ++y){
			for(int x = 0; x < 9; ++x){
				paintCell(y,x,n);
			}
		}
		// 数字ﾎﾞﾀﾝ色
		for(int num = 1; num < 10; ++num){
			// A digit already placed nine times has its first-row button disabled and yellow;
			// otherwise both buttons for that digit are enabled and cyan.
			if(countNumber(num) == 9){
				numBtn1[num].setEnabled(false);
				numBtn1[num].setBackground(Color.YELLOW);
			}else{
				numBtn1[num].setEnabled(true);
				numBtn1[num].setBackground(Color.CYAN);
				numBtn2[num].setEnabled(true);
				numBtn2[num].setBackground(Color.cyan);
			}
		}
	}
	/*
	 * 升目描画
	 */
	private void paintCell(int y,int x,int num){
		boolean errorFlag = false;

		// ｴﾗｰﾌﾗｸﾞ設定（数独ﾁｪｯｸの時に変更済み）
		for(int i = 0; i < errPos.size(); ++i){
			ErrorPosition pos = errPos.get(i);
			if(pos.y == y && pos.x == x){
				errorFlag = true;
			}
		}
		// ｸﾘｯｸされた升目の色付け
		int selectNumber = 0;
		// A num of 0 highlights the digit in the selected cell, if it has one; a nonzero num
		// highlights that digit instead.
		if(num == 0){
			if(selectY != -1 && selectX != -1 && panel[selectY][selectX] != 0){
				selectNumber = panel[selectY][selectX];
			}
		}else{
			selectNumber = num;
		}

		Font font1 = new Font("Monospaced", Font.PLAIN, 9);
		Font font2 = new Font("Monospaced", Font.BOLD, 30);

		// 升目背景色設定
		Color bgColor = getCellBgColor(y, x);

		panelLbl[y][x].setEditable(false);

		// 以下で確定表示， 候補表示， 背景色の色付け をする
		if(panel[y][x] == 0){
			//候補表示
			panelLbl[y][x].setForeground(new Color(0, 100, 0));
			if(selectNumber != 0 && kouho[y][x][selectNumber]){
				panelLbl[y][x].setForeground(new Color(148, 0, 211));
			}
			panelLbl[y][x].setBackground(bgColor);
			panelLbl[y][x].setFont(font1);
			String str = editKouhoNum(y, x);
			panelLbl[y][x].setText(str);
		}else{
			//確定表示
			panelLbl[y][x].setBackground(bgColor);
			panelLbl[y][x].setFont(font2);
			if(errorFlag){
				panelLbl[y][x].setForeground(Color.RED);	// 文字色（赤）
			}else if(panel[y][x] == selectNumber){
				panelLbl[y][x].setForeground(new Color(148, 0, 211));
			}else {
				if(panelSet[y][x]){
					panelLbl[y][x].setForeground(Color.BLACK);
				}else{        
					panelLbl[y][x].setForeground(Color.BLUE);        		
				}
			}
			panelLbl[y][x].setText(" " + String.valueOf(panel[y][x]));
		}
	}
	/*
	 * 升目背景色
	 */
	private Color getCellBgColor(int y,int x){
		Color bgColor = null;
		// The selected cell is yellow; otherwise a cell is grey when exactly one of its row and
		// column falls in 3 to 5. Example: (4, 4) and (0, 0) are white, while (4, 0) and (0, 4)
		// are grey.
		if(selectY == y && selectX == x){
			bgColor = Color.YELLOW;				// 背景色（黄）
		}else if(y == 3 || y == 4 || y== 5){
			if(x != 0 && x != 1 && x != 2 && x != 6 && x != 7 && x != 8){
				bgColor = Color.WHITE;
			}else{
				bgColor = new Color(220,220,220);
			}
		}else if(x == 3 || x == 4 || x== 5){
			bgColor = new Color(220,220,220);
		}else{
			bgColor = Color.WHITE;
		}
		return bgColor;
	}
	/*
	 * 引数指定のﾅﾝﾊﾞｰがｾｯﾄされている数をｶｳﾝﾄして返す
	 */
	private int countNumber(int num){
		// With num 0 this counts empty cells, which is how the completion test detects a full
		// grid.
		int cnt = 0;
		for(int y = 0; y < 9; ++y){
			for(int x = 0; x < 9; ++x){
				if(panel[y][x] == num){
					++cnt;
				}
			}
		}
		return cnt;
	}
	/*
	 * 問題ﾌｧｲﾙ選択（問題ﾃﾞｰﾀ読み込み）
	 */
	private String loadQuestion(Frame frame){
		FileDialog openDialog = new FileDialog(frame);
		openDialog.setTitle("XSudoku  問題選択");
		openDialog.setVisible(true);
		// The path is built before the null check, which exits with status -1 when the dialog is
		// cancelled.
		String fnm = openDialog.getDirectory() + "/" + openDialog.getFile();
		if(openDialog.getFile() == null){
			System.out.println("<XSudoku> ﾌｧｲﾙ選択無し終了!!"); 
			System.exit(-1);
		}
		// 対象ﾌｧｲﾙ読み込み
		String wk = "";
		try{
			FileReader  inFile = new FileReader(fnm);
			BufferedReader in  = new BufferedReader(inFile);
			int y = 0;
			// Reads at most nine lines; any extra lines are ignored.
			while((wk = in.readLine()) != null && y <= 8){
				int x = 0;
				int pt = 0;
				while(x <= 8){
					boolean conma = true;
					// A field ends at the next comma; without one the field is a single character,
					// so "5,3,0" and "530" both yield 5, 3, 0.
					int pt2 = wk.indexOf(',', pt);
					if(pt2 < 0){
						pt2 = pt + 1;
						conma = false;
					}
					String w = wk.substring(pt, pt2);
					// A blank or short line throws StringIndexOutOfBoundsException, which ends the
					// program like a non-digit.
					panel[y][x] = Integer.parseInt(w);
					panelWork[y][x] = Integer.parseInt(w);	// 元の問題ﾃﾞｰﾀｺﾋﾟｰ
					// Nonzero file values become givens that the edit handlers refuse to change.
					if(panel[y][x] == 0){
						panelSet[y][x] = false;
					}else{
						panelSet[y][x] = true;
					}
					++x;
					// ｶﾝﾏを飛ばして次へﾎﾟｲﾝﾀｾｯﾄ　（ｶﾝﾏ以外が来た場合は1個ずつｽｷｯﾌﾟしながら進めるようにする）
					if(conma){
						pt = pt2 + 1;
					}else{
						pt = pt2;
					}
				}
				++y;
			}
			in.close();
		}
		catch(IOException e){
			// Any read failure or malformed field ends the program with status 1.
			System.out.println("Question File IO Error(" + fnm + ")" + "  " + e);
			System.exit(1);
		}
		catch(NumberFormatException | StringIndexOutOfBoundsException e){
			System.out.println("QestionFile数値変換異常　" + wk);
			System.exit(1);
		}
		// Returns the bare file name, which the constructor puts in the window title.
		return openDialog.getFile();
	}
	/**
	 * 候補数字のﾃｷｽﾄを編集する
	 */
	private String editKouhoNum(int y,int x){
		String ans = "";
		// Each digit takes two characters and a newline follows 3 and 6, giving a 3x3 layout;
		// marks {1, 5, 9} become "1     \n  5   \n    9 ".
		for(int num = 1; num < 10; ++num){
			if(kouho[y][x][num]){
				ans += num + " ";
			}
			else{
				ans += "  ";
			}
			if(num == 3 || num == 6){
				ans += "\n";
			}
		}
		return ans;
	}
	// srcをdesにｺﾋﾟｰ
	private void copyPanel(int[][] src ,int[][] des){
		// Copies values element by element, so the destination shares no row arrays with the
		// source.
		for(int y = 0; y < 9; ++y){
			for(int x = 0; x < 9; ++x){
				des[y][x] = src[y][x];
			}
		}
	}
}
