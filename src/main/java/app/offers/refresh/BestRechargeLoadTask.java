/*
 * Runnable that reaches the Best_recharge screen through its OffersLoader. Because it touches
 * views it must run on the main thread, and it redraws rows from whatever data the adapter already
 * holds.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Best_recharge;

// Hides the load-more footer and refreshes the offer list
public class BestRechargeLoadTask implements Runnable {
    public final Best_recharge.OffersLoader owner;

    public BestRechargeLoadTask(Best_recharge.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bestRecharge.endlessProgress.setVisibility(View.GONE);
        owner.bestRecharge.adapter.notifyDataSetChanged();
    }
}
