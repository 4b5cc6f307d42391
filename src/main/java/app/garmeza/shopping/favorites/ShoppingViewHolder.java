/*
 * Holds the eight views of one offer_row, each looked up once by id in the constructor so binding
 * does not search the view tree again. The adapter fills the text and image views and attaches
 * listeners to cardView and favIcon; FavoriteResponseListener changes favIcon's image directly
 * after a successful toggle.
 */
package app.garmeza.shopping.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.garmeza.R;

public class ShoppingViewHolder extends RecyclerView.ViewHolder {
    public CardView   cardView;
    public TextView   nameText;
    public TextView   dateText;
    public TextView   dateRowText;
    public TextView   priceText;
    public TextView   offerPriceText;
    public ImageView  productImage;
    public ImageView  favIcon;

    public ShoppingViewHolder(View itemView) {
        super(itemView);
        this.dateText       = itemView.findViewById(R.id.txt_date);
        this.favIcon        = itemView.findViewById(R.id.fav_row);
        this.productImage   = itemView.findViewById(R.id.image_row);
        this.cardView       = itemView.findViewById(R.id.flipkart_card);
        this.nameText       = itemView.findViewById(R.id.text_row);
        this.dateRowText    = itemView.findViewById(R.id.date_row);
        this.priceText      = itemView.findViewById(R.id.price_row);
        this.offerPriceText = itemView.findViewById(R.id.offer_price_row_adapter);
    }
}
