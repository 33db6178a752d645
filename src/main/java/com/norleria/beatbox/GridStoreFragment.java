/*
 * Shows a grid of downloadable media fetched from a REST endpoint and lets the user pick a
 * category, search, preview an item's details in a dialog and queue its download. onCreateView
 * picks a writable storage folder and wires the category list, then either rebuilds the views from
 * an array already held or calls fetchMediaList, whose Volley listeners store the parsed JSON
 * array and call setupMainViews. setupMainViews turns that array into StoreItem objects for the
 * grid; a tap stores the item's fields in the selected* fields, which showDownloadDialog and
 * startDownload read afterwards. Both download-complete receivers and the request queue are
 * created once on first need and released in onDestroy, and saved state lives in the "AppState0"
 * preferences file.
 */
package com.norleria.beatbox;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridStoreFragment extends android.support.v4.app.Fragment
		implements SwipeRefreshLayout.OnRefreshListener {
	
	View rootView;
	Boolean isLoaded = false;
	String unusedText = "";
	String unusedLabel = "";
	String unusedValue = "";
	String unusedNote = "";
	String mediaListJson = "";
	String selectedMediaName = "";
	String unusedInfo = "";
	String unusedData = "";
	String unusedCode = "";
	/**
	 * Starts at "Top25", the mode that position 0 of the category list selects.
	 */
	String categoryMode = "Top25";
	String searchKey = "";
	int categoryId = 0;
	/**
	 * Null until a successful list reply arrives; parseMediaItems reads it, so setupMainViews must
	 * not run before then.
	 */
	JSONArray mediaJsonArray;
	/**
	 * Read from resources in onCreateView; prefixes the list endpoint, download URLs and artwork
	 * URLs.
	 */
	String baseUrl = "";
	String personNames = "";
	String personEmail = "";
	int loadCount = 0;
	int retryCount = 0;
	String unusedKey = "";
	String unusedTag = "";
	String pageOffset = "0";
	String unusedName = "";
	String selectedTitle = "";
	String selectedArtist = "";
	String selectedGenre = "";
	String selectedDuration = "";
	Boolean unusedFlag = false;
	String[] mediaEntries;
	/**
	 * 1 downloads to storagePath plus downloadFolder; any other value downloads to the public
	 * external "/bbox" directory.
	 */
	int downloadMode = 1;
	/**
	 * Appended to storagePath, so it keeps its leading and trailing slash.
	 */
	String downloadFolder = "/bbox/";
	String selectedMediaUrl = "";
	String selectedMediaLabel = "";
	/**
	 * Chosen in onCreateView as the first candidate where the download folder exists or can be
	 * made.
	 */
	String storagePath;
	long downloadId;
	/** Registered with the first download. */
	BroadcastReceiver completionToastReceiver;
	/** Registered with the first list set up. */
	BroadcastReceiver statusReceiver;
	/** Made by the first fetch and reused by the others. */
	com.android.volley.RequestQueue volleyqueue;
	DownloadManager downloadManager;
	Context context;
	TextView noInternetView;
	GridView mediaGridView;
	ListView categoryListView;
	LinearLayout categoryLayout;
	ImageView categoryButton;
	SwipeRefreshLayout swipeRefreshLayout;
	LinearLayout searchLayout;
	SearchView searchView;
	TextView titleView;
	TextView artistView;
	private com.android.volley.toolbox.ImageLoader imageLoader;
	
	
	public static GridStoreFragment newInstance() {
		GridStoreFragment fragment = new GridStoreFragment();
		return fragment;
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public GridStoreFragment() {
	}

	/**
	 * Needs categoryListView and rootView from onCreateView; categoryLayout must be found here
	 * before any category tap, since CategoryClickListener hides it.
	 */
	private void setupCategories() {
		String catstring = context.getString(R.string.navigation_categories);
		// Each comma-separated entry becomes one row, and a row's position is what
		// CategoryClickListener maps to a mode.
		String[] catarray = split(catstring, ",");
		
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
				android.R.layout.simple_list_item_activated_1,
				android.R.id.text1,
				catarray
				);
		
		categoryListView.setAdapter(adapter);
		categoryListView.setOnItemClickListener(new CategoryClickListener(this));
		
		categoryLayout = (LinearLayout) rootView.findViewById(R.id.category_layout);
		categoryButton = (ImageView) rootView.findViewById(R.id.category_imageView);
		categoryButton.setOnClickListener(new GridCategoryToggleListener(this));
	}

	/**
	 * Runs again after every successful reply, so the views are looked up each time; only the
	 * receiver registration happens once.
	 */
	final void setupMainViews() {
		
		titleView = (TextView) rootView.findViewById(R.id.title_textView);
		artistView = (TextView) rootView.findViewById(R.id.artist_textView);
		titleView.setMovementMethod(new ScrollingMovementMethod());
		searchLayout = (LinearLayout) rootView.findViewById(R.id.search_layout);
		searchView = (SearchView) rootView.findViewById(R.id.searchView1);
		
		setupSearch();
		
		parseMediaItems();

		mediaGridView = (GridView) rootView.findViewById(R.id.home_media_listView);
		mediaGridView.setNumColumns(4);
		
		populateGrid();
		
		// The status receiver is registered on the activity the first time the method runs.
		if (statusReceiver == null) {
			statusReceiver = new GridDownloadStatusReceiver(this);
			IntentFilter intentFilter = new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE );
			getActivity().registerReceiver(statusReceiver, intentFilter);
		}
	}

	private void setupSearch() {
		searchView.setIconifiedByDefault(false);
		searchView.setSubmitButtonEnabled(true);
		searchView.setQueryHint("Search Here" );
        searchView.setOnQueryTextListener(new GridStoreSearchQueryListener(this));		
	}

	/**
	 * Builds one StoreItem per array entry from title, artistname, category, duration, media_url
	 * and image_url; an entry that is not an object or lacks a key is logged and skipped, so the
	 * list can be shorter than the array. Example: three entries with the second lacking
	 * "duration" give two items.
	 */
	private ArrayList parseMediaItems() {
			ArrayList catalog = new ArrayList();
			JSONObject jobj;
			StoreItem storeItem;
            int tot = mediaJsonArray.length();
            for (int i = 0; i < tot; i++) {
				try {
					jobj = mediaJsonArray.getJSONObject(i);
					storeItem = new StoreItem();
					storeItem.setTitle(jobj.getString("title"));
					storeItem.setArtist(jobj.getString("artistname"));
					storeItem.setGenre(jobj.getString("category"));
					storeItem.setDuration(jobj.getString("duration"));
					storeItem.setAlbum(jobj.getString("media_url"));
					storeItem.setImagePath(jobj.getString("image_url"));
					
					catalog.add(storeItem);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
            return catalog;
        }

	/**
	 * Resets the stored list and sets DataLocal to 0; commit writes synchronously before
	 * returning.
	 */
	final void clearSavedState() {
		SharedPreferences pref = context.getSharedPreferences("AppState0", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("MediaList", "");
		editor.putInt("DataLocal", 0);
		editor.commit();
	}

	
	/**
	 * Cuts the string at each delimiter, growing a new array by one element per piece. Example
	 * with ",": "a,b,c" gives [a, b, c]; ",a" gives ["", a]; an empty tail ends the loop, so
	 * "a,b," gives [a, b]; an empty string gives one empty element.
	 */
	public static String[] split(String strString, String strDelimiter) {
    	String[] strArray;
    	String strWhole = strString;
    	
    	strArray = new String[0];
    	
        while (true) {
	        String strItem = "";
	        int idx2 = strWhole.indexOf(strDelimiter);
	        
	        if (idx2>=0)
	        {
	        	strItem = strWhole.substring(0, idx2);
	        }
	        else
	        {
	        	strItem = strWhole;
	        }
    
	        String[] strArray2 = new String[strArray.length+1];
			for (int i=0; i<strArray.length; i++) {
				strArray2[i] = strArray[i];
			}
			strArray2[strArray2.length-1] = strItem;
			
			// When no delimiter was found, idx2 is -1, and with a one-character delimiter this is
			// the whole remaining string; the loop then returns on idx2 < 0.
			String strTail = strWhole.substring(idx2+strDelimiter.length(), strWhole.length());
			
			strWhole = strTail;
			strArray = strArray2;
			
	        if (strTail.length()<=0 || idx2<0) {
				return strArray2;
			}
        } 
    }

	/**
	 * Creates path plus downloadFolder if absent and reports whether it exists afterwards;
	 * existence is checked again instead of relying on the mkdirs result.
	 */
	private Boolean ensureDirectory(String path) {
		Boolean OkExist = false;
		File myNewFolder = new File(path + downloadFolder);
		if(!myNewFolder.exists()) {
			myNewFolder.mkdirs();
		}		
		if(!myNewFolder.exists()) {
			OkExist = false;
		} else {
			OkExist = true;
		}
		return OkExist;
	}

	/**
	 * Reads the saved list and the DataLocal flag from "AppState0", splits the list into
	 * mediaEntries and returns the flag; mediaJsonArray is left untouched.
	 */
	public int loadSavedState() {
		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences("AppState0", Context.MODE_PRIVATE);
		mediaListJson = settings.getString("MediaList", "");
		int DataLocal = settings.getInt("DataLocal", 0);
		mediaEntries = split(mediaListJson, "~");
		return DataLocal;
	}
	
	/**
	 * Rebuilds the adapter from mediaJsonArray and attaches the tap and long-press listeners; any
	 * exception is swallowed, so steps after the failing one are skipped.
	 */
	public void populateGrid() {
		//Setting the adapter 
		try {

			ArrayList catalog = parseMediaItems();
	        
	        StoreAdapter adapter = new StoreAdapter(context, catalog);
	        mediaGridView.setAdapter(adapter);

	        StoreItem selecteditem = (StoreItem) mediaGridView.getItemAtPosition(0);
            
	        mediaGridView.setOnItemClickListener(new GridMediaItemClickListener(this));
			
			mediaGridView.setOnItemLongClickListener(new GridMediaItemLongClickListener(this));
			
		} catch (Exception e) {
				
		}
	}

	
	/**
	 * Shows the progress bar and POSTs to the list endpoint; both listeners get the same bar to
	 * hide it, and on success the array is stored and setupMainViews runs.
	 */
	public void fetchMediaList() {
		ProgressBar progBar = (ProgressBar) rootView.findViewById(R.id.media_progressBar);
		progBar.setVisibility(View.VISIBLE);
		
		// Created on first use and stopped in onDestroy.
		if (volleyqueue == null) volleyqueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
    	String url = baseUrl + "bbrest/get-available-downloads/";
    	GridMediaListRequest stringRequest = new GridMediaListRequest(
    			this
    			, com.android.volley.Request.Method.POST
    			, url
    			, new GridMediaListResponseListener(this, progBar)
    			, new GridMediaListErrorListener(this, progBar)
    			);
        volleyqueue.add(stringRequest);
	}



	/**
	 * Also loads the stored name and email into personNames and personEmail; DownloadClickListener
	 * calls it before every download.
	 */
	public boolean loadLoginState() {
		// Restore preferences
		Boolean isLogin = false;
		SharedPreferences settings = context.getSharedPreferences("AppState0", Context.MODE_PRIVATE);
		isLogin = settings.getBoolean("IsLogin", false);
		personNames = settings.getString("PersonNames", "");
		personEmail = settings.getString("PersonEmail", "");
		return true;
	}	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.store_fragment, container, false);
		
		// Taken from the inflated view, so it must be read after inflation and before anything
		// below uses it.
		context = rootView.getContext();

		baseUrl = context.getString(R.string.urlPrefixStr);
		
		noInternetView = (TextView) rootView.findViewById(R.id.internet_store_textView);
		categoryListView = (ListView) rootView.findViewById(R.id.cat_listView);
		
		try {
        	// Candidates in order: SECONDARY_STORAGE, then EXTERNAL_SDCARD_STORAGE if that is
        	// unset or empty, then the external storage directory, then the data directory.
        	// Example: "/mnt/a:/mnt/b" yields the folder "/mnt/a/bbox/".
        	storagePath = System.getenv("SECONDARY_STORAGE");
        	// It may list several volumes separated by colons: the first is taken.
        	if (storagePath != null) storagePath = storagePath.split(":")[0];
        	if (storagePath == null || storagePath.length() == 0) {
        		storagePath = System.getenv("EXTERNAL_SDCARD_STORAGE");
        	}        	
        } catch (Exception e) {
        }
		
		// The null check keeps ensureDirectory from building a "null/bbox/" path when neither
		// variable is set.
		Boolean result = storagePath != null && ensureDirectory(storagePath);
		if (!result ) {
			storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();  
			result = ensureDirectory(storagePath);
			if(!result) {
				storagePath = Environment.getDataDirectory().getAbsolutePath();  
				result = ensureDirectory(storagePath);
				if(!result) {
			   		Toast.makeText(context, "Problem with file storage", Toast.LENGTH_LONG).show();
				}
			}
		}
		
		swipeRefreshLayout = (SwipeRefreshLayout)  rootView.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(this);

	    swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, 
	    		android.R.color.holo_green_light, 
	    		android.R.color.holo_orange_light, 
	    		android.R.color.holo_red_light);		
		
		
		setupCategories();
		
		int DataLocal = loadSavedState();
		// Sets the views up again from the list already fetched when the DataLocal flag is non-zero
		// and the saved list is not empty; otherwise requests the list from the server.
		if(DataLocal != 0 && mediaListJson.trim().compareTo("") != 0 && mediaJsonArray != null) {
			// Reached only when this instance still holds an array parsed from an earlier reply; a
			// new instance has none, so it fetches.
			setupMainViews();
		} else {
			fetchMediaList();
		}
		
		// Keeps the soft keyboard hidden when the screen opens, even with the search field
		// present.
		getActivity().getWindow().setSoftInputMode(
	              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);   	
        return rootView;
		
	}
	
	@Override
	public void onRefresh() {
		// A Handler made here binds to the calling thread's looper, so the fetch runs on that
		// thread after this callback returns.
		new Handler().postDelayed(
				new DelayedLoadRunnable(this),
				0);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework neither calls onCreateOptionsMenu nor routes menu items to
        // this fragment.
        setHasOptionsMenu(true);
    }
    
	/**
	 * Releases what the screen holds on the activity: its receivers and its request queue.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered on the object it was registered on: the activity for the
		// status receiver and the view context for the toast receiver.
		if (statusReceiver != null) getActivity().unregisterReceiver(statusReceiver);
		if (completionToastReceiver != null) context.unregisterReceiver(completionToastReceiver);
		if (volleyqueue != null) volleyqueue.stop();
	}

	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
}	
 
	/**
	 * surl is the full address; the file name is derived separately from selectedMediaUrl, which
	 * GridMediaItemClickListener set.
	 */
	public void startDownload(String surl) {
		
		File myNewFolder = new File(storagePath + downloadFolder);
		if(!myNewFolder.exists()) {
			myNewFolder.mkdirs();
		}		
		
		// Keeps the text after the last "/", with spaces turned into underscores and en dashes
		// removed. Example: "media/My Song – Live.mp3" gives "My_Song__Live.mp3"; with no "/",
		// lastIndexOf gives -1 and the whole trimmed string is used.
		int positn = selectedMediaUrl.trim().lastIndexOf("/") + 1;
		String fname = selectedMediaUrl.trim().substring(positn, selectedMediaUrl.trim().length()).replace(" ", "_").replace("\u2013", "");
		
		DownloadManager dlmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);				
		Uri uri = Uri.parse(surl);
		Uri desturi = Uri.parse("file://" + storagePath + downloadFolder + fname);
		DownloadManager.Request request = new DownloadManager.Request(uri);
			// Both modes allow Wi-Fi or mobile data but not roaming; they differ only in
			// destination.
			if (downloadMode == 1) {
			request.setAllowedNetworkTypes(
					DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
					.setAllowedOverRoaming(false)
					.setTitle("BeatBox Media")
					.setDescription("Downloading " + selectedMediaLabel)
					.setDestinationUri(desturi);
			
	   } else {
			request.setAllowedNetworkTypes(
					DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
					.setAllowedOverRoaming(false)
					.setTitle("BeatBox Media")
					.setDescription("Downloading " + selectedMediaLabel)
					.setDestinationInExternalPublicDir("/bbox", fname);
		}
		
		dlmanager.enqueue(request);
    	// The toast receiver is registered once, after the first request has been queued.
    	if (completionToastReceiver == null) {
    		completionToastReceiver = new DownloadToastReceiver(this);
    		context.registerReceiver(completionToastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    	}
    	InputMethodManager imm = (InputMethodManager)
			context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

	}
	
	/**
	 * Reads the selected* fields, so they must be set first, as GridMediaItemClickListener does;
	 * details is rendered as HTML.
	 */
	public void showDownloadDialog(String details, final int itemposition) {
		// instantiate the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
	
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View customLayout = inflater.inflate(R.layout.details_before_dld, null);
		// Created before the button listener below so that listener can dismiss it.
		final AlertDialog dialog = builder.create();
		
		TextView details2 = (TextView) customLayout.findViewById(R.id.dldText);
		details2.setText(Html.fromHtml(details));		

        TextView txttitle = (TextView) customLayout.findViewById(R.id.title);
        txttitle.setText(selectedTitle);

        TextView txtartist = (TextView) customLayout.findViewById(R.id.artist);
        txtartist.setText(selectedArtist);

        TextView txtgenre = (TextView) customLayout.findViewById(R.id.genre);
        txtgenre.setText(selectedGenre);
        
        TextView txtduration = (TextView) customLayout.findViewById(R.id.duration);
        txtduration.setText(selectedDuration + " Mins");
 	
		Button button1 = (Button) customLayout.findViewById(R.id.button10);
		button1.setText("Download Now!");
		
		button1.setOnClickListener(new DownloadClickListener(this, dialog));
		
		NetworkImageView imgView = (NetworkImageView) customLayout.findViewById(R.id.imageView8);
		// The artwork URL is baseUrl plus the trimmed, lower-cased name with spaces as
		// underscores, plus ".jpg". Example: " My Song" gives "my_song.jpg".
		String imgname = selectedMediaName.trim().toLowerCase();
		imgname = imgname.replace(" ", "_");
		String imgUrl = baseUrl + imgname + ".jpg";
		imageLoader = VolleySingleton.getInstance(context).getImageLoader();
		imageLoader.get(imgUrl, com.android.volley.toolbox.ImageLoader.getImageListener(imgView,
                 R.drawable.empty, android.R.drawable.ic_dialog_alert));
		try {
			imgView.setImageUrl(imgUrl, imageLoader);
		} catch(Exception e) {
			imgView.setImageResource(R.drawable.logo120);
		}
		
		dialog.setTitle(selectedMediaName);
		dialog.setMessage(null);
		dialog.setIcon(R.drawable.logo120);
		
		dialog.setView(customLayout, 0, 10, 0, 10);
		dialog.show();
	}	
	
	/**
	 * Search toggles the search panel; only ids that none of the checks match reach super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = 0;
		boolean BodyDone = false;
		boolean handled = false;

		if(!BodyDone) { 
			id = item.getItemId();		
			if (id == R.id.action_settings) {
				BodyDone = true;
			}
		}
		
		if(!BodyDone) { 
			if (id == R.id.action_search) {

				if (searchLayout.getVisibility() ==  View.GONE) {
					searchLayout.setVisibility(View.VISIBLE);
				} else {
					// Hiding also clears the query without submitting and drops focus;
					// setIconified(false) keeps the field expanded for the next time it is shown.
					searchLayout.setVisibility(View.GONE);
					searchView.setQuery("", false);
			        searchView.setIconified(false);
			        searchView.clearFocus();
				}
				
				BodyDone = true;
				handled = true;
	        }	
		}

		if(!BodyDone) { 
			if (id == R.id.action_refresh) {
				BodyDone = true;
			} else if (id == R.id.action_signin) {
				BodyDone = true;
			} else if (id == R.id.action_exit) {
				BodyDone = true;
			}	
		}
		
		if(!BodyDone) {
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	} 
    
    protected boolean handleMediaLongClick(View view, int position, long id) {
    	// Reports every long press as handled.
    	return true;
	}
	
} /* end frag2 */
