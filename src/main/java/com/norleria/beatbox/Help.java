package com.norleria.beatbox;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class Help extends android.support.v7.app.ActionBarActivity 
{	
	
	int scrollStateA = 0;
	int scrollStateB = 0;
	TextView helpTextView;
	TextToSpeech tts;
	
	/**
	 * Reads the helpText asset as UTF-8 text, char by char, and closes it. Any failure returns an
	 * empty string.
	 */
	public String readHelpText() {
		String helpText = "";
		try (Reader reader = new InputStreamReader(getAssets().open("helpText"), StandardCharsets.UTF_8)) {
			StringBuffer fileContent = new StringBuffer();    
			int b;    
			while ((b = reader.read()) != -1) 
			{
				fileContent.append((char)b);  
			}
			helpText = fileContent.toString();
			return helpText;
		}
		catch(Exception e){
			
		}
		return helpText;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        //Load Texts
        helpTextView = (TextView)findViewById(R.id.textView20);
        String helpText = readHelpText();
        // The asset is rendered as HTML using only the built-in tags.
        Spanned helpTextFormatted = Html.fromHtml(helpText, null, null);
        helpTextView.setText(helpTextFormatted);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onPause() {
		// Stop comes before shutdown. The null check skips both when no engine was created.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onPause();
	}
}
