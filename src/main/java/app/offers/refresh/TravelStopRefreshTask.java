/*
 * Runnable that clears the Travel screen's refresh spinner, endlessProgressLayout footer and
 * progress bar through its OffersLoader. It touches views, so it has to run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Travel;

// Ends the pull-to-refresh and hides the loading views
public class TravelStopRefreshTask implements Runnable {
    public final Travel.OffersLoader owner;

    public TravelStopRefreshTask(Travel.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.travel.swipeRefresh.setRefreshing(false);
        owner.travel.endlessProgressLayout.setVisibility(View.GONE);
        owner.travel.progressBar.setVisibility(View.GONE);
    }
}
