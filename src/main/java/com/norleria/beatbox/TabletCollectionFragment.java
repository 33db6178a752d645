/*
 * Tablet screen that lists the device's MP3 tracks in a four-column grid and drives a separate
 * playback service through Messengers. onCreateView inflates the layout and binds if the service
 * already runs. It then builds the views and song list, starts and binds the service, and asks for
 * the play state. Outgoing commands go through serviceMessenger only while bound and connected,
 * and each one carries replyMessenger so that replies reach PlaybackMessageHandler. A
 * java.util.Timer ticks each second while playing, timerRunning stops a second timer from
 * starting, and postTick hands each update to handler's thread.
 */
package com.norleria.beatbox;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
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

import org.apache.commons.lang3.text.WordUtils;

public class TabletCollectionFragment extends android.support.v4.app.Fragment {
    /**
     * Set by onCreateView before initViews runs, since every control lookup searches inside it.
     */
    View rootView;
    /**
     * LibrarySong list in MediaStore order; each song's index equals its position here, because
     * loadSongs numbers only the kept songs.
     */
    ArrayList songs;
    /**
     * Current track length in whole seconds: the seek bar maximum, and the point where formatTime
     * stops the timer.
     */
    int duration;
    /**
     * Height from the player layout's parameters as set in the layout, read once in initViews.
     */
    int playerLayoutHeight;
    Context context;
    GridView songList;
    RelativeLayout playerLayout, updownLayout;
    LinearLayout searchLayout;
    ProgressBar seekBar, loadProgressBar;
    ImageView playButton, forwardButton, rewindButton, repeatButton, shuffleButton;
    TextView artistText, titleText, elapsedText;
    SearchView searchView;
    int startPosition = 0;
    /**
     * Either 0, 1 or 2 once restored from preferences, shown as the off, one and all repeat icons.
     */
    int repeatMode = 0;
    /**
     * Restored from the "shuffle" preference by restoreControlStates.
     */
    Boolean shuffleEnabled = false;
    Boolean isPlaying = false;
    /**
     * Index into songs of the current track, read by updateSongInfo and songPicked and saved as
     * "currentposition".
     */
    int position = 0;
    SongAdapter songAdapter;
    /**
     * Elapsed seconds of the current track, raised once per postTick and reset to 0 by formatTime
     * after the track end.
     */
    int tickCount = 0;
    /**
     * Bound to the Looper of the thread that creates the fragment, so runnables posted from the
     * Timer thread run there.
     */
    final Handler handler = new Handler();
    /**
     * One per instance, like timerRunning, so startTimer and stopTimer act on this fragment's own
     * timer.
     */
    private Timer timer;
    /**
     * Null at first; every send method checks it along with serviceBound and sends nothing while
     * it is null.
     */
    Messenger serviceMessenger = null;
    /**
     * Attached as replyTo on every outgoing message so the service can answer through
     * PlaybackMessageHandler.
     */
    final Messenger replyMessenger = new Messenger(new PlaybackMessageHandler(this));
    /**
     * True from the moment a bind is requested, before the connection exists, which is why sends
     * also check serviceMessenger.
     */
    boolean serviceBound;
    /**
     * Checked by startTimer so at most one Timer is started while it is true.
     */
    Boolean timerRunning = false;
    /**
     * The same instance must go to bindService and unbindService, or unbinding will not match the
     * bind.
     */
    private ServiceConnection serviceConnection = new MessengerServiceConnection(this);
    Long selectedId;
    /**
     * Posted by postTick once per tick to update the progress views.
     */
    final Runnable tickRunnable = new ProgressUpdateRunnable(this);
    private View.OnClickListener stopServiceClickListener = new StopServiceClickListener(this);
    private View.OnClickListener bindServiceClickListener = new BindServiceClickListener(this);
    private View.OnClickListener unbindServiceClickListener = new UnbindServiceClickListener(this);
    private View.OnClickListener stopClickListener = new StopCommandClickListener(this);
    private View.OnClickListener playClickListener = new PlayCommandClickListener(this);
    private View.OnClickListener startServiceClickListener = new StartServiceClickListener(this);

    /**
     * Finds every control in rootView, wires the player buttons, loads songs into a grid adapter,
     * sets up search and item listeners, and restores the repeat and shuffle icons. It needs
     * rootView and context set first.
     */
    private void initViews() {
        playButton = (ImageView) rootView.findViewById(R.id.play);
        forwardButton = (ImageView) rootView.findViewById(R.id.forward);
        rewindButton = (ImageView) rootView.findViewById(R.id.rewind);
        repeatButton = (ImageView) rootView.findViewById(R.id.repeat);
        shuffleButton = (ImageView) rootView.findViewById(R.id.shuffle);
        loadProgressBar = (ProgressBar) rootView.findViewById(R.id.load_progressBar);
        seekBar = (ProgressBar) rootView.findViewById(R.id.seekBar);
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.play_progress));
        titleText = (TextView) rootView.findViewById(R.id.title_textView);
        artistText = (TextView) rootView.findViewById(R.id.artist_textView);
        titleText.setMovementMethod(new ScrollingMovementMethod());
        elapsedText = (TextView) rootView.findViewById(R.id.up_count);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.search_layout);
        searchView = (SearchView) rootView.findViewById(R.id.searchView1);
        playerLayout = (RelativeLayout) rootView.findViewById(R.id.player_layout);
        // The cast assumes player_layout sits in a RelativeLayout; other parent layout params
        // throw ClassCastException.
        playerLayoutHeight = ((RelativeLayout.LayoutParams) playerLayout.getLayoutParams()).height;
        updownLayout = (RelativeLayout) rootView.findViewById(R.id.updown_layout);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Display width in pixels; above 800 the title is fixed at 600 px.
        int width = display.getWidth();

        if (width > 800) {
            titleText.setMaxWidth(600);
            titleText.setWidth(600);
        }

        songList = (GridView) rootView.findViewById(R.id.home_media_listView);
        songList.setNumColumns(4);
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        forwardButton.setOnClickListener(new NextTrackClickListener(this));
        rewindButton.setOnClickListener(new PreviousTrackClickListener(this));
        repeatButton.setOnClickListener(new RepeatModeClickListener(this));
        shuffleButton.setOnClickListener(new ShuffleClickListener(this));

        // A fresh empty list must exist before loadSongs, which only appends and numbers songs
        // from 0.
        songs = new ArrayList();
        loadSongs();

        songAdapter = new SongAdapter(getActivity(), songs);
        songList.setAdapter(songAdapter);

        songList.setTextFilterEnabled(true);
        setupSearch();

        songList.setOnItemClickListener(new SongListItemSafeClickListener(this));
        songList.setOnItemLongClickListener(new SongListItemLongPressListener(this));

        // Before playback starts, the first song's title and artist fill the player bar; an empty
        // library skips this.
        if (!isPlaying && !songs.isEmpty()) {

            LibrarySong librarySong = (LibrarySong) songs.get(0);
            titleText.setText(librarySong.getTitle().toString());
            artistText.setText(librarySong.getArtist());
        }

        // Runs last, after repeatButton and shuffleButton are found, because it sets their icons.
        restoreControlStates();
    }

    /**
     * Shows the search field expanded with a submit button and hands query events to
     * SearchQueryListener; refreshSongs calls it again.
     */
    private void setupSearch() {
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);

        searchView.setQueryHint("Search Here");

        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    /**
     * tickCount rises on the calling thread, but the view update is handed to handler's thread,
     * because Android views may only be touched on the thread that created them.
     */
    final void postTick() {
        tickCount++;
        // the progress update runs through the handler
        handler.post(tickRunnable);
    }

    // Called to (re)bind to the service
    void bindToService() {
        // create the connection to the service
        context.bindService(
                new Intent(context, MyService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
        // unbindFromService calls unbindService only while this flag is true, then clears it.
        serviceBound = true;
    }

    /**
     * Binds early if MyService reports it is running; onCreateView calls bindToService again
     * afterwards either way.
     */
    private void bindIfServiceRunning() {
        if (MyService.isRunning()) {
            bindToService();
        }
    }

    /**
     * Sends code 11 with obj 0 while bound and connected; songPicked calls it right after the code
     * 5 position message. A RemoteException is dropped.
     */
    final void sendPlayTrack() {
        if (serviceBound) {
            if (serviceMessenger != null) {
                try {
                    // send the message with a reference to our reply messenger
                    Message msg = Message.obtain(null, 11, Integer.valueOf(0));
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                }
                catch(RemoteException e) {
                }
            }
        }
    }

    /**
     * Sends code 13 with obj 0 so the service reloads its playlist. Nothing is sent unless
     * connected.
     */
    private void sendReloadTracks() {
        if (serviceBound) {
            if (serviceMessenger != null) {

                try {
                    // send the message with a reference to our reply messenger
                    Message msg = Message.obtain(null, 13, Integer.valueOf(0));
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                }
                catch(RemoteException e) {
                }
            }
        }
    }

    /**
     * Factory with no arguments; all views and state are built later in onCreateView.
     */
    public static TabletCollectionFragment newInstance() {
        return new TabletCollectionFragment();
    }

    /**
     * Formats seconds as zero-padded mm:ss, e.g. 125 gives 02:05, and 3725 gives 62:05 because
     * minutes are not capped at 59.
     */
    String formatTime(int s) {
        // Passing the track length counts as the end: tickCount restarts at 0 and the timer is
        // cancelled, so startTimer must run again.
        if (s > duration) {
            tickCount = 0;
            timer.cancel();
            timerRunning = false;
        }
        String secs = Integer.toString(s % 60);
        String mins = Integer.toString(s / 60);
        if (mins.length() == 1) mins = "0" + mins;
        if (secs.length() == 1) secs = "0" + secs;
        return mins + ":" + secs;
    }

    /**
     * Sends code 5 with arg1 = command and arg2 = pos. Callers pass 3 and a song index.
     */
    void sendCommand(int command, int pos) {
        if (serviceBound) {
            if (serviceMessenger != null) {
                try {
                    // send the message with a reference to our reply messenger
                    Message msg = Message.obtain(null, 5, command, pos);
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                }
                catch(RemoteException e) {
                }
            }
        }
    }


    /**
     * Asks the service for its play state with code 14. Nothing goes out until serviceMessenger is
     * set, so the call in onCreateView can do nothing, and onResume sends the request again.
     */
    private void sendRequestPlayState() {
        if (serviceBound) {
            if (serviceMessenger != null) {
                try {
                    // send the message with a reference to our reply messenger
                    Message msg = Message.obtain(null, 14, Integer.valueOf(0));
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                }
                catch(RemoteException e) {
                }
            }
        }
    }

    /**
     * Reads "repeat" and "shuffle" from the private "BeatBoxState" preferences, using 0 and false
     * when unset, then stores them and sets matching icons.
     */
    private void restoreControlStates() {

        SharedPreferences prefs = context.getSharedPreferences("BeatBoxState", Context.MODE_PRIVATE);

        int mode = repeatMode = prefs.getInt("repeat", 0);
        boolean shuffle = shuffleEnabled = prefs.getBoolean("shuffle", false);

        // A stored mode outside 0 to 2 leaves the repeat icon that the layout set.
        if (mode == 0) repeatButton.setImageResource(R.drawable.repeatoff);
        else if (mode == 1) repeatButton.setImageResource(R.drawable.repeatone);
        else if (mode == 2) repeatButton.setImageResource(R.drawable.repeatall);

        if (shuffle) shuffleButton.setImageResource(R.drawable.shuffleon);
        else shuffleButton.setImageResource(R.drawable.shuffleoff);
    }

    /**
     * Sends code 3 with arg1 = command. Callers pass 1, 2, 3 or 10.
     */
    void sendCommand(int command) {
        if (serviceBound) {
            if (serviceMessenger != null) {
                try {
                    Message msg = Message.obtain(null, 3, command, 0);
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                }
                catch(RemoteException e) {
                }
            }
        }
    }

    private void restoreState(Bundle savedInstanceState) {
    }

    /**
     * Switches the player to playing: stop icon, seek bar emptied with maximum duration, then a
     * new timer. stopTimer runs first because startTimer does nothing while timerRunning is true.
     */
    public void showPlaying() {
        isPlaying = true;
        playButton.setImageResource(R.drawable.stop40);
        try {
            stopTimer();
        } catch (Exception e) {
        }
        seekBar.setProgress(0);

        seekBar.setMax(duration);
        // Leaves the bar at 1, so the first step already shows.
        seekBar.incrementProgressBy(1);
        startTimer();
    }

    /**
     * Opposite of showPlaying: play icon, timer stopped, and seek bar emptied with maximum 0.
     */
    public void stopProgressTimer() {
        isPlaying = false;
        playButton.setImageResource(R.drawable.play40);
        try {
            stopTimer();
        } catch (Exception e) {
        }
        seekBar.setProgress(0);

        seekBar.setMax(0);
    }

    /**
     * Resets the elapsed label to 00:00, then starts a timer repeating every second unless one is
     * already running.
     */
    public void startTimer() {
        try {
            // Looks the label up in the activity; a failure such as a detached fragment is
            // swallowed, so the timer still starts.
            elapsedText = (TextView) getActivity().findViewById(R.id.up_count);
            elapsedText.setText("00:00");
        } catch (Exception e) {
        }
        if (!timerRunning) {
            // A cancelled Timer cannot be scheduled again, so each start builds a new one.
            timer = new Timer();
            // The first run fires at once (delay 0) and then every 1000 ms, on the Timer's own
            // background thread.
            timer.schedule(new RefreshTimerTask(this), 0, 1000);
            timerRunning = true;
        }
    }

    /**
     * Before the first startTimer, timer is null; the exception is swallowed and timerRunning
     * stays as it was.
     */
    public void stopTimer() {
        try {
            timer.cancel();
            timerRunning = false;
        } catch (Exception e) {
        }
    }

    /**
     * Fills title, artist and duration from the song at position. The title gets spaces for
     * underscores and capitalised words, shown as a one-line marquee.
     */
    void updateSongInfo() {
        artistText.setText("");

        try {
            LibrarySong librarySong = (LibrarySong) songs.get(position);
            String title = librarySong.getTitle().replace("_", " ");
            title = WordUtils.capitalize(title);
            titleText.setText(title);
            // A marquee only scrolls while the TextView is selected.
            titleText.setSelected(true);
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleText.setSingleLine(true);
            artistText.setText(librarySong.getArtist());

            // Milliseconds to whole seconds. Example: 239660 gives 239.
            duration = (int) (Integer.parseInt(librarySong.getDuration()) / 1000.0);
        } catch (Exception e) {
            // Fallback when the title or duration cannot be read, e.g. a null title or a duration
            // that is not an integer string.
            titleText.setText("Unknown");
            artistText.setText("Unknown Artist");
            titleText.setSelected(true);
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleText.setSingleLine(true);

            // Parses the duration as a float instead, so "239660.0" divided by 1000 gives 239.66
            // and intValue gives 239.
            Float F = Float.valueOf(((LibrarySong) songs.get(position)).getDuration());
            F = F / Float.valueOf("1000");
            duration = F.intValue();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_home, container, false);

        // Service and preference calls use this context, so it must be set before
        // bindIfServiceRunning and initViews.
        context = rootView.getContext();

        restoreState(savedInstanceState);

        bindIfServiceRunning();

        initViews();

        // A started service keeps running after its clients unbind; binding afterwards makes the
        // connection used for commands.
        context.startService(new Intent(context, MyService.class));
        bindToService();

        try {

            // Keeps the soft keyboard from opening by itself when the screen appears.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }

        try {
            sendRequestPlayState();
        } catch (Exception e) {
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, the host would not send menu selections to onOptionsItemSelected here.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles menu items by id. Settings and signin return false so that other handlers may take
     * them, the others handled here return true, and unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_settings:
                result = false;
                break;

            case R.id.action_full:

                // The full player opens only while isPlaying is true.
                if (isPlaying) {
                    startActivity(new Intent(context, FullPlayer.class));
                }
                break;

            case R.id.action_refresh:
                refreshSongs();
                break;

            case R.id.action_search:
                // Toggles the search bar; hiding it also empties the query and removes focus.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                    searchView.setQuery("", false);
                    searchView.setIconified(false);
                    searchView.clearFocus();
                }
                break;

            case R.id.action_signin:
                result = false;
                break;

            // Sends code 3 with arg1 = 3, stops the service, and only after 1000 ms posts
            // TabletExitRunnable.
            case R.id.action_exit:
                sendCommand(3);
                context.stopService(new Intent(getActivity(), MyService.class));
                new Handler().postDelayed(new TabletExitRunnable(this), 1000);
                break;

            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }

    /**
     * Returns true, so each long press counts as consumed with no further action.
     */
    protected boolean onSongLongPress(View view, int position, long id) {
        return true;
    }

    /**
     * Saves title, artist, play flag, position and duration, with duration widened to a long under
     * "duration".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("songtitle", titleText.getText().toString());
        outState.putString("artist", artistText.getText().toString());
        outState.putBoolean("isplaying", isPlaying);
        outState.putInt("currentposition", position);
        outState.putLong("duration", duration);
    }

    /**
     * Each time the fragment resumes, it reloads the library and asks the service again for its
     * play state; any exception is swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            refreshSongs();
            sendRequestPlayState();
        } catch (Exception e) {
        }
    }

    /**
     * Stops the timer, then unbinds; a failure to unbind is logged under "BeatBox" and does not
     * stop the teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        try {
            unbindFromService();
        } catch (Throwable t) {
            Log.e("BeatBox", "Failed to unbind from the service", t);
        }
    }

    /**
     * If connected, tells the service with code 2 that this client is leaving. It then unbinds
     * whenever serviceBound is set and clears the flag.
     */
    void unbindFromService() {
        if (serviceBound) {
            if (serviceMessenger != null) {
                try {
                    Message msg = Message.obtain(null, 2);
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                }
            }
            // Runs even while serviceMessenger is still null, because a bind request was made and
            // must be released.
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Queries the external MediaStore audio table for all columns. Each row whose MIME type
     * contains "audio/mpeg" is added to songs, and the progress bar shows around the scan.
     */
    public void loadSongs() {
        loadProgressBar.setVisibility(View.VISIBLE);

        ContentResolver musicResolver = getActivity().getContentResolver();
        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);
        // moveToFirst is false for an empty result, so no column is read and nothing is added.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            // getting columns
            int titleColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.ARTIST);
            int yearColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.YEAR);
            int durationColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.DURATION);
            int mimeColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.MIME_TYPE);
            // add songs to list
            int counter = 0;
            do {
                long thisId = musicCursor.getLong(idColumn);
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                String thisYear = musicCursor.getString(yearColumn);
                String thisDuration = musicCursor.getString(durationColumn);
                String thisMIME = musicCursor.getString(mimeColumn);

                // Example: rows mp3, ogg, mp3 get indices 0 and 1, since counter rises only for
                // kept songs.
                if (thisMIME.contains("audio/mpeg")) {

                    songs.add(new LibrarySong(thisId, thisTitle, thisArtist, thisYear, thisDuration, counter));
                    counter++;
                }
            }
            while (musicCursor.moveToNext());
        }
        // Closed whether rows were found or not; a null cursor from the resolver is skipped.
        if (musicCursor != null) musicCursor.close();

        loadProgressBar.setVisibility(View.GONE);

    }

    /**
     * Rebuilds the list, adapter and click listeners, then has the service reload its playlist.
     */
    public void refreshSongs() {
        songs.clear();

        // A new list, because loadSongs only appends and numbers from 0.
        songs = new ArrayList();
        loadSongs();
        songAdapter = new SongAdapter(getActivity(), songs);
        songList.setAdapter(songAdapter);

        songList.setTextFilterEnabled(true);
        setupSearch();

        songList.setOnItemClickListener(new SongListItemClickListener(this));

        songList.setOnItemLongClickListener(new RefreshedSongListLongClickListener(this));

        // Sent last, after the new list and adapter are in place.
        sendReloadTracks();
    }

    /**
     * Plays the song at position: code 5 with arg1 3 and the index, then code 11, then updates the
     * player bar and restarts the timer.
     */
    public void songPicked(View view) {

        sendCommand(3, position);
        sendPlayTrack();
        isPlaying = true;
        // Sets duration, so it must run before the seek bar maximum is set below.
        updateSongInfo();
        playButton.setImageResource(R.drawable.stop40);
        try {
            // Stopped first because startTimer will not replace a timer that is still marked
            // running.
            stopTimer();
        } catch (Exception e) {
        }

        seekBar.setProgress(0);
        seekBar.setMax(duration);
        artistText.setText(((LibrarySong) songs.get(position)).getArtist());
        seekBar.incrementProgressBy(1);
        startTimer();
    }

}
