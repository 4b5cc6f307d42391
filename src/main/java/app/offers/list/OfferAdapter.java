package app.offers.list;

import android.content.Context;

import app.image.loader.ImageLoader;
import app.garmeza.shopping.favorites.OfferItem;
import app.widget.recycler.ItemAdapter;

import java.util.List;

public class OfferAdapter extends ItemAdapter<OfferViewHolder> {

    public Context context;
    public List<OfferItem> offers;

    public OfferAdapter(Context context, List<OfferItem> offers){
        this.context=context;
        this.offers=offers;
    }

    @Override
    public void bindHolder(OfferViewHolder holder, final int position){
        ImageLoader.get()
                .load(offers.get(position).imageUrl)
                .into(holder.image, null);

        holder.image.setOnClickListener(new OfferClickListener(this, position));
    }

    @Override
    public int getCount(){
        return offers.size();
    }
}
