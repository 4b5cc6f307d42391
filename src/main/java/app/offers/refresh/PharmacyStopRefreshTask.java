/*
 * Runnable that clears the Pharmacy screen's refresh spinner, loadMoreProgress footer and progress
 * bar together through its OffersLoader. It touches views, so it has to run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Pharmacy;

// Ends the pull-to-refresh and hides the loading views
public class PharmacyStopRefreshTask implements Runnable {
    public final Pharmacy.OffersLoader owner;

    public PharmacyStopRefreshTask(Pharmacy.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pharmacy.swipeRefresh.setRefreshing(false);
        owner.pharmacy.loadMoreProgress.setVisibility(View.GONE);
        owner.pharmacy.progressBar.setVisibility(View.GONE);
    }
}
