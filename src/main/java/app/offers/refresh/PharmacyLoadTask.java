/*
 * Runnable that reaches the Pharmacy screen through its OffersLoader, using that screen's
 * loadMoreProgress footer and offersAdapter. It must run on the main thread.
 */
package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Pharmacy;

// Hides the load-more footer and refreshes the offer list
public class PharmacyLoadTask implements Runnable {
    public final Pharmacy.OffersLoader owner;

    public PharmacyLoadTask(Pharmacy.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pharmacy.loadMoreProgress.setVisibility(View.GONE);
        owner.pharmacy.offersAdapter.notifyDataSetChanged();
    }
}
