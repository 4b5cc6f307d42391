/*
 * Runnable that clears the Cabs screen's refresh spinner, footer and progress bar through its
 * OffersLoader. It touches views, so it has to run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Cabs;

// Ends the pull-to-refresh and hides the loading views
public class CabsStopRefreshTask implements Runnable {
    public final Cabs.OffersLoader owner;

    public CabsStopRefreshTask(Cabs.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cabs.refreshLayout.setRefreshing(false);
        owner.cabs.endlessProgress.setVisibility(View.GONE);
        owner.cabs.progressBar.setVisibility(View.GONE);
    }
}
