/*
 * Volley string request that carries the favorite toggle's four values as form parameters. Method,
 * URL and both listeners pass straight to StringRequest; Volley calls getParams when it builds the
 * body of a POST, so the four fields must be set before the request is queued.
 */
package app.garmeza.shopping.favorites;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class FavoriteRequest extends StringRequest {
    public final String favId;
    public final String userId;
    public final String productId;
    public final String favStatus;

    public FavoriteRequest(ShoppingFavoritesAdapter adapter, int method, String url,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener,
                           String favId, String userId, String productId, String favStatus) {
        super(method, url, listener, errorListener);
        this.favId     = favId;
        this.userId    = userId;
        this.productId = productId;
        this.favStatus = favStatus;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on every call from the final fields, under the four wire names
        // fav_id, user_id, product_id and fav_status.
        Map<String, String> params = new HashMap<>();
        params.put("fav_id",     this.favId);
        params.put("user_id",    this.userId);
        params.put("product_id", this.productId);
        params.put("fav_status", this.favStatus);
        return params;
    }
}
