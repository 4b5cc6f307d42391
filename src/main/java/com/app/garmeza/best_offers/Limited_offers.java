/*
 * Lists offers in one column with pull-to-refresh and scroll paging, fetching 20 items per page by
 * a Volley POST whose status is "9". onCreate binds the views, requests offset 0 and sets up a
 * refresh listener that returns to offset 0 and a scroll listener that adds 20 at the end of the
 * list. Both go through loadOffers, whose OffersLoader listener parses the JSON reply into
 * OfferItem objects, appends them to offers and updates hasMore. offset, hasMore and offers are
 * shared across these callbacks, so offers only exists after a call with "0", and that call must
 * happen before any later page is appended.
 */
package com.app.garmeza.best_offers;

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

import app.garmeza.shopping.favorites.OfferItem;
import app.garmeza.shopping.favorites.ShoppingFavoritesAdapter;
import app.offers.refresh.LimitedOffersLoadTask;
import app.offers.refresh.LimitedOffersStopRefreshTask;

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

public class Limited_offers extends AppCompatActivity {

    public RecyclerView recyclerView;
    public SharedPreferences preferences;
    public String requestUrl;
    /**
     * Set true only by a successful page of 20 or more items. The scroll listener clears it before
     * requesting, so no second scroll-triggered request goes out until a response arrives.
     */
    public boolean hasMore = false;
    /**
     * Offset sent with the latest request. It is 0 at start and after refresh and then steps by 20
     * per scroll load: 0, 20, 40.
     */
    public int offset=0;
    /**
     * Rebuilt empty on every "0" request and grown by each successful response; new adapters are
     * created over it.
     */
    public ArrayList<OfferItem> offers;
    public ShoppingFavoritesAdapter adapter;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Footer spinner for scroll loads. It is hidden when a first page succeeds and on every error
     * branch.
     */
    public LinearLayout endlessProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_offers);

        recyclerView = findViewById(R.id.limited_offers);
        progressBar = findViewById(R.id.progressbar);
        swipeRefresh = findViewById(R.id.refresh_product);
        endlessProgress = findViewById(R.id.linear_endless_progress);

        GridLayoutManager layoutManager = null;
        // Orientation 1 is vertical. This is overridden by the next call, where a grid with span 1
        // shows one item per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1,false));
        layoutManager = new GridLayoutManager(Limited_offers.this,1);
        recyclerView.setLayoutManager(layoutManager);

        // Private mode is 0. RegId, when stored, adds user_id to the URL; loadOffers reconstructs
        // requestUrl with the limit on each call anyway.
        preferences = Limited_offers.this.getSharedPreferences("prefMain",0);
        if (preferences.getString("RegId",null)!=null) {
            requestUrl = "https://deals.example/garmeza/testproduct1.php?user_id="+preferences.getString("RegId","")+"&status=";
        }else {
            requestUrl = "https://deals.example/garmeza/testproduct1.php?status=";
        }


        // Visible for the first request only; both listeners hide it when the answer or error
        // arrives.
        progressBar.setVisibility(View.VISIBLE);
        offset = 0;
        loadOffers(offset+"");

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset makes loadOffers discard the old list, and clearing hasMore
                // stops scroll loads until the new first page completes.
                offset = 0;
                hasMore = false;
                swipeRefresh.setColorSchemeResources(R.color.Appcolor1);
                swipeRefresh.setRefreshing(true);
                loadOffers(offset+"");
            }
        });


        //initialise scrollListener variable
        GridLayoutManager finalLayoutManager = layoutManager;
        // Runs on each scroll step, so repeated triggering is held back only by hasMore.
        RecyclerView.OnScrollListener scrollLoadData = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
                // A positive dY, meaning a downward scroll, is required before paging is
                // considered.
                if (dY > 0) {
                    int visibleItemCount = finalLayoutManager.getChildCount();
                    int totalItemCount = finalLayoutManager.getItemCount();
                    int firstVisibleItem = finalLayoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url",visibleItemCount+"_"+firstVisibleItem+"_"+totalItemCount);

                    // Requests more when the end is in view. For example, 8 visible children
                    // starting at position 12 of 20 items gives 12 + 8 = 20 >= 20, so offset goes
                    // from 0 to 20 and the next page loads.
                    if (hasMore && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        hasMore = false; //Inside this method only so that user won't get response again n again
                        //endless progress bar
                        endlessProgress.setVisibility(View.VISIBLE);
                        offset += 20;
                        loadOffers(String.valueOf(offset));
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollLoadData);

    }

    //load data from server
    public void loadOffers(final String limit) {
        // The parameter carries the item offset, for example "0", "20" or "40". When it is "0",
        // offers is replaced, so refreshed data does not pile onto the earlier items.
        if (limit.equals("0")) {
            offers = new ArrayList<>();
        }
        RequestQueue queue = t.b(Limited_offers.this);
        // limit is sent twice: here in the query string and in the POST parameters from getParams.
        if (Limited_offers.this.preferences.getString("RegId",null)!=null) {
            requestUrl = "https://deals.example/garmeza/testproduct1.php?user_id="+preferences.getString("RegId","")+"&status="+"&limit="+limit;
        }else {
            requestUrl = "https://deals.example/garmeza/testproduct1.php?status="+"&limit="+limit;
        }
        // Volley's method 1 is POST, and the response body is passed to onResponse as a String.
        Request<String> jor = new StringRequest(1, requestUrl,
                new OffersLoader(this) {
                    @Override
                    public void onResponse(String responseObject) {
                        String response = (String) responseObject;
                        try {
                            // Any missing or wrongly typed key among message, success and result
                            // throws JSONException and runs the catch; items appended before that
                            // point stay in offers.
                            JSONObject Response = new JSONObject(response);
                            String message = Response.getString("message");
                            // Loading indicators stop as soon as the message is read, whatever
                            // success holds.
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            if (Response.getBoolean("success")) {
                                JSONArray result = Response.getJSONArray("result");
                                // All fields use getString, so an item that lacks any one key
                                // aborts the loop into the catch.
                                for (int i=0; i<result.length();i++){
                                    JSONObject o = result.getJSONObject(i);
                                    OfferItem item = new OfferItem();
                                    item.name = o.getString("ItemName");
                                    item.itemId = o.getString("ItemId");
                                    item.valid = o.getString("valid");
                                    item.oldPrice = o.getString("old_price");
                                    item.newPrice = o.getString("new_price");
                                    item.offerLink = o.getString("offer_link");
                                    item.description = o.getString("description");
                                    item.favId = o.getString("fav_id");
                                    item.userId = o.getString("user_id");
                                    item.date = o.getString("date");
                                    item.favStatus = o.getString("fav_status");
                                    // The relative photo_url becomes an absolute address by
                                    // prefixing the server's base path.
                                    item.photoUrl = "https://deals.example/garmeza/"+o.getString("photo_url");

                                    offers.add(item);
                                }

                                // Paging depends on a full page. For example, 20 results set
                                // hasMore to true and allow another scroll load, while 3 results
                                // set it to false.
                                if (result.length()<20) {
                                    hasMore = false;
                                }else {
                                    hasMore = true;
                                }

                                // Only a first page creates and attaches an adapter over offers.
                                // For later pages the items are just appended, and a
                                // LimitedOffersLoadTask built from this listener is posted to run
                                // after 3000 ms.
                                if (limit.equals("0")) {
                                    endlessProgress.setVisibility(View.GONE);
                                    adapter = new ShoppingFavoritesAdapter(Limited_offers.this,offers);
                                    recyclerView.setAdapter(adapter);
                                }else {
                                    new Handler().postDelayed(new LimitedOffersLoadTask(this),3000);
                                }
                            }else {
                                // A reply with success false stops paging. An empty offers list,
                                // as after a failed first page, gets an adapter attached; a
                                // non-empty one has a LimitedOffersStopRefreshTask posted with a
                                // 3000 ms delay.
                                Toast.makeText(Limited_offers.this, message, Toast.LENGTH_SHORT).show();
                                hasMore = false;
                                if (offers.size()==0) {
                                    swipeRefresh.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(Limited_offers.this, message, Toast.LENGTH_SHORT).show();
                                    endlessProgress.setVisibility(View.GONE);
                                    adapter = new ShoppingFavoritesAdapter(Limited_offers.this,offers);
                                    recyclerView.setAdapter(adapter);
                                }else {
                                    new Handler().postDelayed(new LimitedOffersStopRefreshTask(this),3000);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed hides all indicators, ends paging and
                            // shows the exception text.
                            String message = e.getMessage();
                            hasMore = false;
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            endlessProgress.setVisibility(View.GONE);
                            Log.e("ubm url",message,e);
                            Toast.makeText(Limited_offers.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        // A failed request stops scroll paging until the next pull to refresh.
                        hasMore = false;
                        // Clearing every indicator keeps a timeout or a network error from leaving
                        // a spinner running.
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        endlessProgress.setVisibility(View.GONE);
                        Toast.makeText(Limited_offers.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            public Map<String, String> getParams() {
                // Volley posts this map as the form body. store_id becomes an empty string when it
                // is not stored, and status is fixed at "9" on this screen.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("store_id", Limited_offers.this.preferences.getString("store_id", ""));
                map.put("limit", limit);
                map.put("status", "9");
                return map;
            }
        };

        // Each attempt may take 20000 ms, with one retry allowed; the 1.0 backoff multiplier keeps
        // the retry at 20000 ms.
        jor.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        // The request runs in the background, and Volley delivers the result to the listeners on
        // the main thread.
        queue.add(jor);
    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * limitedOffers.
     */
    public abstract static class OffersLoader implements Response.Listener<String> {
        /**
         * Fixed at construction to the activity whose loadOffers created this listener.
         */
        public final Limited_offers limitedOffers;

        public OffersLoader(Limited_offers limitedOffers) {
            this.limitedOffers = limitedOffers;
        }
    }
}
