/*
 * Runnable that clears the three loading indicators on the earningApps screen: it stops the
 * swipe-refresh spinner and hides the progress bar and the endless progress layout.
 */
package app.garmeza.earnmoney.callbacks;

import android.view.View;

import com.app.garmeza.earn_money.Earning_apps;

public class EarningStopRefreshTask implements Runnable {
    public final Earning_apps.FetchCallback parent;

    public EarningStopRefreshTask(Earning_apps.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.earningApps.swipeRefresh.setRefreshing(false);
        this.parent.earningApps.progressBar.setVisibility(View.GONE);
        this.parent.earningApps.endlessProgressLayout.setVisibility(View.GONE);
    }
}
