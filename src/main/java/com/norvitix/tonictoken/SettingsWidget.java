/*
 * Abstract base for a drawn, clickable control: subclasses implement paint and actionPerformed,
 * while the base keeps the game reference and one Rectangle that setArea overwrites in place.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public abstract class SettingsWidget {

	protected TonicTokenGame m_game;
	public Rectangle m_area = new Rectangle();

	public SettingsWidget(TonicTokenGame game) {
		m_game = game;
	}

	public void setArea(float x, float y, float width, float height) {
		m_area.set(x, y, width, height);
	}

	public Rectangle getArea() {
		return m_area;

	}

	public abstract void actionPerformed();

	public abstract void paint(SpriteBatch spriteBatch, BitmapFont font);

}
