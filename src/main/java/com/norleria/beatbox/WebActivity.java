package com.norleria.beatbox;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a track's details page: the HTML reply handed on under "myData".
 */
public class WebActivity extends android.support.v7.app.ActionBarActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		WebView webView = (WebView)findViewById(R.id.web_webView);
		webView.loadDataWithBaseURL(null, getIntent().getStringExtra("myData"), "text/html", "UTF-8", null);
	}
}
