/*
 * Shows the credits in a dialog: onCreate loads the layout, takes its title from resources, and
 * renders the credits string as HTML in a WebView, and both the OK button and the back key dismiss
 * it.
 */
package com.norvitix.tonictoken;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class CreditsDialog extends Dialog implements View.OnClickListener
{
	private Resources m_resources;

	public CreditsDialog(Context context)
	{
		super(context);
		// Kept from the constructor's context so onCreate can read the title and credits strings.
		m_resources = context.getResources();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.credits);
		setTitle(m_resources.getString(R.string.creditsTitle));

		Button okButton = (Button) findViewById(R.id.creditOK);
		okButton.setOnClickListener(this);

		WebView webView = (WebView) findViewById(R.id.webView);
		String html = m_resources.getString(R.string.credits);

		webView.loadData(html, "text/html", null);
	}

	@Override
	public void onClick(View arg0)
	{
		dismiss();
	}

	@Override
	public void onBackPressed()
	{
		dismiss();
	}
}
