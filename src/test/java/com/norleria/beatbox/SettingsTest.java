/*
 * Walks the settings screen from the main menu: it stores a username in the default preferences,
 * opens settings through the menu's intent, then clicks each header in turn and checks the
 * summaries on the page that opens. Each table row holds a header title followed by the expected
 * summaries of that page's first preferences, in order. It ends by changing the ringtone on the
 * last page and by building the activity with a fragment name that no header uses, which must
 * throw.
 */
package com.norleria.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.norleria.beatbox.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void host() {
        Host.install(RuntimeEnvironment.getApplication());
    }

    /**
     * Settings from the main menu lists the three headers; each header's page shows its
     * preferences' values (a list's label) as summaries, kept on change; a fragment not in the headers is refused.
     */
    @Test
    public void headersPagesAndRefusal() {
        // commit writes synchronously, so the General page's first summary reads this value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("username_text", "tester").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // A single pane is expected, so each header click replaces the page shown.
        assertFalse(settings.onIsMultiPane());
        String[][] pages = {{"General", "tester", "Normal"}, {"Data & sync", "3 hours"},
                {"Notifications", "content://settings/system/notification_sound"}};
        PreferenceScreen screen = null;
        for (int i = 0; i < pages.length; i++) {
            PreferenceActivity.Header header = (PreferenceActivity.Header) settings.getListAdapter().getItem(i);
            assertEquals(pages[i][0], header.getTitle(settings.getResources()));
            // The item is clicked by position; the view argument is null and the id equals the
            // position.
            settings.getListView().performItemClick(null, i, i);
            // Idling runs the fragment transaction the click queued before the fragment is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Fragment 0 of the activity's fragment manager is taken as the page just opened.
            screen = ((PreferenceFragment) settings.getFragmentManager().getFragments().get(0)).getPreferenceScreen();
            // Column j holds the summary of preference j-1; row 0, for example, expects tester
            // first and then Normal.
            for (int j = 1; j < pages[i].length; j++) {
                assertEquals(pages[i][j], screen.getPreference(j - 1).getSummary().toString());
            }
        }
        // After the loop, screen still holds the last page, Notifications, so preference 0 is the
        // ringtone.
        Preference ringtone = screen.getPreference(0);
        // The change listener is called directly, and the summary must then show the new URI as
        // given.
        ringtone.getOnPreferenceChangeListener().onPreferenceChange(ringtone, "content://media/internal/audio/media/7");
        assertEquals("content://media/internal/audio/media/7", ringtone.getSummary().toString());

        // This fragment class is not among the headers, so setup must throw
        // IllegalArgumentException.
        Intent other = new Intent(settings, SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, PreferenceFragment.class.getName());
        assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(SettingsActivity.class, other).setup());
    }
}
