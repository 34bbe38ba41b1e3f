package com.norvitix.tonictoken;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool of possible moves in a board. 
 */
public class MovePool extends Pool<Move> {

	/** 
	 * Create a new move for the pool.
	 * 
	 */
	@Override
	protected Move newObject() {
		// Placeholder coordinates. Callers set the real square after obtain().
		return new Move(0,0);
	}

}
