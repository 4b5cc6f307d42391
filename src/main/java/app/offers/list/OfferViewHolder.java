package app.offers.list;

import android.view.View;
import android.widget.ImageView;

import app.widget.recycler.ItemAdapter;

import com.app.garmeza.R;

public class OfferViewHolder extends ItemAdapter.Holder {

    public ImageView image;

    public OfferViewHolder(View itemView) {
        super(itemView);
        this.image = itemView.findViewById(R.id.imagelayout);
    }
}
