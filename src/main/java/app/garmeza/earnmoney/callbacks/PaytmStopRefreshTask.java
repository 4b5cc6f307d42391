/*
 * Runnable that clears the three loading indicators on the paytmCash screen: it stops the
 * swipe-refresh spinner and hides both the progress bar and the load-more layout.
 */
package app.garmeza.earnmoney.callbacks;

import android.view.View;

import com.app.garmeza.earn_money.Paytm_cash;

public class PaytmStopRefreshTask implements Runnable {
    public final Paytm_cash.FetchCallback parent;

    public PaytmStopRefreshTask(Paytm_cash.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.paytmCash.swipeRefresh.setRefreshing(false);
        this.parent.paytmCash.progressBar.setVisibility(View.GONE);
        this.parent.paytmCash.loadMoreLayout.setVisibility(View.GONE);
    }
}
