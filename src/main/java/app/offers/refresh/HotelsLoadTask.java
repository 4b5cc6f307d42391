/*
 * Runnable that reaches the Hotels screen through its OffersLoader. It must run on the main
 * thread, and it redraws rows only from data the adapter already holds.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Hotels;

// Hides the load-more footer and refreshes the offer list
public class HotelsLoadTask implements Runnable {
    public final Hotels.OffersLoader owner;

    public HotelsLoadTask(Hotels.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hotels.endlessProgress.setVisibility(View.GONE);
        owner.hotels.adapter.notifyDataSetChanged();
    }
}
