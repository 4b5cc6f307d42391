/*
 * Row holder that finds the imagelayout ImageView once per row view, so later binds reuse that
 * reference without searching the layout again.
 */
package app.offers.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.garmeza.R;

public class OfferViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public OfferViewHolder(View itemView) {
        super(itemView);
        this.image = itemView.findViewById(R.id.imagelayout);
    }
}
