/*
 * Handles the server's reply to a favorite toggle. The body is parsed as JSON with a boolean
 * success and a string message; a parse failure or missing key lands in the catch, which dismisses
 * the progress dialog and toasts the exception text. On success the item's status becomes the
 * status that was sent and the captured holder's heart icon is redrawn: red for "1", black
 * otherwise, with a toast only when adding. On failure the server's message is toasted.
 */
package app.garmeza.shopping.favorites;

import android.widget.Toast;

import com.android.volley.Response;

import com.app.garmeza.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteResponseListener implements Response.Listener<String> {
    public final ShoppingFavoritesAdapter adapter;
    public final int position;
    public final String favStatus;
    public final ShoppingViewHolder holder;

    public FavoriteResponseListener(ShoppingFavoritesAdapter adapter, int position, String favStatus, ShoppingViewHolder holder) {
        this.adapter   = adapter;
        this.position  = position;
        this.favStatus = favStatus;
        this.holder    = holder;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            boolean success = jsonObject.getBoolean("success");
            String message  = jsonObject.getString("message");

            this.adapter.progressDialog.dismiss();

            if (success) {
                // Writing the sent status into the item keeps the next bind and the next tap in
                // step with the server.
                adapter.items.get(this.position).favStatus = this.favStatus;
                adapter.items.get(this.position).favId      = "";

                if (this.favStatus.equals("1")) {
                    Toast.makeText(this.adapter.context, "Favorite Added Successfully.", Toast.LENGTH_SHORT).show();
                    this.holder.favIcon.setImageResource(R.drawable.ic_favorite_red_24dp);
                } else {
                    this.holder.favIcon.setImageResource(R.drawable.blackheart);
                }
            } else {
                this.adapter.progressDialog.dismiss();
                message = jsonObject.getString("message");
                Toast.makeText(this.adapter.context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            String message = e.getMessage();
            this.adapter.progressDialog.dismiss();
            Toast.makeText(this.adapter.context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
