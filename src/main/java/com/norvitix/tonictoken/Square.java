/*
 * A board cell holding a list of tokens, its grid coordinates and a capacity; addToken and
 * removeToken keep each token's square link in step and reject a missing or duplicate token.
 */
package com.norvitix.tonictoken;

import java.util.ArrayList;
import java.util.List;

public class Square {

	private List<Token> m_tokens;
	private int m_x, m_y;
	private int m_capacity;

	public Square(int x, int y, int capacity) {
		m_x = x;
		m_y = y;
		m_capacity = capacity;
		m_tokens = new ArrayList<Token>();
	}

	public List<Token> getContent() {
		return m_tokens;
	}

	public int getCapacity() {
		return m_capacity;
	}

	public int getX() {
		return m_x;
	}

	public int getY() {
		return m_y;
	}

	/**
	 * Both squares must share position and capacity; the target list is refilled with the target
	 * board's tokens of matching index, and those tokens' own square links are left for
	 * Token.copyTo to set.
	 */
	public void copyTo(Board targetBoard, Square targetSquare) {

		if (m_capacity != targetSquare.m_capacity || m_x != targetSquare.m_x || m_y != targetSquare.m_y)
			throw new IllegalStateException();

		targetSquare.m_tokens.clear();

		for (Token t : m_tokens) {
			targetSquare.m_tokens.add(targetBoard.getTokenWithIndex(t.getIndex()));
		}
	}

	public void removeToken(Token token) {
		if (!m_tokens.contains(token)) {
			throw new IllegalStateException();
		}
		m_tokens.remove(token);
		token.setSquare(null);
	}

	public void addToken(Token token) {
		if (m_tokens.contains(token)) {
			throw new IllegalStateException();
		}
		m_tokens.add(token);
		token.setSquare(this);
	}

	/**
	 * Returns the neighbourIndex-th existing neighbour, checked in the order right, down, left,
	 * up, with a null from board.getSquare counting as missing; where off-grid lookups give null,
	 * at (0,0) index 0 gives (1,0), index 1 gives (0,1) and index 2 throws.
	 */
	public Square getNeighbour(Board board, int neighbourIndex) {

		int count = -1;
		Square s = board.getSquare(m_x + 1, m_y);
		if (s != null)
			count++;
		if (count != neighbourIndex || s == null) {
			s = board.getSquare(m_x, m_y + 1);
			if (s != null)
				count++;
			if (count != neighbourIndex) {
				s = board.getSquare(m_x - 1, m_y);
				if (s != null)
					count++;
				if (count != neighbourIndex) {
					s = board.getSquare(m_x, m_y - 1);
					if (s != null)
						count++;
					if (count != neighbourIndex)
						throw new IllegalStateException();
				}
			}
		}
		return s;
	}

	/**
	 * Ownership is the colour of the first token, so an empty square belongs to neither colour.
	 */
	public boolean isOwnBy(Token.TokenColor color) {
		return getContent() != null && !getContent().isEmpty() && getContent().get(0).getColor().equals(color);
	}

	public int getTokenCount() {
		return getContent().size();
	}

	public boolean isEmpty() {
		return getContent().size() == 0;
	}
}
