/*
 * Lists one category of offers page by page, up to 20 at a time, from a POST request whose body
 * sets status to 6. onCreate finds the views and loads offset 0. It registers a refresh listener
 * that restarts at 0, and a scroll listener that loads the next 20 once the last loaded row is
 * reached. The response listener in loadOffers parses items into the shared offers list, sets
 * hasMoreOffers from the page size, and either installs a new adapter for a first page or posts a
 * delayed task. Clearing hasMoreOffers before each page request keeps scrolling from starting two
 * page loads at once.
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

import app.offers.refresh.ShoppingsLoadTask;
import app.offers.refresh.ShoppingsStopRefreshTask;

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

public class Shoppings extends AppCompatActivity {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public LinearLayout loadMoreProgress;
    public RecyclerView recyclerView;
    public ShoppingFavoritesAdapter offersAdapter;
    /**
     * Items of all pages since the last offset-0 load, in server order. A "0" load replaces the
     * list and every other load appends to it, so the adapter made over it sees later pages.
     */
    public ArrayList<OfferItem> offers;


    /**
     * True only after a page of at least 20 items. The scroll check needs it, and the scroll,
     * refresh, failure and parse-error paths all clear it.
     */
    public boolean hasMoreOffers = false;
    /**
     * Where the next page starts: 0, 20, 40 … It is sent to the server as limit.
     */
    public int offset = 0;

    /**
     * RegId, if present, adds user_id to the URL; store_id is sent in the POST body.
     */
    public SharedPreferences preferences;

    /**
     * Reassigned by each loadOffers call before the request.
     */
    public String requestUrl;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppings);
        recyclerView=findViewById(R.id.shopping);
        progressBar=findViewById(R.id.progressbar);
        swipeRefresh = findViewById(R.id.refresh_product);
        loadMoreProgress=findViewById(R.id.linear_endless_progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The single-span grid is set last, so it is the manager in use and the source of the
        // scroll-check positions.
        final GridLayoutManager layoutManager = new GridLayoutManager(Shoppings.this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Mode 0 is Context.MODE_PRIVATE.
        preferences=getSharedPreferences("prefMain", 0);
        if (preferences.getString("RegId", null) != null) {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?user_id="+preferences.getString("RegId", "")+"&status=";
        } else {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?status=";
        }
        // The full-screen spinner covers only the first load; the response and failure paths hide
        // it.
        progressBar.setVisibility(View.VISIBLE);
        offset = 0;
        loadOffers(String.valueOf(offset));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset 0 makes loadOffers build a new list and adapter. Clearing hasMoreOffers
                // blocks scroll paging during the refresh.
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
                    // Example: 20 rows loaded, first visible position 16 and 4 rows on screen
                    // gives 16 + 4 = 20 >= 20, so offset 20 is requested.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url", visibleItemCount + "_" + pastVisiblesItems + "_" + totalItemCount);

                    if (hasMoreOffers && (visibleItemCount + pastVisiblesItems >= totalItemCount)) {
                        // Cleared before loading, so further scroll events cannot request the same
                        // page twice; a full page in the response sets it again.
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
     * Requests one page at limit, the offset as text. "0" marks a first page: it resets the list
     * here and selects the new-adapter branch in the response. Results come only through the
     * listeners below.
     */
    public void loadOffers(final String limit) {

        if (limit.equals("0")) {
            offers = new ArrayList<>();
        }

        RequestQueue requestQueue;
        requestQueue = t.b(this);
        // Adds user_id to the query string when a RegId is stored.
        if (preferences.getString("RegId", null) != null) {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?user_id="+preferences.getString("RegId", "")+"&status=&limit="+limit;
        } else {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?status=&limit="+limit;
        }

        // Volley calls these listeners on the main thread, so they can update views directly.
        Request<String> request = new StringRequest(Request.Method.POST, requestUrl,
                new OffersLoader(this) {
                    @Override
                    public void onResponse(String response) {
                        String res = response;
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // A missing "message" throws before the spinners below are stopped,
                            // and the catch block handles it.
                            String message = jsonObject.getString("message");
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // Every key below is required. One missing field in any item
                                // throws JSONException, leaving earlier items of the page in
                                // offers, with no adapter set.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject productObject = jsonArray.getJSONObject(i);
                                    OfferItem item = new OfferItem();
                                    item.name = productObject.getString("ItemName");
                                    item.itemId = productObject.getString("ItemId");
                                    item.valid = productObject.getString("valid");
                                    item.date = productObject.getString("date");
                                    item.oldPrice = productObject.getString("old_price");
                                    item.newPrice = productObject.getString("new_price");
                                    item.offerLink = productObject.getString("offer_link");
                                    item.description = productObject.getString("description");
                                    item.favId = productObject.getString("fav_id");
                                    item.userId = productObject.getString("user_id");
                                    item.favStatus = productObject.getString("fav_status");
                                    // photo_url is relative and is joined to the server's base
                                    // path.
                                    item.photoUrl = "https://offers.example/garmeza/" + productObject.getString("photo_url");
                                    offers.add(item);
                                }
                                // A short page ends paging. For example, 20 items allow another
                                // scroll load, while 3 items stop it.
                                if (jsonArray.length() < 20) {
                                    hasMoreOffers = false;
                                } else {
                                    hasMoreOffers = true;
                                }
                                // The first page gets a new adapter. Later pages are already
                                // appended in place, and this listener is handed to a task posted
                                // 3000 ms later.
                                if (limit.equals("0")) {
                                    loadMoreProgress.setVisibility(View.GONE);
                                    offersAdapter = new ShoppingFavoritesAdapter(Shoppings.this, offers);
                                    recyclerView.setAdapter(offersAdapter);
                                } else {
                                    // Bound to the calling thread's looper, here the main thread.
                                    Handler handler = new Handler();
                                    ShoppingsLoadTask task = new ShoppingsLoadTask(this);
                                    handler.postDelayed(task, 3000);
                                }
                            } else {
                                Toast.makeText(Shoppings.this, message, Toast.LENGTH_SHORT).show();
                                hasMoreOffers = false;
                                // When nothing is loaded, an adapter over the empty list is still
                                // set. Otherwise the stop-refresh task runs 3000 ms later with
                                // this listener.
                                if (offers.size() == 0) {
                                    swipeRefresh.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(Shoppings.this, message, Toast.LENGTH_SHORT).show();
                                    loadMoreProgress.setVisibility(View.GONE);
                                    offersAdapter = new ShoppingFavoritesAdapter(Shoppings.this, offers);
                                    recyclerView.setAdapter(offersAdapter);
                                } else {
                                    Handler handler = new Handler();
                                    ShoppingsStopRefreshTask task = new ShoppingsStopRefreshTask(this);
                                    handler.postDelayed(task, 3000);
                                }
                            }
                        } catch (JSONException ex) {
                            // A malformed body or missing key stops paging, hides every spinner,
                            // and logs and shows the exception message.
                            String errorMessage = ex.getMessage();
                            hasMoreOffers = false;
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreProgress.setVisibility(View.GONE);
                            Log.e("ubm url", errorMessage, ex);
                            Toast.makeText(Shoppings.this, errorMessage, Toast.LENGTH_SHORT).show();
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
                Toast.makeText(Shoppings.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            // POST body: store_id from preferences (empty text if unset), the same offset as the
            // URL, and status 6. Among this package's offer screens, status is the only request
            // field whose value differs.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("store_id", preferences.getString("store_id", ""));
                params.put("limit", limit);
                params.put("status","6");
                return params;
            }
        };
        // 20000 ms timeout with one retry. Volley adds timeout × 1 on the retry, so the retry
        // waits up to 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        requestQueue.add(request);

    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * shoppings.
     */
    public abstract static class OffersLoader implements Response.Listener<String> {
        /**
         * The activity given when the loader is built; loadOffers passes its own activity.
         */
        public final Shoppings shoppings;

        public OffersLoader(Shoppings shoppings) {
            this.shoppings = shoppings;
        }
    }
}
