/*
 * Runnable that clears all three loading indicators of the Best_recharge screen at once, through
 * its OffersLoader. It must run on the main thread, and running it again changes nothing.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Best_recharge;

// Ends the pull-to-refresh and hides the loading views
public class BestRechargeStopRefreshTask implements Runnable {
    public final Best_recharge.OffersLoader owner;

    public BestRechargeStopRefreshTask(Best_recharge.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bestRecharge.refreshLayout.setRefreshing(false);
        owner.bestRecharge.endlessProgress.setVisibility(View.GONE);
        owner.bestRecharge.progressBar.setVisibility(View.GONE);
    }
}
