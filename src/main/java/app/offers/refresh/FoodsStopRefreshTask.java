/*
 * Runnable that clears the Foods screen's loading indicators through its OffersLoader; on this
 * screen the refresh layout field is named swipeRefresh. It must run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Foods;

// Ends the pull-to-refresh and hides the loading views
public class FoodsStopRefreshTask implements Runnable {
    public final Foods.OffersLoader owner;

    public FoodsStopRefreshTask(Foods.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.foods.swipeRefresh.setRefreshing(false);
        owner.foods.endlessProgress.setVisibility(View.GONE);
        owner.foods.progressBar.setVisibility(View.GONE);
    }
}
