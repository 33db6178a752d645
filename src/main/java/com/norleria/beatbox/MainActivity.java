/*
 * Sets up the main screen. onCreate makes sure a bbox folder exists on storage, holds the
 * orientation the window started in, forces an overflow menu, and opens a tabbed ViewPager on page
 * 1. Ads load only when the release_mode string equals Live. The options menu starts the settings,
 * help, sign-in and about screens, and Back goes to the home screen.
 */
package com.norleria.beatbox;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.lang.reflect.Field;

public class MainActivity extends android.support.v7.app.ActionBarActivity
{
	private CharSequence originalTitle;
	String defaultPlaylist = "Top20";
	String deviceType = "";
	String releaseMode = "";
	StringSplitter helper;

	ViewPager pager;
	TabPagerAdapter pagerAdapter;

	private void configureMenuAndOrientation()
	{
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Setting the private sHasPermanentMenuKey field to false by reflection makes the
			// action bar show its overflow menu even on devices with a hardware menu key. Any
			// failure is ignored.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		}
		catch(Exception e){

		}

		// Holds the orientation the window had at creation, so turning the device does not rotate
		// this screen.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}                  
		else
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@SuppressWarnings("deprecation")
	private void ensureAppDirectory() {
		String storageDirectory = "";
		final String MEDIA_PATH = "/bbox/";
		try{
			// Get the Secondary Storage Device.
			storageDirectory = System.getenv("SECONDARY_STORAGE");
			// It may list several volumes separated by colons: the first is taken.
			if(storageDirectory != null) storageDirectory = storageDirectory.split(":")[0];
			// If not found try other one.
			if(storageDirectory == null || storageDirectory.length() == 0){
				storageDirectory = System.getenv("EXTERNAL_SDCARD_STORAGE");
			}
			// Fall back to the primary external storage.
			if(storageDirectory == null || storageDirectory.length() == 0){
				storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
			}

		}
		catch(Exception e){
			storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
			Log.i("DirPath", storageDirectory);
		}
		// The storage root is tried in order: SECONDARY_STORAGE, then EXTERNAL_SDCARD_STORAGE,
		// then primary external storage. /bbox/ is appended to whichever is found.
		File appDirectory = new File(storageDirectory+MEDIA_PATH);                   
		// mkdirs also creates missing parents, and its boolean result is ignored.
		if(!appDirectory.exists()){
			//create a new one
			appDirectory.mkdirs();
		}
	}

	public void setupActionBar()
	{
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle("BeatBox");
	}

	@Override
	public void onBackPressed() {
		// Go to the home screen instead of closing the activity
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// super.onBackPressed is not called, so this activity is not finished.
		startActivity(homeIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ensureAppDirectory();
		
		originalTitle = this.getTitle();
		helper = new StringSplitter();
		configureMenuAndOrientation();
		deviceType = getString(R.string.device_type);
		releaseMode = getString(R.string.release_mode);
		pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setPageTransformer(true, new ZoomPageTransformer());
		// Opens on the second tab, index 1.
		pager.setCurrentItem(1);
		// compareTo returns 0 only on an exact, case-sensitive match.
		if(releaseMode.compareTo("Live") == 0 ) {
			AdView advert = (AdView)findViewById(R.id.adView);
			advert.loadAd(new AdRequest.Builder().build());
	    }
		
		//Keep the soft keyboard hidden when the window opens
		try{
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		catch(Exception e) {
			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// The action bar is set up here, so it changes once the menu is created.
		setupActionBar();
		return true;
	}

	//Handle action bar events
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
		case R.id.action_refresh:

			// A break reaches return false, so refresh, search and exit are reported as unhandled,
			// and the base class is not consulted.
			break;
		case R.id.action_search:

			break;
		case R.id.action_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.action_help:
			startActivity(new Intent(this, Help.class));
			return true;
		case R.id.action_exit:
			
			break;
		case R.id.action_signin:
			startActivity(new Intent(this, SignIn.class));
			return true;
		case R.id.action_about:
			startActivity(new Intent(this, About.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		return false;
	}
	
}
