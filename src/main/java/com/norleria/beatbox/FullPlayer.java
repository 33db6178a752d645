/*
 * Runs the full-screen player. It loads MP3 entries from the MediaStore into a list sorted by
 * title, starts and binds MyService, and turns button presses into Messenger messages whose
 * replyTo routes answers to PlaybackHandler. Progress is counted locally: a Timer fires every
 * second, scheduleTick increments position and posts tickRunnable to the handler, and showPlaying
 * and showPaused restart or stop that timer. currentIndex picks the entry in songs whose title,
 * artist and songDuration are shown. The helper listener classes receive this activity and call
 * back into its package-private methods.
 */
package com.norleria.beatbox;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

/**
 * Shows the current song and drives MyService through Messenger messages. Every send needs both
 * bound and a non-null serviceMessenger, otherwise the message is dropped silently. Codes used
 * here: 2 unbind, 3 action, 5 track choice, 6 repeat, 7 shuffle, 10 seek, 14 status.
 */
public class FullPlayer extends android.support.v7.app.ActionBarActivity
{
	/**
	 * Filled only by loadSongs in initViews and then sorted, so currentIndex counts in sorted
	 * order while each LibrarySong keeps the counter it was built with.
	 */
	ArrayList<LibrarySong> songs;
	/**
	 * Set as soon as bindService is called, before any connection callback; sends also need
	 * serviceMessenger, which starts null.
	 */
	boolean bound;
	/**
	 * Whole seconds of the current song, set in updateSongInfo; the seek bar max and formatTime's
	 * end check use this unit.
	 */
	int songDuration;
	int indexA = 0;
	/**
	 * Loaded in updateModeIcons, where 0, 1 and 2 select the repeatoff, repeatone and repeatall
	 * icons.
	 */
	int repeat = 0;
	ImageView playButton;
	ImageView forwardButton;
	ImageView rewindButton;
	ProgressBar seekBar;
	RelativeLayout playerLayout;
	ImageView repeatButton;
	ImageView shuffleButton;
	TextView titleView;
	TextView artistView;
	TextView upCountView;
	TextView durationView;
	Boolean shuffle = false;
	Boolean playing = false;
	WebView webView;
	int currentIndex = 0;
	Long currentSongId;
	MediaMetadataRetriever metadataRetriever;
	/**
	 * Elapsed seconds as counted here; scheduleTick increments it and formatTime resets it.
	 * volatile makes each write visible to the other threads that read it.
	 */
	volatile int position = 0;
	/**
	 * Created with the activity on the main thread, so tickRunnable runs where views may be
	 * changed.
	 */
	final Handler handler = new Handler();
	Messenger serviceMessenger = null;
	/**
	 * Set as replyTo on every outgoing message so the service can answer into PlaybackHandler.
	 */
	final Messenger replyMessenger = new Messenger(new PlaybackHandler(this));
	/**
	 * Static, so it is shared by every FullPlayer instance. startTimer cancels the old timer before
	 * replacing it, and onDestroy cancels it.
	 */
	private static Timer timer;
	/**
	 * Read once from the layout params, so it may hold a special value such as -1 (MATCH_PARENT)
	 * rather than pixels.
	 */
	int layoutHeight = 0;

	/**
	 * The same instance must reach both bindService and unbindService, so it is kept in one field.
	 */
	private ServiceConnection serviceConnection = new PlayerServiceConnection(this); 
	final Runnable tickRunnable = new PlayerProgressRunnable(this);
	/**
	 * Only the increment happens on the caller's thread; the view work in tickRunnable is deferred
	 * to the handler's thread.
	 */
	final void scheduleTick() {
		++position;
		handler.post(tickRunnable);
	}
	private View.OnClickListener startServiceListener = new PlayerStartServiceListener(this);

	private View.OnClickListener stopServiceListener = new PlayerStopServiceListener(this);

	private View.OnClickListener bindListener = new PlayerBindListener(this);

	private View.OnClickListener unbindListener = new PlayerUnbindListener(this);

	private View.OnClickListener stopPlaybackListener = new PlayerStopPlaybackListener(this);
	
	private View.OnClickListener playListener = new PlayerPlayListener(this);

	/**
	 * If MyService reports running, this binds early; onCreate then binds again unconditionally
	 * with the same connection.
	 */
	private void connectIfRunning() {
		if (MyService.isRunning()) {
			bindToService();
		}
	}

	private void restoreState(Bundle savedState) {
	}

	void bindToService() {
		// BIND_AUTO_CREATE creates the service if needed; the connection callback arrives later
		// and asynchronously.
		bindService(new Intent(FullPlayer.this, MyService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
		bound = true;
	}

	void unbindFromService() {
		if (bound) {
			if (serviceMessenger != null) {
				try {
					// Code 2 goes out before unbindService, while the connection still exists to
					// carry it.
					Message msg = Message.obtain(null, 2);
					msg.replyTo = replyMessenger;
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
					// There is nothing special we need to do if the service
					// has crashed.
				}
			}
			// Detach our existing connection.
			unbindService(serviceConnection);
			// Cleared so later sends become no-ops and a second call does nothing.
			bound = false;
		}
	}
	
	void sendTrackChoice(int mode,int songIndex) {
		if (bound) {
			if (serviceMessenger != null) {
				try {
					// mode travels in arg1 and songIndex in arg2; songPicked passes mode 3.
					Message msg = Message.obtain(null, 5, mode, songIndex);
					msg.replyTo = replyMessenger;
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
				}
			}
		}
	}
	
	
	private void requestStatus() {
		if (bound) {
			if (serviceMessenger != null) {
				try {
					// Unlike the other messages, the payload here is an Integer 0 in obj rather
					// than arg1.
					Message msg = Message.obtain(null, 14, Integer.valueOf(0));
					msg.replyTo = replyMessenger;
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
				}
			}
		}
	}

	void sendAction(int action) {
		if (bound) {
			if (serviceMessenger != null) {
				try {
					// The action code goes in arg1. arg2 is unused.
					Message msg = Message.obtain(null, 3, action, 0);
					msg.replyTo = replyMessenger;
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
				}
			}
		}
	}

	final void loadAlbumArt() {
		ImageView albumArt = ((ImageView) findViewById(R.id.media_art));
		// Builds a content URI from the MediaStore _ID; currentSongId must be set first.
		Uri trackArtworkUri = 
				ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, currentSongId); 
		metadataRetriever = new MediaMetadataRetriever();
		metadataRetriever.setDataSource(this, trackArtworkUri);
		byte[] imageByteArray = null;
		try {
			imageByteArray = metadataRetriever.getEmbeddedPicture();
			// A song without embedded art gives null, so reading .length throws, and the catch
			// shows the default beatbox drawable.
			albumArt.setImageBitmap(BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length));
		}
		catch(Exception e){
			albumArt.setImageResource(R.drawable.beatbox);
		}
		// Runs after either branch so the retriever is freed; a failing release is ignored.
		try { metadataRetriever.release(); } catch (Exception e) { }
	}

	public void showPlaying() {
		playing = true;
		playButton.setImageResource(R.drawable.pause80);
		try {
			stopTimer();
		}
		catch(Exception e){

		}
		// Resumes the bar from the locally counted position; the increment then puts it one second
		// ahead.
		seekBar.setProgress(position);
		seekBar.setMax(songDuration);
		seekBar.incrementProgressBy(1);
		startTimer();
	}

	public void showPaused() {
		playing = false;
		playButton.setImageResource(R.drawable.play80);
		try {
			stopTimer();
		}
		catch(Exception e){
		}
		// Max 0 empties the bar; showPlaying sets the max again.
		seekBar.setProgress(0);
		seekBar.setMax(0);
	}

	private void initViews() {
		playButton = (ImageView)findViewById(R.id.play);
		forwardButton = (ImageView)findViewById(R.id.forward);
		rewindButton = (ImageView)findViewById(R.id.rewind);
		repeatButton = (ImageView)findViewById(R.id.repeat);
		shuffleButton = (ImageView)findViewById(R.id.shuffle);
		seekBar = (ProgressBar)findViewById(R.id.seekBar);
		seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.play_progress));
		titleView = (TextView)findViewById(R.id.title_textView);
		artistView = (TextView)findViewById(R.id.artist_textView);
		titleView.setMovementMethod(new ScrollingMovementMethod());
		upCountView = (TextView)findViewById(R.id.up_count);
		durationView = (TextView)findViewById(R.id.duration);
		playerLayout = (RelativeLayout)findViewById(R.id.player_layout);
		webView = (WebView)findViewById(R.id.webView2);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.loadUrl("file:///android_asset/htmls/splash.html");
		layoutHeight = ((RelativeLayout.LayoutParams)playerLayout.getLayoutParams()).height;
		// The width is in pixels; on displays wider than 800 the title is fixed at 600 px.
		final int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		if(screenWidth > 800) {
			titleView.setMaxWidth(600);
			titleView.setWidth(600);
		}
		
		playButton.setOnClickListener(new PlayerPlayPauseListener(this));
		forwardButton.setOnClickListener(new NextClickListener(this));
		rewindButton.setOnClickListener(new PreviousClickListener(this));
		repeatButton.setOnClickListener(new RepeatClickListener(this));
		shuffleButton.setOnClickListener(new PlayerShuffleListener(this));
		seekBar.setOnTouchListener(new SeekBarTouchListener(this));
		
		playerLayout.setOnClickListener(new PlayerResizeListener(this));
		songs = new ArrayList<LibrarySong>();
		// Sorting after loading fixes the order that currentIndex indexes.
		loadSongs();
		Collections.sort(songs, new TitleComparator(this));
		// Must run after the buttons are found, since it sets their icons.
		updateModeIcons();
	}
	
	/**
	 * Converts a duration string to mm:ss. Example: "180000" / 1000 = 180 s, giving "03:00". Null, non-numeric or out-of-int-range input yields "00:00". Minutes
	 * are not capped, so 100 or more show three digits.
	 */
	final String formatDuration(String duration) {
		String finalTime = "00:00";

		try {
			long rawTime = Integer.parseInt(duration);
			// Dividing by 1000.0 and casting truncates toward zero, so 1999 ms gives 1 s.
			long transformedTime = (long) (rawTime / 1000.0);
			int durationMinutes = (int) (transformedTime / 60);
			String durationMinutesAsString = Long.toString(durationMinutes);
			// Pads only to two digits: 3 becomes 03.
			if (durationMinutesAsString.length() < 2) {
				durationMinutesAsString = "0" + durationMinutesAsString;
			}
			int durationSeconds = (int) (transformedTime % 60);
			String durationSecondsAsString = Long.toString(durationSeconds);
			if (durationSecondsAsString.length() < 2) {
				durationSecondsAsString = "0" + durationSecondsAsString;
			}

			finalTime = durationMinutesAsString + ":" + durationSecondsAsString;
		}
		catch (Exception e) {

		}
		return finalTime;
	}

	private void updateModeIcons() {
		SharedPreferences state = getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE);
		// The chained assignment updates the field as well as the local; a value other than 0, 1
		// or 2 leaves the icon as it is.
		final int repeatMode = repeat = state.getInt("repeat", 0);
		final boolean shuffleMode = shuffle = state.getBoolean("shuffle", false);
		if(repeatMode == 0) {
			repeatButton.setImageResource(R.drawable.repeatoff);
		}
		else if(repeatMode == 1) {
			repeatButton.setImageResource(R.drawable.repeatone);
		}
		else if(repeatMode == 2) {
			repeatButton.setImageResource(R.drawable.repeatall);
		}
		if(shuffleMode) {
			shuffleButton.setImageResource(R.drawable.shuffleon);
		}
		else {
			shuffleButton.setImageResource(R.drawable.shuffleoff);
		}
	}

	final void sendSeekPosition(int seconds) {
		if (bound) {
			if (serviceMessenger != null) {
				try {
					// seconds travels in arg1; arg2 is 0.
					Message msg = Message.obtain(null, 10, seconds, 0);
					msg.replyTo = replyMessenger;
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
				}
			}
		}
	}

	final void sendRepeatMode(int repeatMode) {
		if (bound) {
			if (serviceMessenger != null) {
				try {
					// Like the seek position, the mode travels in arg1, where the service reads it.
					Message msg = Message.obtain(null, 6, repeatMode, 0);
					msg.replyTo = replyMessenger;
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
				}
			}
		}
	}

	final void sendShuffleMode(int shuffleMode) {
		if (bound) {
			if (serviceMessenger != null) {
				try {
					Message msg = Message.obtain(null, 7, shuffleMode, 0);
					msg.replyTo = replyMessenger;
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
				}
			}
		}
	}

	
	
	/**
	 * Formats whole seconds as mm:ss; for example, 245 gives 04:05. A time past songDuration also
	 * resets position and cancels the shared timer, so this call has a side effect beyond
	 * formatting.
	 */
	String formatTime(int time) {
		if(time > songDuration) {
			position = 0;
			timer.cancel();
		}
		String min = Integer.toString(time/60);
		String sec = Integer.toString(time%60);
		if(min.length() == 1) min = "0"+min;
		if(sec.length() == 1) sec = "0"+sec;
		return min+":"+sec;
	}

	/**
	 * Resets the counter text, then replaces the shared timer with one that fires at once and
	 * every 1000 ms. stopTimer runs first, so the old timer is stopped before the field is
	 * overwritten.
	 */
	public void startTimer() {
		try{
			upCountView =(TextView)findViewById(R.id.up_count);
			upCountView.setText("00:00");
		}
		catch(Exception e){
		}
		stopTimer();
		timer = new Timer();
		timer.schedule(new PlayerTimerTask(this),0,1000);
	}

	public void stopTimer() {
		try {
			// Throws when no timer exists yet, and the catch ignores it; cancelling an already
			// cancelled Timer does nothing.
			timer.cancel();
		}
		catch(Exception e) {

		}
	}

	public void songPicked(View view)
	{
		// The track choice is sent before the play action, so it plays the newly chosen index.
		sendTrackChoice(3,currentIndex);
		sendAction(1);
		playing = true;
		updateSongInfo();
		playButton.setImageResource(R.drawable.pause80);
		try {
			stopTimer();
		}
		catch(Exception e){
			
		}
		// Restarts the bar at 0 with the new song's length, then moves it to 1.
		seekBar.setProgress(0);
		seekBar.setMax(songDuration);
		// For example, songDuration 180 shows 03:00; the value does not exceed songDuration, so no
		// reset happens.
		durationView.setText(formatTime(songDuration));
		seekBar.incrementProgressBy(1);
	}

	void updateSongInfo() {
		artistView.setText("");
		try {
			// Underscores become spaces and WordUtils capitalises each word, so my_song_title
			// shows as My Song Title.
			String songTitle = songs.get(currentIndex).getTitle().replace("_", " ");
			songTitle = org.apache.commons.lang3.text.WordUtils.capitalize(songTitle);
			titleView.setText(songTitle);
			titleView.setSelected(true);//must set this for text to  scroll
			titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			titleView.setSingleLine(true);
			artistView.setText(songs.get(currentIndex).getArtist());
			// Same divisor as formatDuration. Example: "240000" gives 240.
			songDuration = (int)(Integer.parseInt(songs.get(currentIndex).getDuration())/1000.0);
		}
		catch(Exception e) {
			titleView.setText("Unknown");
			artistView.setText("Unknown Artist");
			titleView.setSelected(true);//must set this for text to  scroll
			titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			titleView.setSingleLine(true);
			// Parses the same string as a float, so 180000.0 still gives 180. If this parse fails,
			// or songs is empty and get throws, the exception leaves the method.
			songDuration = (int) (Float.valueOf(songs.get(currentIndex).getDuration())/Float.valueOf("1000"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		restoreState(savedInstanceState);
		// Order matters: views and songs must exist before startTimer and before any reply updates
		// them.
		setContentView(R.layout.fullplayer);
		AdView advert = (AdView)findViewById(R.id.adView);
	    advert.loadAd(new AdRequest.Builder().build());
		connectIfRunning();
		initViews();
		// A started service keeps running after this screen unbinds; bindToService then connects
		// this screen to it.
		startService(new Intent(this, MyService.class));
		bindToService();
		// Counting starts at once, before any status reply arrives.
		startTimer();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_fullplayer, menu);
		return true;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// The timer is cancelled first so its task stops firing for a destroyed activity. Unbind
		// errors, such as a connection that is not registered, are logged instead of crashing.
		stopTimer();
		try {
			unbindFromService();
			Log.i("BEATSERVICE", "Stopped Service");
		} catch (Throwable t) {
			Log.e("BEATSERVICE", "Failed to unbind from the service", t);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
		case R.id.action_list:
			// Finishing returns to the screen underneath.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try{
			// Asks for the current status each time the screen comes back; before a messenger
			// exists, this does nothing.
			requestStatus();
		}
		catch(Exception e){
			
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("songtitle", titleView.getText().toString());
		savedInstanceState.putString("artist", artistView.getText().toString());
		savedInstanceState.putBoolean("isplaying", playing);
		savedInstanceState.putInt("currentposition", currentIndex);
		// songDuration is an int, widened to long for putLong.
		savedInstanceState.putLong("duration", songDuration);
	}

	public void loadSongs()
	{
		ContentResolver songResolver = getContentResolver();
		Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// A null projection asks for every column. A null cursor or an empty result leaves songs
		// empty.
		Cursor songCursor = songResolver.query(songUri, null, null, null, null);
		
		if(songCursor != null && songCursor.moveToFirst()){
			//get columns
			int titleColumn = songCursor.getColumnIndex
					(android.provider.MediaStore.Audio.Media.TITLE);
			int idColumn = songCursor.getColumnIndex
					(android.provider.MediaStore.Audio.Media._ID);
			int artistColumn = songCursor.getColumnIndex
					(android.provider.MediaStore.Audio.Media.ARTIST);
			int yearColumn = songCursor.getColumnIndex
					(android.provider.MediaStore.Audio.Media.YEAR);
			int durationColumn = songCursor.getColumnIndex
					(android.provider.MediaStore.Audio.Media.DURATION);
			int mimeTypeColumn = songCursor.getColumnIndex
					(android.provider.MediaStore.Audio.Media.MIME_TYPE);
			int incrementer = 0;
			//add mp3 songs to list
			do {
				long thisId = songCursor.getLong(idColumn);
				String thisTitle = songCursor.getString(titleColumn);
				String thisArtist = songCursor.getString(artistColumn);
				String thisYear = songCursor.getString(yearColumn);
				String thisDuration = songCursor.getString(durationColumn);
				String thisMimeType = songCursor.getString(mimeTypeColumn);
				// Keeps only rows whose MIME type contains audio/mpeg; a null MIME type throws
				// here.
				if(thisMimeType.contains("audio/mpeg"))
				{
					// incrementer counts only the rows kept, giving 0, 1, 2 in query order.
					LibrarySong thisSong = new LibrarySong(thisId,thisTitle,thisArtist,thisYear,thisDuration,incrementer);
					songs.add(thisSong);
					incrementer++;
				}
			}
			while (songCursor.moveToNext());
		}
		// The cursor is closed whether or not it had rows.
		if (songCursor != null) songCursor.close();
	}
}
