/*
 * Shows a list of deal offers fetched page by page from a web service, with pull to refresh and
 * loading of further pages on scroll. onCreate sets up the views and preferences and calls
 * loadPage for offset 0; the refresh listener repeats that call, and the scroll listener asks for
 * later offsets in steps of 20. loadPage posts a form request. Its response listener turns each
 * JSON row into an OfferItem appended to the shared items list and uses the row count to decide
 * whether another page may exist. The hasMore flag links the two paths: scrolling clears it before
 * each request, and only a full page of 20 rows sets it again.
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
import app.garmeza.shopping.deals.callbacks.AmazDealsHideLoaderTask;
import app.garmeza.shopping.deals.callbacks.AmazDealsStopRefreshTask;

import com.app.garmeza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Amaz_deals extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ShoppingFavoritesAdapter adapter;
    public SharedPreferences prefs;
    /**
     * Rows of every page loaded since the last offset-0 request. loadPage replaces this list only
     * when it is given "0"; later pages append to it.
     */
    public ArrayList<OfferItem> items;
    public String url;
    public LinearLayout loadMoreProgress;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Row offset of the last requested page (0, 20, 40, …), passed to loadPage as a string.
     */
    public int pageOffset = 0;
    /**
     * Becomes true only after a reply holds at least 20 rows, and stays true until a scroll or
     * refresh starts the next request.
     */
    public boolean hasMore = false;

    /**
     * Requests one page starting at the given row offset, given as a decimal string. The offset
     * reaches the server twice: in the URL's limit query parameter and in the limit form field
     * returned by getParams.
     */
    public void loadPage(final String limit) {

        // Only the exact string "0" counts as a first page, so a refresh drops the rows already
        // shown instead of appending a second copy.
        if (limit.equals("0")) {
            items = new ArrayList<OfferItem>();
        }

        RequestQueue requestQueue = t.b(this);

        // A stored RegId adds a user_id query parameter; without one the URL carries only the
        // status and limit parameters.
        if (prefs.getString("RegId", null) != null) {
            url = "https://deals.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=";
        } else {
            url = "https://deals.example/garmeza/testproduct1.php?status=";
        }

        url = url + "&limit=" + limit;

        // Method 1 is POST in Volley, so the fields from getParams travel in the body. Inside the
        // anonymous listener below, this is the callback, not the activity.
        Request<String> request = new StringRequest(1, url, new FetchCallback(Amaz_deals.this) {
            @Override
            public void onResponse(String o) {
                String response = (String) o;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Read before success is tested, so a reply without a message key goes to the
                    // catch block even when success is true.
                    String message = jsonObject.getString("message");
                    // Both loading indicators stop as soon as a parseable reply arrives, whatever
                    // its outcome.
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);

                    if (jsonObject.getBoolean("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Each row must carry every key read below. One missing key throws
                        // JSONException; rows added earlier from this page stay in items and the
                        // rest of the page is skipped.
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
                            c.date = dataadapter.getString("date");
                            c.favStatus = dataadapter.getString("fav_status");
                            // The server gives a relative path, which is appended after the
                            // garmeza/ base path the request also uses.
                            c.photoUrl = "https://deals.example/garmeza/" + dataadapter.getString("photo_url");
                            items.add(c);
                        }

                        // A full page means more rows may follow: 20 rows set hasMore, while 7
                        // rows clear it. If the last page holds exactly 20 rows, one more request
                        // follows and returns fewer rows or none.
                        if (jsonArray.length() < 20) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }

                        // Only a first page builds a new adapter over items; later pages add to
                        // the same list object and post a task instead.
                        if (limit.equals("0")) {
                            loadMoreProgress.setVisibility(View.GONE);
                            adapter = new ShoppingFavoritesAdapter(Amaz_deals.this, items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // The task runs 3000 ms later on this thread's looper and receives the
                            // callback rather than the activity.
                            new Handler().postDelayed(new AmazDealsHideLoaderTask(this), 3000);
                        }
                    } else {
                        String toast = jsonObject.getString("message");
                        Toast.makeText(Amaz_deals.this, toast, Toast.LENGTH_SHORT).show();
                        hasMore = false;
                        // If no rows were ever loaded, an adapter over the empty list is set.
                        // Otherwise the rows already shown stay, and a task is posted for 3000 ms
                        // later.
                        if (items.size() == 0) {
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Amaz_deals.this, toast, Toast.LENGTH_SHORT).show();
                            loadMoreProgress.setVisibility(View.GONE);
                            adapter = new ShoppingFavoritesAdapter(Amaz_deals.this, items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            new Handler().postDelayed(new AmazDealsStopRefreshTask(this), 3000);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or any missing key ends here. All three indicators are
                    // hidden and paging stops; a duration of 0 equals Toast.LENGTH_SHORT.
                    String message = e.getMessage();
                    hasMore = false;
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                    Log.e("ubm url", message, e);
                    Toast.makeText(Amaz_deals.this, message, 0).show();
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
                Toast.makeText(Amaz_deals.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley reads these fields as the POST body. store_id falls back to an empty string
            // when none is stored, and status is fixed at 1 here.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("store_id", prefs.getString("store_id", ""));
                map.put("limit", limit);
                map.put("status", "1");
                return map;
            }
        };

        // A 20000 ms timeout with one retry and a backoff multiplier of 1.0, so each of the two
        // attempts waits up to 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amaz_deals);
        recyclerView = findViewById(R.id.amaz_deals);
        progressBar = findViewById(R.id.progressbar);
        swipeRefresh = findViewById(R.id.refresh_product);
        loadMoreProgress = findViewById(R.id.linear_endless_progress);
        // The one-column grid set two lines below replaces this manager; the scroll listener asks
        // that grid for its positions.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false
        ));

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        // The same private "prefMain" file supplies the RegId and store_id that loadPage reads on
        // every request.
        prefs = getSharedPreferences(
                "prefMain", Context.MODE_PRIVATE
        );

        if (prefs.getString("RegId", null) != null) {
            url = "https://deals.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=";
        } else {
            url = "https://deals.example/garmeza/testproduct1.php?status=";
        }

        // The centre progress bar is shown only for the first load. pageOffset + "" yields "0",
        // the exact string that loadPage treats as a first page.
        progressBar.setVisibility(View.VISIBLE);
        pageOffset = 0;
        loadPage(pageOffset + "");

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset and clearing hasMore stops the scroll listener from
                // requesting offset 20 while the list is rebuilt.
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
                        // For example, first visible position 15 with 5 visible children and 20
                        // items gives 20 >= 20, so offset 20 is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Cleared before the request so that later scroll events cannot start
                            // a duplicate fetch.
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
     * amazDeals.
     */
    public abstract static class FetchCallback implements Response.Listener<String> {
        /**
         * Set when loadPage creates the callback, which it does anew for every request.
         */
        public final Amaz_deals amazDeals;

        public FetchCallback(Amaz_deals amazDeals) {
            this.amazDeals = amazDeals;
        }
    }
}
