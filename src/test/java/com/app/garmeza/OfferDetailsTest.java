/*
 * Tests the offer details screen as reached from a Movies row: its texts and image, its native ad,
 * the up button, the visit link and both share buttons. Sharing with a loaded image needs
 * MediaStoreStandIn registered under the media store authority. That provider hands out in-memory
 * streams, so the test can check that image bytes were written and which content Uri the share
 * intent carries.
 */
package com.app.garmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OfferDetailsTest extends AppTest {

    /** Opens Movies (status 3), taps the card of the given row and starts the screen it asks for. */
    static Shopping_flipkart_details details(int row) throws Exception {
        // openMovies starts a fresh Movies screen and waits for 20 rows; row 0's offer has a link
        // and row 1's has none, which the visit test relies on.
        FavouritesTest.openMovies().getChildAt(row).findViewById(R.id.flipkart_card).performClick();
        Intent intent = nextStarted();
        assertEquals(Shopping_flipkart_details.class.getName(), intent.getComponent().getClassName());
        return start(Shopping_flipkart_details.class, intent);
    }

    static String text(Shopping_flipkart_details screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedRowShowsItsOfferImageAndAdAndUpCloses() throws Exception {
        Shopping_flipkart_details screen = details(0);
        assertEquals("Movie ticket offer 1", text(screen, R.id.text_row));
        assertEquals("2030-12-02", text(screen, R.id.date_row));
        assertEquals("113", text(screen, R.id.price_row));
        assertEquals("92", text(screen, R.id.offer_price_row));
        assertEquals("Movie ticket offer number 1.", text(screen, R.id.description));
        // The image arrives from a network thread, so the test waits until a bitmap is set instead
        // of checking at once.
        waitUntil(() -> screen.productImage.getDrawable() instanceof BitmapDrawable);

        FrameLayout frame = screen.findViewById(R.id.frame);
        // The native ad view is added to frame when the ad loads; a single child means it was
        // added once.
        waitUntil(() -> frame.getChildCount() == 1);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) frame.getChildAt(0);
        assertEquals("Test Ad", ((TextView) ad.getHeadlineView()).getText().toString());

        // The up arrow, android.R.id.home, finishes the screen instead of starting another.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void visitOpensTheLinkOrToastsWhenThereIsNone() throws Exception {
        details(0).visitButton.performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://shop.example/offer/1301"), view.getData());

        // Row 1's offer has no link, so a toast replaces the browser intent.
        details(1).visitButton.performClick();
        assertEquals("URL Not Available.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // A screen given only a name extra has no link either; a count of 2 means row 1's toast
        // plus this tap's toast, with no others shown.
        start(Shopping_flipkart_details.class, new Intent().putExtra("name", "Offer")).visitButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(nextStarted());
    }

    /** The device's media store, which Robolectric lacks: each inserted image gets a stream to write into
     *  (a registered stream, since closing a real file descriptor fails here without --add-opens java.io). */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static so tests can read what each share wrote; tests clear it before registering the
         * provider, and entry i holds the (i+1)th inserted image.
         */
        static final List<ByteArrayOutputStream> images = new ArrayList<>();

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Ids start at 1 and grow with each insert, so the second insert into
            // EXTERNAL_CONTENT_URI gets id 2, as the share test expects.
            Uri item = ContentUris.withAppendedId(uri, images.size() + 1);
            images.add(new ByteArrayOutputStream());
            // Registering the stream makes opening an output stream on this Uri write into it, so
            // the shared image's bytes end up in images.
            shadowOf(getContext().getContentResolver()).registerOutputStream(item, images.get(images.size() - 1));
            return item;
        }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    }

    @Test
    public void shareBeforeTheImageHasLoadedSendsTheTextAlone() throws Exception {
        // No provider is registered and there is no wait for the bitmap, yet the share still
        // starts, carrying text only and no EXTRA_STREAM.
        Shopping_flipkart_details screen = details(0);
        screen.otherShareLayout.performClick();
        Intent send = nextStarted();
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Movie ticket offer 1"));
    }

    @Test
    public void bothShareButtonsSendTheImageAndTheOfferText() throws Exception {
        MediaStoreStandIn.images.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Shopping_flipkart_details screen = details(0);
        waitUntil(() -> screen.productImage.getDrawable() instanceof BitmapDrawable);

        // The first pass taps the general share and the second taps whatsShareLayout, which
        // targets a fixed package.
        for (int i = 0; i < 2; i++) {
            (i == 0 ? screen.otherShareLayout : screen.whatsShareLayout).performClick();
            Intent send = nextStarted();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(i == 0 ? null : "com.whatsapp", send.getPackage());
            // Each share inserts a new image, so the Uri id is i + 1: 1 for the first share and 2
            // for the second.
            assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1),
                    send.getParcelableExtra(Intent.EXTRA_STREAM));
            // A non-empty stream shows that the bitmap was actually written out, not only that a
            // Uri was created.
            assertTrue(MediaStoreStandIn.images.get(i).size() > 0);
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            for (String part : new String[] {"Movie ticket offer 1", "Movie ticket offer number 1.",
                    "https://shop.example/offer/1301"}) {
                assertTrue(text, text.contains(part));
            }
        }
    }
}
