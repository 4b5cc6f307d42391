package app.offers.refresh;

import android.view.View;

import com.app.garmeza.best_offers.Foods;

// Hides the load-more footer and refreshes the offer list
public class FoodsLoadTask implements Runnable {
    public final Foods.OffersLoader owner;

    public FoodsLoadTask(Foods.OffersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.foods.endlessProgress.setVisibility(View.GONE);
        owner.foods.adapter.notifyDataSetChanged();
    }
}
