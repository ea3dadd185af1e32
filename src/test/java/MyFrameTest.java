/*
 * Tests the Sudoku window by driving MyFrame as it starts. open writes a question file, starts a
 * thread that waits for the FileDialog and fills it in, then builds the frame. Steps are sent to
 * the frame by calling its actionPerformed and mouseReleased on the event dispatch thread. The
 * tests then read its package-visible fields. Boards are nine strings of nine digits, with 0 for
 * an empty cell. Each frame is recorded in frames and disposed after the test.
 */
import static org.junit.jupiter.api.Assertions.*;

import Common.AnalizeSudoku;
import Common.ErrorPosition;

import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The window's jobs, driven as XSudoku starts it: the question file is answered in the FileDialog
 * and the frame's own buttons and cells are pressed. Needs a display (xvfb-run).
 */
class MyFrameTest {
	/**
	 * Q4, EASY and HARD are puzzles; SOLVED is the solution of EASY, as AnalizeSudokuTest checks.
	 */
	static final String[] Q4 = { "100005000", "096000030", "700400100", "502907000", "000004027",
			"000060000", "000100600", "000300800", "401008002" };
	static final String[] EASY = { "530070000", "600195000", "098000060", "800060003", "400803001",
			"700020006", "060000280", "000419005", "000080079" };
	static final String[] HARD = { "800000000", "003600000", "070090200", "050007000", "000045700",
			"000100030", "001000068", "008500010", "090000400" };
	static final String[] SOLVED = { "534678912", "672195348", "198342567", "859761423", "426853791",
			"713924856", "961537284", "287419635", "345286179" };

	List<Window> frames = new ArrayList<>();

	@AfterEach
	void close() {
		for (Window w : frames) w.dispose();
	}

	/** 問題ﾌｧｲﾙを書き、FileDialogに別ｽﾚｯﾄﾞから答えて MyFrame を作る */
	MyFrame open(String... rows) throws Exception {
		// One board row per line, the plain form of the question file.
		Path file = Files.createTempFile("question", ".txt");
		Files.write(file, Arrays.asList(rows));
		// The frame shows a FileDialog while it is built, so the answer must come from another
		// thread started before the constructor. Hiding the dialog lets the constructor go on with
		// the chosen file.
		Thread answer = new Thread(() -> {
			FileDialog d = (FileDialog) waitWindow(FileDialog.class);
			d.setDirectory(file.getParent().toString());
			d.setFile(file.getFileName().toString());
			d.setVisible(false);
		});
		answer.start();
		MyFrame f = new MyFrame(new String[0]);
		frames.add(f);
		// Joining makes sure the dialog was answered before the frame is handed to the test.
		answer.join();
		return f;
	}

	/**
	 * Polls every 100 ms with no time limit until a showing window of the given type exists.
	 */
	static Window waitWindow(Class<?> type) {
		for (;;) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) return w;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * invokeAndWait runs r on the event thread and waits, so the assertions that follow see its
	 * effects.
	 */
	static void onEdt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	static void press(MyFrame f, Button b) throws Exception {
		onEdt(() -> f.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	/** ﾌﾚｰﾑ内の点 (px, py) を離した時と同じ MouseEvent を送る */
	static void release(MyFrame f, int px, int py) throws Exception {
		onEdt(() -> {
			Rectangle r = f.getBounds();
			// Only the screen position is filled in, as frame origin plus offset; the
			// frame-relative x and y are 0. So px and py count from the frame's top-left corner.
			f.mouseReleased(new MouseEvent(f, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, r.x + px, r.y + py, 1,
					false, MouseEvent.BUTTON1));
		});
	}

	/** ｾﾙの左上の点を離す */
	static void click(MyFrame f, int y, int x) throws Exception {
		release(f, f.pdp.getCellStartX(y, x), f.pdp.getCellStartY(y, x));
	}

	/**
	 * Each char minus '0' gives the digit, so rows must be at least nine digit characters and
	 * there must be nine of them.
	 */
	static int[][] grid(String... rows) {
		int[][] p = new int[9][9];
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++) p[y][x] = rows[y].charAt(x) - '0';
		return p;
	}

	@Test
	void startShowsTheQuestionInBothFileForms() throws Exception {
		MyFrame f = open(Q4);
		assertArrayEquals(grid(Q4), f.panel);
		assertTrue(f.panelSet[0][0]);
		assertFalse(f.panelSet[0][1]);
		assertTrue(f.getTitle().startsWith("数独　問題：question"));
		assertTrue(f.hintBtn.isEnabled());
		// The label text is set later than construction, so it is polled for up to five seconds.
		for (int i = 0; i < 50 && !" 1".equals(f.panelLbl[0][0].getText()); i++) Thread.sleep(100);
		assertEquals(" 1", f.panelLbl[0][0].getText());

		String[] commas = new String[9];
		// Builds the comma-separated form, e.g. "1,0,0,0,0,5,0,0,0", which must load the same
		// board.
		for (int y = 0; y < 9; y++) commas[y] = String.join(",", Q4[y].split(""));
		assertArrayEquals(grid(Q4), open(commas).panel);
	}

	static boolean has(List<ErrorPosition> errPos, int y, int x) {
		return errPos.stream().anyMatch(e -> e.y == y && e.x == x);
	}

	@Test
	void clickSelectsTheCellAndMarksItsDigit() throws Exception {
		MyFrame f = open(Q4);
		click(f, 0, 1);
		assertEquals(0, f.selectY);
		assertEquals(1, f.selectX);
		click(f, 4, 7);
		assertEquals(4, f.selectY);
		assertEquals(7, f.selectX);
		assertEquals(Color.YELLOW, f.panelLbl[4][7].getBackground());
		// The point (10,10) lies outside the grid, so the selection stays at (4,7).
		release(f, 10, 10);
		assertEquals(4, f.selectY);
		assertEquals(7, f.selectX);
		// 第2・第3ﾌﾞﾛｯｸのｾﾙの右下の点
		release(f, f.pdp.getCellEndX(5, 8) - 1, f.pdp.getCellEndY(5, 8) - 1);
		assertEquals(5, f.selectY);
		assertEquals(8, f.selectX);
		click(f, 0, 0);
		// Selecting the given 1 at (0,0) colours the other 1 at (2,6) (row "700400100").
		assertEquals(new Color(148, 0, 211), f.panelLbl[2][6].getForeground());
	}

	@Test
	void enterDigitMarksConflictsRefusesLockedCellsAndGreysAFullDigit() throws Exception {
		MyFrame f = open(Q4);
		assertFalse(f.unDoBtn.isEnabled());
		click(f, 0, 1);
		// numBtn1[d] enters d. A 1 at (0,1) clashes with the given 1 at (0,0), so both become
		// error positions and the entry turns red.
		press(f, f.numBtn1[1]);
		assertEquals(1, f.panel[0][1]);
		assertTrue(f.unDoBtn.isEnabled());
		assertTrue(has(f.errPos, 0, 0) && has(f.errPos, 0, 1));
		assertEquals(Color.RED, f.panelLbl[0][1].getForeground());
		// The test expects the clashing entry to stay 1, and the given at (0,0) to ignore the
		// press as well.
		press(f, f.numBtn1[2]);
		assertEquals(1, f.panel[0][1]);
		click(f, 0, 0);
		press(f, f.numBtn1[2]);
		assertEquals(1, f.panel[0][0]);

		String[] q = SOLVED.clone();
		// Only the 5 and the 3 of row 0 are missing. Entering 5 places all nine 5s, so its button
		// greys out while 3 stays enabled.
		q[0] = "004678912";
		f = open(q);
		assertTrue(f.numBtn1[5].isEnabled());
		press(f, f.numBtn1[5]);
		assertFalse(f.numBtn1[5].isEnabled());
		assertTrue(f.numBtn1[3].isEnabled());
	}

	@Test
	void clearEmptiesAnEnteredDigitButNotAGiven() throws Exception {
		MyFrame f = open(Q4);
		click(f, 0, 1);
		press(f, f.numBtn1[2]);
		// numBtn1[0] empties the selected cell.
		press(f, f.numBtn1[0]);
		assertEquals(0, f.panel[0][1]);
		click(f, 0, 0);
		press(f, f.numBtn1[0]);
		assertEquals(1, f.panel[0][0]);
	}

	@Test
	void candidateButtonsToggleAndClear() throws Exception {
		MyFrame f = open(Q4);
		click(f, 0, 1);
		// numBtn2[d] toggles candidate d of the selected cell; numBtn2[0] clears all of them.
		press(f, f.numBtn2[3]);
		assertTrue(f.kouho[0][1][3]);
		press(f, f.numBtn2[3]);
		assertFalse(f.kouho[0][1][3]);
		press(f, f.numBtn2[2]);
		press(f, f.numBtn2[8]);
		press(f, f.numBtn2[0]);
		assertArrayEquals(new boolean[10], f.kouho[0][1]);
	}

	@Test
	void undoTakesBackEachKindOfStep() throws Exception {
		MyFrame f = open(Q4);
		click(f, 0, 1);
		press(f, f.numBtn1[2]);
		press(f, f.numBtn1[0]);
		press(f, f.numBtn2[3]);
		press(f, f.numBtn2[3]);
		// Undo runs in reverse order: toggle off, toggle on, clear, enter 2. Once the stack is
		// empty the button is disabled.
		press(f, f.unDoBtn);
		assertTrue(f.kouho[0][1][3]);
		press(f, f.unDoBtn);
		assertFalse(f.kouho[0][1][3]);
		press(f, f.unDoBtn);
		assertEquals(2, f.panel[0][1]);
		assertTrue(f.unDoBtn.isEnabled());
		press(f, f.unDoBtn);
		assertEquals(0, f.panel[0][1]);
		assertFalse(f.unDoBtn.isEnabled());
	}

	@Test
	void showCandidatesFillsEveryEmptyCellInItsLayout() throws Exception {
		MyFrame f = open(Q4);
		// The shown candidates must match AnalizeSudoku.getKouho2 for every empty cell.
		press(f, f.dispKouhoBtn);
		AnalizeSudoku sdk = new AnalizeSudoku(grid(Q4));
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++)
				if (f.panel[y][x] == 0) assertArrayEquals(sdk.getKouho2(y, x), f.kouho[y][x], y + ":" + x);
		// The label has three lines of three two-character slots; digit d sits on line (d-1)/3 in
		// slot (d-1)%3. So (0,1) shows 2 and 3, then 4, then 8, and the given (0,0) keeps " 1".
		assertEquals("1 2   \n      \n      ", f.panelLbl[1][5].getText());
		assertEquals("  2 3 \n4     \n  8   ", f.panelLbl[0][1].getText());
		assertEquals(" 1", f.panelLbl[0][0].getText());
	}

	@Test
	void hintGivesTheStepAWrongCandidateOrAWrongPath() throws Exception {
		MyFrame f = open(Q4);
		press(f, f.dispKouhoBtn);
		press(f, f.hintBtn);
		String msg = f.messageArea.getText();
		assertTrue(msg.startsWith("[") && !msg.contains("N/A"), msg);

		click(f, 4, 7);
		// 1 cannot be a candidate at (0,1). The hint reports it and moves the selection there from
		// (4,7).
		f.kouho[0][1][1] = true;
		press(f, f.hintBtn);
		assertEquals("ここの候補数字間違っていませんか？", f.messageArea.getText());
		assertEquals(0, f.selectY);
		assertEquals(1, f.selectX);

		MyFrame wrong = open(EASY);
		click(wrong, 0, 2);
		// 1 at (0,2) clashes with nothing in its row, column or block, but EASY's solution puts 4
		// there. So the hint reports a wrong path rather than a conflict.
		press(wrong, wrong.numBtn1[1]);
		press(wrong, wrong.hintBtn);
		assertTrue(wrong.messageArea.getText().startsWith("間違った方向に進んでいるようです。"));

		MyFrame hard = open(HARD);
		// HARD turns the hint off as soon as it is loaded.
		assertFalse(hard.hintBtn.isEnabled());
		assertEquals("問題が難しいため「ヒント」機能は使えません。", hard.messageArea.getText());
	}

	@Test
	void solvedBoardAsksToContinue() throws Exception {
		String[] q = SOLVED.clone();
		// Only (0,0) is empty, so pressing 5 completes the board and the MyDialog question
		// appears.
		q[0] = "034678912";
		for (boolean yes : new boolean[] { true, false }) {
			MyFrame f = open(q);
			// Started before the press, so the dialog can be answered with b1 (yes) or b2 (no)
			// while the press is running on the event thread.
			Thread answer = new Thread(() -> {
				MyDialog d = (MyDialog) waitWindow(MyDialog.class);
				Button b = yes ? d.b1 : d.b2;
				b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
			});
			answer.start();
			press(f, f.numBtn1[5]);
			answer.join();
			assertEquals(yes, f.continueFlag);
			assertFalse(f.isPlaying);
		}
	}
}
