/*
 * Runnable that clears the Shoppings screen's refresh spinner, loadMoreProgress footer and
 * progress bar together through its OffersLoader. It touches views, so it has to run on the main
 * thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Shoppings;

// Ends the pull-to-refresh and hides the loading views
public class ShoppingsStopRefreshTask implements Runnable {
    public final Shoppings.OffersLoader owner;

    public ShoppingsStopRefreshTask(Shoppings.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.shoppings.swipeRefresh.setRefreshing(false);
        owner.shoppings.loadMoreProgress.setVisibility(View.GONE);
        owner.shoppings.progressBar.setVisibility(View.GONE);
    }
}
