/*
 * Shows the device's MP3 tracks from the media store in a one-column grid, with title, artist,
 * elapsed time and transport buttons, and drives playback in MyService over Messenger messages.
 * onCreateView inflates the layout, starts and binds MyService, and runs initViews, which loads
 * songs, attaches the adapter and listeners and restores the repeat and shuffle icons from the
 * BeatBoxState preferences. Every outgoing message sets replyTo to replyMessenger so replies reach
 * ReplyHandler. Each send helper returns early until serviceBound is true and
 * HomeServiceConnection has stored serviceMessenger. A java.util.Timer, guarded by timerRunning,
 * runs RefreshTask each second between startTimer and stopTimer.
 */
package com.norleria.beatbox;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

public class HomeFragment
  extends Fragment
{
  /**
   * Raw list of LibrarySong filled by loadSongs with MP3 rows only; each song's position argument
   * equals its index here, and currentIndex indexes into it.
   */
  ArrayList songs;
  /**
   * One per instance. startTimer only replaces it when timerRunning is false.
   */
  private Timer progressTimer;
  Long selectedId;
  /**
   * Length of the current track in whole seconds, derived in updateSongInfo from the millisecond
   * duration string; it sets the seek bar maximum and the point where formatTime stops the timer.
   */
  int duration;
  GridView songList;
  Context context;
  ImageView playButton;
  ImageView forwardButton;
  ImageView rewindButton;
  ImageView repeatButton;
  ImageView shuffleButton;
  TextView titleText;
  TextView elapsedText;
  TextView artistText;
  int startPosition = 0;
  /**
   * Repeat mode loaded from preferences; restoreControlStates maps 0, 1 and 2 to the repeatoff,
   * repeatone and repeatall icons.
   */
  int repeatMode = 0;
  Boolean shuffleOn = Boolean.valueOf(false);
  Boolean isPlaying = Boolean.valueOf(false);
  /**
   * Index into songs of the chosen track; updateSongInfo and songPicked read it, so it must be
   * within the list's bounds when they run.
   */
  int currentIndex = 0;
  /**
   * Counts postTick calls; formatTime resets it to 0 once the elapsed time passes duration.
   */
  int tickCount = 0;
  /**
   * Handler() binds to the Looper of the thread constructing the fragment, so postTick runs
   * tickRunnable on that thread.
   */
  final Handler handler = new Handler();
  /**
   * Null until HomeServiceConnection.onServiceConnected wraps the binder, and set back to null on
   * disconnect; every send helper checks it.
   */
  Messenger serviceMessenger = null;
  final Messenger replyMessenger = new Messenger(new ReplyHandler(this));
  Boolean timerRunning = Boolean.valueOf(false);
  /**
   * Set true as soon as bindService is requested, before the connection callback arrives, so
   * serviceMessenger can still be null while this is true.
   */
  boolean serviceBound;
  private ServiceConnection serviceConnection = new HomeServiceConnection(this);
  SongAdapter songAdapter;
  LinearLayout searchLayout;
  SearchView searchView;
  RelativeLayout playerLayout;
  RelativeLayout updownLayout;
  ProgressBar loadProgressBar;
  ProgressBar seekBar;
  View rootView;
  int playerLayoutHeight;
  final Runnable tickRunnable = new ProgressUpdater(this);
  private android.view.View.OnClickListener startServiceListener = new ServiceStarter(this);
  private android.view.View.OnClickListener stopServiceListener = new HomeStopServiceListener(this);
  private android.view.View.OnClickListener bindServiceListener = new HomeBindServiceListener(this);
  private android.view.View.OnClickListener unbindServiceListener = new HomeUnbindServiceListener(this);
  private android.view.View.OnClickListener stopCommandListener = new HomeStopCommandListener(this);
  private android.view.View.OnClickListener playCommandListener = new HomePlayCommandListener(this);
  
  /**
   * Looks up every view from rootView, so onCreateView must inflate it first. songs is created and
   * loaded before the adapter is built, so the adapter starts with the full list.
   */
  private void initViews()
  {
    this.playButton = ((ImageView)this.rootView.findViewById(R.id.play));
    this.forwardButton = ((ImageView)this.rootView.findViewById(R.id.forward));
    this.rewindButton = ((ImageView)this.rootView.findViewById(R.id.rewind));
    this.repeatButton = ((ImageView)this.rootView.findViewById(R.id.repeat));
    this.shuffleButton = ((ImageView)this.rootView.findViewById(R.id.shuffle));
    this.loadProgressBar = ((ProgressBar)this.rootView.findViewById(R.id.load_progressBar));
    this.seekBar = ((ProgressBar)this.rootView.findViewById(R.id.seekBar));
    this.seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.play_progress));
    this.titleText = ((TextView)this.rootView.findViewById(R.id.title_textView));
    this.artistText = ((TextView)this.rootView.findViewById(R.id.artist_textView));
    this.titleText.setMovementMethod(new ScrollingMovementMethod());
    this.elapsedText = ((TextView)this.rootView.findViewById(R.id.up_count));
    this.searchLayout = ((LinearLayout)this.rootView.findViewById(R.id.search_layout));
    this.searchView = ((SearchView)this.rootView.findViewById(R.id.searchView1));
    this.playerLayout = ((RelativeLayout)this.rootView.findViewById(R.id.player_layout));
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.playerLayout.getLayoutParams();
    // The height may be a pixel size or a negative constant such as WRAP_CONTENT.
    this.playerLayoutHeight = params.height;
    this.updownLayout = ((RelativeLayout)this.rootView.findViewById(R.id.updown_layout));
    // Display width in pixels; above 800 the title gets a fixed 600-pixel width.
    if (getActivity().getWindowManager().getDefaultDisplay().getWidth() > 800)
    {
      this.titleText.setMaxWidth(600);
      this.titleText.setWidth(600);
    }
    this.songList = ((GridView)this.rootView.findViewById(R.id.home_media_listView));
    // A single column makes the grid scroll like a list.
    this.songList.setNumColumns(1);
    
    this.playButton.setOnClickListener(new PlayButtonClickListener(this));
    this.forwardButton.setOnClickListener(new ForwardButtonClickListener(this));
    this.rewindButton.setOnClickListener(new RewindButtonClickListener(this));
    this.repeatButton.setOnClickListener(new RepeatButtonClickListener(this));
    this.shuffleButton.setOnClickListener(new ShuffleButtonClickListener(this));
    this.songs = new ArrayList();
    loadSongs();
    
    this.songAdapter = new SongAdapter(getActivity(), this.songs);
    this.songList.setAdapter(this.songAdapter);
    // Enables text filtering so setFilterText from HomeSearchQueryListener narrows the grid
    // through the adapter.
    this.songList.setTextFilterEnabled(true);
    setupSearch();
    this.songList.setOnItemClickListener(new SongItemClickListener(this));
    this.songList.setOnItemLongClickListener(new SongItemLongClickListener(this));
    // With no songs, get(0) throws IndexOutOfBoundsException; the catch prints it and
    // restoreControlStates is skipped, so repeat and shuffle keep their layout icons. When
    // isPlaying is already true the labels are left as they are.
    try
    {
      if (!this.isPlaying.booleanValue())
      {
        LibrarySong currSong = (LibrarySong)this.songs.get(0);
        this.titleText.setText(currSong.getTitle().toString());
        this.artistText.setText(currSong.getArtist());
      }
      restoreControlStates();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Keeps the search field expanded with a submit button and routes text changes to
   * HomeSearchQueryListener, which filters songList; refreshSongs calls this again after replacing
   * the adapter.
   */
  private void setupSearch()
  {
    this.searchView.setIconifiedByDefault(false);
    this.searchView.setSubmitButtonEnabled(true);
    this.searchView.setQueryHint("Search Here");
    this.searchView.setOnQueryTextListener(new HomeSearchQueryListener(this));
  }
  
  /**
   * Counts each tick, then queues tickRunnable on the handler's thread rather than running it on
   * the caller's thread.
   */
  final void postTick()
  {
    this.tickCount += 1;
    this.handler.post(this.tickRunnable);
  }
  
  /**
   * Binds early only when MyService reports it is running; onCreateView calls bindToService again
   * after startService either way.
   */
  private void bindIfServiceRunning()
  {
    if (MyService.isRunning()) {
      bindToService();
    }
  }
  
  /**
   * Sends message code 11 with obj Integer 0 and replyTo set; like the other send helpers it
   * returns silently when unbound or not connected, and drops a RemoteException.
   */
  final void sendSongSelected()
  {
    if ((!this.serviceBound) || (this.serviceMessenger == null)) {
      return;
    }
    try
    {
      Message msg = Message.obtain(null, 11, Integer.valueOf(0));
      msg.replyTo = this.replyMessenger;
      this.serviceMessenger.send(msg);
    }
    catch (RemoteException e) {}
  }
  
  /**
   * Sends message code 13, which refreshSongs issues after rebuilding the list.
   */
  private void sendReloadTracks()
  {
    if ((!this.serviceBound) || (this.serviceMessenger == null)) {
      return;
    }
    try
    {
      Message msg = Message.obtain(null, 13, Integer.valueOf(0));
      msg.replyTo = this.replyMessenger;
      this.serviceMessenger.send(msg);
    }
    catch (RemoteException e) {}
  }
  
  /**
   * Creates the fragment without an arguments bundle; all state is built in onCreateView.
   */
  public static HomeFragment newInstance()
  {
    return new HomeFragment();
  }
  
  /**
   * Formats seconds as mm:ss with two-digit padding, e.g. 125 → "02:05" and 3725 → "62:05".
   * Minutes are not capped at 59. Also cancels the timer once totalSecs exceeds duration.
   */
  String formatTime(int totalSecs)
  {
    // Example: with duration 200, formatTime(201) cancels the timer and zeroes tickCount, yet
    // still returns "03:21".
    if (totalSecs > this.duration)
    {
   	 this.tickCount = 0;
   	 progressTimer.cancel();
   	 this.timerRunning = false;
     
    }
    String minutes = Integer.toString(totalSecs / 60);
    String seconds = Integer.toString(totalSecs % 60);
    if (minutes.length() == 1) {
      minutes = "0" + minutes;
    }
    if (seconds.length() == 1) {
      seconds = "0" + seconds;
    }
    return minutes + ":" + seconds;
  }
  
  /**
   * Message code 5 with arg1 as action and arg2 as position; songPicked sends action 3 with
   * currentIndex.
   */
  void sendTrackPosition(int action, int position)
  {
    if ((!this.serviceBound) || (this.serviceMessenger == null)) {
      return;
    }
    try
    {
      Message msg = Message.obtain(null, 5, action, position);
      msg.replyTo = this.replyMessenger;
      this.serviceMessenger.send(msg);
    }
    catch (RemoteException e) {}
  }
  
  /**
   * Reads the "repeat" value that RepeatClickListener writes and the "shuffle" flag from
   * BeatBoxState, stores them in repeatMode and shuffleOn, and sets the icons; a repeat value
   * outside 0 to 2 leaves the icon unchanged.
   */
  private void restoreControlStates()
  {
    SharedPreferences playbackState = this.context.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE);
    int repeatTog = this.repeatMode = playbackState.getInt("repeat", 0);
    boolean shuffle = this.shuffleOn = playbackState.getBoolean("shuffle", false);
    if (repeatTog == 0) {
      this.repeatButton.setImageResource(R.drawable.repeatoff);
    } else if (repeatTog == 1) {
      this.repeatButton.setImageResource(R.drawable.repeatone);
    } else if (repeatTog == 2) {
      this.repeatButton.setImageResource(R.drawable.repeatall);
    }
    if (shuffle) {
      this.shuffleButton.setImageResource(R.drawable.shuffleon);
    } else {
      this.shuffleButton.setImageResource(R.drawable.shuffleoff);
    }
  }
  
  /**
   * Message code 3 with the command in arg1; the exit menu item sends command 3 before stopping
   * the service.
   */
  void sendCommand(int command)
  {
    if ((!this.serviceBound) || (this.serviceMessenger == null)) {
      return;
    }
    try
    {
      Message msg = Message.obtain(null, 3, command, 0);
      msg.replyTo = this.replyMessenger;
      this.serviceMessenger.send(msg);
    }
    catch (RemoteException e) {}
  }
  
  private void restoreState(Bundle savedInstanceState) {}
  
  /**
   * Marks playing and shows the stop icon, then restarts the timer with the seek bar reset. Its
   * max is duration, so duration must already be set for the current track, and progress starts at
   * 1.
   */
  public void showPlaying()
  {
    this.isPlaying = Boolean.valueOf(true);
    this.playButton.setImageResource(R.drawable.stop40);
    try
    {
      stopTimer();
    }
    catch (Exception e) {}
    this.seekBar.setProgress(0);
    this.seekBar.setMax(this.duration);
    this.seekBar.incrementProgressBy(1);
    startTimer();
  }
  
  /**
   * Marks paused, shows the play icon, stops the timer and empties the seek bar by setting both
   * progress and max to 0.
   */
  public void showPaused()
  {
    this.isPlaying = Boolean.valueOf(false);
    this.playButton.setImageResource(R.drawable.play40);
    try
    {
      stopTimer();
    }
    catch (Exception e) {}
    this.seekBar.setProgress(0);
    this.seekBar.setMax(0);
  }
  
  /**
   * Re-reads up_count from the activity and resets it to "00:00" even when a timer is already
   * running; with no activity the exception is swallowed. A cancelled Timer cannot be scheduled
   * again, so each start creates a new one that runs RefreshTask at once and then every 1000 ms.
   */
  public void startTimer()
  {
    try
    {
      this.elapsedText = ((TextView)getActivity().findViewById(R.id.up_count));
      this.elapsedText.setText("00:00");
    }
    catch (Exception e) {}
    if (!this.timerRunning.booleanValue())
    {
      progressTimer = new Timer();
      progressTimer.schedule(new RefreshTask(this), 0L, 1000L);
      this.timerRunning = Boolean.valueOf(true);
    }
  }
  
  /**
   * Cancels the timer and clears timerRunning; if progressTimer was never created, the
   * NullPointerException is swallowed and timerRunning is left as it was.
   */
  public void stopTimer()
  {
    try
    {
      progressTimer.cancel();
      this.timerRunning = Boolean.valueOf(false);
    }
    catch (Exception e) {}
  }
  
  /**
   * Fills title and artist for the song at currentIndex and sets duration in seconds. Underscores
   * become spaces and each word is capitalized, e.g. "my_song" becomes "My Song". A duration of
   * "215300" ms parses as an int to 215. If anything in the try throws, such as a duration like
   * "215300.0" that parseInt rejects, the labels fall back to Unknown and the duration is parsed
   * as a float, again giving 215.
   */
  void updateSongInfo()
  {
    this.artistText.setText("");
    try
    {
      String title = org.apache.commons.lang3.text.WordUtils.capitalize(((LibrarySong)this.songs.get(this.currentIndex)).getTitle().replace("_", " "));
      
      this.titleText.setText(title);
      this.titleText.setSelected(true);
      this.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      this.titleText.setSingleLine(true);
      
      this.artistText.setText(((LibrarySong)this.songs.get(this.currentIndex)).getArtist());
      
      this.duration = ((int)(Integer.parseInt(((LibrarySong)this.songs.get(this.currentIndex)).getDuration()) / 1000.0D));
    }
    catch (Exception e)
    {
      this.titleText.setText("Unknown");
      this.artistText.setText("Unknown Artist");
      
      this.titleText.setSelected(true);
      this.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      this.titleText.setSingleLine(true);
      this.duration = Float.valueOf(Float.valueOf(((LibrarySong)this.songs.get(this.currentIndex)).getDuration()).floatValue() / Float.valueOf("1000").floatValue()).intValue();
    }
  }
  
  /**
   * BIND_AUTO_CREATE creates MyService if needed; serviceMessenger only arrives later through
   * HomeServiceConnection.
   */
  void bindToService()
  {
    this.context.bindService(new Intent(this.context, MyService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    this.serviceBound = true;
  }
  
  /**
   * Does nothing unless bound. When connected it first sends message code 2 with replyTo, then
   * unbinds; serviceMessenger is not cleared here.
   */
  void unbindFromService()
  {
    if (!this.serviceBound) {
      return;
    }
    if (this.serviceMessenger != null) {
      try
      {
        Message msg = Message.obtain(null, 2);
        msg.replyTo = this.replyMessenger;
        this.serviceMessenger.send(msg);
      }
      catch (RemoteException e) {}
    }
    this.context.unbindService(this.serviceConnection);
    this.serviceBound = false;
  }
  
  /**
   * Queries every external audio row on the calling thread and keeps rows whose mime_type contains
   * "audio/mpeg". position counts kept rows only: rows mp3, ogg, mp3 give positions 0 and 1,
   * matching list indices when songs starts empty. An empty or null cursor adds nothing.
   */
  public void loadSongs()
  {
    this.loadProgressBar.setVisibility(View.VISIBLE);
    
    ContentResolver musicResolver = getActivity().getContentResolver();
    Cursor cursor = musicResolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      int titleColumn = cursor.getColumnIndex("title");
      int idColumn = cursor.getColumnIndex("_id");
      int artistColumn = cursor.getColumnIndex("artist");
      int yearColumn = cursor.getColumnIndex("year");
      int durationColumn = cursor.getColumnIndex("duration");
      int mimeTypeColumn = cursor.getColumnIndex("mime_type");
      
      int position = 0;
      do
      {
        long thisId = cursor.getLong(idColumn);
        String thisTitle = cursor.getString(titleColumn);
        String thisArtist = cursor.getString(artistColumn);
        String thisYear = cursor.getString(yearColumn);
        String thisDuration = cursor.getString(durationColumn);
        String mimeType = cursor.getString(mimeTypeColumn);
        if (mimeType.contains("audio/mpeg"))
        {
          this.songs.add(new LibrarySong(thisId, thisTitle, thisArtist, thisYear, thisDuration, position));
          position++;
        }
      } while (cursor.moveToNext());
    }
    // The cursor is closed whether or not it had rows.
    if (cursor != null) {
      cursor.close();
    }
    this.loadProgressBar.setVisibility(View.GONE);
  }
  
  /**
   * Empties the old list, which any adapter still holding it also sees, then loads into a new
   * list, builds a new adapter and swaps the item listeners for the Refresh variants before
   * sending code 13.
   */
  public void refreshSongs()
  {
    this.songs.clear();
    this.songs = new ArrayList();
    loadSongs();
    
    this.songAdapter = new SongAdapter(getActivity(), this.songs);
    this.songList.setAdapter(this.songAdapter);
    this.songList.setTextFilterEnabled(true);
    setupSearch();
    this.songList.setOnItemClickListener(new RefreshItemClickListener(this));
    this.songList.setOnItemLongClickListener(new RefreshItemLongClickListener(this));
    
    sendReloadTracks();
  }
  
  /**
   * rootView and context come first because every later step uses them, and initViews runs before
   * startService and bindToService. Binding completes later on the main thread, so unless
   * serviceMessenger survives from an earlier connection, sendRequestPlayState returns without
   * sending; onResume asks again.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.fragment_home, container, false);
    this.context = this.rootView.getContext();
    restoreState(savedInstanceState);
    bindIfServiceRunning();
    initViews();
    this.context.startService(new Intent(this.context, MyService.class));
    bindToService();
    try
    {
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    catch (Exception e) {}
    try
    {
      sendRequestPlayState();
    }
    catch (Exception e) {}
    return this.rootView;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without this the fragment gets no onOptionsItemSelected calls.
    setHasOptionsMenu(true);
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
  }
  
  /**
   * Handles the fragment's menu items; sign-in and settings return false so another handler may
   * take them.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case R.id.action_refresh: 
      refreshSongs();
      return true;
    case R.id.action_signin: 
      return false;
    case R.id.action_search: 
      // Toggles the search bar; hiding it also clears the query without submitting and drops
      // focus.
      if (this.searchLayout.getVisibility() == View.GONE)
      {
        this.searchLayout.setVisibility(View.VISIBLE);
      }
      else
      {
        this.searchLayout.setVisibility(View.GONE);
        this.searchView.setQuery("", false);
        this.searchView.setIconified(false);
        this.searchView.clearFocus();
      }
      return true;
    case R.id.action_settings: 
      return false;
    case R.id.action_full: 
      // The full player opens only while isPlaying is true.
      if (this.isPlaying.booleanValue())
      {
        Intent fullIntent = new Intent(this.context, FullPlayer.class);
        startActivity(fullIntent);
      }
      return true;
    case R.id.action_exit: 
      // Sends command 3, stops MyService, then runs ExitRunnable after one second on a Handler for
      // this thread.
      sendCommand(3);
      
      this.context.stopService(new Intent(getActivity(), MyService.class));
      new Handler().postDelayed(new ExitRunnable(this), 1000L);
      
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Returning true marks a long press as consumed.
   */
  protected boolean onSongLongClick(View view, int position, long id)
  {
    return true;
  }
  
  /**
   * Saves the shown title and artist, the play flag, currentIndex and duration in seconds, widened
   * to long for putLong.
   */
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putString("songtitle", this.titleText.getText().toString());
    outState.putString("artist", this.artistText.getText().toString());
    outState.putBoolean("isplaying", this.isPlaying.booleanValue());
    outState.putInt("currentposition", this.currentIndex);
    outState.putLong("duration", this.duration);
  }
  
  @Override
  public void onResume()
  {
    // Reloads songs from the media store on every resume, including right after onCreateView, and
    // asks the service for its play state; any exception is swallowed.
    super.onResume();
    try {
    	refreshSongs();
    	sendRequestPlayState();
    }
    catch (Exception e) {}
  }
  
  /**
   * Stops the timer before unbinding; a Throwable from unbinding, such as unbindService rejecting
   * an unregistered connection, is logged instead of thrown.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    stopTimer();
    try
    {
      unbindFromService();
    }
    catch (Throwable t)
    {
      Log.e("BeatBox", "Failed to unbind from the service", t);
    }
  }
  
  /**
   * Tells the service the chosen position, then sends code 11, then updates the labels.
   * updateSongInfo must run before setMax because it sets duration for the new track.
   */
  public void songPicked(View view)
  {
    sendTrackPosition(3, this.currentIndex);
    sendSongSelected();
    
    this.isPlaying = Boolean.valueOf(true);
    updateSongInfo();
    this.playButton.setImageResource(R.drawable.stop40);
    try
    {
      stopTimer();
    }
    catch (Exception e) {}
    this.seekBar.setProgress(0);
    this.seekBar.setMax(this.duration);
    this.artistText.setText(((LibrarySong)this.songs.get(this.currentIndex)).getArtist());
    this.seekBar.incrementProgressBy(1);
    startTimer();
  }
  
  /**
   * Message code 14 with replyTo, sent from onCreateView and onResume; it returns early like the
   * other send helpers.
   */
  private void sendRequestPlayState()
  {
    if ((!this.serviceBound) || (this.serviceMessenger == null)) {
      return;
    }
    try
    {
      Message msg = Message.obtain(null, 14, Integer.valueOf(0));
      msg.replyTo = this.replyMessenger;
      this.serviceMessenger.send(msg);
    }
    catch (RemoteException e) {}
  }
}
