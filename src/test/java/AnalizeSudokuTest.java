/*
 * Tests AnalizeSudoku through its public calls on boards built by MyFrameTest.grid from its digit
 * strings, with a fresh analyser in each test. The tests expect analize to return 0 when solved, 1
 * when stuck and 2 at a conflict, and checkSudoku to return 1 or 0. They also check the candidate
 * lists, the trace descriptions and the debug output.
 */
import static org.junit.jupiter.api.Assertions.*;

import Common.AnalizeSudoku;
import Common.ErrorPosition;
import Common.SudokuTrace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Common.AnalizeSudoku as a caller uses it: solve, level, spaces, decisions, candidates, checks, trace. */
class AnalizeSudokuTest {
	static int[][] grid(String... rows) {
		return MyFrameTest.grid(rows);
	}

	@Test
	void analizeSolvesGetsStuckOrStopsAtAConflict() {
		int[][] p = grid(MyFrameTest.EASY);
		AnalizeSudoku sdk = new AnalizeSudoku(p);
		// analize writes the solution into the same array given to the constructor, so p itself is
		// compared with SOLVED afterwards.
		assertEquals(0, sdk.analize());
		assertArrayEquals(grid(MyFrameTest.SOLVED), p);
		assertEquals(1, sdk.getLevel());
		assertEquals(0, sdk.getSpaceCount());
		assertEquals(1, sdk.getDecision(0, 0));
		assertEquals(2, sdk.getDecision(0, 2));

		sdk = new AnalizeSudoku(grid(MyFrameTest.Q4));
		assertEquals(0, sdk.analize());
		assertEquals(3, sdk.getLevel());

		sdk = new AnalizeSudoku(grid(MyFrameTest.Q4));
		// Capping the level at 1 leaves Q4 stuck (result 1) with 57 empty cells, where the
		// uncapped run needs level 3.
		sdk.setAnalizeLevel(1);
		assertEquals(1, sdk.analize());
		assertEquals(57, sdk.getSpaceCount());

		p = grid(MyFrameTest.EASY);
		// Row 0 of EASY already starts with 5, so a second 5 here is a direct clash and analize
		// returns 2.
		p[0][2] = 5;
		sdk = new AnalizeSudoku(p);
		assertEquals(2, sdk.analize());
		assertFalse(sdk.getErrorPosition().isEmpty());
	}

	@Test
	void candidatesExcludeTheDigitsOfRowColumnAndBlock() {
		AnalizeSudoku sdk = new AnalizeSudoku(grid(MyFrameTest.Q4));
		// For (0,1), row 0 holds 1 and 5, column 1 holds 9, and the block holds 1, 9, 6 and 7.
		// That leaves 2, 3, 4 and 8, packed at the front and padded with zeros.
		assertArrayEquals(new int[] { 2, 3, 4, 8, 0, 0, 0, 0, 0 }, sdk.getKouho(0, 1));
		assertArrayEquals(new int[] { 1, 2, 0, 0, 0, 0, 0, 0, 0 }, sdk.getKouho(1, 5));
		// Cell (0,0) is a given, so every flag of its 10-slot array is false.
		assertArrayEquals(new boolean[10], sdk.getKouho2(0, 0));
	}

	@Test
	void checkSudokuNamesTheClashingCellsOfRowColumnAndBlock() {
		// Each board holds one pair of 7s: in the same row, the same column, and the same centre
		// block. cells holds the expected y,x pair for each.
		int[][][] boards = new int[3][9][9];
		boards[0][2][1] = boards[0][2][8] = 7;
		boards[1][1][4] = boards[1][7][4] = 7;
		boards[2][3][3] = boards[2][5][5] = 7;
		int[][] cells = { { 2, 1, 2, 8 }, { 1, 4, 7, 4 }, { 3, 3, 5, 5 } };
		for (int i = 0; i < 3; i++) {
			AnalizeSudoku sdk = new AnalizeSudoku(boards[i]);
			assertEquals(1, sdk.checkSudoku());
			List<ErrorPosition> err = sdk.getErrorPosition();
			assertTrue(MyFrameTest.has(err, cells[i][0], cells[i][1]) && MyFrameTest.has(err, cells[i][2], cells[i][3]));
			assertEquals(2, err.size());
		}
		assertEquals(0, new AnalizeSudoku(grid(MyFrameTest.SOLVED)).checkSudoku());
	}

	@Test
	void everyTraceStepHasItsDescription() {
		AnalizeSudoku sdk = new AnalizeSudoku(grid(MyFrameTest.Q4));
		sdk.analize();
		for (SudokuTrace tc : sdk.getTrace()) {
			assertFalse(tc.getDescription().startsWith("N/A"), tc.getDescription());
		}
	}

	@Test
	void debugPrintsTheCandidateGrid() {
		// System.out is restored in finally, so later tests print normally even if analize throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			AnalizeSudoku sdk = new AnalizeSudoku(grid(MyFrameTest.Q4));
			sdk.setDebug(true);
			sdk.analize();
		} finally {
			System.setOut(out);
		}
		String[] lines = buf.toString().split("\n");
		assertEquals("         | 234   8 |  34   8 #", lines[0].substring(0, 30));
		assertTrue(lines[3].startsWith("---------+"));
	}
}
