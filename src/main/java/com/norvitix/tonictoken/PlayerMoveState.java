package com.norvitix.tonictoken;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

/**
 * Class representing the player turn (move). 
 */
public class PlayerMoveState extends GameState {

	// variables	
	private boolean m_isPaused = false;
	/**
	 * Shared with MenuScreen and reused for every touch, so no vector is allocated per frame.
	 */
	public static Vector3 touchCoordinates = MenuScreen.m_touchCoordinates;
	private GameScreen m_gameScreen;
	private float m_elapsedTime;
	
	/**
	 * Constructor.
	 * 
	 */	
	public PlayerMoveState(GameScreen gameScreen) {		
		super(gameScreen);
		
		m_gameScreen = gameScreen;
		m_elapsedTime = 0.0f;
	}

	/**
	 * When managing this state, we exit it.
	 * 
	 */
	@Override
	public void exit() {			
	}

	/**
	 * When managing this state, we enter it.
	 * 
	 */
	@Override
	public void enter() {		
		// Each turn starts with a fresh backup board.
		m_gameScreen.setComputerTurn(false);
		m_gameScreen.initBackupBoard();
	}

	/**
	 * Update the state of entities belonging to this state.
	 * 
	 */
	@Override
	public void update(float deltaTime) {
				
		// Raw frame time accumulates in seconds. The deltaTime argument is not used.
		m_elapsedTime += Gdx.graphics.getRawDeltaTime();
		m_gameScreen.setPlayerTime(m_elapsedTime);
				
		// check if player time is over
		if (m_game.isTimerEnabled() && m_gameScreen.getPlayerLeftTime() <= 0)
		{
			// hand the turn over to the computer			
			m_gameScreen.setComputerTurn(true);
			
			// enter explosion state
			m_gameScreen.enterState(m_gameScreen.eternalExplosionState);			
		}
		else if (Gdx.input.justTouched()) {
			
			touchCoordinates.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			// Converts screen pixels to world coordinates in place.
			m_game.getCamera().unproject(touchCoordinates);
						
			Square currentSquare = m_gameScreen.getSquareAt(touchCoordinates.x, touchCoordinates.y);
			// Computer squares are ignored. Empty or player squares accept a move.
			if (currentSquare != null && !currentSquare.isOwnBy(Token.COMPUTER_COLOR))
			{			
				// move the selected token
				Board board = m_gameScreen.getBoard();
				Board backupBoard = m_gameScreen.getBackupBoard();							
				// The token comes from the backup board and its same-index counterpart on the live
				// board is recoloured too, so both agree before tokenMoveState animates it.
				Token selectedToken = backupBoard.getUnusedToken();
				selectedToken.setColor(Token.PLAYER_COLOR);
				Token tokenToReverse = board.getTokenWithIndex(selectedToken.getIndex());
				tokenToReverse.setColor(Token.PLAYER_COLOR);				
				backupBoard.moveToken(selectedToken, currentSquare.getX(), currentSquare.getY());
				m_gameScreen.playWoosh();			
				
				m_gameScreen.enterState(m_gameScreen.tokenMoveState);								
			}
		}
	}

	/**
	 * Paint every entity at the state.
	 * 
	 */
	@Override
	public void paint() {
				
		// paint the tokens of the board
		m_gameScreen.paintTokens();						
	}

	@Override
	public void pause() {
	}

	/**
	 * The clock follows only the frames' time, and libGDX counts no time in the first frame after
	 * a resume, so the paused time is on no clock.
	 */
	@Override
	public void resume() {
	}

	/**
	 * Free resources.
	 * 
	 */
	@Override
	public void dispose() {
	}	
}
