/*
 * Displays deal offers fetched from a web service in pages of 20, with pull to refresh and
 * automatic loading on downward scroll. onCreate wires views and preferences and calls loadPage
 * with offset 0; the refresh handler does the same, and the scroll handler requests the next
 * offset once the last row is visible. loadPage sends a POST whose listener maps each JSON row to
 * an OfferItem appended to the shared items list. The hasMore flag connects the two handlers: a
 * scroll request clears it, and only a reply of 20 or more rows sets it again.
 */
package com.app.garmeza.shopping_deals;

import androidx.appcompat.app.AppCompatActivity;
import a.b.k.t;

import android.content.Context;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.garmeza.shopping.favorites.OfferItem;
import app.garmeza.shopping.favorites.ShoppingFavoritesAdapter;
import app.garmeza.shopping.deals.callbacks.OthersShoppingHideLoaderTask;
import app.garmeza.shopping.deals.callbacks.OthersShoppingStopRefreshTask;

import com.app.garmeza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Others_shopping extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Offset of the latest page request, increasing by 20 per scroll-triggered load.
     */
    public int pageOffset = 0;
    public LinearLayout loadMoreProgress;
    public ProgressBar progressBar;
    public String url;
    public ShoppingFavoritesAdapter adapter;
    public SharedPreferences prefs;
    /**
     * Accumulates rows across pages; loadPage makes a new list only when its argument is exactly
     * "0".
     */
    public ArrayList<OfferItem> items;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set only by a reply with at least 20 rows; cleared by any new scroll or refresh request and
     * by every failure path.
     */
    public boolean hasMore = false;

    /**
     * Loads one page beginning at the given row offset, passed as a string. The value is sent both
     * as the URL's limit parameter and as the limit form field.
     */
    public void loadPage(final String limit) {

        // A first-page call discards earlier rows, so refreshing rebuilds the list instead of
        // duplicating it.
        if (limit.equals("0")) {
            items = new ArrayList<OfferItem>();
        }

        RequestQueue requestQueue = t.b(Others_shopping.this);

        // The user_id parameter is added only when a RegId has been stored.
        if (prefs.getString("RegId", null) != null) {
            url = "https://deals.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=";
        } else {
            url = "https://deals.example/garmeza/testproduct1.php?status=";
        }

        url = url + "&limit=" + limit;

        // Method 1 is POST in Volley. In the anonymous listener, this is the callback, which the
        // delayed tasks receive in place of the activity.
        Request<String> request = new StringRequest(1, url, new FetchCallback(Others_shopping.this) {
            @Override
            public void onResponse(String o) {
                String response = (String) o;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Read ahead of the success check, so a reply without message goes to the
                    // catch block even when it reports success.
                    String message = jsonObject.getString("message");
                    // Any reply that parses and has a message stops both loading indicators.
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    if (jsonObject.getBoolean("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Each row needs every key read below. A missing one throws, leaving this
                        // page's earlier rows in items and dropping the later ones.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            final OfferItem offerItem = new OfferItem();
                            offerItem.name = itemObject.getString("ItemName");
                            offerItem.itemId = itemObject.getString("ItemId");
                            offerItem.valid = itemObject.getString("valid");
                            offerItem.oldPrice = itemObject.getString("old_price");
                            offerItem.newPrice = itemObject.getString("new_price");
                            offerItem.offerLink = itemObject.getString("offer_link");
                            offerItem.description = itemObject.getString("description");
                            offerItem.favId = itemObject.getString("fav_id");
                            offerItem.date = itemObject.getString("date");
                            offerItem.userId = itemObject.getString("user_id");
                            offerItem.favStatus = itemObject.getString("fav_status");
                            // The server returns a relative path; it is appended after the
                            // garmeza/ base path the request also uses.
                            offerItem.photoUrl = "https://deals.example/garmeza/" + itemObject.getString("photo_url");
                            items.add(offerItem);
                        }

                        // The row count sets paging: 20 rows mean more may exist and set hasMore,
                        // while 3 rows clear it. A last page of exactly 20 rows causes one extra
                        // request that returns a short or empty page.
                        if (jsonArray.length() < 20) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }

                        // Only the first page creates a new adapter over items; later pages append
                        // to that list and post a task.
                        if (limit.equals("0")) {
                            loadMoreProgress.setVisibility(View.GONE);
                            adapter = new ShoppingFavoritesAdapter(Others_shopping.this, items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // The task runs 3000 ms later on this thread's looper and is given the
                            // callback.
                            new Handler().postDelayed(new OthersShoppingHideLoaderTask(this), 3000);
                        }
                    } else {
                        String toast = jsonObject.getString("message");
                        Toast.makeText(Others_shopping.this, toast, Toast.LENGTH_SHORT).show();
                        hasMore = false;
                        // An empty list gets a fresh adapter so the list view is reset. Existing
                        // rows stay on screen, and a task is posted for 3000 ms later.
                        if (items.size() == 0) {
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Others_shopping.this, toast, Toast.LENGTH_SHORT).show();
                            loadMoreProgress.setVisibility(View.GONE);
                            adapter = new ShoppingFavoritesAdapter(Others_shopping.this, items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            new Handler().postDelayed(new OthersShoppingStopRefreshTask(this), 3000);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key ends here. All indicators are hidden and
                    // paging stops; duration 0 is Toast.LENGTH_SHORT.
                    String message = e.getMessage();
                    hasMore = false;
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                    Log.e("ubm url", message, e);
                    Toast.makeText(Others_shopping.this, message, 0).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.getMessage();
                // A failed request stops scroll paging until the next pull to refresh.
                hasMore = false;
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                loadMoreProgress.setVisibility(View.GONE);
                Toast.makeText(Others_shopping.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley sends these as the POST body. store_id is empty when none is stored, and
            // status is fixed at 16 for this screen.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("store_id", prefs.getString("store_id", ""));
                map.put("limit", limit);
                map.put("status", "16");
                return map;
            }
        };

        // 20000 ms per attempt with a single retry at multiplier 1.0, so an unreachable server
        // takes up to two 20 s waits before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_shopping);
        recyclerView = (RecyclerView) findViewById(R.id.Shop_flipkart);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_product);
        loadMoreProgress = (LinearLayout) findViewById(R.id.linear_endless_progress);
        // Replaced a few lines below by a single-column GridLayoutManager, which the scroll
        // handler queries.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false)
        );
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // The private "prefMain" preferences supply RegId and store_id to loadPage on each
        // request.
        prefs = getSharedPreferences(
                "prefMain", Context.MODE_PRIVATE
        );
        if (prefs.getString("RegId", null) != null) {
            url = "https://deals.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=";
        } else {
            url = "https://deals.example/garmeza/testproduct1.php?status=";
        }

        // The centre progress bar appears only for the first load. pageOffset + "" is "0", the
        // value loadPage recognises as a first page.
        progressBar.setVisibility(View.VISIBLE);
        pageOffset = 0;
        loadPage(pageOffset + "");
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset and clearing hasMore keeps scrolling from requesting offset
                // 20 during the reload.
                pageOffset = 0;
                hasMore = false;
                swipeRefresh.setColorSchemeResources(R.color.Appcolor1);
                swipeRefresh.setRefreshing(true);
                loadPage(pageOffset + "");
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and horizontal movement never trigger paging.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url", visibleItemCount + "_" + pastVisibleItems + "_" + totalItemCount);

                    // Load the next page of 20 once the end of the list is reached
                    if (hasMore) {
                        // For example, 6 children visible from position 14 with 20 items gives 20
                        // >= 20, so offset 20 is fetched.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared before loading so that further scroll callbacks cannot issue
                            // a duplicate request; a full reply re-enables paging.
                            hasMore = false;
                            loadMoreProgress.setVisibility(View.VISIBLE);
                            pageOffset += 20;
                            loadPage(String.valueOf(pageOffset));
                        }
                    }
                }
            }
        });
    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * othersShopping.
     */
    public abstract static class FetchCallback implements Response.Listener<String> {
        /**
         * Assigned when loadPage builds a new callback for each request.
         */
        public final Others_shopping othersShopping;

        public FetchCallback(Others_shopping othersShopping) {
            this.othersShopping = othersShopping;
        }
    }
}
