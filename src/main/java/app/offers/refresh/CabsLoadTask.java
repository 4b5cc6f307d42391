package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Cabs;

// Hides the load-more footer and refreshes the offer list
public class CabsLoadTask implements Runnable {
    public final Cabs.OffersLoader owner;

    public CabsLoadTask(Cabs.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cabs.endlessProgress.setVisibility(View.GONE);
        owner.cabs.adapter.notifyDataSetChanged();
    }
}
