/*
 * Opens the product detail screen when a row's card is tapped. It copies the item at the captured
 * position into intent extras under the keys id, name, oldprice, newprice, validdate, photos, url
 * and description, and starts the activity from the tapped view's context.
 */
package app.garmeza.shopping.favorites;

import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.app.garmeza.Shopping_flipkart_details;

public class ProductClickListener implements View.OnClickListener {
    public final ShoppingFavoritesAdapter adapter;
    public final int position;

    public ProductClickListener(ShoppingFavoritesAdapter adapter, int position) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((CardView) v).getTag().toString();
        Intent intent = new Intent(v.getContext(), Shopping_flipkart_details.class);

        // The position was fixed when the row was bound, so items is read at that index as it
        // stands at click time.
        intent.putExtra("id",         this.adapter.items.get(this.position).itemId);
        intent.putExtra("name",       this.adapter.items.get(this.position).name);
        intent.putExtra("oldprice",   this.adapter.items.get(this.position).oldPrice);
        intent.putExtra("newprice",   this.adapter.items.get(this.position).newPrice);
        intent.putExtra("validdate",  this.adapter.items.get(this.position).valid);
        intent.putExtra("photos",     this.adapter.items.get(this.position).photoUrl);
        intent.putExtra("url",        this.adapter.items.get(this.position).offerLink);
        intent.putExtra("description", this.adapter.items.get(this.position).description);

        v.getContext().startActivity(intent);
    }
}
