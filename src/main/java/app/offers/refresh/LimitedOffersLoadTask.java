/*
 * Runnable that reaches the Limited_offers screen through its OffersLoader. It must run on the
 * main thread, and any new items must already be in the adapter before it runs.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Limited_offers;

// Hides the load-more footer and refreshes the offer list
public class LimitedOffersLoadTask implements Runnable {
    public final Limited_offers.OffersLoader owner;

    public LimitedOffersLoadTask(Limited_offers.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.limitedOffers.endlessProgress.setVisibility(View.GONE);
        owner.limitedOffers.adapter.notifyDataSetChanged();
    }
}
