package com.norleria.beatbox;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * Background music service. Clients talk to it through the Messenger below, and it pushes state
 * back to every registered client Messenger. It plays the device's MP3 files from the external
 * MediaStore.
 */
public class MyService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	/**
	 * Static, so it is shared across service instances. When true, playTrack resumes the current
	 * player instead of resetting and preparing it again.
	 */
	static boolean paused = false;
	MediaPlayer mediaPlayer;
	private int playCounter = 0;
	private int playMode = 1;
	private AudioManager audioManager;
	ArrayList playlist;
	ArrayList clients = new ArrayList();
	private NotificationManager notificationManager;
	int bufferPercent = 0;
	int lastFocusLoss = 0;
	Boolean wasPlaying = false;
	final Messenger messenger = new Messenger(
			new ServiceMessageHandler(this));
	
	Long trackId;
	String artist;
	private String duration;
	int currentIndex = 0;
	int seekSeconds = 0;
	int pausedPosition = 0;
	int lastCommand;
	int lastPosition;
	int repeatMode = 0;
	Boolean shuffle = false;
	String title = "";
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);	
	
	private void sendStringToClients(String str) {
		for (int i=clients.size()-1; i>=0; i--) {
            try {
            	Bundle b = new Bundle(); // encapsulate the well-formatted data
            	 b.putString("str1", str); // name the string paired with 'str1'
            	//fire the message
            	Message msg = Message.obtain(null, 4);
            	msg.setData(b);
                ((Messenger) clients.get(i)).send(msg);        
            } catch (RemoteException e) {
                // The client is dead.  Remove it from the list;
                // we are going through the list from back to front
                // so this is safe to do inside the loop.
                clients.remove(i);
            }
        }
	}	
	
	/**
	 * Sends two messages per client: code 3 with the track in arg1, then code 4 carrying the
	 * string "ab" + track + "cd", e.g. 100 gives "ab100cd".
	 */
	private void notifyTrackChanged(int track) {
		for (int i=clients.size()-1; i>=0; i--) {
            try {                
            	//fire the message
                ((Messenger) clients.get(i)).send(Message.obtain(null, 3, track, 0));
            	Bundle b = new Bundle(); // encapsulate the well-formatted data
            	 b.putString("str1", "ab" + track + "cd"); // name the string paired with 'str1'
            	//fire the message
            	Message msg = Message.obtain(null, 4);
            	msg.setData(b);
                ((Messenger) clients.get(i)).send(msg);
            } catch (RemoteException e) {
                // The client is dead.  Remove it from the list;
                // we are going through the list from back to front
                // so this is safe to do inside the loop.
                clients.remove(i);
            }
        }
	}
	
	private static boolean running = false;
	public static boolean isRunning() {
		return running;
	}
	
	final void broadcastPlayState(int state) {
		for (int i=clients.size()-1; i>=0; i--) {
	        try {
	        	Bundle b = new Bundle(); // encapsulate the well-formatted data
		    	b.putInt("PLAYSTATE", state); // name the value paired with PLAYSTATE
		    	//fire the message
		    	Message msg = Message.obtain(null, 14);
		    	msg.setData(b);
	            ((Messenger) clients.get(i)).send(msg);
	        } catch (RemoteException e) {
	            // The client is dead.  Remove it from the list;
	            // we are going through the list from back to front
	            // so this is safe to do inside the loop.
	            clients.remove(i);
	        }
	    }
	}
	
	/**
	 * Call only after playTrack has set trackId, since Long.toString unboxes it. seekPos is 0
	 * unless the player is actually playing, so right after prepareAsync it reports 0.
	 */
	final void broadcastTrackInfo() {
		for (int i=clients.size()-1; i>=0; i--) {
            try {
            	Bundle b = new Bundle(); // encapsulate the well-formatted data
            	b.putString("title", title);
                b.putInt("position", currentIndex);
                b.putString("artist", artist);
                b.putString("duration", duration);
                b.putString("ID", Long.toString(trackId));
                if (mediaPlayer.isPlaying()) {
                    b.putInt("seekPos", mediaPlayer.getCurrentPosition());
                } else {
                    b.putInt("seekPos", 0);
                }
                b.putInt("position", currentIndex);
            	//fire the message
            	Message msg = Message.obtain(null, 8);
            	msg.setData(b);
                ((Messenger) clients.get(i)).send(msg);
            } catch (RemoteException e) {
                // The client is dead.  Remove it from the list;
                // we are going through the list from back to front
                // so this is safe to do inside the loop.
                clients.remove(i);
            }
        }
	}
	
	final void broadcastPaused() {
		for (int i=clients.size()-1; i>=0; i--) {
            try {
            	Bundle b = new Bundle(); // encapsulate the well-formatted data
            	 b.putInt("PAUSE", 1); // name the value paired with PAUSE
            	//fire the message
            	Message msg = Message.obtain(null, 12);
            	msg.setData(b);
                ((Messenger) clients.get(i)).send(msg);
            } catch (RemoteException e) {
                // The client is dead.  Remove it from the list;
                // we are going through the list from back to front
                // so this is safe to do inside the loop.
                clients.remove(i);
            }
        }
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system recreates a killed service without redelivering the intent; all work is
		// driven by bound clients, not start intents.
		return START_STICKY;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.i("MyService", "Service Started.");
		running = true;
		currentIndex = 0;
		// The playlist must exist before initPlayer, because loadTracks adds to it.
		playlist = new ArrayList();
		//Create the mediaplayer
		mediaPlayer = new MediaPlayer();
        initPlayer();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		/**** Stop Notification *******/
		if (notificationManager != null) {
			notificationManager.cancel(R.string.service_started);
		}
	    cancelNotification();
	    mediaPlayer.release();
	    if (audioManager != null) audioManager.abandonAudioFocus(audioFocusListener);
	    Log.i("MyService", "Service Stopped.");
	    running = false;
	}		
	
	/**
	 * The same notification id is reused, so each call replaces the previous notification instead
	 * of adding one.
	 */
	final void showNotification() {
	    
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    // We use the same text for the ticker and the expanded notification
	    CharSequence text = getText(R.string.service_started);
	    // Set the icon, scrolling text and timestamp
	    Notification notification = new Notification(R.drawable.beatbox200, text + title,
	            System.currentTimeMillis());
	    // The PendingIntent to launch our activity if the user selects this notification
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
	            new Intent(this, MainActivity.class), 0);
	    // Set the info for the views that show in the notification panel.
	    notification.setLatestEventInfo(this, getText(R.string.service_label),
	                   text + title, contentIntent);
	    // Send the notification.
	    // We use a resource id because it is a unique number.  We use it later to cancel.
	    notificationManager.notify(R.string.service_started, notification);
	   	    
	}
	
	final void cancelNotification() {
		
        try {
        	// notificationManager stays null until showNotification has run; the catch makes an
        	// earlier cancel a no-op.
        	notificationManager.cancelAll();        
        }
        catch (Exception ex) {
            
        }
    }
	
	public void initPlayer()
	{
        // Keeps the CPU awake while playing with the screen off; this needs the WAKE_LOCK
        // permission.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK); 
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        notifyTrackChanged(100);
        loadTracks();		
	}
	
	public void setRepeatMode(int mode) {
		repeatMode = mode;
		
	}
	
	public void setShuffle(Boolean shuf) {
		shuffle = shuf;
		
	}
	
	
	public void playTrack()
	{
		//Focus for AudioPlayback
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.requestAudioFocus(audioFocusListener,
		                                 // Use the music stream.
		                                 AudioManager.STREAM_MUSIC,
		                                 // Request permanent focus.
		                                 AudioManager.AUDIOFOCUS_GAIN);		
		try {
			if (paused==false) {
				mediaPlayer.reset();
				cancelNotification();
			}
		}
		catch (Exception ex) {
			
		}
		LibrarySong playingSong;
		// fall back to the first track if the index is out of range; with no tracks nothing plays
		try { playingSong = (LibrarySong)playlist.get(currentIndex); }
		catch (Exception ex) { currentIndex = 0; if (playlist.isEmpty()) return; playingSong = (LibrarySong)playlist.get(currentIndex); }
		title = playingSong.getTitle().toString();
		artist = playingSong.getArtist();
		duration = playingSong.getDuration();
		trackId = playingSong.getId();
		long currentSong = playingSong.getId();
		Uri trackUri = ContentUris.withAppendedId(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
                currentSong);		
		try
		{
			mediaPlayer.setDataSource(getApplicationContext(), trackUri);
		}
		catch (Exception e)
		{
			cancelNotification();
			// A paused player keeps its track and is resumed below; any other failure plays nothing.
			if (paused==false) { broadcastPlayState(0); return; }
		}
		try {
			// prepareAsync returns at once and playback begins in onPrepared, so the broadcast and
			// notification below go out before sound starts.
			if (paused==false) mediaPlayer.prepareAsync();
			else { 
				mediaPlayer.start(); 
				}
	        broadcastTrackInfo();
	        showNotification();
		} catch (Exception e) {
			Log.e("MyService Play 03", "Play failed", e);
		}
	}
	public void stopPlayback()
	{
        // After stop() the player cannot start again until it is reset and prepared; playTrack
        // does this when paused is false.
        mediaPlayer.stop();
        cancelNotification();
        sendStringToClients("Stop");
		for (int i=clients.size()-1; i>=0; i--) {
            try {
                ((Messenger) clients.get(i)).send(Message.obtain(null, 9));
            } catch (RemoteException e) {
                clients.remove(i);
            }
        }
	}
	
	public void seekPlayback() {
		// seekSeconds is in seconds and seekTo takes milliseconds, e.g. 90 gives 90000.
		mediaPlayer.seekTo(seekSeconds*1000);	
		broadcastTrackInfo();
	}
	public void pausePlayback()
	{
		
        mediaPlayer.pause();
        cancelNotification();
        sendStringToClients("Stop");
	}

	public void loadTracks() {
		
		ContentResolver musicResolver = getContentResolver();
        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);
        
        // A null cursor or an empty result leaves the playlist empty.
        if(musicCursor!=null && musicCursor.moveToFirst()){
            //get columns
            int titleColumn = musicCursor.getColumnIndex
                (android.provider.MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                (android.provider.MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex
                (android.provider.MediaStore.Audio.Media.ARTIST);
            int yearColumn = musicCursor.getColumnIndex
                (android.provider.MediaStore.Audio.Media.YEAR);
            int durColumn = musicCursor.getColumnIndex
                (android.provider.MediaStore.Audio.Media.DURATION);
            int mime = musicCursor.getColumnIndex
                (android.provider.MediaStore.Audio.Media.MIME_TYPE);
            int i = 0;            
            //add songs to list
            do {
            	long thisId = musicCursor.getLong(idColumn); 
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                String thisYear = musicCursor.getString(yearColumn);
                String thisDur = musicCursor.getString(durColumn);
                String thisMime = musicCursor.getString(mime);
                //show only mp3-files
                if (thisMime.contains("audio/mpeg")) {
	                // i counts only the accepted MP3 rows, so each LibrarySong's index equals its
	                // position in the playlist.
	                playlist.add(new LibrarySong(thisId, thisTitle, thisArtist, thisYear, thisDur, i));
	                i++;
                }
            }
            while (musicCursor.moveToNext());
        }
        if (musicCursor != null) musicCursor.close();
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
  try 
	{ 
	// The stored preferences override the values set through setRepeatMode and setShuffle on every
	// completion. If reading them fails, the current values are kept.
	SharedPreferences getPrefs = getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE);
	repeatMode = getPrefs.getInt("repeat", 0);
	shuffle = getPrefs.getBoolean("shuffle", false);
	} catch (Exception ex) { 
	}

		 // Mode 0 stops after the last track, 1 replays the current track, 2 wraps from the last
		 // track back to the first.
		 if (repeatMode==0) {
			currentIndex++;
			if (currentIndex >= playlist.size()) { 
				stopPlayback(); }
			else if (!shuffle) { playTrack(); }
		
		} 
		else if (repeatMode==1 && !shuffle) {
			playTrack(); 
		} 
		else if (repeatMode==2) {
			currentIndex++;
			if (currentIndex >= playlist.size()) {
				currentIndex = 0;
				} 
			if (!shuffle) playTrack(); 
		}
		
		// With shuffle on, the next track is picked at random instead, unless repeat off has just
		// stopped after the last track.
		if (shuffle && currentIndex < playlist.size()) {
			Random rand = new Random();
			// Picks an index in [0, size).
			currentIndex = rand.nextInt(playlist.size());
			playTrack();
		}
			
		playCounter = 0;	
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
       mp.start();
	}	
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("MyService", "Player Error");
		// Returning false makes MediaPlayer also call onCompletion, so an error advances the
		// playlist like a finished track.
		return false;
	}	
}
