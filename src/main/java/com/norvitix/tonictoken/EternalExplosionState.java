/*
 * End-of-game state. enter records a timed player win (ovation, score, win counters) and always
 * counts a played game. update keeps stepping the explosion, one step every MOVE_DURATION, by
 * swapping the boards and exploding the new backup board. paint animates tokens from the board to
 * the backup board, draws explosions, then overlays a win or loss animation chosen by whose turn
 * it is. A touch returns to the menu.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;

public class EternalExplosionState extends TokenMoveState
{
	private float m_elapsedTime;
	/**
	 * Time into the current explosion step; it drops back by MOVE_DURATION each time a step is
	 * applied.
	 */
	private float m_explosionElapsedTime;

	protected final ExplosionResult explosionResult = new ExplosionResult();

	private static final int GRAY_COLOR = 0x808080;
	private static final int RED_COLOR = 0xFF0000;

	public EternalExplosionState(GameScreen gameScreen)
	{
		super(gameScreen);
	}

	@Override
	public void exit()
	{
	}

	@Override
	public void enter()
	{
		m_elapsedTime = 0;

		// The win bookkeeping runs only when it is not the computer's turn and the timer is on;
		// the played count below is increased in every case.
		if (!m_gameScreen.isComputerTurn() && m_game.isTimerEnabled())
		{
			m_gameScreen.playOvation();

			float playerElapsed = m_gameScreen.getPlayerElapsed();
			// The score is in milliseconds, so 12.5 seconds submits 12500.
			m_game.submitScore((long) (1000 * playerElapsed));
			m_game.incrementGameWon();

			if (m_game.isTimerEnabled() && m_gameScreen.getPlayerLeftTime() <= 1)
				m_game.winAtLastSecond();
		}

		m_game.incrementGamePlayed();
	}

	@Override
	public void update(float deltaTime)
	{
		m_elapsedTime += deltaTime;
		m_explosionElapsedTime += deltaTime;

		// A loop rather than an if, so a long frame catches up: 2.5 × MOVE_DURATION applies two
		// steps and leaves 0.5 × MOVE_DURATION.
		while (m_explosionElapsedTime > MOVE_DURATION)
		{
			// After the swap the board holds the last state, and the backup board is rebuilt and
			// exploded one step further to serve as the animation target.
			m_gameScreen.swapBoards();
			m_gameScreen.initBackupBoard();
			m_gameScreen.getBackupBoard().explode(explosionResult, true);
			m_explosionElapsedTime -= MOVE_DURATION;
		}

		if (Gdx.input.justTouched())
		{
			m_game.setScreen(new MenuScreen(m_game));
		}
	}

	@Override
	public void paint()
	{
		Board board = m_gameScreen.getBoard();
		Board backupBoard = m_gameScreen.getBackupBoard();

		// Bounding explosion animation from 0 to 1
		float explosionAnimationProgress = m_explosionElapsedTime / MOVE_DURATION;
		explosionAnimationProgress = Math.max(0, Math.min(1, explosionAnimationProgress));

		// Defining corrected ratio in order to not overlap token paining and explosion painting
		float tokenAnimationProgress = getCorrectedRatio(explosionAnimationProgress, 0, 0.9f);

		// Drawing transition for all coins
		for (int i = 0; i < board.getMaxTokenCount(); ++i)
		{
			Token boardToken = board.getTokenWithIndex(i);
			Token backupBoardToken = backupBoard.getTokenWithIndex(i);

			// Tokens not in use on the target board are not drawn.
			if (!backupBoardToken.isUsed())
				continue;
			m_gameScreen.getTokenLocation(boardToken, m_from);
			m_gameScreen.getTokenLocation(backupBoardToken, m_to);
			if (!m_from.equals(m_to))
				m_gameScreen.paintInterpolatedCoin(backupBoardToken, m_from, m_to, tokenAnimationProgress);
			else
				m_gameScreen.paintToken(boardToken, m_from.x, m_from.y);
		}

		// Drawing explosion on all squares
		for (int x = 0; x < board.getWidth(); ++x)
		{
			for (int y = 0; y < board.getHeight(); ++y)
			{
				Square square = board.getSquare(x, y);
				// Explosions are drawn on the source board's squares that are at or over capacity.
				if (square.getTokenCount() >= square.getCapacity())
					m_gameScreen.drawExplosion(square, explosionAnimationProgress);
			}
		}

		// Paint win or loose
		if (m_gameScreen.isComputerTurn())
			paintLost();
		else
			paintWin();
	}

	private void paintLost()
	{
		// The sprite batch is ended for the shape pass so the two renderers never draw at once,
		// and it is begun again before the image is drawn.
		m_game.getSpriteBatch().end();

		Gdx.gl.glEnable(GL20.GL_BLEND);

		ShapeRenderer shapeRenderer = m_game.getShapeRenderer();
		shapeRenderer.setProjectionMatrix(m_game.getCamera().combined);
		shapeRenderer.begin(ShapeType.Filled);
		// The darkening fades in with elapsed time and holds at 0.7 alpha from 0.7 seconds on.
		shapeRenderer.setColor(0, 0, 0, Math.min(m_elapsedTime, .7f));
		shapeRenderer.rect(-m_game.getCamera().viewportWidth / 2.0f, -m_game.getCamera().viewportHeight / 2.0f,
				m_game.getCamera().viewportWidth, m_game.getCamera().viewportHeight);
		shapeRenderer.end();

		// A damped bounce: at t = 0 the image sits at y = 200 and settles at -200 as exp(-4t)
		// decays.
		float y = (float) (-200 + 400 * Math.abs(//
				Math.cos(m_elapsedTime * 8) * Math.exp(-m_elapsedTime * 4))//
				);
		m_game.getSpriteBatch().begin();
		m_game.getSpriteBatch().draw(Assets.lostImage, -347, y, 694, 460);
	}

	private void paintWin()
	{
		SpriteBatch spriteBatch = m_game.getSpriteBatch();

		spriteBatch.end();

		Gdx.gl.glEnable(GL20.GL_BLEND);

		ShapeRenderer shapeRenderer = m_game.getShapeRenderer();
		shapeRenderer.setProjectionMatrix(m_game.getCamera().combined);
		shapeRenderer.begin(ShapeType.Filled);

		float radius = (m_game.getCamera().viewportHeight + m_game.getCamera().viewportWidth) / 2.0f;
		// Twelve 30-degree wedges, red on even indices and gray on odd ones, whose angles shift by
		// the elapsed seconds so the fan turns at 1 radian per second.
		for (int i = 0; i < 12; ++i)
		{
			shapeRenderer.setColor(.5f, .5f, .5f, Math.min(m_elapsedTime, .5f));
			if (i % 2 == 0)
				shapeRenderer.setColor(1, 0, 0, Math.min(m_elapsedTime, .5f));

			float x1 = radius * MathUtils.cos(MathUtils.PI * 2 * ((i) / 12.0f) - m_elapsedTime);
			float y1 = radius * MathUtils.sin(MathUtils.PI * 2 * ((i) / 12.0f) - m_elapsedTime);
			float x2 = radius * MathUtils.cos(MathUtils.PI * 2 * ((i + 1) / 12.0f) - m_elapsedTime);
			float y2 = radius * MathUtils.sin(MathUtils.PI * 2 * ((i + 1) / 12.0f) - m_elapsedTime);
			shapeRenderer.triangle(0, 50, (int) x1, (int) y1, (int) x2, (int) y2);
		}

		shapeRenderer.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);

		spriteBatch.begin();
		spriteBatch.setColor(1, 1, 1, 1);

		// Starts at 0 (1 - 1·1), overshoots and oscillates around 1 as exp(-t) decays, and is
		// pinned at 1 after 5 seconds.
		float trophyZoom = (float) (1 - Math.exp(-m_elapsedTime) * Math.cos(5 * m_elapsedTime));

		if (m_elapsedTime > 5)
			trophyZoom = 1;

		// Negative half-size offsets centre the scaled trophy on the origin.
		spriteBatch.draw(Assets.trophyImage, -438 * trophyZoom / 2, -620 * trophyZoom / 2, 438 * trophyZoom,
				620 * trophyZoom);
	}
}
