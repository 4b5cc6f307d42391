/*
 * Checks the two-slide welcome pager shown on first launch and that later launches skip it. On the
 * first slide NEXT moves the pager on and recolours the dots. On the last slide it reads GOT IT,
 * and pressing it opens MainActivity and finishes the screen.
 */
package com.app.garmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeScreenTest extends AppTest {

    @Test
    public void firstLaunchShowsTwoSlidesThenTheMainScreen() throws Exception {
        Welcome_screen screen = (Welcome_screen) launch();
        ViewPager pager = screen.findViewById(R.id.welcomepager);
        Button next = screen.findViewById(R.id.btn_next);
        LinearLayout dots = screen.findViewById(R.id.layoutDots);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Offers and deals from every store", slideText(pager));
        assertEquals(2, dots.getChildCount());
        assertEquals("NEXT", next.getText().toString());

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Save your favourite offers", slideText(pager));
        assertEquals("GOT IT", next.getText().toString());
        int[] active = screen.getResources().getIntArray(R.array.array_dot_active);
        // Each slide's dot takes the active colour at the same index in array_dot_active, here
        // index 1.
        assertEquals(active[1], ((TextView) dots.getChildAt(1)).getCurrentTextColor());

        next.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreen() throws Exception {
        Welcome_screen first = (Welcome_screen) launch();
        first.nextButton.performClick();
        first.nextButton.performClick();
        // Its MainActivity intent is taken so the next check sees only the second instance's
        // start.
        nextStarted();

        // The state left by the first run makes this instance go straight to MainActivity and
        // finish.
        Welcome_screen again = Robolectric.buildActivity(Welcome_screen.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    static String slideText(ViewPager pager) {
        // Both slides are attached, and the child at the current item's index is read, which
        // relies on pages being attached in position order.
        assertEquals(2, pager.getChildCount());
        return ((TextView) ((ViewGroup) pager.getChildAt(pager.getCurrentItem())).getChildAt(0)).getText().toString();
    }
}
