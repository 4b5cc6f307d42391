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

import app.garmeza.earnmoney.callbacks.LootHideLoaderTask;
import app.garmeza.earnmoney.callbacks.LootStopRefreshTask;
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
 * Lists offers requested with status "13", 20 per page, with pull-to-refresh and endless
 * scrolling. It matches Travel and Earning_apps apart from layout, list view and status value.
 */
public class Loot_offers extends AppCompatActivity {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ShoppingFavoritesAdapter adapter;
    public ArrayList<OfferItem> items;
    public LinearLayout endlessProgressLayout;
    /**
     * This holds the value last sent as "limit". It advances by 20 (0, 20, 40, ...) and returns to
     * 0 on refresh.
     */
    public int offset = 0;
    /**
     * This is true only after a page of at least 20 items, and cleared while the following page
     * loads.
     */
    public boolean hasMore = false;
    public SharedPreferences prefs;
    public String url;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loot_offers);

        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.loot_offers);

        swipeRefresh = findViewById(R.id.refresh_product);
        endlessProgressLayout = findViewById(R.id.linear_endless_progress);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        // Span count 1 means a single column. The scroll listener takes its counts from this
        // manager, so it must stay the one set on the list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

        // setting up our layout manager to recycler view
        recyclerView.setLayoutManager(gridLayoutManager);

        prefs = getSharedPreferences("prefMain", MODE_PRIVATE);
        // user_id appears in the query only when a RegId is stored.
        if(prefs.getString("RegId", null)!=null){
            url = "https://api.example/garmeza/testproduct1.php?user_id="+prefs.getString("RegId","")+"&status=";
        }else{
            url = "https://api.example/garmeza/testproduct1.php?status=";
        }

        // showing our progress bar
        progressBar.setVisibility(View.VISIBLE);

        // Paging restarts at the top, so the first scroll load asks for "20".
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
                // "0" throws away the current list and creates a new adapter. Offset was reset
                // above, so scrolling asks for "20" next.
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
                    // hasMore is cleared before the request starts, so scroll events during the
                    // load cannot fetch the same page again.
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
     * limit is the page offset as text. "0" starts a new list; any other value appends to items.
     * For example, offset 0 becomes 20 and loadOffers("20") runs.
     */
    public void loadOffers(final String limit){
        // Only "0" creates the list, so a later page needs an earlier call to have made it.
        if(limit.equals("0")) {
            items = new ArrayList<>();
        }
        RequestQueue requestQueue = t.b(this);

        if(prefs.getString("RegId", null)!=null) {
            url = "https://api.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=&limit=" + limit;
        }else{
            url = "https://api.example/garmeza/testproduct1.php?status=&limit=" + limit;
        }
        Request<String> jsonObjectRequest_year = new StringRequest(1, url, new FetchCallback(Loot_offers.this){
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject((String) response);
                    // message is read first, so a response without it goes to the catch block,
                    // where both spinners are still stopped.
                    String msg = obj.getString("message");
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    if(obj.getBoolean("success")){
                        JSONArray arr = obj.getJSONArray("result");
                        // Each key below must exist. A missing one throws JSONException, and items
                        // added earlier in this loop remain in the list.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject item = arr.getJSONObject(i);
                            OfferItem item1 = new OfferItem();
                            item1.name = item.getString("ItemName");
                            item1.itemId = item.getString("ItemId");
                            item1.valid = item.getString("valid");
                            item1.oldPrice = item.getString("old_price");
                            item1.newPrice = item.getString("new_price");
                            item1.offerLink = item.getString("offer_link");
                            item1.date = item.getString("date");
                            item1.description = item.getString("description");
                            item1.favId = item.getString("fav_id");
                            item1.userId = item.getString("user_id");
                            item1.favStatus = item.getString("fav_status");
                            // photo_url is a path under the service base, so the base is
                            // prepended.
                            item1.photoUrl = "https://api.example/garmeza/"+item.getString("photo_url");
                            items.add(item1);
                        }
                        // Twenty or more items means another page may follow; this must match the
                        // step used by the scroll listener. Only the first page creates and sets
                        // the adapter, and later pages just add to items.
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
                            adapter = new ShoppingFavoritesAdapter(Loot_offers.this, items);
                            // setting our adapter to recycler view.
                            recyclerView.setAdapter(adapter);
                        }
                        else{
                            // finishing the next page after a short delay; the task gets this listener
                            new Handler().postDelayed(new LootHideLoaderTask(this), 3000);
                        }
                    } else {
                        Toast.makeText(Loot_offers.this, msg, Toast.LENGTH_SHORT).show();
                        // A false success halts paging until a refresh brings back a full first
                        // page.
                        hasMore = false;
                        // with no items at all we are setting the (empty) adapter
                        if (items.size() == 0) {
                            // With no items at all, an adapter is still set so the list appears
                            // empty.
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Loot_offers.this, msg, Toast.LENGTH_SHORT).show();
                            endlessProgressLayout.setVisibility(View.GONE);
                            adapter = new ShoppingFavoritesAdapter(Loot_offers.this, items);
                            // Setting the data to recycler view.
                            recyclerView.setAdapter(adapter);
                        }
                        else {
                            new Handler().postDelayed(new LootStopRefreshTask(this), 3000);
                        }
                    }
                } catch (JSONException e) {
                    String errr = e.getMessage();
                    // hasMore is cleared so scrolling stops requesting after a parse failure.
                    hasMore = false;
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    endlessProgressLayout.setVisibility(View.GONE);
                    Log.e("ubm url", errr, e);
                    Toast.makeText(Loot_offers.this, errr, Toast.LENGTH_SHORT).show();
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
                Toast.makeText(Loot_offers.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            public Map<String, String> getParams() {
                // The body sends store_id from prefs (empty when unset), the same limit, and
                // status "13" for this screen.
                Map<String,String> params = new HashMap<>();
                params.put("store_id", prefs.getString("store_id",""));
                params.put("limit", limit);
                params.put("status", "13");
                return params;
            }

        };
        jsonObjectRequest_year.setRetryPolicy(new DefaultRetryPolicy(20000, 1,1.0f));
        requestQueue.add(jsonObjectRequest_year);
    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * lootOffers.
     */
    public abstract static class FetchCallback implements Response.Listener<String> {
        public final Loot_offers lootOffers;

        public FetchCallback(Loot_offers lootOffers) {
            this.lootOffers = lootOffers;
        }
    }
}
