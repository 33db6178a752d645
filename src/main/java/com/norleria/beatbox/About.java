package com.norleria.beatbox;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class About extends android.support.v7.app.ActionBarActivity 
{	
	
	TextView aboutTextView;
	TextView webpageTextView;
	TextView emailTextView;
	TextView twitterTextView;
	TextView facebookTextView;
	String version = "";
	
	/**
	 * Reads the whole aboutText asset as UTF-8 text, one char at a time, and closes it. Any
	 * failure, including a missing asset, returns an empty string, so the view shows blank text
	 * instead of crashing.
	 */
	public String readAboutText() {
		String aboutText = "";
		try (Reader reader = new InputStreamReader(getAssets().open("aboutText"), StandardCharsets.UTF_8)) {
			StringBuffer fileContent = new StringBuffer();    
			int b;    
			while ((b = reader.read()) != -1) 
			{
				fileContent.append((char)b);  
			}
			aboutText = fileContent.toString();
			return aboutText;
		}
		catch(Exception e){
			
		}
		return aboutText;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        //Load Texts
        aboutTextView = (TextView)findViewById(R.id.textView19);
        String aboutText = readAboutText();
        // The asset is HTML. With no image getter or tag handler, only the built-in tags are
        // rendered.
        Spanned aboutTextFormatted = Html.fromHtml(aboutText, null, null);
        aboutTextView.setText(aboutTextFormatted);
        webpageTextView = (TextView)findViewById(R.id.webpage_textView);
        // Without LinkMovementMethod, links in these views would not respond to taps.
        webpageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        emailTextView = (TextView)findViewById(R.id.email_textView);
        emailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        twitterTextView = (TextView)findViewById(R.id.twitter_textView);
        twitterTextView.setMovementMethod(LinkMovementMethod.getInstance());
        facebookTextView = (TextView)findViewById(R.id.facebook_textView);
        facebookTextView.setMovementMethod(LinkMovementMethod.getInstance());
        //Tell the App to show a back button in the Action Bar
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The settings item is consumed here with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
