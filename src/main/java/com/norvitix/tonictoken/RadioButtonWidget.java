package com.norvitix.tonictoken;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Class for radio button of settings. 
 */
public class RadioButtonWidget extends SettingsWidget {
	
	private String m_propertyKey;
	private String m_selectionValue;
	private String m_label;
	private IRadioListener m_listener;
	
	/**
	 * Constructor.
	 * 
	 */		
	public RadioButtonWidget(TonicTokenGame game, String propertyKey, String selectionValue, String label) {
		
		super(game);
		
		m_propertyKey = propertyKey;
		m_selectionValue = selectionValue;
		// Translated once here, so a later language change needs a new widget.
		m_label = I18N.translate(label);
	}
		
	/**
	 * Event dealing with user click on button.
	 * 
	 */		
	@Override
	public void actionPerformed() {
		
		// Flushed before notifying the listener, so the listener reads the new value from
		// preferences.
		m_game.getPreferences().putString(m_propertyKey, m_selectionValue);
		m_game.getPreferences().flush();
		
		if (m_listener != null)
		{
			m_listener.radioSelectionChanged(m_selectionValue);
		}
	}
		
	/**
	 * Return true if this is the currently selected radio button.
	 * 
	 */	
	public boolean isSelected() {
		
		String selection = m_game.getPreferences().getString(m_propertyKey);
		return selection.equals(m_selectionValue);
	}
	
	/**
	 * Set a **IRadioListener**.
	 * 
	 */	
	public void setListener(IRadioListener listener) {
		m_listener = listener;
	}
		
	/**
	 * Draw the component on the screen. 
	 * 
	 */		
	@Override
	public void paint(SpriteBatch batch, BitmapFont font) {
		// 48x48 icon inset 16 px. The label starts at x+80, clear of the icon's right edge at
		// x+64.
		batch.draw(isSelected() ?
					Assets.radioSelected :
					Assets.radioUnselected,
		m_area.x + 16, 
		m_area.y,
		48,
		48	);
		
		font.draw(batch, m_label, m_area.x + 80, m_area.y + 50);
	}
}
