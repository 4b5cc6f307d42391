package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Hotels;

// Hides the progress bar and refreshes the offer list
public class HotelsLoadTask implements Runnable {
    public final Hotels.OffersLoader owner;

    public HotelsLoadTask(Hotels.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hotels.progressBar.setVisibility(View.GONE);
        owner.hotels.adapterHolder.adapter.notifyChanged();
    }
}
