/*
 * Runnable that clears the Limited_offers screen's refresh spinner, footer and progress bar
 * together through its OffersLoader. It touches views, so it must run on the main thread, and
 * repeating it changes nothing.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Limited_offers;

// Ends the pull-to-refresh and hides the loading views
public class LimitedOffersStopRefreshTask implements Runnable {
    public final Limited_offers.OffersLoader owner;

    public LimitedOffersStopRefreshTask(Limited_offers.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.limitedOffers.swipeRefresh.setRefreshing(false);
        owner.limitedOffers.endlessProgress.setVisibility(View.GONE);
        owner.limitedOffers.progressBar.setVisibility(View.GONE);
    }
}
