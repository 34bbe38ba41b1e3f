/*
 * A settings widget that draws a fixed image in its area and passes activation to an optional
 * listener.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ButtonWidget extends SettingsWidget {

    private IButtonListener m_listener;
    private TextureRegion     m_texture;

    public ButtonWidget(TonicTokenGame game, TextureRegion image) {
        super(game);
        m_texture = image;
    }

    public IButtonListener getListener() {
        return m_listener;
    }

    public void setListener(IButtonListener m_listener) {
        this.m_listener = m_listener;
    }

    @Override
    public void actionPerformed() {
        // With no listener set, activation does nothing.
        if (m_listener != null) {
            m_listener.actionPerformed();
        }
    }

    @Override
    public void paint(SpriteBatch batch, BitmapFont font) {
        // The button is drawn at 75% opacity. The batch colour is then reset to opaque, because it
        // persists and would tint every later draw.
        batch.setColor(1f, 1f, 1f, 0.75f);
        batch.draw(m_texture, m_area.x, m_area.y, m_area.width, m_area.height);
        batch.setColor(1f, 1f, 1f, 1f);
    }

}
