/*
 * Runnable that clears the three loading indicators on the flipDeals screen: it stops the
 * swipe-refresh spinner and hides both the progress bar and the load-more progress view.
 */
package app.garmeza.shopping.deals.callbacks;

import android.view.View;

import com.app.garmeza.shopping_deals.Flip_deals;

public class FlipDealsStopRefreshTask implements Runnable {
    public final Flip_deals.FetchCallback parent;

    public FlipDealsStopRefreshTask(Flip_deals.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.flipDeals.swipeRefresh.setRefreshing(false);
        this.parent.flipDeals.progressBar.setVisibility(View.GONE);
        this.parent.flipDeals.loadMoreProgress.setVisibility(View.GONE);
    }
}
