/*
 * Handles a tap on a row's heart icon by sending a request that toggles that product's favorite
 * state on the server. Without a stored RegId it shows a toast and opens the sign-in screen
 * instead. Otherwise it builds a FavoriteRequest from the item id, user id, stored favorite id and
 * new status, shows the adapter's progress dialog and queues the request; FavoriteResponseListener
 * or FavoriteErrorListener later dismisses the dialog.
 */
package app.garmeza.shopping.favorites;

import a.b.k.t;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.app.garmeza.authentication.SignIn;

public class FavoriteClickListener implements View.OnClickListener {
    public final ShoppingFavoritesAdapter adapter;
    public final SharedPreferences prefs;
    public final int position;
    public final ShoppingViewHolder holder;

    public FavoriteClickListener(ShoppingFavoritesAdapter adapter, SharedPreferences prefs, int position, ShoppingViewHolder holder) {
        this.adapter   = adapter;
        this.prefs     = prefs;
        this.position  = position;
        this.holder    = holder;
    }

    @Override
    public void onClick(View v) {
        // A missing RegId is taken to mean the user has not signed in.
        if (prefs.getString("RegId", null) != null) {

            String reg_fav_id = prefs.getString("RegId", "");
            String product_id = this.adapter.items.get(this.position).itemId;

            // The stored favId can be the literal text "null"; in that case an empty string is
            // sent.
            String fav_id = !this.adapter.items.get(this.position).favId.equals("null")
                    ? this.adapter.items.get(this.position).favId
                    : "";

            String fav_status;
            // Any status other than "1" becomes "1" and "1" becomes "0", so each tap asks for the
            // opposite state.
            if (!this.adapter.items.get(this.position).favStatus.equals("1")) {
                fav_status = "1";
            } else {
                fav_status = "0";
            }

            adapter.progressDialog.show();

            RequestQueue requestQueue = t.b(this.adapter.context);
            Log.e("ubm url", "https://deals.example/garmeza/add_fav.php?fav_status=" + fav_status + "&product_id=" + product_id + "&user_id=" + reg_fav_id + "&fav_id=" + fav_id);

            FavoriteRequest favoriteRequest = new FavoriteRequest(adapter,
                    1, // POST
                    "https://deals.example/garmeza/add_fav.php",
                    new FavoriteResponseListener(adapter, position, fav_status, holder),
                    new FavoriteErrorListener(adapter),
                    fav_id, reg_fav_id, product_id, fav_status);

            Request request = favoriteRequest;
            // Volley reads these as a 20000 ms timeout, one retry and a backoff multiplier of 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
            requestQueue.add(request);
        } else {
            Toast.makeText(this.adapter.context, "Please Signin to use this feature", Toast.LENGTH_LONG).show();
            this.adapter.context.startActivity(new Intent(this.adapter.context, SignIn.class));
        }
    }
}
