/*
 * Checks under Robolectric that the Help and About screens reached from the main activity's menu
 * show their text rendered from markup and offer an up button back to the main activity. The
 * shared open helper builds the main activity, clicks a menu item, builds whatever activity that
 * click started from its intent, and runs the common checks before returning the activity. The
 * About test then taps each link line inside its first URL span and checks the view intent the tap
 * starts.
 */
package com.norleria.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norleria.beatbox.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {

    @Before
    public void host() {
        // Installs the host on the Robolectric application before each test, before any activity
        // is built.
        Host.install(RuntimeEnvironment.getApplication());
    }

    /** Opens {@code menuItem}'s activity from the main menu, and checks that it shows {@code asset} rendered and has an up button. */
    private static <T extends Activity> T open(int menuItem, Class<T> type, int textId, String asset) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menuItem);
        // The target activity is built from the intent the menu click queued, so its component and
        // extras come from the main activity's own code.
        T activity = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
        String text = ((TextView) activity.findViewById(textId)).getText().toString();
        // The text must begin with the asset's opening words and contain no '<', which shows the
        // markup was rendered and not printed raw; the text itself serves as the failure message.
        assertTrue(text, text.startsWith(asset) && !text.contains("<"));
        // Only the home-as-up bit of the display options is tested, so other options being set
        // does not matter.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
        // clickMenuItem returns whether the home item was handled, so this fails if up is not
        // consumed.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        return activity;
    }

    /** Help shows the helpText asset as HTML, with an up button. */
    @Test
    public void helpShowsItsTextWithUp() {
        open(R.id.action_help, Help.class, R.id.textView20, "Using BeatBox");
    }

    /** About shows the aboutText asset as HTML, with an up button; a tap on each link line opens it. */
    @Test
    public void aboutShowsItsTextLinksAndUp() {
        About about = open(R.id.action_about, About.class, R.id.textView19, "BeatBox\n");
        int[] lines = {R.id.webpage_textView, R.id.email_textView, R.id.twitter_textView, R.id.facebook_textView};
        String[] links = {"http://www.example.com/beatbox", "mailto:beatbox@example.com",
                "https://twitter.com/", "https://www.facebook.com/"};
        for (int i = 0; i < lines.length; i++) {
            TextView line = about.findViewById(lines[i]);
            Layout layout = line.getLayout();
            // One character past the start of the first URL span, so the tap lands inside the link
            // and not on its edge.
            int offset = ((Spanned) line.getText()).getSpanStart(line.getUrls()[0]) + 1;
            float x = line.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
            // y is half the bottom of the tapped character's line plus the top padding; with a
            // line bottom of 40 and top padding 8 that is 28, the middle of a one-line view.
            float y = line.getTotalPaddingTop() + layout.getLineBottom(layout.getLineForOffset(offset)) / 2f;
            long t = SystemClock.uptimeMillis();
            // A down and an up at one point, 20 ms apart, make a single tap.
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            line.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
            // getNextStartedActivity consumes the queued intent, so each pass sees only the intent
            // started by its own tap.
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }
    }
}
