/*
 * Runnable that clears the three loading indicators on the othersShopping screen: it stops the
 * swipe-refresh spinner and hides both the full progress bar and the load-more progress view.
 */
package app.garmeza.shopping.deals.callbacks;

import android.view.View;

import com.app.garmeza.shopping_deals.Others_shopping;

public class OthersShoppingStopRefreshTask implements Runnable {
    public final Others_shopping.FetchCallback parent;

    public OthersShoppingStopRefreshTask(Others_shopping.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.othersShopping.swipeRefresh.setRefreshing(false);
        this.parent.othersShopping.progressBar.setVisibility(View.GONE);
        this.parent.othersShopping.loadMoreProgress.setVisibility(View.GONE);
    }
}
