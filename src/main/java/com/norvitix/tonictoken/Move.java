package com.norvitix.tonictoken;

/**
 * A move of the computer: the board coordinates of the square that gets the token.
 */
public class Move {

	private int m_x;
	private int m_y;

	public Move(int x, int y) {
		set(x, y);
	}

	public void set(int x, int y) {
		m_x = x;
		m_y = y;
	}

	public int getX() {
		return m_x;
	}

	public int getY() {
		return m_y;
	}
}
