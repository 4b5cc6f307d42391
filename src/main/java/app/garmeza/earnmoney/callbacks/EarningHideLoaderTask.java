/*
 * Runnable that ends a load-more round on the earningApps screen: it hides the endless progress
 * layout, then has the adapter redraw rows from its changed data.
 */
package app.garmeza.earnmoney.callbacks;

import android.view.View;

import com.app.garmeza.earn_money.Earning_apps;

public class EarningHideLoaderTask implements Runnable {
    public final Earning_apps.FetchCallback parent;

    public EarningHideLoaderTask(Earning_apps.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.earningApps.endlessProgressLayout.setVisibility(View.GONE);
        // notify the list adapter of the new data
        this.parent.earningApps.adapter.notifyDataSetChanged();
    }
}
