/*
 * Shows one category of offers as a list that keeps growing as the user scrolls, fetched 20 at a
 * time by a POST request whose body carries status 3. onCreate finds the views, starts the first
 * load at offset 0, and attaches two listeners. The pull-to-refresh listener starts over at offset
 * 0. The scroll listener asks for the next page once the last loaded row is on screen. loadOffers
 * sends the request; its response listener parses each item into the shared offers list, sets
 * hasMoreOffers from the page size, and then either installs a new adapter or posts a delayed
 * task.
 */
package com.app.garmeza.best_offers;

import a.b.k.t;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.offers.refresh.MoviesLoadTask;
import app.offers.refresh.MoviesStopRefreshTask;

import app.garmeza.shopping.favorites.OfferItem;
import app.garmeza.shopping.favorites.ShoppingFavoritesAdapter;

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

public class Movies extends AppCompatActivity {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public LinearLayout loadMoreProgress;
    public RecyclerView recyclerView;
    public ShoppingFavoritesAdapter offersAdapter;
    /**
     * Items of every page loaded since the last offset-0 load, in server order. It is replaced
     * only when loadOffers gets "0" and is appended to otherwise, so the adapter built over it
     * sees later pages in the same list.
     */
    public ArrayList<OfferItem> offers;

    /**
     * True only after a page came back with at least 20 items. The scroll listener needs it, and
     * the scroll, refresh, failure and parse-error paths all clear it, so paging stops after a
     * short page or any failure until the next full page.
     */
    public boolean hasMoreOffers = false;
    /**
     * Start of the next page, always a multiple of 20 (0, 20, 40 …), sent to the server as the
     * limit value.
     */
    public int offset = 0;

    /**
     * Holds RegId, which adds user_id to the URL when present, and store_id, which goes in the
     * POST body.
     */
    public SharedPreferences preferences;

    /**
     * Rebuilt by each loadOffers call before the request is made.
     */
    public String requestUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.movies);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_product);
        loadMoreProgress = (LinearLayout) findViewById(R.id.linear_endless_progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The single-span grid is the manager set last, so it is the one in use; its positions
        // drive the scroll check below.
        final GridLayoutManager layoutManager = new GridLayoutManager(Movies.this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = getSharedPreferences("prefMain", 0);
        if (preferences.getString("RegId", null) != null) {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?user_id=" + preferences.getString("RegId", "") + "&status=";
        } else {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?status=";
        }
        // The full-screen spinner is shown only for this first load; the response, failure and
        // parse-error paths hide it.
        progressBar.setVisibility(View.VISIBLE);
        offset = 0;
        loadOffers(String.valueOf(offset));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset 0 makes loadOffers replace offers and build a new adapter. Clearing
                // hasMoreOffers keeps scrolling from asking for a page while the refresh runs.
                offset = 0;
                hasMoreOffers = false;
                swipeRefresh.setColorSchemeResources(R.color.Appcolor1);
                swipeRefresh.setRefreshing(true);
                loadOffers(String.valueOf(offset));
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recycler_view, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    // Example: 20 rows loaded, first visible position 14 and 6 rows on screen
                    // gives 14 + 6 = 20 >= 20, so the page at offset 20 is requested.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url", visibleItemCount + "_" + pastVisiblesItems + "_" + totalItemCount);

                    if (hasMoreOffers && (visibleItemCount + pastVisiblesItems >= totalItemCount)) {
                        // Cleared before the request, so further scroll events during the load
                        // cannot ask for the same page again; only a full page in the response
                        // sets it back.
                        hasMoreOffers = false;
                        loadMoreProgress.setVisibility(View.VISIBLE);
                        offset = offset + 20;
                        loadOffers(String.valueOf(offset));
                    }
                }
            }
        });
    }

    /**
     * Requests one page starting at limit, the offset as text. The value "0" marks a first page
     * and picks both the list reset here and the adapter branch in the response. Results arrive
     * only through the listeners below.
     */
    public void loadOffers(final String limit) {

        if (limit.equals("0")) {
            offers = new ArrayList<>();
        }

        RequestQueue requestQueue;
        requestQueue = t.b(this);
        // With a stored RegId the user's id goes in the query string; without one the URL carries
        // only status and limit.
        if (preferences.getString("RegId", null) != null) {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?user_id=" + preferences.getString("RegId", "") + "&status=&limit=" + limit;
        } else {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?status=&limit=" + limit;
        }

        // Volley runs these listeners on the main thread, which lets them change the views
        // directly.
        Request<String> request = new StringRequest(Request.Method.POST, requestUrl,
                new OffersLoader(this) {
                    @Override
                    public void onResponse(String response) {
                        String res = response;
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // A body without "message" throws here and goes to the catch block
                            // before the spinners are stopped on the next lines.
                            String message = jsonObject.getString("message");
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // Every key read below is required. One missing field in any item
                                // throws JSONException, leaving the items parsed before it in
                                // offers, with no adapter set.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject productObject = jsonArray.getJSONObject(i);
                                    OfferItem item = new OfferItem();
                                    item.name = productObject.getString("ItemName");
                                    item.itemId = productObject.getString("ItemId");
                                    item.valid = productObject.getString("valid");
                                    item.oldPrice = productObject.getString("old_price");
                                    item.newPrice = productObject.getString("new_price");
                                    item.offerLink = productObject.getString("offer_link");
                                    item.date = productObject.getString("date");
                                    item.description = productObject.getString("description");
                                    item.favId = productObject.getString("fav_id");
                                    item.userId = productObject.getString("user_id");
                                    item.favStatus = productObject.getString("fav_status");
                                    // photo_url is joined to the server's base path to form the
                                    // full image address.
                                    item.photoUrl = "https://offers.example/garmeza/" + productObject.getString("photo_url");
                                    offers.add(item);
                                }
                                // A page shorter than 20 means the server has no more. For
                                // example, 20 items allow one more scroll load, while 7 items stop
                                // paging.
                                if (jsonArray.length() < 20) {
                                    hasMoreOffers = false;
                                } else {
                                    hasMoreOffers = true;
                                }
                                // The first page gets a new adapter over the new list. Later pages
                                // were appended in place, and the adapter is left alone here; the
                                // task posted 3000 ms later receives this listener.
                                if (limit.equals("0")) {
                                    loadMoreProgress.setVisibility(View.GONE);
                                    offersAdapter = new ShoppingFavoritesAdapter(Movies.this, offers);
                                    recyclerView.setAdapter(offersAdapter);
                                } else {
                                    // A Handler made this way uses the calling thread's looper,
                                    // here the main thread.
                                    Handler handler = new Handler();
                                    MoviesLoadTask task = new MoviesLoadTask(this);
                                    handler.postDelayed(task, 3000);
                                }
                            } else {
                                Toast.makeText(Movies.this, message, Toast.LENGTH_SHORT).show();
                                hasMoreOffers = false;
                                // With nothing loaded, a new adapter over the empty list is still
                                // installed. Otherwise the stop-refresh task is posted 3000 ms
                                // later with this listener.
                                if (offers.size() == 0) {
                                    swipeRefresh.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(Movies.this, message, Toast.LENGTH_SHORT).show();
                                    loadMoreProgress.setVisibility(View.GONE);
                                    offersAdapter = new ShoppingFavoritesAdapter(Movies.this, offers);
                                    recyclerView.setAdapter(offersAdapter);
                                } else {
                                    Handler handler = new Handler();
                                    MoviesStopRefreshTask task = new MoviesStopRefreshTask(this);
                                    handler.postDelayed(task, 3000);
                                }
                            }
                        } catch (JSONException ex) {
                            // A malformed body or missing key ends here: paging stops, every
                            // spinner is hidden, and the exception message is logged and shown.
                            String errorMessage = ex.getMessage();
                            hasMoreOffers = false;
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreProgress.setVisibility(View.GONE);
                            Log.e("ubm url", errorMessage, ex);
                            Toast.makeText(Movies.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }



                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // A failed request stops scroll paging until the next pull to refresh.
                hasMoreOffers = false;
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                loadMoreProgress.setVisibility(View.GONE);
                Toast.makeText(Movies.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            // POST body: store_id from preferences (empty text if unset), the same offset as in
            // the URL, and status 3. Among this package's offer screens, status is the only
            // request field whose value differs.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("store_id", preferences.getString("store_id", ""));
                params.put("limit", limit);
                params.put("status","3");
                return params;
            }
        };
        // 20000 ms timeout, one retry, backoff multiplier 1. Volley adds timeout × multiplier on
        // each retry, so the retry waits up to 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        requestQueue.add(request);


    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * movies.
     */
    public abstract static class OffersLoader implements Response.Listener<String> {
        /**
         * The activity passed in when the loader is built; loadOffers passes its own activity.
         */
        public final Movies movies;

        public OffersLoader(Movies movies) {
            this.movies = movies;
        }
    }
}
