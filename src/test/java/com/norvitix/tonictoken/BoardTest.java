/*
 * Checks the board's rules on boards that each come from a new pool: square capacities and the
 * token supply, explosion passes and chains, the endless and full outcomes, fullness, copying,
 * neighbour order and token bookkeeping. The helpers build a position by taking unused tokens from
 * the board, colouring them and moving them onto squares, so every token a test places comes from
 * that board's own supply.
 */
package com.norvitix.tonictoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.norvitix.tonictoken.Token.TokenColor;

public class BoardTest {

	/**
	 * JUnit gives each test its own instance, but within one test successive explode calls share
	 * this result; the chain test expects 1 and then 2, not 3, so each call starts the count
	 * afresh.
	 */
	private final ExplosionResult result = new ExplosionResult();

	static Board board(int size) {
		return new BoardPool(size, size).obtain();
	}

	/** Puts count tokens of the colour on the square. */
	static void put(Board board, int x, int y, TokenColor color, int count) {
		for (int i = 0; i < count; i++) {
			Token token = board.getUnusedToken();
			token.setColor(color);
			board.moveToken(token, x, y);
		}
	}

	static void fill(Board board, TokenColor color, int perSquare) {
		for (int x = 0; x < board.getWidth(); x++) {
			for (int y = 0; y < board.getHeight(); y++) {
				put(board, x, y, color, perSquare);
			}
		}
	}

	@Test
	public void capacityIsTheNeighbourCountAndTheTokensFillEverySquarePlusOne() {
		Board board = board(4);
		assertEquals(2, board.getSquare(0, 0).getCapacity());
		assertEquals(2, board.getSquare(3, 3).getCapacity());
		assertEquals(3, board.getSquare(2, 0).getCapacity());
		assertEquals(3, board.getSquare(3, 1).getCapacity());
		assertEquals(4, board.getSquare(1, 2).getCapacity());
		// Capacity is the count of orthogonal neighbours: on 4x4, four corners of 2, eight edges
		// of 3 and four inner squares of 4 sum to 48, and one more token gives 49; on 5x5, 8 + 36
		// + 36 = 80 gives 81.
		assertEquals(49, board.getMaxTokenCount());
		assertEquals(81, board(5).getMaxTokenCount());
		// x = 4 is one past the last column, and such a square comes back null rather than
		// throwing.
		assertEquals(null, board.getSquare(4, 0));
	}

	@Test
	public void aSquareAtCapacitySendsOneTokenToEachNeighbourAndTurnsThem() {
		Board board = board(4);
		put(board, 0, 0, TokenColor.RED, 2);
		put(board, 1, 0, TokenColor.BLUE, 1);

		// Only (0,0) is at capacity, 2 of 2, while (1,0) holds 1 of its 3, so one square explodes;
		// false lets further passes run.
		board.explode(result, false);

		assertEquals(1, result.getExplosionCount());
		assertTrue(board.getSquare(0, 0).isEmpty());
		assertEquals(2, board.getSquare(1, 0).getTokenCount());
		assertTrue(board.getSquare(1, 0).isOwnBy(TokenColor.RED));
		assertEquals(TokenColor.RED, board.getSquare(1, 0).getContent().get(1).getColor());
		assertTrue(board.getSquare(0, 1).isOwnBy(TokenColor.RED));
		// Explosions move tokens and never create them: 2 + 1 placed, 3 on the board.
		assertEquals(3, board.getTokenCount());
		assertFalse(result.isEternalExplosion());
		assertFalse(result.isBoardFull());
	}

	@Test
	public void aChainExplodesInLaterPassesAndSingleStopsAfterOne() {
		Board single = board(4);
		put(single, 0, 0, TokenColor.RED, 2);
		put(single, 1, 0, TokenColor.BLUE, 2);
		Board chain = board(4);
		single.copyTo(chain);

		// true stops after the first pass, so (1,0), now filled to its 3, is left unexploded.
		single.explode(result, true);
		assertEquals(1, result.getExplosionCount());
		assertEquals(3, single.getSquare(1, 0).getTokenCount());

		chain.explode(result, false);
		assertEquals(2, result.getExplosionCount());
		assertTrue(chain.getSquare(1, 0).isEmpty());
		assertTrue(chain.getSquare(0, 0).isOwnBy(TokenColor.RED));
		assertTrue(chain.getSquare(2, 0).isOwnBy(TokenColor.RED));
		// (0,1) got a token from the first explosion and (1,1) one from the second, so together
		// they hold 2 of the 4 tokens.
		assertEquals(2, chain.getSquare(1, 1).getTokenCount() + chain.getSquare(0, 1).getTokenCount());
	}

	@Test
	public void anEndlessChainAndAFullBoardAreReported() {
		Board endless = board(4);
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				put(endless, x, y, TokenColor.BLUE, endless.getSquare(x, y).getCapacity());
			}
		}
		endless.explode(result, false);
		assertTrue(result.isEternalExplosion());
		// More than 24 explosions on 16 squares means squares exploded again before the endless
		// chain was reported.
		assertTrue(result.getExplosionCount() > 24);

		Board full = board(4);
		fill(full, TokenColor.RED, 1);
		// One token per square is below every capacity, so nothing explodes, yet the result
		// reports the board full.
		full.explode(result, false);
		assertFalse(result.isEternalExplosion());
		assertTrue(result.isBoardFull());
		assertTrue(full.isFull());
	}

	@Test
	public void onlyAFullBoardOfOneColourIsFull() {
		Board board = board(4);
		assertFalse(board.isFull());
		fill(board, TokenColor.RED, 1);
		assertTrue(board.isFull());
		board.getSquare(2, 3).getContent().get(0).setColor(TokenColor.BLUE);
		assertFalse(board.isFull());
		board.getSquare(2, 3).removeToken(board.getSquare(2, 3).getContent().get(0));
		assertFalse(board.isFull());
	}

	@Test
	public void copyToKeepsTheTwoBoardsInStep() {
		Board source = board(4);
		put(source, 1, 2, TokenColor.BLUE, 3);
		put(source, 3, 0, TokenColor.RED, 1);
		Board target = board(4);
		put(target, 0, 0, TokenColor.BLUE, 1);

		source.copyTo(target);

		assertTrue(target.getSquare(0, 0).isEmpty());
		for (int i = 0; i < source.getMaxTokenCount(); i++) {
			Token from = source.getTokenWithIndex(i);
			Token to = target.getTokenWithIndex(i);
			assertEquals(from.isUsed(), to.isUsed());
			assertEquals(from.getColor(), to.getColor());
			if (to.isUsed()) {
				// Tokens with the same index match in use and colour, and each used copy sits on
				// the target's square with the same coordinates and is listed in its content, not
				// on the source's square.
				assertSame(target.getSquare(from.getSquare().getX(), from.getSquare().getY()), to.getSquare());
				assertTrue(to.getSquare().getContent().contains(to));
			}
		}
		try {
			source.copyTo(board(5));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void neighboursComeRightThenBelowThenLeftThenAboveAndNoFurther() {
		Board board = board(4);
		Square corner = board.getSquare(0, 0);
		assertSame(board.getSquare(1, 0), corner.getNeighbour(board, 0));
		assertSame(board.getSquare(0, 1), corner.getNeighbour(board, 1));
		// The index counts only the neighbours that exist: (3,1) has no square to its right, so
		// index 0 is below, 1 left and 2 above; the corner has two, so index 2 throws there.
		Square edge = board.getSquare(3, 1);
		assertSame(board.getSquare(3, 2), edge.getNeighbour(board, 0));
		assertSame(board.getSquare(2, 1), edge.getNeighbour(board, 1));
		assertSame(board.getSquare(3, 0), edge.getNeighbour(board, 2));
		Square inner = board.getSquare(1, 1);
		assertSame(board.getSquare(2, 1), inner.getNeighbour(board, 0));
		assertSame(board.getSquare(1, 2), inner.getNeighbour(board, 1));
		assertSame(board.getSquare(0, 1), inner.getNeighbour(board, 2));
		assertSame(board.getSquare(1, 0), inner.getNeighbour(board, 3));
		try {
			corner.getNeighbour(board, 2);
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void aSquareRefusesATokenTwiceOrRemovingOneItHasNot() {
		Board board = board(4);
		Token token = board.getUnusedToken();
		board.moveToken(token, 2, 2);
		assertSame(board.getSquare(2, 2), token.getSquare());
		try {
			board.getSquare(2, 2).addToken(token);
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			board.getSquare(1, 1).removeToken(token);
			fail();
		} catch (IllegalStateException expected) {
		}
		board.moveToken(token, 1, 1);
		assertTrue(board.getSquare(2, 2).isEmpty());
		assertSame(board.getSquare(1, 1), token.getSquare());
	}
}
