/*
 * Drives the sign-in activity from the main menu against a local backend stub, with the device
 * accounts set in each test through the account manager shadow. Backend replies come from other
 * threads, so tests wait with Launch.await, which polls a condition while advancing the main
 * looper. awaitReply instead keeps a reply queued without running it, so the backend can be
 * changed between a name check and the step that follows. Visibility, view text and toasts show
 * which branch ran, preferences show what sign-in stored, and some tests stop and restart the stub
 * to reach each request's error path.
 */
package com.norleria.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.norleria.beatbox.host.BackendStub;
import com.norleria.beatbox.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The device account email for the new-user test; the part before the @ is what the test
     * expects in the signed-in toast and in the stored name.
     */
    static final String NEWCOMER = "newcomer@example.com";

    Application app;
    MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Host.install(app);
        // A new main activity per test supplies the menu from which each SignIn is opened.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A new user picks a free name and is added; back again, the emailed code verifies. */
    @Test
    public void newUserIsAddedThenVerifiesWithTheEmailedCode() throws Exception {
        SignIn a = open(NEWCOMER);
        assertEquals("Signed in as " + NEWCOMER, text(a, R.id.signin_status_textView));
        assertTrue(ShadowToast.showedToast("newcomer is signed in"));
        // The name form appears only after a backend reply, so the test waits for it instead of
        // asserting at once.
        Launch.await(() -> shown(a, R.id.username_layout));
        assertFalse(shown(a, R.id.reset_layout));
        // Spaces are typed around the name on purpose; the welcome greets newcomer1 without them.
        type(a, R.id.username_editText, " newcomer1 ");
        a.findViewById(R.id.check_button).performClick();
        // Waits for a showing dialog, because the add request answers asynchronously.
        AlertDialog welcome = waitForDialog();
        assertEquals("Username Available!", text(a, R.id.availability_textView));
        assertEquals("User Added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Welcome, newcomer1! You are signed in.", shadowOf(welcome).getMessage().toString());
        // AppState0 is expected to hold the login flag, the person's name and the email once the
        // user is added.
        SharedPreferences state = app.getSharedPreferences("AppState0", 0);
        assertTrue(state.getBoolean("IsLogin", false));
        assertEquals("newcomer", state.getString("PersonNames", null));
        assertEquals(NEWCOMER, state.getString("PersonEmail", null));
        click(welcome, AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        // Opening again with the same account finds a known user, so the verify form shows instead
        // of the name form.
        SignIn b = open();
        Launch.await(() -> shown(b, R.id.reset_layout));
        assertFalse(shown(b, R.id.username_layout));
        // The code the stub recorded for this email is what the correct verify step types.
        String code = Host.backend().lastCode(NEWCOMER);
        assertNotNull(code);
        type(b, R.id.verify_username_editText, "newcomer1");
        type(b, R.id.verify_code_editText, "wrong");
        b.findViewById(R.id.verify_button).performClick();
        Launch.await(() -> ShadowToast.showedToast("Wrong Verify Code Entered"));
        // The failed verify must hide the spinner again.
        assertFalse(shown(b, R.id.signin_progressBar));
        type(b, R.id.verify_code_editText, code);
        b.findViewById(R.id.verify_button).performClick();
        welcome = waitForDialog();
        // A successful verify must store the username in the default preferences.
        assertEquals("newcomer1", PreferenceManager.getDefaultSharedPreferences(app).getString("username_text", null));
        // The negative button closes the welcome but, unlike the positive one, leaves the activity
        // open.
        click(welcome, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(welcome.isShowing());
        assertFalse(b.isFinishing());
    }

    /** A taken name is refused; a name taken between the check and the add still gets the welcome. */
    @Test
    public void takenNameAndExistingUserOnAdd() throws Exception {
        // Registers the name in advance so the check reports it taken.
        Host.backend().addAccount("taken", "other@example.com");
        SignIn a = open("fresh@example.com");
        Launch.await(() -> shown(a, R.id.username_layout));
        type(a, R.id.username_editText, "taken");
        a.findViewById(R.id.check_button).performClick();
        Launch.await(() -> ShadowToast.showedToast("Not Available"));
        assertEquals("Not Available...Try Again", text(a, R.id.availability_textView));
        // The name field stays enabled so the user can try again.
        assertTrue(a.findViewById(R.id.username_editText).isEnabled());
        assertFalse(app.getSharedPreferences("AppState0", 0).getBoolean("IsLogin", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(a, R.id.username_editText, "late");
        // The check reply is held in the queue while the name is registered, so the add that
        // follows meets an existing user and still ends at the welcome.
        awaitReply(a.findViewById(R.id.check_button));
        Host.backend().addAccount("late", "someone@example.com");
        waitForDialog();
        assertEquals("User Already Exists", ShadowToast.getTextOfLatestToast());
    }

    /** With the backend down, each request's error listener says so and hides the spinner. */
    @Test
    public void unreachableServerShowsEachErrorToast() throws Exception {
        BackendStub.stop();
        SignIn a = open("down@example.com");
        Launch.await(() -> ShadowToast.showedToast("Sorry : Could not access server"));
        // With the first request failed, the spinner and both forms must all be hidden.
        assertFalse(shown(a, R.id.signin_progressBar) || shown(a, R.id.username_layout) || shown(a, R.id.reset_layout));

        BackendStub.start();
        SignIn b = open("new@example.com");
        Launch.await(() -> shown(b, R.id.username_layout));
        BackendStub.stop();
        // Toasts are reset so that showedToast matches only the check request's error.
        ShadowToast.reset();
        type(b, R.id.username_editText, "newname");
        b.findViewById(R.id.check_button).performClick();
        Launch.await(() -> ShadowToast.showedToast("Sorry : Could not access server"));
        assertFalse(shown(b, R.id.signin_progressBar));

        // The server goes away between the name check and the add: no toast, the spinner goes.
        BackendStub.start();
        // The check reply arrives while the server is up, then the server stops before idling, so
        // the add that follows fails.
        awaitReply(b.findViewById(R.id.check_button));
        BackendStub.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Available", ShadowToast.getTextOfLatestToast());
        // The toast count is taken after Available, so the wait proves that the failed add shows
        // no toast.
        int toasts = ShadowToast.shownToastCount();
        Launch.await(() -> !shown(b, R.id.signin_progressBar));
        assertEquals(toasts, ShadowToast.shownToastCount());

        BackendStub.start();
        Host.backend().addAccount("back", "back@example.com");
        SignIn c = open("back@example.com");
        Launch.await(() -> shown(c, R.id.reset_layout));
        BackendStub.stop();
        // Verify is clicked with nothing typed, and the test still expects that request's server
        // error toast.
        c.findViewById(R.id.verify_button).performClick();
        Launch.await(() -> ShadowToast.showedToast("Sorry : Could not access the server"));
        assertFalse(shown(c, R.id.signin_progressBar));
        // Restarts the stub so it is running again when the test ends.
        BackendStub.start();
    }

    /** No Google account: the error dialog; OK and cancelling give up the sign-in, signed out. */
    @Test
    public void noGoogleAccountShowsTheErrorDialog() throws Exception {
        // A null email leaves the device with no accounts.
        SignIn a = open(null);
        assertEquals("Signed out", text(a, R.id.signin_status_textView));
        // The activity's error code and progress fields are read directly: 4 and 1 while the
        // dialog shows, with progress back to 0 after OK.
        assertEquals(4, a.errorCode);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, a.signInProgress);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, a.signInProgress);
        assertEquals("Signed out", text(a, R.id.signin_status_textView));

        SignIn b = open(null);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // The negative button closes the dialog but leaves progress at 1, unlike OK and cancel.
        assertEquals(1, b.signInProgress);

        SignIn c = open(null);
        // cancel takes the dialog's cancel path, and idling runs what that path posts.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, c.signInProgress);
        assertEquals("Signed out", text(c, R.id.signin_status_textView));
        assertFalse(shown(c, R.id.username_layout) || shown(c, R.id.reset_layout));
    }

    /** Sign in from MainActivity's menu, as a user does, with the device's Google account email. */
    private SignIn open(String email) {
        // All accounts are removed first, so each open sees exactly the given account, or none for
        // null.
        shadowOf(AccountManager.get(app)).removeAllAccounts();
        if (email != null) {
            shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
        }
        return open();
    }

    private SignIn open() {
        shadowOf(main).clickMenuItem(R.id.action_signin);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails early if the menu item starts anything other than SignIn.
        assertEquals(SignIn.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignIn.class, next).setup().get();
    }

    private static boolean shown(SignIn a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(SignIn a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events or focus changes.
     */
    private static void type(SignIn a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the button's handler posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog waitForDialog() throws InterruptedException {
        // The latest dialog must be showing, not merely exist, because an earlier dialog may still
        // be the latest one.
        Launch.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks, then waits until the reply is queued for the main thread, without running it. */
    private static void awaitReply(View button) {
        // Idles first so nothing from earlier work is still queued when the click happens.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        // Runs the frame the click scheduled; a reply would wait behind its barrier.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Sleeps in 25 ms steps, up to 400 of them or about ten seconds, while the queue stays
        // empty; the assert after the loop fails if no reply was queued, and any reply is left
        // unrun for the caller.
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            sleep();
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Wraps the interruption as an AssertionError so awaitReply and its callers need not declare
     * it.
     */
    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
