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
import app.offers.refresh.TravelLoadTask;
import app.offers.refresh.TravelStopRefreshTask;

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

/**
 * Lists offers requested with status "4", 20 per page, with pull-to-refresh and endless scrolling.
 * Earning_apps and Loot_offers follow the same flow and differ in layout, list view and status
 * value.
 */
public class Travel extends AppCompatActivity {
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ShoppingFavoritesAdapter adapter;
    public ArrayList<OfferItem> items;
    public LinearLayout endlessProgressLayout;
    /**
     * This is the value last sent as "limit". It moves in steps of 20 (0, 20, 40, ...) and goes
     * back to 0 on refresh.
     */
    public int offset = 0;
    /**
     * This is true only after a page came back with at least 20 items. It is cleared again while
     * the next page loads.
     */
    public boolean hasMore = false;
    public SharedPreferences prefs;
    public String url;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);

        recyclerView = findViewById(R.id.travel);
        progressBar = findViewById(R.id.progressbar);

        swipeRefresh = findViewById(R.id.refresh_product);
        endlessProgressLayout = findViewById(R.id.linear_endless_progress);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        // Span count 1 gives a single column. The scroll listener reads its counts from this
        // manager, so it has to stay the one set on the list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

        // setting up our layout manager to recycler view
        recyclerView.setLayoutManager(gridLayoutManager);

        prefs = getSharedPreferences("prefMain", MODE_PRIVATE);
        // user_id goes into the query only when a RegId is stored.
        if(prefs.getString("RegId", null)!=null){
            url = "https://api.example/garmeza/testproduct1.php?user_id="+prefs.getString("RegId","")+"&status=";
        }else{
            url = "https://api.example/garmeza/testproduct1.php?status=";
        }

        // showing our progress bar
        progressBar.setVisibility(View.VISIBLE);

        // Paging starts from the top, so the first scroll load asks for "20".
        offset = 0;

        // calling a volley request for fetching our data
        loadOffers("0");

        // swipe to refresh listener for refreshing our recycler view
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // calling a volley request for fetching our data
                offset = 0;
                hasMore = false;
                swipeRefresh.setColorSchemeResources(R.color.Appcolor1);
                swipeRefresh.setRefreshing(true);
                // Passing "0" drops the current list and builds a new adapter. Offset was reset
                // above, so the next scroll load asks for "20" again.
                loadOffers("0");

            }
        });

        // on scroll listener of recycler view for implementing endless scroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // only when scrolling down
                if(dy >0){
                    // visible item count which is visible to the user on our screen
                    int visibleItemCount = gridLayoutManager.getChildCount();

                    // total item count on our recyclerview
                    int totalItemCount = gridLayoutManager.getItemCount();

                    // item count / position which are visible to our user on the screen
                    int pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                    Log.e("ubm url", visibleItemCount + "_"+ pastVisibleItems + "_" + totalItemCount);
                    // hasMore is cleared before the request goes out, so scroll events during the
                    // load cannot start a second request for the same page.
                    if (hasMore){
                        // checking if total visible item count and the past visible items reach the item count
                        if ((visibleItemCount + pastVisibleItems)  >= totalItemCount) {
                            // making our boolean false
                            hasMore = false;

                            // making it visible
                            endlessProgressLayout.setVisibility(View.VISIBLE);

                            // calling a method to add data
                            loadOffers(String.valueOf(offset = offset + 20));
                        }
                    }

                }

            }
        });
    }

    /**
     * limit is the page offset as text. "0" starts a fresh list; any other value appends to items.
     * For example, the scroll listener adds 20 to offset 0 and calls loadOffers("20").
     */
    public void loadOffers(final String limit){
        // Only "0" creates the list, so a later page depends on an earlier call having made it.
        if(limit.equals("0")) {
            items = new ArrayList<>();
        }
        RequestQueue requestQueue = t.b(this);

        if(prefs.getString("RegId", null)!=null) {
            url = "https://api.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=&limit=" + limit;
        }else{
            url = "https://api.example/garmeza/testproduct1.php?status=&limit=" + limit;
        }
        Request<String> jsonObjectRequest_year = new StringRequest(1, url, new OffersLoader(this){
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject((String) response);
                    // message is read first, so a response without it goes to the catch block,
                    // which still stops both spinners.
                    String msg = obj.getString("message");
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    if(obj.getBoolean("success")){
                        JSONArray arr = obj.getJSONArray("result");
                        // Every key below must be present. A missing one throws JSONException, and
                        // items added earlier in this loop stay in the list.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject item = arr.getJSONObject(i);
                            OfferItem item1 = new OfferItem();
                            item1.name = item.getString("ItemName");
                            item1.itemId = item.getString("ItemId");
                            item1.valid = item.getString("valid");
                            item1.oldPrice = item.getString("old_price");
                            item1.newPrice = item.getString("new_price");
                            item1.date = item.getString("date");
                            item1.offerLink = item.getString("offer_link");
                            item1.description = item.getString("description");
                            item1.favId = item.getString("fav_id");
                            item1.userId = item.getString("user_id");
                            item1.favStatus = item.getString("fav_status");
                            // photo_url is a path relative to the service base, so it is prefixed
                            // here.
                            item1.photoUrl = "https://api.example/garmeza/"+item.getString("photo_url");
                            items.add(item1);
                        }
                        // A full page of 20 means more may follow; this must match the step the
                        // scroll listener adds to offset. Only the first page creates and sets the
                        // adapter, and later pages only add to items.
                        if (arr.length() < 20) {
                            // if the response is less than 20 then we are making our variable false which indicates
                            // that further no items are present in our api
                            hasMore = false;
                        } else {
                            // if the response is not less than 20 then we are making hasmore variable true
                            hasMore = true;
                        }
                        // checking if the offset is equal to zero then setting up our adapter to recyclerview
                        if (limit.equals("0")) {
                            // here we are checking if our offset is 0 then hiding our endless progress bar
                            endlessProgressLayout.setVisibility(View.GONE);
                            // we are initializing our adapter class and passing our arraylist to it.
                            adapter = new ShoppingFavoritesAdapter(Travel.this, items);
                            // setting our adapter to recycler view.
                            recyclerView.setAdapter(adapter);
                        }
                        else{
                            // finishing the next page after a short delay; the task gets this listener
                            new Handler().postDelayed(new TravelLoadTask(this), 3000);
                        }
                    } else {
                        Toast.makeText(Travel.this, msg, Toast.LENGTH_SHORT).show();
                        // A false success ends paging until a refresh brings a full first page.
                        hasMore = false;
                        // with no items at all we are setting the (empty) adapter
                        if (items.size() == 0) {
                            // With nothing loaded at all, an adapter is still set so the list
                            // shows empty.
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Travel.this, msg, Toast.LENGTH_SHORT).show();
                            endlessProgressLayout.setVisibility(View.GONE);
                            adapter = new ShoppingFavoritesAdapter(Travel.this, items);
                            // Setting the data to recycler view.
                            recyclerView.setAdapter(adapter);
                        }
                        else {
                            new Handler().postDelayed(new TravelStopRefreshTask(this), 3000);
                        }
                    }
                } catch (JSONException e) {
                    // hasMore is cleared so scrolling does not request again after a parse
                    // failure.
                    String errr = e.getMessage();
                    hasMore = false;
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    endlessProgressLayout.setVisibility(View.GONE);
                    Log.e("ubm url", errr, e);
                    Toast.makeText(Travel.this, errr, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // A failed request stops scroll paging until the next pull to refresh.
                hasMore = false;
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                endlessProgressLayout.setVisibility(View.GONE);
                Toast.makeText(Travel.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            public Map<String, String> getParams() {
                // The body carries store_id from prefs (empty when unset), the same limit, and
                // status "4" for this screen.
                Map<String,String> params = new HashMap<>();
                params.put("store_id", prefs.getString("store_id",""));
                params.put("limit", limit);
                params.put("status", "4");
                return params;
            }
        };
        jsonObjectRequest_year.setRetryPolicy(new DefaultRetryPolicy(20000, 1,1.0f));
        requestQueue.add(jsonObjectRequest_year);
    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * travel.
     */
    public abstract static class OffersLoader implements Response.Listener<String> {
        public final Travel travel;

        public OffersLoader(Travel travel) {
            this.travel = travel;
        }
    }
}
