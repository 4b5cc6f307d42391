/*
 * Opens Shopping_flipkart_details for the offer at a fixed adapter position. It copies the offer's
 * id, name, photo URL, prices, validity, link and description into intent extras. The item is
 * looked up in the adapter's list at click time, so that position must still exist in the list
 * when the row is clicked.
 */
package app.offers.list;

import android.content.Intent;
import android.view.View;

import com.app.garmeza.Shopping_flipkart_details;

public class OfferClickListener implements View.OnClickListener {

    public final OfferAdapter adapter;
    public final int position;

    public OfferClickListener(OfferAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(view.getContext(), Shopping_flipkart_details.class);

        i.putExtra("id", adapter.offers.get(position).itemId);
        i.putExtra("name", adapter.offers.get(position).name);
        i.putExtra("photos", adapter.offers.get(position).photoUrl);
        i.putExtra("oldprice", adapter.offers.get(position).oldPrice);
        i.putExtra("newprice", adapter.offers.get(position).newPrice);
        i.putExtra("validdate", adapter.offers.get(position).valid);
        // the second "url" extra replaces this one
        i.putExtra("url", adapter.offers.get(position).photoUrl);
        i.putExtra("url", adapter.offers.get(position).offerLink);
        i.putExtra("description", adapter.offers.get(position).description);
        // The screen is started from the adapter's stored context, not from the clicked view's
        // context.
        adapter.context.startActivity(i);
    }
}
