package app.garmeza.shopping.favorites;

import b.a.b.o;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the four favorite fields as request parameters. The URL it is given carries no query
 * string.
 */
public class FavoriteRequest extends b.a.b.u.h {
    public final String favId;
    public final String userId;
    public final String productId;
    public final String favStatus;

    public FavoriteRequest(ShoppingFavoritesAdapter adapter, int method, String url,
                           o.b_2 listener,
                           o.a_2 errorListener,
                           String favId, String userId, String productId, String favStatus) {
        super(method, url, listener, errorListener);
        this.favId     = favId;
        this.userId    = userId;
        this.productId = productId;
        this.favStatus = favStatus;
    }

    @Override
    public Map<String, String> k() {
        Map<String, String> params = new HashMap<>();
        params.put("fav_id",     this.favId);
        params.put("user_id",    this.userId);
        params.put("product_id", this.productId);
        params.put("fav_status", this.favStatus);
        return params;
    }
}
