package com.norleria.beatbox;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

/**
 * The launcher screen: shows the splash page, then hands over to MainActivity.
 */
public class Splash extends Activity
{
	// How long the splash page stays, in milliseconds
	static final long SPLASH_DELAY = 2000L;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		WebView splashView = (WebView)findViewById(R.id.splash_webView);
		splashView.loadUrl("file:///android_asset/htmls/splash.html");
		new Handler().postDelayed(new StartMainRunnable(this), SPLASH_DELAY);
	}
}
