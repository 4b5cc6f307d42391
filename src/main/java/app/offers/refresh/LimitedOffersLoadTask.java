package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Limited_offers;

// Hides the progress bar and refreshes the offer list
public class LimitedOffersLoadTask implements Runnable {
    public final Limited_offers.OffersLoader owner;

    public LimitedOffersLoadTask(Limited_offers.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.limitedOffers.progressBar.setVisibility(View.GONE);
        owner.limitedOffers.adapterHolder.adapter.notifyChanged();
    }
}
