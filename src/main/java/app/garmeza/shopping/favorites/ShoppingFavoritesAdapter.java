/*
 * RecyclerView adapter for a list of OfferItem rows inflated from offer_row. Binding fills a
 * ShoppingViewHolder with the item's text, image and heart icon, then attaches a
 * ProductClickListener to the card and a FavoriteClickListener to the icon, each holding this
 * adapter and the bound position. Those listeners read items, context and progressDialog directly,
 * which is why the fields are public; the list passed in is kept by reference, so item changes
 * made by the response listener show on the next bind.
 */
package app.garmeza.shopping.favorites;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.loader.ImageLoader;

import com.app.garmeza.R;

import java.util.ArrayList;

public class ShoppingFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<OfferItem> items;
    /**
     * Made with the adapter, because the favorite listeners call show and dismiss on it.
     */
    public ProgressDialog progressDialog;

    public ShoppingFavoritesAdapter(Context context, ArrayList<OfferItem> items) {
        this.context    = context;
        this.items      = items;
        // Not cancelable, so the dialog stays up until a favorite listener dismisses it.
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage("Please wait....");
        this.progressDialog.setCancelable(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoppingViewHolder(LayoutInflater.from(context).inflate(R.layout.offer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShoppingViewHolder holder = (ShoppingViewHolder) viewHolder;
        OfferItem item = items.get(position);
        holder.nameText.setText(item.name);
        holder.dateText.setText(item.date);
        holder.dateRowText.setText(item.valid);
        holder.priceText.setText(item.oldPrice);
        holder.offerPriceText.setText(item.newPrice);
        ImageLoader.get().load(item.photoUrl).into(holder.productImage, null);
        // Only "1" gives the red heart; any other status, including empty, shows the black one.
        holder.favIcon.setImageResource(item.favStatus.equals("1") ? R.drawable.ic_favorite_red_24dp : R.drawable.blackheart);
        holder.cardView.setTag(item.itemId);
        holder.cardView.setOnClickListener(new ProductClickListener(this, position));
        // The prefMain preferences are fetched on each bind; the listener checks RegId in them at
        // click time, so signing in later takes effect without rebinding.
        holder.favIcon.setOnClickListener(new FavoriteClickListener(this,
                context.getSharedPreferences("prefMain", Context.MODE_PRIVATE), position, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
