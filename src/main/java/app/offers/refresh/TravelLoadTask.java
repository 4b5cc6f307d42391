/*
 * Runnable that reaches the Travel screen through its OffersLoader, where the footer field is
 * endlessProgressLayout. It must run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Travel;

// Hides the load-more footer and refreshes the offer list
public class TravelLoadTask implements Runnable {
    public final Travel.OffersLoader owner;

    public TravelLoadTask(Travel.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.travel.endlessProgressLayout.setVisibility(View.GONE);
        owner.travel.adapter.notifyDataSetChanged();
    }
}
