/*
 * A numbered playing piece with a colour and an optional square; the fixed index is the key copyTo
 * uses to match pieces between two boards.
 */
package com.norvitix.tonictoken;

public class Token {

	public static enum TokenColor {

		RED, BLUE;

		public TokenColor getOther() {
			return this == RED ? BLUE : RED;
		}

	}

	public static final TokenColor COMPUTER_COLOR = TokenColor.BLUE;
	public static final TokenColor PLAYER_COLOR = TokenColor.RED;

	/**
	 * Starts as RED; a token counts as used only while its square link is non-null.
	 */
	private TokenColor m_color = TokenColor.RED;
	private Square m_square = null;
	private int index;

	public Token(int index) {
		this.index = index;
	}

	public boolean isUsed() {
		return m_square != null;
	}

	public TokenColor getColor() {
		return m_color;
	}

	public void setColor(TokenColor color) {
		m_color = color;
	}

	public int getIndex() {
		return index;
	}

	public Square getSquare() {
		return m_square;
	}

	public void setSquare(Square square) {
		m_square = square;
	}

	/**
	 * Indices must match; the square is looked up on the target board by coordinates, so the copy
	 * never points into the source board.
	 */
	public void copyTo(Board targetBoard, Token targetToken) {
		if (targetToken.index != index) {
			throw new IllegalStateException();
		}
		targetToken.m_color = m_color;
		targetToken.m_square = null;
		if (m_square != null)
			targetToken.m_square = targetBoard.getSquare(m_square.getX(), m_square.getY());
	}

}
