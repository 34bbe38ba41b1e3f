/*
 * Carries the outcome of an explode call back to the caller, which passes the same instance in and
 * reads the board-full flag, the eternal-explosion flag and the explosion count right after.
 */
package com.norvitix.tonictoken;

public class ExplosionResult
{
	private boolean m_boardFull;
	private boolean m_eternalExplosion;
	/**
	 * Starts at zero, so it reads 0 until a setter stores a count.
	 */
	private int m_explosionCount = 0;

	public boolean isBoardFull()
	{
		return m_boardFull;
	}

	public void setBoardFull(boolean boardFull)
	{
		m_boardFull = boardFull;
	}

	public boolean isEternalExplosion()
	{
		return m_eternalExplosion;
	}

	public int getExplosionCount()
	{
		return m_explosionCount;
	}

	public void setExplosionCount(int explosionCount)
	{
		m_explosionCount = explosionCount;
	}

	public void setEternalExplosion(boolean eternalExplosion)
	{
		m_eternalExplosion = eternalExplosion;
	}
}
