/*
 * Runs the computer's turn. enter notes the current clock and starts a background thread that
 * chooses a move. That thread applies the move to the backup board, waits until a randomised think
 * time has passed on the clock that update advances each frame, and then switches to the token
 * move state. The difficulty picks the strategy: a random allowed square on EASY, one ply plus a
 * static score on MODERATE, and two plies of negated-score search on CHALLENGING. update also ends
 * the game when the computer's timer runs out, and exit (also called by dispose) stops the thread
 * and waits for it.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class ComputerMoveState extends GameState
{
	private static final int MAX_DEPTH = 10; // Must be consistent with m_boardHeap initialization in the constructor

	/**
	 * Accumulates over every turn, so it is both the computer's total clock and the search
	 * thread's think timer. It is written only by update on the render thread and polled by the
	 * search thread's wait loop, and volatile makes each new value visible to that thread.
	 */
	private volatile float m_elapsedTime;
	/**
	 * Clock value when the turn began; the think time is measured from here, not from zero.
	 */
	private float m_searchStartTime;

	/**
	 * Shared by every search call; each explode call fills it and it is read straight afterwards,
	 * before the next explode.
	 */
	private final ExplosionResult explosionResult = new ExplosionResult();

	private Thread m_searchThread;
	private MovePool m_movePool = new MovePool();
	/**
	 * One scratch board per recursion level, so nested evaluate calls never overwrite a caller's
	 * trial board; depth d uses index MAX_DEPTH - d.
	 */
	private Array<Board> m_boardHeap = new Array<Board>();
	/**
	 * Reused between calls to avoid allocating a new candidate list on every easy move.
	 */
	private Array<Square> m_randomValidSquare = new Array<Square>();

	private boolean m_isPaused = false;

	private GameScreen m_gameScreen;

	public ComputerMoveState(GameScreen gameScreen)
	{
		super(gameScreen);

		m_gameScreen = gameScreen;
		m_elapsedTime = 0;

		for (int i = 0; i < MAX_DEPTH; ++i)
			m_boardHeap.add(m_gameScreen.getBoardFactory().newObject());
	}

	@Override
	public void exit()
	{
		// Interupting search thread if it is still alive
		if (m_searchThread != null)
		{
			// Interrupting lets the search thread skip applying its move, or wake from its sleep
			// and undo it; join then makes sure no board changes or state switch happen after exit
			// returns.
			m_searchThread.interrupt();

			try
			{
				m_searchThread.join();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	@Override
	public void enter()
	{
		m_searchStartTime = m_elapsedTime;
		m_gameScreen.setComputerTurn(true);

		// Start search thread
		m_searchThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				searchBestMove();
			}
		});
		m_searchThread.start();
	}

	protected void searchBestMove()
	{
		Board board = m_gameScreen.getBoard();
		Board backupBoard = m_gameScreen.getBackupBoard();

		// Initializing search time, with a short fixed delay on an empty board
		double searchTime;
		if (board.getTokenCount() == 0)
		{
			searchTime = 0.5;
		}
		else
		{
			// For example, a game time of 30 and an average ply of 10 give 2 * 30 / 10 = 6
			// seconds, scaled by a random factor in [0.9, 1.1).
			searchTime = 2 * m_game.getConfiguredDifficulty().getGameTime(m_game.getConfiguredBoardSize()) //
					/ m_game.getConfiguredBoardSize().getAveragePly() * (1 + MathUtils.random(0.2f) - 0.1);
		}

		Move move = m_movePool.obtain();
		Token.TokenColor side = Token.COMPUTER_COLOR;

		switch (m_game.getConfiguredDifficulty())
		{
		case EASY:
			getRandomValidMove(board, move, side);
			break;
		case MODERATE:
			searchBestMove(board, backupBoard, move, side, 0);
			break;
		case CHALLENGING:
			searchBestMove(board, backupBoard, move, side, 1);
		}

		m_movePool.free(move);
		// The search left trial positions on the backup board, so it is reset to the real board
		// before the chosen move is applied.
		board.copyTo(backupBoard);

		if (!Thread.currentThread().isInterrupted())
		{
			// The same token index gets the computer colour on both boards, and only the backup
			// board receives the move, so the two boards differ just by where this token sits.
			Token unusedToken = backupBoard.getUnusedToken();
			unusedToken.setColor(Token.COMPUTER_COLOR);
			board.getTokenWithIndex(unusedToken.getIndex()).setColor(Token.COMPUTER_COLOR);
			backupBoard.moveToken(unusedToken, move.getX(), move.getY());

			// Polls every 10 ms; the clock only moves while update runs on the render thread, so
			// the wait follows frame time.
			while (m_elapsedTime - m_searchStartTime < searchTime)
				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{
					// An interrupt during the wait undoes the applied move by restoring the backup
					// board, and returns without changing state.
					board.copyTo(backupBoard);
					return;
				}

			m_gameScreen.playWoosh();
			// The state change is made from the search thread once the think time has elapsed.
			m_gameScreen.enterState(m_gameScreen.tokenMoveState);
		}
	}

	@SuppressWarnings("unused")
	public void test()
	{
		BoardPool pool = new BoardPool(4, 4);
		Move move = m_movePool.obtain();

		while (true)
		{

			Board board = new Board(pool, 4, 4);
			Board backupBoard = new Board(pool, 4, 4);
			Token.TokenColor side = Token.TokenColor.BLUE;
			boolean over = false;
			int counter = 0;

			while (!over)
			{
				if (side == Token.TokenColor.BLUE)
				{
					searchBestMove(board, backupBoard, move, side, 0);
				}
				else
				{
					getRandomValidMove(board, move, side);
				}

				Token unusedToken = board.getUnusedToken();
				unusedToken.setColor(side);
				board.moveToken(unusedToken, move.getX(), move.getY());
				board.explode(explosionResult, false);
				over = (explosionResult.isEternalExplosion() || explosionResult.isBoardFull());
				side = side.getOther();
				counter++;
			}

			System.out.println(counter + " " + side.getOther());
		}
	}

	/**
	 * Collects every square the opponent does not own, including empty squares and the side's own
	 * squares, and picks one uniformly.
	 */
	private void getRandomValidMove(Board board, Move move, Token.TokenColor side)
	{
		m_randomValidSquare.clear();
		for (int x = 0; x < board.getWidth(); ++x)
			for (int y = 0; y < board.getHeight(); ++y)
			{
				Square square = board.getSquare(x, y);
				if (!square.isOwnBy(side.getOther()))
					m_randomValidSquare.add(square);
			}
		Square selectedSquare = m_randomValidSquare.get(MathUtils.random(0, m_randomValidSquare.size - 1));
		move.set(selectedSquare.getX(), selectedSquare.getY());
	}

	private int searchBestMove(Board board, Board backupBoard, Move move, Token.TokenColor side, int depth)
	{
		int bestX = -1, bestY = -1;
		int bestEvaluationScore = Integer.MIN_VALUE;
		boolean eternalExplosionDetected = false;

		for (int x = 0; x < board.getWidth() && !eternalExplosionDetected; ++x)
			for (int y = 0; y < board.getHeight() && !eternalExplosionDetected; ++y)
			{
				Square square = board.getSquare(x, y);
				if (!square.isOwnBy(side.getOther()))
				{
					// Saving board state
					board.copyTo(backupBoard);

					// Trying move
					Token unusedToken = backupBoard.getUnusedToken();
					unusedToken.setColor(side);
					backupBoard.moveToken(unusedToken, x, y);

					// Exploding
					backupBoard.explode(explosionResult, false);

					// Evaluating
					if (!explosionResult.isEternalExplosion() && !explosionResult.isBoardFull())
					{
						int evaluationScore = -evaluate(backupBoard, side.getOther(), depth);
						// Equal scores replace the current best with probability 0.4, which varies
						// play between equal moves; the later of two tied moves is taken 40% of
						// the time.
						if (evaluationScore > bestEvaluationScore
								|| (evaluationScore == bestEvaluationScore && Math.random() < 0.4))
						{
							bestEvaluationScore = evaluationScore;
							bestX = x;
							bestY = y;
						}
					}
					else
					{
						// Get out of loops if an immediate eternal eexplosion move
						bestEvaluationScore = 9999;
						bestX = x;
						bestY = y;
						eternalExplosionDetected = true;
					}
				}
			}

		move.set(bestX, bestY);
		return bestEvaluationScore;
	}

	private int evaluate(Board board, Token.TokenColor side, int depth)
	{
		// Depth must stay below MAX_DEPTH because each level takes its own entry from m_boardHeap.
		if (depth > MAX_DEPTH - 1)
			throw new IllegalArgumentException();

		int evaluationScore;

		if (depth == 0)
		{
			// Depth 0 stops searching and returns the static score difference from the mover's
			// view.
			evaluationScore = evaluate(board, side) - evaluate(board, side.getOther());
		}
		else
		{
			evaluationScore = Integer.MIN_VALUE;
			Board backupBoard = m_boardHeap.get(MAX_DEPTH - depth);
			boolean eternalExplosionDetected = false;

			for (int x = 0; x < board.getWidth() && !eternalExplosionDetected; ++x)
				for (int y = 0; y < board.getHeight() && !eternalExplosionDetected; ++y)
				{
					Square square = board.getSquare(x, y);
					if (!square.isOwnBy(side.getOther()))
					{
						// Saving board state
						board.copyTo(backupBoard);

						// Trying move
						Token unusedToken = backupBoard.getUnusedToken();
						unusedToken.setColor(side);
						backupBoard.moveToken(unusedToken, x, y);

						// Exploding
						backupBoard.explode(explosionResult, false);

						// Evaluating
						if (!explosionResult.isEternalExplosion() && !explosionResult.isBoardFull())
						{
							int score = -evaluate(backupBoard, side.getOther(), depth - 1);
							if (score > evaluationScore)
							{
								evaluationScore = score;
							}
						}
						else
						{
							// Get out of loops if an immediate eternal eexplosion move
							evaluationScore = depth + 9999;
							eternalExplosionDetected = true;
						}
					}
				}
		}

		return evaluationScore;
	}

	private int evaluate(Board board, Token.TokenColor side)
	{
		int evaluationScore = 0;

		for (int x = 0; x < board.getWidth(); ++x)
			for (int y = 0; y < board.getHeight(); ++y)
			{
				Square square = board.getSquare(x, y);
				boolean isOwnBy = square.isOwnBy(side);
				evaluationScore += (isOwnBy ? 1 : -1) * square.getTokenCount();
				if (isOwnBy && square.getTokenCount() >= square.getCapacity() - 1)
				{
					evaluationScore += 2;

					for (int i = 0; i < square.getCapacity(); ++i)
					{
						Square neighbour = square.getNeighbour(board, i);
						if (neighbour.isOwnBy(side.getOther())
								&& neighbour.getTokenCount() >= neighbour.getCapacity() - 1)
							evaluationScore -= 10;
					}
				}
			}

		return evaluationScore;
	}

	@Override
	public void update(float deltaTime)
	{
		// Uses the raw frame time rather than deltaTime; the same total feeds the displayed
		// computer time and the search thread's wait.
		m_elapsedTime += Gdx.graphics.getRawDeltaTime();
		m_gameScreen.setComputerTime(m_elapsedTime);

		// Clearing the computer-turn flag first makes EternalExplosionState take the player-win
		// path in enter and paint.
		if (m_game.isTimerEnabled() && m_gameScreen.getComputerLeftTime() <= 0)
		{
			m_gameScreen.setComputerTurn(false);
			m_gameScreen.enterState(m_gameScreen.eternalExplosionState);
			m_game.opponentOutOfTime();
		}
	}

	@Override
	public void paint()
	{
		m_gameScreen.paintTokens();
	}

	@Override
	public void pause()
	{
	}

	/**
	 * The clock follows only the frames' time, and libGDX counts no time in the first frame after
	 * a resume, so the paused time is on no clock.
	 */
	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		// dispose reuses exit so the search thread is stopped and joined.
		exit();
	}
}
