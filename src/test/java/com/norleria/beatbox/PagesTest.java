package com.norleria.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norleria.beatbox.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void host() {
        Host.install(RuntimeEnvironment.getApplication());
    }

    /** Flings from page 1 to {@code flings} pages on (back if negative); asserts the title and fragment shown. */
    private static void flingTo(MainActivity main, int flings, String title, Class<?> fragment) {
        for (int i = 0; i < Math.abs(flings); i++) {
            Launch.fling(main.pager, flings > 0);
        }
        assertEquals(title, ((TextView) main.pager.getChildAt(0)).getText().toString());
        assertTrue(fragment.isInstance(main.getFragmentManager().findFragmentById(main.pager.getChildAt(1).getId())));
    }

    /** Phone: flings move between the three titled pages and their fragments; the zoom is re-applied to the page shown. */
    @Test
    public void phonePagesFollowFlings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.pager.getChildAt(1);
        new ZoomPageTransformer().transformPage(page, 2);
        flingTo(main, 1, "TRENDING", TrendListFragment.class);
        assertEquals(1f, page.getAlpha(), 0);
        flingTo(main, -2, "AVAILABLE DOWNLOADS", StoreFragment.class);
    }

    /** Tablet, under a Turkish device locale: the tablet fragments, titles upper-cased by that locale. */
    @Test
    @Config(qualifiers = "tr-sw600dp-w960dp-h600dp")
    public void tabletPagesInDeviceLocale() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        flingTo(main, 0, "MY COLLECTİON", TabletCollectionFragment.class);
        flingTo(main, -1, "AVAİLABLE DOWNLOADS", GridStoreFragment.class);
        flingTo(main, 2, "TRENDİNG", GridTrendListFragment.class);
    }

    /** ZoomPageTransformer: shrinks and fades to 0.85 and 0.5 by |position| 0.15, holds that to the edges, hides beyond them. */
    @Test
    public void zoomScalesAndFadesToTheEdges() {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 1080, 1920);
        ZoomPageTransformer zoom = new ZoomPageTransformer();
        zoom.transformPage(page, -0.1f);
        assertEquals(0.9f, page.getScaleY(), 1e-4f);
        assertEquals(2 / 3f, page.getAlpha(), 1e-4f);
        assertEquals(6f, page.getTranslationX(), 1e-3f);
        zoom.transformPage(page, 1);
        assertEquals(0.85f, page.getScaleX(), 1e-4f);
        assertEquals(0.5f, page.getAlpha(), 1e-4f);
        assertEquals(-9f, page.getTranslationX(), 1e-3f);
        zoom.transformPage(page, -1.01f);
        assertEquals(0f, page.getAlpha(), 0);
        zoom.transformPage(page, 1.01f);
        assertEquals(0f, page.getAlpha(), 0);
    }
}
