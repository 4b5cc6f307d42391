/*
 * Tests the offer list screens against BackendStub. Each of the first 18 main-screen entries
 * requests offers of its own status. Movies loads 20 rows per page as it scrolls and reloads on
 * pull-to-refresh, and paging past the end shows a toast. A failed request hides the spinners and
 * shows one toast per failure. rows() counts adapter items only after layout, so waiting on it
 * also waits for the rows to appear.
 */
package com.app.garmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendStub;

import com.app.garmeza.best_offers.Movies;
import com.app.garmeza.best_offers.Pharmacy;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OfferListTest extends AppTest {

    /** The status each of the first 18 entries of the main screen sends. */
    static final int[] STATUS = {2, 8, 7, 5, 9, 3, 10, 6, 4, 12, 13, 14, 11, 21, 20, 1, 0, 16};

    @Test
    public void everyListScreenShowsOffersOfItsOwnStatus() throws Exception {
        for (int i = 0; i < STATUS.length; i++) {
            Activity screen = start(MainActivity.SCREENS[i].asSubclass(Activity.class), null);
            RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
            waitUntil(() -> list.getAdapter() != null);
            // The first row's card tag is its item id, built as 1000 + status × 100 + 1: Movies,
            // at index 5 with status 3, gives 1301, and Pharmacy, with status 10, gives 2001.
            assertEquals(MainActivity.SCREENS[i].getSimpleName(), String.valueOf(1000 + STATUS[i] * 100 + 1),
                    list.findViewById(R.id.flipkart_card).getTag());
        }
    }

    @Test
    public void moviesPagesOnScrollAndReloadsOnPull() throws Exception {
        Movies movies = start(Movies.class, null);
        RecyclerView list = movies.findViewById(R.id.movies);
        View footer = movies.findViewById(R.id.linear_endless_progress);
        waitUntil(() -> rows(list) == 20);
        // The full-screen spinner is hidden once the first page has arrived.
        assertEquals(View.GONE, movies.findViewById(R.id.progressbar).getVisibility());
        assertEquals("Movie ticket offer 1", text(list, R.id.text_row));
        assertEquals("2025-01-02", text(list, R.id.txt_date));
        assertEquals("2030-12-02", text(list, R.id.date_row));
        assertEquals("113", text(list, R.id.price_row));
        assertEquals("92", text(list, R.id.offer_price_row_adapter));
        ImageView heart = list.findViewById(R.id.fav_row);
        assertEquals(R.drawable.blackheart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        ImageView image = list.findViewById(R.id.image_row);
        waitUntil(() -> image.getDrawable() != null);

        // Scrolling to the end asks for the next page; the footer shows at once and hides when the
        // page arrives.
        scrollToEnd(list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitUntil(() -> footer.getVisibility() == View.GONE);
        // The second page appends 20 more offers, ending with id 1340.
        assertEquals(40, rows(list));
        assertEquals("1340", movies.offers.get(39).itemId);

        scrollToEnd(list);
        // The third page holds only 5 offers, giving 45 rows with 1345 last.
        waitUntil(() -> rows(list) == 45 && footer.getVisibility() == View.GONE);
        assertEquals("1345", movies.offers.get(44).itemId);
        scrollToEnd(list);
        // A short page ends paging, so a further scroll shows no footer and offset stays at 40,
        // where the short page started.
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(40, movies.offset);

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Shown, the window draws its frames: the spinner calls onRefresh() when its drawn animation ends.
        View window = movies.getWindow().getDecorView();
        window.getViewRootImpl().dispatchAppVisibility(true);
        SwipeRefreshLayout swipe = movies.findViewById(R.id.refresh_product);
        // Down at y 50, moves to 150 and 250, up at 250: a 200-pixel drag, which is enough to
        // start the refresh, as the next assertion checks.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {50, 150, 250, 250};
        for (int k = 0; k < 4; k++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, k * 10, actions[k], 100, ys[k], 0));
        }
        assertTrue(swipe.isRefreshing());
        // A first draw now starts the spinner's animation as a frame would, before Robolectric steps it alone.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        waitUntil(() -> !swipe.isRefreshing());
        // A refresh starts over at offset 0 and keeps only the first 20 rows.
        assertEquals(20, rows(list));
        assertEquals(0, movies.offset);
    }

    @Test
    public void pagingPastTheEndToastsAndKeepsTheRows() throws Exception {
        Pharmacy pharmacy = start(Pharmacy.class, null);
        RecyclerView list = pharmacy.findViewById(R.id.pharmacy);
        View footer = pharmacy.findViewById(R.id.linear_endless_progress);
        waitUntil(() -> rows(list) == 20);
        scrollToEnd(list);
        // Pharmacy has only one page, so asking for more brings the "No more offers" toast and the
        // rows stay at 20.
        waitUntil(() -> "No more offers".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitUntil(() -> footer.getVisibility() == View.GONE);
        assertEquals(20, rows(list));
        assertEquals("2001", pharmacy.offers.get(0).itemId);
    }

    @Test
    public void aFailedRequestHidesTheSpinnersAndToastsOnce() throws Exception {
        RecyclerView list = FavouritesTest.openMovies();
        View footer = list.getRootView().findViewById(R.id.linear_endless_progress);
        // From here on every request fails, including the first loads of the screens started
        // below.
        BackendStub.unavailable();
        scrollToEnd(list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitUntil(() -> footer.getVisibility() == View.GONE);
        assertEquals("Something Went Wrong, Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rows(list));

        for (int i = 0; i < STATUS.length; i++) {
            Activity screen = start(MainActivity.SCREENS[i].asSubclass(Activity.class), null);
            View spinner = screen.findViewById(R.id.progressbar);
            waitUntil(() -> spinner.getVisibility() == View.GONE);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One toast for the failed page plus one for each screen's failed first load gives 1 + 18
        // = 19; the extra second of idling lets any duplicate toast appear before counting.
        assertEquals(1 + STATUS.length, ShadowToast.shownToastCount());
    }

    static void scrollToEnd(RecyclerView list) {
        // Idling first finishes pending layout, so the scroll reaches the real end of the list.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 1000000);
    }

    /** The rows of the list's adapter, once the list has laid out the first of them. */
    static int rows(RecyclerView list) {
        // Stays 0 until a child view exists, so a wait does not pass while the adapter has items
        // but no rows are laid out.
        return list.getChildCount() == 0 ? 0 : list.getAdapter().getItemCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth-first and returns the first match in child order, or null; the
     * screens hold their lists under different ids, so tests look the list up by type.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
