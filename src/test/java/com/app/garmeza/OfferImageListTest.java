/*
 * Gives OfferAdapter two hand-built OfferItems in a plain activity and checks that both rows load
 * their images from photoUrl. It then checks that tapping the second image starts
 * Shopping_flipkart_details with every offer field copied into its own string extra.
 */
package com.app.garmeza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garmeza.shopping.favorites.OfferItem;
import app.offers.list.OfferAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfferImageListTest extends AppTest {

    @Test
    public void showsEachOffersImageAndATapOpensItsDetails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OfferItem> offers = new ArrayList<>();
        for (int n = 1; n <= 2; n++) {
            OfferItem item = new OfferItem();
            // n = 1 and 2 give ids 1301 and 1302 with matching image and offer links, so the
            // second row's extras can be checked against 1302.
            item.itemId = "130" + n;
            item.name = "Movie ticket offer " + n;
            item.photoUrl = "https://offers.example/garmeza/images/130" + n + ".png";
            item.oldPrice = "113";
            item.newPrice = "92";
            item.valid = "2030-12-02";
            item.offerLink = "https://shop.example/offer/130" + n;
            item.description = "Movie ticket offer number " + n + ".";
            offers.add(item);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        list.setAdapter(new OfferAdapter(activity, offers));
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out, and with two items both rows
        // become children.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        ImageView first = list.getChildAt(0).findViewById(R.id.imagelayout);
        ImageView second = list.getChildAt(1).findViewById(R.id.imagelayout);
        // Images are fetched on network threads, hence the waitUntil rather than an immediate
        // check.
        waitUntil(() -> first.getDrawable() != null && second.getDrawable() != null);

        second.performClick();
        Intent details = nextStarted();
        assertEquals(Shopping_flipkart_details.class.getName(), details.getComponent().getClassName());
        // Each extra mirrors one OfferItem field: itemId as id, photoUrl as photos, oldPrice and
        // newPrice as oldprice and newprice, valid as validdate, offerLink as url.
        assertEquals("1302", details.getStringExtra("id"));
        assertEquals("Movie ticket offer 2", details.getStringExtra("name"));
        assertEquals("https://offers.example/garmeza/images/1302.png", details.getStringExtra("photos"));
        assertEquals("113", details.getStringExtra("oldprice"));
        assertEquals("92", details.getStringExtra("newprice"));
        assertEquals("2030-12-02", details.getStringExtra("validdate"));
        assertEquals("https://shop.example/offer/1302", details.getStringExtra("url"));
        assertEquals("Movie ticket offer number 2.", details.getStringExtra("description"));
    }
}
