package app.garmeza.shopping.favorites;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ShoppingFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<OfferItem> items;
    /**
     * Never set in this class. It must be assigned before any favorite click, because the
     * listeners call show and dismiss on it.
     */
    public ProgressDialog progressDialog;

    public ShoppingFavoritesAdapter(Context context, ArrayList<OfferItem> items) {
        this.context    = context;
        this.items      = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
