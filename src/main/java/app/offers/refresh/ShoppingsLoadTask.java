/*
 * Runnable that reaches the Shoppings screen through its OffersLoader, using that screen's
 * loadMoreProgress footer and offersAdapter. It must run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Shoppings;

// Hides the load-more footer and refreshes the offer list
public class ShoppingsLoadTask implements Runnable {
    public final Shoppings.OffersLoader owner;

    public ShoppingsLoadTask(Shoppings.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.shoppings.loadMoreProgress.setVisibility(View.GONE);
        owner.shoppings.offersAdapter.notifyDataSetChanged();
    }
}
