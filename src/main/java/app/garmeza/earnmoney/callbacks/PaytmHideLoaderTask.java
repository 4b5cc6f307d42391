/*
 * Runnable that ends a load-more round on the paytmCash screen: it hides the load-more layout,
 * then has the list adapter redraw rows from its changed data.
 */
package app.garmeza.earnmoney.callbacks;

import android.view.View;

import com.app.garmeza.earn_money.Paytm_cash;

public class PaytmHideLoaderTask implements Runnable {
    public final Paytm_cash.FetchCallback parent;

    public PaytmHideLoaderTask(Paytm_cash.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.paytmCash.loadMoreLayout.setVisibility(View.GONE);
        // notify the list adapter of the new data
        this.parent.paytmCash.adapter.notifyDataSetChanged();
    }
}
