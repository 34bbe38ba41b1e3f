/*
 * Difficulty levels, each mapped to its settings string and a game time in seconds that depends on
 * the board size.
 */
package com.norvitix.tonictoken;

public enum Difficulty
{
	EASY("easy")
	{
		@Override
		public int getGameTime(BoardSize boardSize)
		{
			// 4x4 boards get the shorter time, and any other size gets the longer one.
			return boardSize == BoardSize.SIZE4x4 ? 60 : 90;
		}
	},

	MODERATE("moderate")
	{
		@Override
		public int getGameTime(BoardSize boardSize)
		{
			return boardSize == BoardSize.SIZE4x4 ? 30 : 45;
		}
	},

	CHALLENGING("challenging")
	{
		@Override
		public int getGameTime(BoardSize boardSize)
		{
			return boardSize == BoardSize.SIZE4x4 ? 20 : 30;
		}
	};

	private String m_configValue;

	private Difficulty(String configValue)
	{
		m_configValue = configValue;
	}

	/**
	 * Returns null when no level's string matches, including for a null argument.
	 */
	public static Difficulty getDifficultyForValue(String configValue)
	{
		for (Difficulty v : values())
			if (v.m_configValue.equals(configValue))
				return v;
		return null;
	}

	/**
	 * Get the game time in seconds.
	 */
	public abstract int getGameTime(BoardSize boardSize);
}
