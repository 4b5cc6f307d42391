/*
 * Shows a pull-to-refresh list of offers that keeps loading more as the user scrolls, fetched from
 * the backend by POST in pages of 20, with a store_id and status "14" in the form body. onCreate
 * wires the views and requests page 0. The refresh listener and the scroll listener both call
 * loadOffers and share offset, offers and hasMore with it. loadOffers rebuilds the URL, turns the
 * JSON reply into OfferItem objects appended to offers, and sets hasMore from the page size. Page
 * 0 starts a new list and installs a new ShoppingFavoritesAdapter; later pages post a delayed task
 * to a Handler instead.
 */
package com.app.garmeza.earn_money;

import androidx.appcompat.app.AppCompatActivity;
import a.b.k.t;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.garmeza.earnmoney.callbacks.OthersOffersHideLoaderTask;
import app.garmeza.earnmoney.callbacks.OthersOffersStopRefreshTask;
import app.garmeza.shopping.favorites.ShoppingFavoritesAdapter;
import app.garmeza.shopping.favorites.OfferItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.app.garmeza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Others_offers extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ShoppingFavoritesAdapter adapter;
    public SharedPreferences prefs;
    public String requestUrl;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout loadMoreLayout;
    /**
     * Offset of the latest requested page; it grows in steps of 20 when the list is scrolled and
     * goes back to 0 on refresh.
     */
    public int offset = 0;
    /**
     * Holds every page loaded since the last reset; a new list is made only when a request with
     * limit "0" starts.
     */
    public ArrayList<OfferItem> offers;
    /**
     * True only after a page returned at least 20 items; cleared before each scroll-triggered
     * request so that later scroll events cannot start a second one while it is pending.
     */
    public boolean hasMore = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_offers);
        recyclerView = (RecyclerView) findViewById(R.id.others_offers);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_product);
        loadMoreLayout = (LinearLayout) findViewById(R.id.linear_endless_progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This one-span grid replaces the linear manager set just above, and the scroll listener
        // reads positions from it, so it must stay the installed manager.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The "prefMain" preferences supply RegId for the URL and store_id for the request body.
        prefs = getSharedPreferences("prefMain", MODE_PRIVATE);
        requestUrl = "https://backend.example/garmeza/testproduct1.php?status=";
        if(prefs.getString("RegId",null)!=null) {
            requestUrl = "https://backend.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=" + "";
        }
        progressBar.setVisibility(View.VISIBLE);
        offset = 0;
        // Offset 0 makes loadOffers start a new list, and its response installs the adapter and
        // hides the progress bar.
        loadOffers(String.valueOf(offset));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading from 0 drops every appended page, because loadOffers replaces the
                // list; paging waits until the new first page reports a full 20.
                offset = 0;
                hasMore = false;
                swipeRefresh.setColorSchemeResources(R.color.Appcolor1);
                swipeRefresh.setRefreshing(true);
                loadOffers(String.valueOf(offset));
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url", visibleItemCount + "_" + pastVisibleItems + "_" + totalItemCount);
                    if (hasMore) {
                        // Fires once the last item is on screen: 5 visible rows starting at
                        // position 15 of 20 gives 5 + 15 >= 20.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            hasMore = false;
                            loadMoreLayout.setVisibility(View.VISIBLE);
                            // From offset 0 this sends limit "20"; the value is sent as text in
                            // both the URL and the body.
                            offset = offset + 20;
                            loadOffers(String.valueOf(offset));
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests one page whose offset arrives as the text limit; "0" alone marks a first page,
     * resetting offers here and installing a new adapter in the response.
     */
    public void loadOffers(final String limit) {
        if (limit.equals("0")) {
            offers = new ArrayList<OfferItem>();
        }
        RequestQueue queue = t.b(this);
        requestUrl = "https://backend.example/garmeza/testproduct1.php?status=&limit=" + limit;
        // user_id joins the query only when a RegId preference exists; otherwise the URL carries
        // only the empty status and the limit.
        if(prefs.getString("RegId",null)!=null) {
            requestUrl = "https://backend.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=&limit=" + limit;
        }
        // method 1 is POST
        Request<String> stringRequest = new StringRequest(1,
                requestUrl,
                new FetchCallback(Others_offers.this) {
                    @Override
                    public void onResponse(String response1) {
                        String response = (String) response1;
                        try {
                            JSONObject jsonObjects = new JSONObject(response);
                            // message is read before success is checked, so a reply without it
                            // ends in the catch block even when success is true.
                            String message = jsonObjects.getString("message");
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            if (jsonObjects.getBoolean("success")) {
                                JSONArray jsonArrayresult = jsonObjects.getJSONArray("result");
                                // Each item must carry every key read below; a missing key throws
                                // into the catch block, and items already appended stay in offers.
                                for (int j = 0; j < jsonArrayresult.length(); j++) {
                                    JSONObject jsonObject = jsonArrayresult.getJSONObject(j);
                                    OfferItem item = new OfferItem();
                                    item.name = jsonObject.getString("ItemName");
                                    item.itemId = jsonObject.getString("ItemId");
                                    item.valid = jsonObject.getString("valid");
                                    item.oldPrice = jsonObject.getString("old_price");
                                    item.date = jsonObject.getString("date");
                                    item.newPrice = jsonObject.getString("new_price");
                                    item.offerLink = jsonObject.getString("offer_link");
                                    item.description = jsonObject.getString("description");
                                    item.favId = jsonObject.getString("fav_id");
                                    item.userId = jsonObject.getString("user_id");
                                    item.favStatus = jsonObject.getString("fav_status");
                                    item.photoUrl = "https://backend.example/garmeza/" + jsonObject.getString("photo_url");
                                    offers.add(item);
                                }
                                // A short page ends paging; exactly 20 items let scrolling request
                                // the next offset, so a last page of exactly 20 costs one more
                                // request.
                                if (jsonArrayresult.length() < 20) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                                // Only page 0 builds an adapter over offers; later pages just
                                // append to offers. The delayed task receives this callback, which
                                // reaches the activity through its othersOffers field.
                                if (limit.equals("0")) {
                                    loadMoreLayout.setVisibility(View.GONE);
                                    adapter = new ShoppingFavoritesAdapter(Others_offers.this, offers);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    new Handler().postDelayed(new OthersOffersHideLoaderTask(this),3000);
                                }
                            } else {
                                Toast.makeText(Others_offers.this, message, Toast.LENGTH_SHORT).show();
                                hasMore = false;
                                // With nothing loaded yet, an adapter over the empty list is
                                // installed and every indicator is hidden; otherwise the rows
                                // already shown stay and a task runs after 3000 ms.
                                if (offers.size() == 0) {
                                    swipeRefresh.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(Others_offers.this, message, Toast.LENGTH_SHORT).show();
                                    loadMoreLayout.setVisibility(View.GONE);
                                    adapter = new ShoppingFavoritesAdapter(Others_offers.this, offers);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    new Handler().postDelayed(new OthersOffersStopRefreshTask(this),3000);
                                }
                            }
                        } catch (JSONException e) {
                            String errorMessage = e.getMessage();
                            // A reply that cannot be parsed also disables paging and hides all
                            // three indicators, so none is left showing.
                            hasMore = false;
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreLayout.setVisibility(View.GONE);
                            Log.e("ubm url", errorMessage, e);
                            Toast.makeText(Others_offers.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        // A failed request stops scroll paging until the next pull to refresh.
                        hasMore = false;
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        loadMoreLayout.setVisibility(View.GONE);
                        Toast.makeText(Others_offers.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                // Form body of the POST: store_id from preferences (empty when unset), the same
                // limit as in the URL, and status "14", while the URL carries an empty status.
                final Map<String, String> params = new HashMap<>();
                params.put("store_id", prefs.getString("store_id", ""));
                params.put("limit", limit);
                params.put("status", "14");
                return params;
            }
        };
        // Volley waits 20000 ms for the first attempt and retries at most once, with a backoff
        // multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        // Volley delivers both listeners on the main thread, so they can change views directly;
        // loadOffers returns before any item arrives.
        queue.add(stringRequest);
    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * othersOffers.
     */
    public abstract static class FetchCallback implements Response.Listener<String> {
        public final Others_offers othersOffers;

        /**
         * Each page request builds a new callback bound to the current activity.
         */
        public FetchCallback(Others_offers othersOffers) {
            this.othersOffers = othersOffers;
        }
    }
}
