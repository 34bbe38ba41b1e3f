package com.norvitix.tonictoken;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Class displaying Rules window. 
 */
public class RulesDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Kept only to resolve the title string.
	 */
	private Context m_resources;
    
	/**
	 * Constructor.
	 * 
	 * @param context
	 */
    public RulesDialog(Context context) {
        super(context);
        
        m_resources = context;
    }

    /**
     * Called when the dialog is created.
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {    	    
    	super.onCreate(savedInstanceState);
    	
    	// Reuses the about layout, which must contain the aboutOK button.
    	setContentView(R.layout.about);
    	setTitle(m_resources.getString(R.string.rulesTitle));
    	
    	Button okButton = (Button) findViewById(R.id.aboutOK);
    	okButton.setOnClickListener(this);    	  	
    }

    /**
     * Respond to a click from the "OK" button
     * 
     * @param view
     */
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Respond to a click from the Back key
     * 
     */
    @Override
    public void onBackPressed() 
    {
        // Back only dismisses the dialog and leaves the activity running.
        dismiss();
    }
}
