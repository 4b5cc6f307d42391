/*
 * Tests the heart toggle on offer rows and the favourites list against BackendStub. A user is
 * registered through the backend and signed in by writing RegId to the prefMain preferences. The
 * Movies list is then opened fresh after each change, which checks that the server kept the
 * change. The heart's state is read from the resource id its drawable was created from.
 */
package com.app.garmeza;

import static com.app.garmeza.OfferListTest.rows;
import static com.app.garmeza.OfferListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.garmeza.authentication.SignIn;
import com.app.garmeza.best_offers.Movies;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends AppTest {

    /**
     * Writing RegId directly skips the sign-in screen; commit() writes synchronously, so the
     * activity started next reads the value.
     */
    static void signIn(String regId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefMain", 0).edit().putString("RegId", regId).commit();
    }

    static int heart(RecyclerView list) {
        return shadowOf(((ImageView) list.findViewById(R.id.fav_row)).getDrawable()).getCreatedFromResId();
    }

    static RecyclerView openMovies() throws Exception {
        RecyclerView list = start(Movies.class, null).findViewById(R.id.movies);
        // Each call starts a new Movies activity, so the list is reloaded from the server; the
        // wait covers the first page of 20 rows being laid out.
        waitUntil(() -> rows(list) == 20);
        return list;
    }

    @Test
    public void signedInHeartAddsAndRemovesTheFavourite() throws Exception {
        register("9876543210", "secret1");
        signIn("9876543210");
        RecyclerView list = openMovies();
        list.findViewById(R.id.fav_row).performClick();
        waitUntil(() -> heart(list) == R.drawable.ic_favorite_red_24dp);
        assertEquals("Favorite Added Successfully.", ShadowToast.getTextOfLatestToast());
        // The progress dialog shown during the favourite request must be dismissed once the answer
        // arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A freshly opened Movies screen still shows the red heart, so the favourite was stored on
        // the server and not only in the row.
        assertEquals(R.drawable.ic_favorite_red_24dp, heart(openMovies()));

        list.findViewById(R.id.fav_row).performClick();
        waitUntil(() -> heart(list) == R.drawable.blackheart);
        assertEquals(R.drawable.blackheart, heart(openMovies()));
    }

    @Test
    public void heartIsRefusedSignedOutOrForAnUnknownUser() throws Exception {
        RecyclerView list = openMovies();
        list.findViewById(R.id.fav_row).performClick();
        assertEquals("Please Signin to use this feature", ShadowToast.getTextOfLatestToast());
        assertEquals(SignIn.class.getName(), nextStarted().getComponent().getClassName());

        // This RegId was never registered, so the request is answered with the server's "Unknown
        // user" message as a toast and the heart stays black.
        signIn("9000000000");
        RecyclerView again = openMovies();
        again.findViewById(R.id.fav_row).performClick();
        waitUntil(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.blackheart, heart(again));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myFavouritesListsTheSignedInUsersFavourites() throws Exception {
        register("9876543210", "secret1");
        // Adds favourite 1302 straight through the backend, so My_fav has exactly one entry to
        // list when the screen opens.
        post("https://deals.example/garmeza/add_fav.php", "fav_id=&user_id=9876543210&product_id=1302&fav_status=1");
        signIn("9876543210");
        My_fav screen = start(My_fav.class, null);
        RecyclerView list = screen.findViewById(R.id.My_favv);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, rows(list));
        assertEquals("Movie ticket offer 2", text(list, R.id.text_row));
        assertEquals("2030-12-03", text(list, R.id.date_row));
        assertEquals(R.drawable.ic_favorite_red_24dp, heart(list));
        ImageView image = list.findViewById(R.id.image_row);
        waitUntil(() -> image.getDrawable() != null);
        assertFalse(screen.progressDialog.isShowing());
    }
}
