/*
 * Tests SameGame without a view: groups and two-click removal, falling blocks and closing columns,
 * the end and win checks, random and stock filling, the SameGameSim solver, and every level layout
 * in BobobConfig. Layouts list columns from top to bottom, and game() builds only square boards,
 * sized by the number of columns.
 */
package com.welnofen.games.bobob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SameGameTest {

	static SameGame game(int[][] layout) throws Exception {
		SameGame game = new SameGame(layout.length, layout.length);
		game.fill(layout);
		return game;
	}

	@Test
	public void aGroupIsTheConnectedSameColourAndGoesOnTheSecondClick() throws Exception {
		SameGame game = game(new int[][] { { 1, 1, 3 }, { 2, 1, 2 }, { 1, 2, 2 } });
		// (1,1) joins the 1 below it and the 1 at (2,2) in a group of 3; the 3 at (1,3) is alone.
		assertEquals(3, game.getSetForInt(1, 1).length);
		assertEquals(1, game.getSetForInt(1, 3).length);
		// Here six 1s connect, while the 1 at (3,3) sits between 2s and stays out.
		assertEquals(6, game(new int[][] { { 1, 1, 1 }, { 1, 1, 2 }, { 1, 2, 1 } }).getSetForInt(1, 1).length);

		// The first click only selects, scoring 0 and marking cell (2,2) of the group.
		assertEquals(0, game.onClickEvent(1, 1));
		assertEquals(1, game.dim[2][2]);
		// A lone block clears the marks but leaves the selection, so the group still goes next.
		assertEquals(0, game.onClickEvent(1, 3));
		assertEquals(0, game.dim[2][2]);
		// The second click removes the three blocks for 4 points, counts a turn and leaves 6 of
		// the 9 blocks.
		assertEquals(4, game.onClickEvent(1, 1));
		assertEquals(1, game.tura);
		assertEquals(6, game.getBlocksOnBoard());
		// Column 0 lies outside the board.
		assertEquals(0, game.onClickEvent(0, 1));
	}

	@Test
	public void blocksFallAndEmptyColumnsCloseToTheLeft() throws Exception {
		SameGame game = game(new int[][] { { 1, 1, 1 }, { 3, 2, 2 }, { 3, 3, 2 } });
		// Column 1 is all 1s, so it goes and the other two columns move left.
		game.onClickEvent(1, 1);
		game.onClickEvent(1, 1);
		assertArrayEquals(new int[] { 0, 3, 2, 2 }, game.gameBoard[1]);
		assertArrayEquals(new int[] { 0, 3, 3, 2 }, game.gameBoard[2]);
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, game.gameBoard[3]);

		// Now (1,2), (1,3) and (2,3) hold 2s; after they go, the 3s fall, leaving one in column 1
		// and two in column 2.
		game.onClickEvent(1, 3);
		game.onClickEvent(1, 3);
		assertArrayEquals(new int[] { 0, 0, 0, 3 }, game.gameBoard[1]);
		assertArrayEquals(new int[] { 0, 0, 3, 3 }, game.gameBoard[2]);
	}

	@Test
	public void theGameIsOverWithNoGroupUnlessStockCanRefillAndWonOnlyWhenAllIsEmpty() throws Exception {
		SameGame game = game(new int[][] { { 0, 1 }, { 0, 2 } });
		// Two lone blocks and no stock end the game without a win; a stock of 2 keeps it going.
		assertTrue(game.checkIfThisGameIsOver());
		assertFalse(game.checkIfThisGameWonPuzzleMode());
		game.setAvailableBlocks(2);
		assertFalse(game.checkIfThisGameIsOver());

		game.fill(new int[][] { { 0, 0 }, { 0, 0 } });
		// An empty board counts as won only once the stock is 0 too.
		assertFalse(game.checkIfThisGameWonPuzzleMode());
		game.setAvailableBlocks(0);
		assertTrue(game.checkIfThisGameWonPuzzleMode());
	}

	@Test
	public void theBoardIsFilledAtRandomByPairsAndRefilledFromStock() throws Exception {
		SameGame game = new SameGame(4, 4);
		game.fill(3);
		for (int x = 1; x <= 4; x++) {
			for (int y = 1; y <= 4; y++) {
				assertTrue(game.gameBoard[x][y] >= 1 && game.gameBoard[x][y] <= 3);
			}
		}

		game.fillAlgorytmSimple(3);
		assertTrue(game.isBoardSorted());
		assertFalse(game.checkIfThisGameIsOver());
		SameGame wide = new SameGame(6, 3);
		wide.fillAlgorytmSimple(3);
		assertTrue(wide.getBlocksOnBoard() > 0);

		game.fill(new int[][] { { 0, 0, 0, 0 }, { 0, 0, 1, 2 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } });
		// With 1, the 3 enters at row 4 of column 2 and the column's blocks move up one.
		assertTrue(game.wcisnij(2, 4, 3, 1));
		assertArrayEquals(new int[] { 0, 0, 1, 2, 3 }, game.gameBoard[2]);
		// With 0, the 3 enters row 4 at column 1 and the row's cells move right: 0, 3, 0, 0
		// becomes 3, 0, 3, 0.
		assertTrue(game.wcisnij(1, 4, 3, 0));
		assertArrayEquals(new int[] { 3, 0, 3, 0 },
				new int[] { game.gameBoard[1][4], game.gameBoard[2][4], game.gameBoard[3][4], game.gameBoard[4][4] });
		game.fill(new int[][] { { 1, 1, 1, 1 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } });
		// A full column takes nothing and stays as it was.
		assertFalse(game.wcisnij(1, 4, 2, 1));
		assertArrayEquals(new int[] { 0, 1, 1, 1, 1 }, game.gameBoard[1]);

		game.fill(new int[][] { { 0, 0, 0, 1 }, { 0, 0, 2, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } });
		game.setAvailableBlocks(5);
		// The stock of 5 is used up: 2 blocks become 7, and the 2 from row 3 of column 2 ends in
		// row 4.
		game.addSomeBlocks(4);
		assertEquals(0, game.getAvailableBlocks());
		assertEquals(7, game.getBlocksOnBoard());
		assertEquals(2, game.gameBoard[2][4]);
	}

	@Test
	public void theSolverFindsAClearingOrderOnlyWhereOneExists() throws Exception {
		SameGame solvable = game(new int[][] { { 1, 2, 2 }, { 1, 2, 1 }, { 2, 2, 1 } });
		SameGame.SameGameSim sim = solvable.new SameGameSim(solvable.gameBoard);
		assertTrue(sim.simRun(null));
		// Each move is a list of tile indices (y - 1) * columns + (x - 1); playing the first tile of
		// each clears the board.
		for (int[] move : sim.t_move_hist) {
			// On 3 columns, tile 4 is x 2, y 2.
			int x = move[0] % 3 + 1;
			int y = move[0] / 3 + 1;
			solvable.onClickEvent(x, y);
			assertTrue(solvable.onClickEvent(x, y) > 0);
		}
		assertTrue(solvable.checkIfThisGameWonPuzzleMode());

		// A board of two columns and three rows, cleared in two moves.
		SameGame tall = new SameGame(2, 3);
		tall.fill(new int[][] { { 2, 1, 1 }, { 2, 1, 1 } });
		SameGame.SameGameSim tallSim = tall.new SameGameSim(tall.gameBoard);
		assertTrue(tallSim.simRun(null));
		for (int[] move : tallSim.t_move_hist) {
			tall.onClickEvent(move[0] % 2 + 1, move[0] / 2 + 1);
			assertTrue(tall.onClickEvent(move[0] % 2 + 1, move[0] / 2 + 1) > 0);
		}
		assertTrue(tall.checkIfThisGameWonPuzzleMode());

		// The solver finds no clearing order for this board, though it has pairs.
		SameGame stuck = game(new int[][] { { 1, 1, 2 }, { 2, 2, 1 }, { 1, 1, 2 } });
		assertFalse(stuck.new SameGameSim(stuck.gameBoard).simRun(null));
	}

	@Test
	public void everyLevelLayoutFitsItsSetAndCanBeCleared() throws Exception {
		BobobConfig config = new BobobConfig();
		int[][][][] sets = { config.plansza4_3, config.plansza5_3, config.plansza6_3, config.plansza7_3,
				config.plansza4_4, config.plansza5_4, config.plansza6_4, config.plansza7_4,
				config.plansza5_5, config.plansza6_5, config.plansza7_5 };
		int[][] sideAndColours = { { 4, 3 }, { 5, 3 }, { 6, 3 }, { 7, 3 }, { 4, 4 }, { 5, 4 }, { 6, 4 }, { 7, 4 },
				{ 5, 5 }, { 6, 5 }, { 7, 5 } };
		for (int set = 0; set < sets.length; set++) {
			assertTrue(sets[set].length > 0);
			for (int[][] layout : sets[set]) {
				// Each set's layouts are square with colours from 1 to the set's count, e.g.
				// plansza5_4 is 5x5 in four colours, and the solver must clear each one.
				assertEquals(sideAndColours[set][0], layout.length);
				for (int[] column : layout) {
					assertEquals(sideAndColours[set][0], column.length);
					for (int colour : column) {
						assertTrue(colour >= 1 && colour <= sideAndColours[set][1]);
					}
				}
				SameGame game = game(layout);
				assertTrue(game.new SameGameSim(game.gameBoard).simRun(null));
			}
		}
	}
}
