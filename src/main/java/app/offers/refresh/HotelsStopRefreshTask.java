/*
 * Runnable that clears the Hotels screen's refresh spinner, footer and progress bar together
 * through its OffersLoader. It touches views, so it has to run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Hotels;

// Ends the pull-to-refresh and hides the loading views
public class HotelsStopRefreshTask implements Runnable {
    public final Hotels.OffersLoader owner;

    public HotelsStopRefreshTask(Hotels.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hotels.swipeRefresh.setRefreshing(false);
        owner.hotels.endlessProgress.setVisibility(View.GONE);
        owner.hotels.progressBar.setVisibility(View.GONE);
    }
}
