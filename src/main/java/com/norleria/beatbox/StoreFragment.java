/*
 * Shows the store's downloadable media in a one-column grid and downloads a picked item through
 * the system download manager. onCreateView picks a storage folder, wires the category panel and
 * pull-to-refresh, and then either fetches the list or binds it again. fetchMediaList posts the
 * category, mode and search key. The response listener stores the returned array in mediaList and
 * calls bindViews, which parses the array into grid items. A grid tap fills the selected* fields,
 * showDownloadDialog displays them, and its button calls downloadFile. The helper listener classes
 * read and write this fragment's package-visible fields directly, so each field must be set before
 * the call that reads it.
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
import android.support.v4.app.Fragment;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends Fragment 
                           implements SwipeRefreshLayout.OnRefreshListener
                           {

	GridView mediaGrid;
	/**
	 * Holds the array from the response's "medialist" key. It is null until a successful response,
	 * and every bind parses it again.
	 */
	JSONArray mediaList;
	View rootView;
	/**
	 * The saved list text split on "~" by loadSavedState.
	 */
	String[] mediaEntries;
	/**
	 * Taken from the inflated root view in onCreateView; nearly every method here uses it, so they
	 * must run after that.
	 */
	Context context;
	ImageView categoryImage;
	ListView categoryList;
	LinearLayout categoryLayout;
	/**
	 * Holds the raw text of the last response. loadSavedState overwrites it with the saved
	 * "MediaList" string, and onCreateView tests that string for emptiness.
	 */
	String mediaListJson = "";
	private ImageLoader imageLoader;
    /**
     * DownloadStatusReceiver reads this and downloadId to look up a download's status.
     */
    DownloadManager downloadManager;
    long downloadId;
	SwipeRefreshLayout swipeRefresh;
	SearchView searchView;
	LinearLayout searchLayout;
	String selectedTitle = "";
	String selectedArtist = "";
	String selectedGenre = "";
	String selectedDuration = "";
	Boolean retryEnabled = false;
	TextView internetStoreText;
	/**
	 * A value of 1 sends downloads to storagePath plus storageFolder; any other value sends them
	 * to the public external "/bbox" directory.
	 */
	int downloadMode = 1;
	/**
	 * Appended directly to storagePath, so its slashes separate the volume path from the file
	 * name.
	 */
	String storageFolder = "/bbox/";
	/**
	 * Chosen in onCreateView from environment variables, with fallbacks; downloadFile writes under
	 * it.
	 */
	String storagePath;
	/**
	 * Set from R.string.urlPrefixStr. The list request, download and image addresses are all built
	 * by appending to it.
	 */
	String baseUrl = "";
	/**
	 * loadLoginState fills this and personEmail from the saved preferences.
	 */
	String personNames = "";
	String personEmail = "";
	/**
	 * Sent as "catmode": "Top25", "Fresh", "Yes" for other category rows, or "Search". It starts
	 * as "Top25" to match categoryId 0.
	 */
	String categoryMode = "Top25";
	/**
	 * The tapped category row, sent as "categoryid"; a search resets it to 0.
	 */
	int categoryId = 0;
	String searchKey = "";
	
	/**
	 * The selected item's path under baseUrl; downloadFile also takes the file name from it.
	 */
	String selectedMediaUrl = "";
	/**
	 * The selected title, used as the dialog title and to build the image file name.
	 */
	String selectedName = "";
	/**
	 * Shown in the download's notification description.
	 */
	String selectedDownloadName = "";

	/** The completion toast's receiver, registered with the first download. */
	BroadcastReceiver downloadCompleteReceiver;
	/** The download status receiver, registered with the first list bound. */
	BroadcastReceiver statusReceiver;
	/** The list's request queue, made by the first fetch and reused by the others. */
	RequestQueue queue;
	String tempGenre = "";

	Boolean loaded = false;
	String pendingQuery = "", pendingFilter = "";
	String tempTitle = "";
	
	String tempArtist = "";
	TextView titleText;
	
	TextView artistText;
	/**
	 * Fills the category list from R.string.navigation_categories split on commas, attaches the
	 * row and toggle listeners, and looks up the panel and its image. It needs rootView and
	 * categoryList, which onCreateView sets before calling it.
	 */
	private void setupCategories ()
	{
		String catString = context.getString(R.string.navigation_categories);
		String [] catItems = split(catString,",");
		
		   ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),

				   android.R.layout.simple_list_item_activated_1, android.R.id.text1, catItems);

		        categoryList.setAdapter(adapter);
		        
		        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

		        // Looking up categoryLayout after the listeners are attached still works, because
		        // the listeners read it only when clicked.
		        categoryLayout = (LinearLayout) rootView.findViewById(R.id.category_layout);
		        
		        categoryImage = (ImageView) rootView.findViewById(R.id.category_imageView);
		        
		        categoryImage.setOnClickListener(new CategoryToggleListener(this));

	}


	/**
	 * Runs after each successful response, and from onCreateView when a list is kept. Each run
	 * looks up the views again, replaces the search listener and rebuilds the grid from mediaList.
	 */
	final void bindViews ()
	{
		titleText = (TextView) rootView.findViewById(R.id.title_textView);
		
		artistText = (TextView) rootView.findViewById(R.id.artist_textView);
		
		titleText.setMovementMethod(new ScrollingMovementMethod());
		
		searchLayout = (LinearLayout) rootView.findViewById(R.id.search_layout);
		
		searchView = (SearchView) rootView.findViewById(R.id.searchView1);
		
		setupSearchView ();
		
		
			ArrayList mediaArr = parseMediaList ();
			
			mediaGrid = (GridView) rootView.findViewById(R.id.home_media_listView);
			
			// The grid always shows a single column, so each item takes a full row.
			mediaGrid.setNumColumns(1);
			
			bindMediaGrid ();

			// Repeated binds reach this point, so the null check keeps a single receiver
			// registered; onDestroy unregisters it from the same activity.
			if (statusReceiver == null) {
				statusReceiver = new DownloadStatusReceiver(StoreFragment.this);
				StoreFragment.this.getActivity().registerReceiver(statusReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
			
	}
	
	private void setupSearchView ()
	{
		searchView.setIconifiedByDefault(false);
		searchView.setSubmitButtonEnabled(true);  
		searchView.setQueryHint("Search Here");
		searchView.setOnQueryTextListener(new StoreSearchQueryListener(this));
	
	}
	
	/**
	 * Turns each object in mediaList into a StoreItem using its title, artistname, category,
	 * duration, media_url and image_url keys. A record missing any of these keys throws
	 * JSONException and is skipped. For example, 5 records with the third lacking "duration" yield
	 * 4 items.
	 */
	private ArrayList parseMediaList ()
	{
		 ArrayList  tempList = new ArrayList();
		 
		 StoreItem li;
		 
		 int mediaCount = mediaList.length();
		 
		for (int i = 0; i < mediaCount; i++) {
			try {
				JSONObject obj = null;
					obj = mediaList.getJSONObject(i);
					
					li = new StoreItem();
					
					li.setTitle (obj.getString("title"));
					
					li.setArtist(obj.getString("artistname"));
					
					li.setGenre (obj.getString("category"));
					
					li.setDuration (obj.getString("duration"));
					
					li.setAlbum(obj.getString("media_url"));
					
					li.setImagePath(obj.getString("image_url"));
					
					tempList.add(li);
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		

		return tempList;
		
	}

	
	/**
	 * Empties the saved list and sets DataLocal to 0 in the "AppState0" preferences, so the next
	 * loadSavedState returns 0 and onCreateView fetches. commit writes before returning.
	 */
	final void clearSavedState () {
		
		SharedPreferences prefs = this.context.getSharedPreferences("AppState0", Context.MODE_PRIVATE);
		
		 SharedPreferences.Editor editor = prefs.edit();
		 
		 editor.putString("MediaList", "");
		 
		 editor.putInt("DataLocal", 0);
		 
		 editor.commit();
	}
	
	// Splits text on separator; the text after the last separator is kept as the final token.
	public static String[] split(String text, String separator) {

		    // Each pass copies the tokens so far into an array one slot longer and appends the
		    // next token. For "a,b,c" on ",", the passes take "a" and "b" and leave "c"; "c" has
		    // no separator, so i is -1 and ["a","b","c"] is returned. A trailing separator leaves
		    // empty text and ends the loop, so "a,b," gives ["a","b"]. Empty text gives [""].
		    String [] array = { };

		    while (true)
		    {
		        int i = text.indexOf(separator);

		        String nextToken = i >= 0 ? text.substring( 0, i) : text;

		        String[] tarray = new String[array.length+1];

		        for(int k=0; k<array.length; k++) { tarray[k] = array[k]; }

		        tarray[tarray.length-1] = nextToken;

		        // When i is -1, a one-character separator makes this substring(0), the whole text,
		        // and the i < 0 test then returns before the text is used; both callers pass
		        // one-character separators.
		        text = text.substring( separator.length() + i, text.length());

		        if (text.length() <= 0 || i < 0) return tarray;

		        array = tarray;
		    }
	}

	/**
	 * Creates baseExtDirectory plus storageFolder if it is absent. Success is judged by a second
	 * exists check, not by the return value of mkdirs.
	 */
	private Boolean ensureDirectory(String baseExtDirectory) {
    	File reqDir = new File(baseExtDirectory + storageFolder);
    	if (!reqDir.exists()) reqDir.mkdirs();
    	
    	if (!reqDir.exists()) return false;
    	    	
        return true;
	}
	
	/**
	 * Reads the saved list text into mediaListJson and its "~"-separated entries into
	 * mediaEntries, then returns the saved DataLocal flag, which is 0 if it was never stored. Any
	 * mediaListJson from an earlier response is overwritten.
	 */
	public int loadSavedState() {
		
		int isLocal = 0;
		
		SharedPreferences prefs = this.context.getSharedPreferences("AppState0", Context.MODE_PRIVATE);
		
		mediaListJson = prefs.getString("MediaList", "");
		
		isLocal = prefs.getInt("DataLocal", 0);
		
		mediaEntries = split(mediaListJson, "~");
		
		return isLocal;
	}
	
	/**
	 * Parses mediaList again and installs a new StoreAdapter along with the click and long-click
	 * listeners. Every exception, including one from a null mediaList, is caught, and the grid
	 * keeps its previous adapter.
	 */
	public void bindMediaGrid() {

		try {
		
			ArrayList mediaArr = parseMediaList ();
			
			StoreAdapter adapter = new StoreAdapter(context, mediaArr);
		
			mediaGrid.setAdapter(adapter);
			
			StoreItem item = (StoreItem) mediaGrid.getItemAtPosition(0);
			
			mediaGrid.setOnItemClickListener(new MediaItemClickListener(this));

			
			mediaGrid.setOnItemLongClickListener (new MediaItemLongClickListener(this));
	
		} catch (Exception ex) {
			
		}
		

	}
	
    /**
     * Reports the long press as handled and takes no other action.
     */
    protected boolean onMediaLongClick(View v, int pos, long id) {

		return true;
		
	}

	
	/**
	 * Shows the progress bar and queues a POST to baseUrl plus "bbrest/get-available-downloads/".
	 * The body is read when Volley builds it, so categoryMode, categoryId and searchKey must be
	 * set before this call. The response or error listener hides the bar again.
	 */
	public void fetchMediaList() {
		
		final ProgressBar pb = (ProgressBar) rootView.findViewById(R.id.media_progressBar);
		
		pb.setVisibility(View.VISIBLE);
		
		if (queue == null) queue = Volley.newRequestQueue(context);

		String urlStr = baseUrl + "bbrest/get-available-downloads/";
		
		MediaListResponseListener mrl = new MediaListResponseListener(this,pb);
		
		MediaListRequest postMR = new MediaListRequest(this, Request.Method.POST, urlStr, mrl, new MediaListErrorListener(this,pb));
		
		 queue.add(postMR);

	}


	
	/**
	 * Loads the saved name and email from "AppState0" into personNames and personEmail, then
	 * returns true.
	 */
	public boolean loadLoginState ()
	{
		
		SharedPreferences prefs = this.context.getSharedPreferences("AppState0", Context.MODE_PRIVATE);
		
		Boolean isLogin = prefs.getBoolean("IsLogin", false);

		personNames = prefs.getString("PersonNames", "");

		personEmail = prefs.getString("PersonEmail", "");
		
		
		return true;
		
	}

	/**
	 * context and baseUrl are set first because every later step, including a fetch, uses them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		rootView = inflater.inflate(R.layout.store_fragment,container, false);
		
		 context = rootView.getContext();
		
		baseUrl = context.getString(R.string.urlPrefixStr);
		
		
		internetStoreText = (TextView) rootView.findViewById (R.id.internet_store_textView);
		
		categoryList = (ListView) rootView.findViewById(R.id.cat_listView);
		
		// Storage is tried in this order: the first SECONDARY_STORAGE volume, then
		// EXTERNAL_SDCARD_STORAGE, then the external storage directory, and finally the data
		// directory. Each candidate is kept only if ensureDirectory can create the folder under
		// it.
		try {
			storagePath =System.getenv("SECONDARY_STORAGE");
			// It may list several volumes separated by colons: the first is taken.
			if (storagePath != null) storagePath = storagePath.split(":")[0];
			if (storagePath == null || storagePath.length() == 0) {
				storagePath =System.getenv("EXTERNAL_SDCARD_STORAGE");
			}
		} catch (Exception ex) {
			
		} 
		
		// If reading the environment throws, storagePath keeps its earlier value, which may be
		// null; this check covers that case too.
		if (storagePath == null || !ensureDirectory(storagePath)) {
			
			storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			
			if (!ensureDirectory(storagePath)) {
				
				storagePath = Environment.getDataDirectory().getAbsolutePath();
				
				// If even the data directory fails, storagePath stays set to it and only a toast
				// reports the problem.
				if (!ensureDirectory(storagePath))
					Toast.makeText(context, "Problem with file storage", Toast.LENGTH_LONG).show();
			}

		}

		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		
		swipeRefresh.setOnRefreshListener(this);
		
		swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
		
		setupCategories ();
		
		// A DataLocal of 0, an empty saved list or no list fetched yet triggers a fetch. Otherwise
		// the views are bound again from the list already fetched.
		int isLocal = loadSavedState ();
		
		if (isLocal == 0 || mediaListJson.trim().compareTo("") == 0 || mediaList == null) {
		
			fetchMediaList ();
			
		} else {
		
			bindViews();
			
		}

		// Keeps the keyboard hidden when the screen opens, even though the search view starts
		// expanded.
		getActivity().getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		return rootView;
	}
	

	/**
	 * Called by the swipe layout. The zero-delay post runs the fetch on a later pass of this
	 * thread's message loop instead of inside the callback.
	 */
	@Override
	public void onRefresh() {
		
		new Handler().postDelayed(new RefreshRunnable(this), 0);
		
	}


	public static StoreFragment newInstance() {
		StoreFragment fragment = new StoreFragment();
		return fragment;
	}

	public StoreFragment() {
	}

	/**
	 * setHasOptionsMenu lets the options menu callbacks below reach this fragment.
	 */
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     
	     setHasOptionsMenu(true);
	}
	
	/**
	 * Releases what the screen holds on the activity: its receivers and its request queue.
	 */
	@Override
	public void onDestroy() {
		// Each receiver is unregistered through the object that registered it: statusReceiver
		// through the activity, downloadCompleteReceiver through context.
		super.onDestroy();
		if (statusReceiver != null) getActivity().unregisterReceiver(statusReceiver);
		if (downloadCompleteReceiver != null) context.unregisterReceiver(downloadCompleteReceiver);
		if (queue != null) queue.stop();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
   }

	/**
	 * Queues urlStr with the system download manager under a file name taken from
	 * selectedMediaUrl, then hides the keyboard.
	 */
	public void downloadFile(String urlStr) {
		
		File dirHandler = new File(storagePath + storageFolder);
		
        if(!dirHandler.exists())
            dirHandler.mkdirs();
		
        // With no slash, lastIndexOf gives -1, so idx is 0 and the whole path is used. For
        // "media/My Song – Live.mp3", the name is "My Song – Live.mp3", which becomes
        // "My_Song_–_Live.mp3" and then, with the en dash removed, "My_Song__Live.mp3".
        int idx = selectedMediaUrl.trim().lastIndexOf("/") + 1;
        
        String file_name = selectedMediaUrl.trim().substring(idx, selectedMediaUrl.trim().length()).replace(" ", "_").replace("\u2013", "");

        DownloadManager manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        
        Uri downloadUri = Uri.parse(urlStr);
        Uri destinationUri = Uri.parse("file://" + storagePath + storageFolder + file_name);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        

        // Both branches allow Wi-Fi and mobile but not roaming; they differ only in the
        // destination.
        if(downloadMode == 1) {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        .setTitle("BeatBox Media")
                        .setDescription("Downloading " + selectedDownloadName)
                        .setDestinationUri(destinationUri);
        }
        else {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        .setTitle("BeatBox Media")
                        .setDescription("Downloading " + selectedDownloadName)
                        .setDestinationInExternalPublicDir("/bbox", file_name);
        }
		
		manager.enqueue(request);
		
		// The completion toast comes from downloadCompleteReceiver, which is registered once the
		// first download is queued.
		if (downloadCompleteReceiver == null) {
			downloadCompleteReceiver = new DownloadCompleteReceiver(this);
			context.registerReceiver (downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		
		InputMethodManager mgr = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

		mgr.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

	}
	
	/**
	 * Builds the details dialog from the selected* fields that MediaItemClickListener sets,
	 * rendering dialogText as HTML. Its button gets a DownloadButtonListener that holds the dialog
	 * so it can dismiss it.
	 */
	public void showDownloadDialog(String dialogText, int downloadStatus) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = StoreFragment.this.getActivity().getLayoutInflater();
        View r = inflater.inflate(R.layout.details_before_dld, null);
        // The dialog is created before its content view is filled, and setView attaches that view
        // just before show.
        final AlertDialog ad = alertDialog.create();
        TextView dldText  = (TextView) r.findViewById (R.id.dldText);
        dldText.setText (Html.fromHtml(dialogText));
       
        TextView title = (TextView) r.findViewById(R.id.title);
        title.setText(selectedTitle);
        
        TextView artist = (TextView) r.findViewById(R.id.artist);
        artist.setText(selectedArtist);
        
        TextView genre = (TextView) r.findViewById(R.id.genre);
        genre.setText(selectedGenre);
        
        TextView duration = (TextView) r.findViewById(R.id.duration);
        duration.setText(selectedDuration + " Mins");	
     
        
        Button button_download = (Button) r.findViewById(R.id.button10);
        
			button_download.setText("Download Now!");
        
        button_download.setOnClickListener(new DownloadButtonListener(this,ad));

    	NetworkImageView singleImgView = (NetworkImageView) r.findViewById(R.id.imageView8);
    	  
    	// A selectedName of "My Song" gives the image address baseUrl + "my_song.jpg".
    	String nwPath = selectedName.trim().toLowerCase().replace(" ", "_");


    	String getImagePath = baseUrl + nwPath + ".jpg";
    	
    	// Loading image with placeholder and error image
    	imageLoader = VolleySingleton.getInstance(context).getImageLoader();
    	
    	// The listener shows R.drawable.empty while loading and the alert icon if loading fails.
    	imageLoader.get(getImagePath, 
				 ImageLoader.getImageListener(singleImgView, R.drawable.empty, android.R.drawable.ic_dialog_alert));
        
		// If setImageUrl throws, the logo is shown instead.
		try {
    	
			singleImgView.setImageUrl(getImagePath, imageLoader);
			
			
		} catch (Exception ex) {
		
			singleImgView.setImageResource(R.drawable.logo120);
			
		}
       
        ad.setTitle(selectedName);
        ad.setMessage(null);
        
        ad.setIcon(R.drawable.logo120);

        // The view is added with 10 pixels of spacing above and below it and none at the sides.
        ad.setView (r, 0, 10,0,10); 
                
        ad.show();    
       
   }

	/**
	 * The settings, refresh, sign-in and exit items return false here, leaving them to other
	 * handlers. Search toggles the search bar and returns true. Other ids go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   
		boolean rVal = false;
		
		switch(item.getItemId()){
		case R.id.action_settings:
		case R.id.action_refresh:
		case R.id.action_signin:
		case R.id.action_exit:
			break;

		case R.id.action_search:
			
			if (searchLayout.getVisibility() == View.GONE) {
				
				searchLayout.setVisibility(View.VISIBLE);

			} else {
				
				// Closing the bar clears the query without submitting it, keeps the field expanded
				// and removes its focus.
				searchLayout.setVisibility(View.GONE);

				searchView.setQuery("", false);
				
				searchView.setIconified(false);

				searchView.clearFocus();
				
			}
			
				rVal = true;

		break;

		default: {
			rVal = super.onOptionsItemSelected(item);
			break;
		}

		}
		
		return rVal;

	}
	
	

}
