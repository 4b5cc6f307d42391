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

import app.garmeza.earnmoney.callbacks.EarningHideLoaderTask;
import app.garmeza.earnmoney.callbacks.EarningStopRefreshTask;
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

/**
 * Lists offers requested with status "12", 20 per page, with pull-to-refresh and endless
 * scrolling. The flow matches Travel and Loot_offers apart from layout, list view and status
 * value.
 */
public class Earning_apps extends AppCompatActivity {
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ShoppingFavoritesAdapter adapter;
    public ArrayList<OfferItem> items;
    public LinearLayout endlessProgressLayout;
    /**
     * This is the value last sent as "limit". It steps by 20 (0, 20, 40, ...) and is reset to 0 on
     * refresh.
     */
    public int offset = 0;
    /**
     * This is set only when a page returns at least 20 items, and cleared while the next page is
     * loading.
     */
    public boolean hasMore = false;
    public SharedPreferences prefs;
    public String url;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_apps);

        recyclerView = findViewById(R.id.earning_apps);
        progressBar = findViewById(R.id.progressbar);

        swipeRefresh = findViewById(R.id.refresh_product);
        endlessProgressLayout = findViewById(R.id.linear_endless_progress);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        // Span count 1 gives one column. The scroll listener reads counts from this manager, so it
        // must remain the one set on the list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

        // setting up our layout manager to recycler view
        recyclerView.setLayoutManager(gridLayoutManager);

        prefs = getSharedPreferences("prefMain", MODE_PRIVATE);
        // user_id is added to the query only when a RegId is stored.
        if(prefs.getString("RegId", null)!=null){
            url = "https://api.example/garmeza/testproduct1.php?user_id="+prefs.getString("RegId","")+"&status=";
        }else{
            url = "https://api.example/garmeza/testproduct1.php?status=";
        }

        // showing our progress bar
        progressBar.setVisibility(View.VISIBLE);

        // Paging starts at the top, so the first scroll load asks for "20".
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
                // "0" discards the current list and builds a new adapter. With offset reset above,
                // the next scroll load asks for "20" again.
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
                    // hasMore is cleared before sending, so scroll events during the load cannot
                    // request the same page twice.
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
     * limit is the page offset as text. "0" begins a new list; other values append to items. For
     * example, offset 0 plus 20 gives loadOffers("20").
     */
    public void loadOffers(final String limit){
        // Only "0" creates the list, so later pages rely on an earlier call having made it.
        if(limit.equals("0")) {
            items = new ArrayList<>();
        }
        RequestQueue requestQueue = t.b(this);

        if(prefs.getString("RegId", null)!=null) {
            url = "https://api.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=&limit=" + limit;
        }else{
            url = "https://api.example/garmeza/testproduct1.php?status=&limit=" + limit;
        }
        Request<String> jsonObjectRequest_year = new StringRequest(1, url, new FetchCallback(Earning_apps.this){
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject((String) response);
                    // message is read first, so a response lacking it lands in the catch block,
                    // which still stops both spinners.
                    String msg = obj.getString("message");
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    if(obj.getBoolean("success")){
                        JSONArray arr = obj.getJSONArray("result");
                        // All keys below are required. A missing one throws JSONException, and
                        // items already added in this loop stay in the list.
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
                            // photo_url is relative to the service base, so the base is prefixed.
                            item1.photoUrl = "https://api.example/garmeza/"+item.getString("photo_url");
                            items.add(item1);
                        }
                        // Exactly 20 or more means another page may exist; this must equal the
                        // step the scroll listener adds. Only the first page creates and sets the
                        // adapter, and later pages just add to items.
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
                            adapter = new ShoppingFavoritesAdapter(Earning_apps.this, items);
                            // setting our adapter to recycler view.
                            recyclerView.setAdapter(adapter);
                        }
                        else{
                            // finishing the next page after a short delay; the task gets this listener
                            new Handler().postDelayed(new EarningHideLoaderTask(this), 3000);
                        }
                    } else {
                        Toast.makeText(Earning_apps.this, msg, Toast.LENGTH_SHORT).show();
                        // A false success stops paging until a refresh returns a full first page.
                        hasMore = false;
                        // with no items at all we are setting the (empty) adapter
                        if (items.size() == 0) {
                            // Even with nothing loaded, an adapter is set so the list shows as
                            // empty.
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Earning_apps.this, msg, Toast.LENGTH_SHORT).show();
                            endlessProgressLayout.setVisibility(View.GONE);
                            adapter = new ShoppingFavoritesAdapter(Earning_apps.this, items);
                            // Setting the data to recycler view.
                            recyclerView.setAdapter(adapter);
                        }
                        else {
                            new Handler().postDelayed(new EarningStopRefreshTask(this), 3000);
                        }
                    }
                } catch (JSONException e) {
                    String errr = e.getMessage();
                    // hasMore is cleared so further scrolling does not request again after a parse
                    // failure.
                    hasMore = false;
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    endlessProgressLayout.setVisibility(View.GONE);
                    Log.e("ubm url", errr, e);
                    Toast.makeText(Earning_apps.this, errr, Toast.LENGTH_SHORT).show();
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
                Toast.makeText(Earning_apps.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            public Map<String, String> getParams() {
                // The body holds store_id from prefs (empty when unset), the same limit, and
                // status "12" for this screen.
                Map<String,String> params = new HashMap<>();
                params.put("store_id", prefs.getString("store_id",""));
                params.put("limit", limit);
                params.put("status", "12");
                return params;
            }

        };
        jsonObjectRequest_year.setRetryPolicy(new DefaultRetryPolicy(20000, 1,1.0f));
        requestQueue.add(jsonObjectRequest_year);
    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * earningApps.
     */
    public abstract static class FetchCallback implements Response.Listener<String> {
        public final Earning_apps earningApps;

        public FetchCallback(Earning_apps earningApps) {
            this.earningApps = earningApps;
        }
    }
}
