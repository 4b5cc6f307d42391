/*
 * Shows one category of offers in a paged list: each page holds up to 20 items and is requested by
 * a POST whose body sets status to 10. onCreate finds the views and loads offset 0. It then
 * attaches a pull-to-refresh listener that starts over, and a scroll listener that requests offset
 * + 20 once the end of the loaded rows is visible. loadOffers's response listener fills the shared
 * offers list, decides from the page size whether scrolling may load more, and then installs an
 * adapter or posts a delayed task. Because hasMoreOffers is cleared before each page request,
 * scrolling cannot start a second page while one is loading.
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

import app.offers.refresh.PharmacyLoadTask;
import app.offers.refresh.PharmacyStopRefreshTask;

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

public class Pharmacy extends AppCompatActivity {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public LinearLayout loadMoreProgress;
    public RecyclerView recyclerView;
    public ShoppingFavoritesAdapter offersAdapter;
    /**
     * All items loaded since the last offset-0 load, in server order. A "0" load replaces the
     * list; any other load appends to it, and the adapter built over it keeps the same list.
     */
    public ArrayList<OfferItem> offers;


    /**
     * Set true only by a response with at least 20 items. The scroll listener needs it, and
     * scrolling, refresh, failures and parse errors all clear it.
     */
    public boolean hasMoreOffers = false;
    /**
     * Offset of the next page, a multiple of 20; it is sent as the limit value.
     */
    public int offset = 0;

    /**
     * RegId, when stored, puts user_id in the URL; store_id goes in the POST body.
     */
    public SharedPreferences preferences;

    /**
     * Overwritten by each loadOffers call before the request.
     */
    public String requestUrl;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy);
        recyclerView=findViewById(R.id.pharmacy);
        progressBar=findViewById(R.id.progressbar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_product);
        loadMoreProgress=findViewById(R.id.linear_endless_progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The single-span grid is the manager set last, so it is the one in use, and it supplies
        // the positions for the scroll check.
        final GridLayoutManager layoutManager = new GridLayoutManager(Pharmacy.this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Mode 0 is Context.MODE_PRIVATE.
        preferences=getSharedPreferences("prefMain", 0);
        if (preferences.getString("RegId", null) != null) {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?user_id="+preferences.getString("RegId", "")+"&status=";
        } else {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?status=";
        }
        // Only the first load shows the full-screen spinner; every response and failure path hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        offset = 0;
        loadOffers(String.valueOf(offset));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset 0 makes loadOffers start a new list and adapter. Clearing hasMoreOffers
                // stops scroll paging while the refresh runs.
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
                    // Example: 40 rows loaded, first visible position 35 and 5 rows on screen
                    // gives 35 + 5 = 40 >= 40, so offset becomes 60 and that page is requested.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url", visibleItemCount + "_" + pastVisiblesItems + "_" + totalItemCount);

                    if (hasMoreOffers && (visibleItemCount + pastVisiblesItems >= totalItemCount)) {
                        // Cleared first, so repeated scroll events during the load do not request
                        // the same page; only a full page re-enables it.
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
     * Requests the page at limit, which is the offset as text. "0" resets the list here and, in
     * the response, picks the new-adapter branch. The method returns at once; results arrive
     * through the listeners.
     */
    public void loadOffers(final String limit) {

        if (limit.equals("0")) {
            offers = new ArrayList<>();
        }

        RequestQueue requestQueue;
        requestQueue = t.b(this);
        // Query string with user_id if a RegId is stored, else only status and limit.
        if (preferences.getString("RegId", null) != null) {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?user_id="+preferences.getString("RegId", "")+"&status=&limit="+limit;
        } else {
            requestUrl = "https://offers.example/garmeza/testproduct1.php?status=&limit="+limit;
        }

        // Volley delivers to these listeners on the main thread, so they may update views
        // directly.
        Request<String> request = new StringRequest(Request.Method.POST, requestUrl,
                new OffersLoader(this) {
                    @Override
                    public void onResponse(String response) {
                        String res = response;
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // If "message" is missing, this throws and the catch block runs before
                            // the spinners are stopped below.
                            String message = jsonObject.getString("message");
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // Every key below is required. A missing one in any item throws
                                // JSONException, so items parsed before it stay in offers and no
                                // adapter is set.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject productObject = jsonArray.getJSONObject(i);
                                    OfferItem item = new OfferItem();
                                    item.name = productObject.getString("ItemName");
                                    item.itemId = productObject.getString("ItemId");
                                    item.valid = productObject.getString("valid");
                                    item.oldPrice = productObject.getString("old_price");
                                    item.newPrice = productObject.getString("new_price");
                                    item.offerLink = productObject.getString("offer_link");
                                    item.description = productObject.getString("description");
                                    item.date = productObject.getString("date");
                                    item.favId = productObject.getString("fav_id");
                                    item.userId = productObject.getString("user_id");
                                    item.favStatus = productObject.getString("fav_status");
                                    // The relative photo_url is joined to the server's base path.
                                    item.photoUrl = "https://offers.example/garmeza/" + productObject.getString("photo_url");
                                    offers.add(item);
                                }
                                // Fewer than 20 items means the last page. For example, 20 allow
                                // another scroll load, while 12 stop paging.
                                if (jsonArray.length() < 20) {
                                    hasMoreOffers = false;
                                } else {
                                    hasMoreOffers = true;
                                }
                                // The first page gets a new adapter. Later pages are already
                                // appended to the list that adapter holds; this listener goes to a
                                // task posted 3000 ms later.
                                if (limit.equals("0")) {
                                    loadMoreProgress.setVisibility(View.GONE);
                                    offersAdapter = new ShoppingFavoritesAdapter(Pharmacy.this, offers);
                                    recyclerView.setAdapter(offersAdapter);
                                } else {
                                    // Uses the calling thread's looper, here the main thread.
                                    Handler handler = new Handler();
                                    PharmacyLoadTask task = new PharmacyLoadTask(this);
                                    handler.postDelayed(task, 3000);
                                }
                            } else {
                                Toast.makeText(Pharmacy.this, message, Toast.LENGTH_SHORT).show();
                                hasMoreOffers = false;
                                // With an empty list, an adapter over it is still installed.
                                // Otherwise the stop-refresh task gets this listener 3000 ms
                                // later.
                                if (offers.size() == 0) {
                                    swipeRefresh.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(Pharmacy.this, message, Toast.LENGTH_SHORT).show();
                                    loadMoreProgress.setVisibility(View.GONE);
                                    offersAdapter = new ShoppingFavoritesAdapter(Pharmacy.this, offers);
                                    recyclerView.setAdapter(offersAdapter);
                                } else {
                                    Handler handler = new Handler();
                                    PharmacyStopRefreshTask task = new PharmacyStopRefreshTask(this);
                                    handler.postDelayed(task, 3000);
                                }
                            }
                        } catch (JSONException ex) {
                            // A malformed body or missing key stops paging, hides all spinners,
                            // and logs and shows the exception message.
                            String errorMessage = ex.getMessage();
                            hasMoreOffers = false;
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreProgress.setVisibility(View.GONE);
                            Log.e("ubm url", errorMessage, ex);
                            Toast.makeText(Pharmacy.this, errorMessage, Toast.LENGTH_SHORT).show();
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
                Toast.makeText(Pharmacy.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            // POST body: store_id from preferences (empty text if unset), the same offset as in
            // the URL, and status 10. Among this package's offer screens, status is the only
            // request field whose value differs.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("store_id", preferences.getString("store_id", ""));
                params.put("limit", limit);
                params.put("status","10");
                return params;
            }
        };
        // 20000 ms timeout and one retry. With multiplier 1, Volley doubles the timeout, so the
        // retry waits up to 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        requestQueue.add(request);


    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * pharmacy.
     */
    public abstract static class OffersLoader implements Response.Listener<String> {
        /**
         * The activity the loader is built with; loadOffers passes its own activity.
         */
        public final Pharmacy pharmacy;

        public OffersLoader(Pharmacy pharmacy) {
            this.pharmacy = pharmacy;
        }
    }
}
