/*
 * Animates one step of token movement over MOVE_DURATION seconds, then picks the next state. paint
 * moves each token from where it sits on the current board toward where it sits on the backup
 * board. Once time is up, update swaps boards, calls initBackupBoard and explodes the backup
 * board, then chooses another step, the eternal-explosion state or the next turn.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.math.Vector2;

public class TokenMoveState extends GameState {

	protected static final float MOVE_DURATION = 0.6f;
	protected GameScreen m_gameScreen;
	protected float m_elapsedTime;
	protected Vector2 m_from = new Vector2();
	protected Vector2 m_to = new Vector2();
	protected final ExplosionResult explosionResult = new ExplosionResult();
	private int m_explosionCount;
	private boolean m_isPaused = false;

	public TokenMoveState(GameScreen gameScreen) {
		super(gameScreen);
		m_gameScreen = gameScreen;
		m_elapsedTime = 0f;
	}

	@Override
	public void exit() {

	}

	@Override
	public void enter() {
		// Plays the explosion sound once for each square already at or over capacity.
		m_elapsedTime = 0;
		Board board = m_gameScreen.getBoard();
		for (int x = 0; x < board.getWidth(); x++) {
			for (int y = 0; y < board.getHeight(); y++) {
				Square square = board.getSquare(x, y);
				if (square.getTokenCount() >= square.getCapacity()) {
					m_gameScreen.playExplosion();
				}
			}
		}
	}

	@Override
	public void update(float delta) {
		m_elapsedTime += delta;
		if (m_elapsedTime > MOVE_DURATION) {
			m_gameScreen.swapBoards();
			m_gameScreen.initBackupBoard();
			m_gameScreen.getBackupBoard().explode(explosionResult, true);
			m_explosionCount += explosionResult.getExplosionCount();
			// The running total crosses the limit at 1.5 times the square count, 24 on a 4x4
			// board, and is cleared only when a chain ends with no explosion.
			if (m_explosionCount > 1.5 * m_gameScreen.getBoard().getWidth() * m_gameScreen.getBoard().getHeight()
					|| m_gameScreen.getBackupBoard().isFull()) {
				m_gameScreen.enterState(m_gameScreen.eternalExplosionState);
			} else {
				if (explosionResult.getExplosionCount() > 0) {
					m_gameScreen.enterState(m_gameScreen.tokenMoveState);
				} else {
					if (!m_gameScreen.isComputerTurn()) {
						m_explosionCount = 0;
						m_gameScreen.enterState(m_gameScreen.computerMoveState);
					} else {
						m_explosionCount = 0;
						m_gameScreen.enterState(m_gameScreen.playerMoveState);
					}
				}
			}
		}
	}

	@Override
	public void paint() {
		Board board = m_gameScreen.getBoard();
		Board backupBoard = m_gameScreen.getBackupBoard();

		float ratio = m_elapsedTime / MOVE_DURATION;
		ratio = Math.max(0, Math.min(1, ratio));

		// Tokens decelerate over the last 90% of the move, while explosions below use the raw
		// linear ratio.
		float tokenRatio = getCorrectedRatio(ratio, 0f, 0.90f);
		for (int i = 0; i < board.getMaxTokenCount(); i++) {
			Token boardToken = board.getTokenWithIndex(i);
			Token backupBoardToken = backupBoard.getTokenWithIndex(i);
			if (backupBoardToken.isUsed()) {
				m_gameScreen.getTokenLocation(boardToken, m_from);
				m_gameScreen.getTokenLocation(backupBoardToken, m_to);
				if (!m_from.equals(m_to)) {
					m_gameScreen.paintInterpolatedCoin(backupBoardToken, m_from, m_to, tokenRatio);
				} else {
					m_gameScreen.paintToken(boardToken, m_from.x, m_from.y);
				}
			}
		}
		for (int x = 0; x < board.getWidth(); x++) {
			for (int y = 0; y < board.getHeight(); y++) {
				Square square = board.getSquare(x, y);
				if (square.getTokenCount() >= square.getCapacity()) {
					m_gameScreen.drawExplosion(square, ratio);
				}
			}
		}
	}

	/**
	 * Trapezoidal speed profile that speeds up over fin and slows down over fout, scaled by v1 =
	 * 1/d0 so it reaches 1 at fraction 1; with fin 0 and fout 0.9, v1 is about 1.82 and fraction
	 * 0.5 maps to about 0.75.
	 */
	protected float getCorrectedRatio(float fraction, float fin, float fout) {
		if (fin != 0f || fout != 0f) {
			float v0 = 1f;
			float d0 = 1f - fin / 2f - fout / 2f;
			float v1 = v0 / d0;
			if (fraction < fin) {
				float r = fraction / fin;
				float vf = v1 * r;
				float ar = vf / 2;
				fraction = ar * fraction;
			} else if (fraction > 1 - fout) {
				float af = fraction - (1 - fout);
				float rf = af / fout;
				float ar = v1 * (1f - fin / 2 - fout + (2 - rf) * af / 2);
				fraction = ar;
			} else {
				fraction = v1 * (fraction - fin / 2);
			}
			fraction = Math.min(1f, Math.max(0f, fraction));
		}
		return fraction;
	}

	@Override
	public void pause() {
		m_isPaused = true;

	}

	@Override
	public void resume() {
		m_isPaused = false;
	}

	@Override
	public void dispose() {
	}

}
