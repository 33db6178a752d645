/*
 * Tests the playback service through its messenger as a bound client would: send wraps a code and
 * two arguments in a message whose replyTo is a main-thread messenger, then idles so any reply
 * lands in the replies list. last finds the newest reply with a given code, so assertions read the
 * latest state however many replies came before it. Completion is tested by writing repeat and
 * shuffle into shared preferences and calling onCompletion directly. Focus changes go straight
 * into the listener the service passed to the audio manager. Every test starts with the static
 * paused flag cleared and a message with code 1 already sent.
 */
package com.norleria.beatbox;

import static com.norleria.beatbox.CollectionTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norleria.beatbox.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** MyService driven by a client's messages, its completion rules and its audio focus handling. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> replies = new ArrayList<>();
    /**
     * Replies are handled on the main looper, so they are only collected when a test idles it.
     */
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the looper recycles the original once handleMessage
            // returns.
            replies.add(Message.obtain(msg));
        }
    });
    private MyService service;
    private NotificationManager notifications;

    @Before
    public void setUp() throws RemoteException {
        Host.install(app);
        // paused is static, so it is reset here to keep a pause from an earlier test out of this
        // one.
        MyService.paused = false;
        service = Host.service();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every test begins after this first message, which carries the test client as replyTo.
        send(1, 0, 0);
    }

    @Test
    public void clientSelectsPlaysPausesSeeksAndStops() throws RemoteException {
        send(5, 3, 2);
        send(11, 0, 0);
        // The newest code-8 reply must carry the track's fields as strings, with position as the
        // int 2 taken from the second argument of the code-5 message.
        Message info = last(8);
        assertEquals("city_rain", info.getData().getString("title"));
        assertEquals("The Low Tides", info.getData().getString("artist"));
        assertEquals("242000", info.getData().getString("duration"));
        assertEquals("103", info.getData().getString("ID"));
        assertEquals(2, info.getData().getInt("position"));
        assertTrue(service.mediaPlayer.isPlaying());
        // Exactly one notification is expected while playing, and its ticker ends with the title.
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(shadowOf(notifications).getAllNotifications().get(0).tickerText.toString().endsWith("city_rain"));
        send(14, 0, 0);
        assertEquals(1, last(14).getData().getInt("PLAYSTATE"));

        // Code 3 with 20 must pause playback: a code-12 reply with PAUSE 1, the player stopped,
        // and the notification removed.
        send(3, 20, 0);
        assertEquals(1, last(12).getData().getInt("PAUSE"));
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(0, shadowOf(notifications).size());
        send(3, 1, 0);
        assertTrue(service.mediaPlayer.isPlaying());
        // The position must reach at least 30000 ms after the argument 30.
        send(10, 30, 0);
        assertTrue(service.mediaPlayer.getCurrentPosition() >= 30000);

        send(3, 2, 0);
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals("Stop", last(4).getData().getString("str1"));
        send(13, 0, 0);
        // Five songs are expected, the same count the completion cases assume when index 4 is the
        // last and 5 runs past the end.
        assertEquals(5, service.playlist.size());
        send(2, 0, 0);
        assertTrue(service.clients.isEmpty());
    }

    /** Codes off the main path: 6 repeat, 7 shuffle, 5 only selects with 3, 3/10 resends, 3/3 clears the notification. */
    @Test
    public void lesserCodesSetModesAndResend() throws RemoteException {
        send(6, 2, 0);
        assertEquals(2, service.repeatMode);
        send(7, 1, 0);
        assertTrue(service.shuffle);
        // An argument of 5 turns shuffle off, so not every nonzero value turns it on.
        send(7, 5, 0);
        assertFalse(service.shuffle);
        send(5, 4, 3);
        assertEquals(0, service.currentIndex);
        send(11, 0, 0);
        // Clearing here means the code-8 reply found next can only come from the code 3 / 10
        // message.
        replies.clear();
        send(3, 10, 0);
        assertEquals("night_drive", last(8).getData().getString("title"));
        send(3, 3, 0);
        assertEquals(0, shadowOf(notifications).size());
        // Clearing the notification must leave playback running.
        assertTrue(service.mediaPlayer.isPlaying());
    }

    /** onCompletion reads BeatBoxState: off stops after the last song, one replays, all wraps, shuffle picks any; one track starts at most. */
    @Test
    public void completionFollowsRepeatAndShuffle() {
        // Each case below overwrites the stored repeat value, so the result depends on the stored
        // value and not on this setter.
        service.setRepeatMode(2);
        // Arguments are repeat, shuffle, from, to and playing: with repeat 0 from the last index
        // 4, the index moves to 5 past the end and nothing plays.
        assertAfterCompletion(0, false, 4, 5, false);
        // Repeat 0 from 1 advances to 2, repeat 1 stays on 3, and repeat 2 wraps from 4 to 0.
        assertAfterCompletion(0, false, 1, 2, true);
        assertAfterCompletion(1, false, 3, 3, true);
        assertAfterCompletion(2, false, 4, 0, true);
        // Shuffle plays a random index, but repeat off still stops after the last track.
        assertAfterCompletion(2, true, 1, -1, true);
        // With a random pick, only the range of the index is checked.
        assertTrue(service.currentIndex >= 0 && service.currentIndex < 5);
        assertAfterCompletion(0, true, 4, 5, false);
    }

    /** With no songs from the media store, reload and play do nothing instead of failing. */
    @Test
    public void playWithNoSongsPlaysNothing() throws RemoteException {
        // Removes the provider for the media authority so that the reload finds no songs.
        ShadowContentResolver.registerProviderInternal("media", null);
        send(13, 0, 0);
        send(11, 0, 0);
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(0, shadowOf(notifications).size());
    }

    /** Destroying the service releases its player and audio focus, and it no longer reports running. */
    @Test
    public void destroyReleasesPlayerAndFocus() throws RemoteException {
        assertTrue(MyService.isRunning());
        send(11, 0, 0);
        // onDestroy is called directly, with no unbinding beforehand.
        service.onDestroy();
        assertFalse(MyService.isRunning());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.mediaPlayer).getState());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener abandoned on destroy must be the same object that requested focus, compared
        // by identity.
        assertSame(shadowOf(audio).getLastAudioFocusRequest().listener, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    /** Focus: duck lowers and gain restores the volume; a short loss pauses and gain resumes; a full loss stops for good. */
    @Test
    public void audioFocusLossDuckAndGain() throws RemoteException {
        send(11, 0, 0);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Takes the listener from the last focus request, which was recorded after playback
        // started.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        focus(focus, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking is checked on the left channel and the restore on the right, and playback must
        // continue through both.
        assertEquals(0.2f, shadowOf(service.mediaPlayer).getLeftVolume(), 0f);
        assertTrue(service.mediaPlayer.isPlaying());
        focus(focus, AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(service.mediaPlayer).getRightVolume(), 0f);

        focus(focus, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.mediaPlayer.isPlaying());
        assertTrue(MyService.paused);
        // The newest reply must be code 12, not merely some earlier reply.
        assertEquals(12, replies.get(replies.size() - 1).what);
        focus(focus, AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(1, shadowOf(notifications).size());

        focus(focus, AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(0, shadowOf(notifications).size());
        // After a full loss, a later gain must not restart playback.
        focus(focus, AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service.mediaPlayer.isPlaying());
    }

    private void assertAfterCompletion(int repeat, boolean shuffle, int from, int to, boolean playing) {
        // commit writes synchronously, so the values are stored before onCompletion reads them.
        app.getSharedPreferences("BeatBoxState", 0).edit().putInt("repeat", repeat).putBoolean("shuffle", shuffle).commit();
        service.currentIndex = from;
        service.playTrack();
        idle();
        // Replies from starting the first track are cleared, so only replies caused by the
        // completion are counted.
        replies.clear();
        service.onCompletion(service.mediaPlayer);
        idle();
        // A negative target skips the index check for the shuffle case, where the index is random.
        if (to >= 0) assertEquals(to, service.currentIndex);
        assertEquals(playing, service.mediaPlayer.isPlaying());
        // Exactly one code-8 reply is expected when the next track starts, and none when playback
        // stops, so a second start would fail this check.
        assertEquals(playing ? 1 : 0, replies.stream().filter(m -> m.what == 8).count());
    }

    private void focus(AudioManager.OnAudioFocusChangeListener focus, int change) {
        focus.onAudioFocusChange(change);
        idle();
    }

    private void send(int what, int arg1, int arg2) throws RemoteException {
        // The message has no target handler, and replyTo points the service's replies at the
        // test's messenger.
        Message msg = Message.obtain(null, what, arg1, arg2);
        msg.replyTo = client;
        service.messenger.send(msg);
        // Idling runs the queued message and any reply it posts back.
        idle();
    }

    private Message last(int what) {
        // The search starts from the newest reply, and throwing AssertionError turns a missing
        // reply into a test failure that names the code.
        for (int i = replies.size() - 1; i >= 0; i--) {
            if (replies.get(i).what == what) return replies.get(i);
        }
        throw new AssertionError("no reply " + what);
    }
}
