/*
 * RecyclerView adapter that shows one image per OfferItem. Each row inflates offer_image_row,
 * loads the item's photo URL into it, and attaches an OfferClickListener for that position. The
 * adapter stores the caller's list and context in public fields, which the click listener reads
 * later.
 */
package app.offers.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.loader.ImageLoader;
import app.garmeza.shopping.favorites.OfferItem;

import com.app.garmeza.R;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferViewHolder> {

    public Context context;
    public List<OfferItem> offers;

    public OfferAdapter(Context context, List<OfferItem> offers){
        this.context=context;
        this.offers=offers;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new OfferViewHolder(LayoutInflater.from(context).inflate(R.layout.offer_image_row, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, final int position){
        ImageLoader.get()
                .load(offers.get(position).photoUrl)
                .into(holder.image, null);

        holder.image.setOnClickListener(new OfferClickListener(this, position));
    }

    @Override
    public int getItemCount(){
        return offers.size();
    }
}
