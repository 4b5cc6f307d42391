package app.garmeza.shopping.favorites;

import b.a.b.o;
import b.a.b.s;

/**
 * On a failed request only the progress dialog is closed. The item stays unchanged and no message
 * is shown.
 */
public class FavoriteErrorListener implements o.a_2 {
    public final ShoppingFavoritesAdapter adapter;

    public FavoriteErrorListener(ShoppingFavoritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(s error) {
        error.getMessage();
        adapter.progressDialog.dismiss();
    }
}
