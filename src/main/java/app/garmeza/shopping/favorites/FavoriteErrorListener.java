/*
 * Volley error callback for the favorite request: it only dismisses the adapter's progress dialog,
 * leaving the item's status and the heart icon as they were.
 */
package app.garmeza.shopping.favorites;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FavoriteErrorListener implements Response.ErrorListener {
    public final ShoppingFavoritesAdapter adapter;

    public FavoriteErrorListener(ShoppingFavoritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        adapter.progressDialog.dismiss();
    }
}
