/*
 * Runnable that ends a load-more round on the lootOffers screen: it hides the endless progress
 * layout, then has the adapter redraw from its changed data.
 */
package app.garmeza.earnmoney.callbacks;

import android.view.View;

import com.app.garmeza.earn_money.Loot_offers;

public class LootHideLoaderTask implements Runnable {
    public final Loot_offers.FetchCallback parent;

    public LootHideLoaderTask(Loot_offers.FetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.lootOffers.endlessProgressLayout.setVisibility(View.GONE);
        // notify the list adapter of the new data
        this.parent.lootOffers.adapter.notifyDataSetChanged();
    }
}
