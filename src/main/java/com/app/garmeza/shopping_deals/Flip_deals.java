/*
 * Lists deal offers loaded page by page from a web service, with pull to refresh and on-scroll
 * loading of further pages. onCreate finds the views, opens preferences and starts loadPage at
 * offset 0; refreshing restarts at 0, and scrolling near the end advances the offset by 20. Each
 * reply is parsed into OfferItem rows appended to the shared items list, and a full page of 20
 * rows marks that more may exist. The hasMore flag gates scroll paging: it is cleared when a
 * request starts and set only by a full reply.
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
import app.garmeza.shopping.deals.callbacks.FlipDealsHideLoaderTask;
import app.garmeza.shopping.deals.callbacks.FlipDealsStopRefreshTask;

import com.app.garmeza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Flip_deals extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Offset of the most recently requested page, stepping by 20 from 0.
     */
    public int pageOffset = 0;
    public LinearLayout loadMoreProgress;
    public ProgressBar progressBar;
    public String url;
    public ShoppingFavoritesAdapter adapter;
    public SharedPreferences prefs;
    /**
     * All rows loaded since the last first-page request; loadPage makes a new list only for the
     * offset string "0".
     */
    public ArrayList<OfferItem> items;
    /**
     * Holds the queue obtained on the most recent loadPage call.
     */
    public RequestQueue requestQueue;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * True only between a reply of at least 20 rows and the next scroll or refresh request.
     */
    public boolean hasMore = false;

    /**
     * Fetches one page at the given offset, written as a decimal string. The same value goes into
     * the URL's limit parameter and into the limit form field.
     */
    public void loadPage(final String limit) {
        // Starting a fresh list only for the exact string "0" keeps a refresh from appending a
        // second copy of the rows.
        if (limit.equals("0")) {
            items = new ArrayList<OfferItem>();
        }

        requestQueue = t.b(Flip_deals.this);

        // With a stored RegId the URL also names the user; otherwise it carries only status and
        // limit.
        if (prefs.getString("RegId", null) != null) {
            url = "https://deals.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=";
        } else {
            url = "https://deals.example/garmeza/testproduct1.php?status=";
        }

        url = url + "&limit=" + limit;

        // Method 1 is POST in Volley. Within the anonymous listener, this refers to the callback
        // object, which is what the delayed tasks below receive.
        Request<String> request = new StringRequest(1, url, new FetchCallback(Flip_deals.this) {
            @Override
            public void onResponse(String o) {
                String response = (String) o;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Fetched before success is checked, so a reply lacking message takes the
                    // catch path even when success is true.
                    String message = jsonObject.getString("message");
                    // Any parseable reply with a message stops both the refresh spinner and the
                    // centre progress bar.
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);

                    if (jsonObject.getBoolean("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Every key read below must be present in each row. One absent key throws,
                        // keeping the rows already added from this page and skipping the
                        // remainder.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataadapter = jsonArray.getJSONObject(i);
                            final OfferItem c = new OfferItem();
                            c.name = dataadapter.getString("ItemName");
                            c.itemId = dataadapter.getString("ItemId");
                            c.valid = dataadapter.getString("valid");
                            c.oldPrice = dataadapter.getString("old_price");
                            c.newPrice = dataadapter.getString("new_price");
                            c.offerLink = dataadapter.getString("offer_link");
                            c.description = dataadapter.getString("description");
                            c.favId = dataadapter.getString("fav_id");
                            c.userId = dataadapter.getString("user_id");
                            c.favStatus = dataadapter.getString("fav_status");
                            c.date = dataadapter.getString("date");
                            // The relative path from the server is placed after the garmeza/
                            // base path the request also uses.
                            c.photoUrl = "https://deals.example/garmeza/" + dataadapter.getString("photo_url");
                            items.add(c);
                        }

                        // The page size of 20 decides paging: 20 rows set hasMore, while 12 rows
                        // clear it. A final page of exactly 20 rows leads to one more request that
                        // comes back short or empty.
                        if (jsonArray.length() < 20) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }

                        // A first page gets a new adapter over items; later pages only add to the
                        // list and post a task.
                        if (limit.equals("0")) {
                            loadMoreProgress.setVisibility(View.GONE);
                            adapter = new ShoppingFavoritesAdapter(Flip_deals.this, items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // The task receives the callback and runs after 3000 ms on this
                            // thread's looper.
                            new Handler().postDelayed(new FlipDealsHideLoaderTask(this), 3000);
                        }
                    } else {
                        String toast = jsonObject.getString("message");
                        Toast.makeText(Flip_deals.this, toast, Toast.LENGTH_SHORT).show();
                        hasMore = false;
                        // With no rows at all, an adapter over the empty list is set. When rows
                        // exist they remain shown, and a task is posted for 3000 ms later.
                        if (items.size() == 0) {
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Flip_deals.this, toast, Toast.LENGTH_SHORT).show();
                            loadMoreProgress.setVisibility(View.GONE);
                            adapter = new ShoppingFavoritesAdapter(Flip_deals.this, items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            new Handler().postDelayed(new FlipDealsStopRefreshTask(this), 3000);
                        }
                    }
                } catch (JSONException e) {
                    // Reached on a malformed body or a missing key. All indicators are hidden and
                    // paging stops; a duration of 0 is Toast.LENGTH_SHORT.
                    String message = e.getMessage();
                    hasMore = false;
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                    Log.e("ubm url", message, e);
                    Toast.makeText(Flip_deals.this, message, 0).show();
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
                Toast.makeText(Flip_deals.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sent as the POST form body. store_id defaults to an empty string when absent, and
            // status is always 0 on this screen.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("store_id", prefs.getString("store_id", ""));
                map.put("limit", limit);
                map.put("status", "0");
                return map;
            }
        };

        // Each attempt times out after 20000 ms; with one retry and multiplier 1.0 the second
        // attempt also waits up to 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flip_deals);
        recyclerView = (RecyclerView) findViewById(R.id.Shop_flipkart);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_product);
        loadMoreProgress = (LinearLayout) findViewById(R.id.linear_endless_progress);
        // A one-column GridLayoutManager replaces this manager a few lines below, and the scroll
        // listener relies on that grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false)
        );
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Private preferences named "prefMain"; loadPage reads RegId and store_id from them on
        // every call.
        prefs = getSharedPreferences(
                "prefMain", Context.MODE_PRIVATE
        );

        if (prefs.getString("RegId", null) != null) {
            url = "https://deals.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=";
        } else {
            url = "https://deals.example/garmeza/testproduct1.php?status=";
        }

        // Only the initial load shows the centre progress bar. pageOffset + "" produces "0", which
        // loadPage treats as a first page.
        progressBar.setVisibility(View.VISIBLE);
        pageOffset = 0;
        loadPage(pageOffset + "");
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing hasMore alongside the offset stops scroll paging from firing while the
                // first page reloads.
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
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url", visibleItemCount + "_" + pastVisibleItems + "_" + totalItemCount);

                    // Load the next page of 20 once the end of the list is reached
                    if (hasMore) {
                        // For example, 4 children visible from position 16 with 20 items gives 20
                        // >= 20, so the request moves to offset 20.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared at once so that repeated scroll events before the reply
                            // cannot request the same page twice.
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
     * flipDeals.
     */
    public abstract static class FetchCallback implements Response.Listener<String> {
        /**
         * Bound when loadPage constructs a new callback, once per request.
         */
        public final Flip_deals flipDeals;

        public FetchCallback(Flip_deals flipDeals) {
            this.flipDeals = flipDeals;
        }
    }
}
