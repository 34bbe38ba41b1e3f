/*
 * A checkbox whose state lives entirely in the game preferences under one key, with nothing stored
 * in the widget. Activation toggles and persists that value and then notifies the listener.
 * Painting reads the value again on every frame.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Represents a checkbox backed by a boolean preference.
 */
public class CheckboxWidget extends SettingsWidget {

    private String m_propertyKey;
    private String m_label;
    private ICheckboxListener m_listener;

    public CheckboxWidget(TonicTokenGame game, String property, String label) {
        super(game);
        m_propertyKey = property;
        m_label = I18N.translate(label);
    }

    @Override
    public void actionPerformed() {
        // The value read before the write is negated. Flushing saves it immediately, so the
        // listener's isSelected() call already sees the new state.
        m_game.getPreferences().putBoolean(m_propertyKey, !isSelected());
        m_game.getPreferences().flush();
        if (m_listener != null) {
            m_listener.checkboxSelectionChanged(isSelected());
        }
    }

    public boolean isSelected() {
        return m_game.getPreferences().getBoolean(m_propertyKey);
    }

    public void setListener(ICheckboxListener listener) {
        m_listener = listener;
    }

    @Override
    public void paint(SpriteBatch batch, BitmapFont font) {
        // The 48x48 icon is inset 16 pixels. The label starts at x + 80, clear of the icon, with
        // its text anchored 55 pixels above the area's bottom.
        batch.draw(isSelected() ? Assets.checkboxSelected : Assets.checkboxUnselected, 16 + m_area.x, m_area.y, 48, 48);
        font.draw(batch, m_label, m_area.x + 80, m_area.y + 55);
    }

}
