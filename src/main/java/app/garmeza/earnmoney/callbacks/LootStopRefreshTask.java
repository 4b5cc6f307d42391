/*
 * Runnable that clears the three loading indicators on the lootOffers screen: it stops the
 * swipe-refresh spinner and hides both the progress bar and the endless progress layout.
 */
package app.garmeza.earnmoney.callbacks;

import android.view.View;

import com.app.garmeza.earn_money.Loot_offers;

public class LootStopRefreshTask implements Runnable {
    public final Loot_offers.FetchCallback parent;

    public LootStopRefreshTask(Loot_offers.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.lootOffers.swipeRefresh.setRefreshing(false);
        this.parent.lootOffers.progressBar.setVisibility(View.GONE);
        this.parent.lootOffers.endlessProgressLayout.setVisibility(View.GONE);
    }
}
