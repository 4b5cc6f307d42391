/*
 * Shows a list of cab offers fetched in pages of up to 20 rows from the product endpoint, posting
 * status "8" with a row offset. onCreate loads the first page, then attaches a refresh listener
 * that restarts from offset 0 and a scroll listener that requests the next page. loadProducts
 * parses each reply into items. A first page gets a fresh adapter, and for later pages the next
 * step goes to a CabsLoadTask after a delay. offset, hasMore and items are shared across these
 * callbacks, and hasMore is the flag that keeps scrolling from sending another page request until
 * a full page comes back.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.garmeza.shopping.favorites.ShoppingFavoritesAdapter;
import app.garmeza.shopping.favorites.OfferItem;
import app.offers.refresh.CabsLoadTask;
import app.offers.refresh.CabsStopRefreshTask;

import com.app.garmeza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cabs extends AppCompatActivity {
    public RecyclerView recyclerView;
    public String url;
    /**
     * Offset of the most recently requested page: 0 after a refresh, plus 20 for each
     * scroll-triggered load.
     */
    public int offset=0;
    public SharedPreferences prefs;
    public ProgressBar progressBar;
    public LinearLayout endlessProgress;
    /**
     * Accumulates rows across pages; a first-page call swaps in an empty list before the request
     * is sent.
     */
    public ArrayList<OfferItem> items;
    /**
     * Set true only by a reply with 20 or more rows; cleared before each scroll-triggered request
     * and on every failure.
     */
    public boolean hasMore=false;
    public SwipeRefreshLayout refreshLayout;
    public ShoppingFavoritesAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cabs);
        recyclerView=findViewById(R.id.cabs);
        progressBar=findViewById(R.id.progressbar);
        refreshLayout=findViewById(R.id.refresh_product);
        endlessProgress=findViewById(R.id.linear_endless_progress);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // This single-column grid replaces the linear manager from two lines up, and the scroll
        // listener queries it.
        final GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(layoutManager);
        prefs = getSharedPreferences("prefMain", MODE_PRIVATE);
        // The url built here is overwritten in loadProducts, which appends the limit before
        // sending.
        if (prefs.getString("RegId", null) != null) {
            url = "https://offerhub.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=" + "";
        } else {
            url = "https://offerhub.example/garmeza/testproduct1.php?status=" + "";
        }
        progressBar.setVisibility(View.VISIBLE);
        offset=0;
        loadProducts("0");

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh resets paging to offset 0; scroll loading stays off until the fresh
                // first page returns a full 20 rows.
                offset=0;
                hasMore = false;
                refreshLayout.setColorSchemeResources(R.color.Appcolor1);
                refreshLayout.setRefreshing(true);
                loadProducts("0");

            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    // Holds the count of laid-out children, not a position, despite the name.
                    int firstVisibleItemPosition = layoutManager.getChildCount();
                    int totalVisibleItemCount = layoutManager.getItemCount();
                    int visiblePosition = layoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url",firstVisibleItemPosition+"_"+visiblePosition+"_"+totalVisibleItemCount);
                    if (hasMore) {
                        // Example: 40 items, 7 children on screen and the first visible at 33 give
                        // 7 + 33 = 40 ≥ 40, so offset moves from 20 to 40 and that page is
                        // fetched.
                        if (firstVisibleItemPosition + visiblePosition >= totalVisibleItemCount) {
                            // Clearing the flag first means repeated scroll events while this page
                            // loads do not fetch it twice.
                            hasMore = false;
                            endlessProgress.setVisibility(View.VISIBLE);
                            offset = offset + 20;
                            loadProducts(String.valueOf(offset));

                        }
                    }
                }
            }
        });
    }
    /**
     * limit is the row offset in string form, and "0" starts over. It goes both into the query
     * string and into the form body.
     */
    public void loadProducts(final String limit) {
        if (limit.equals("0")) {

            items = new ArrayList();
        }
        RequestQueue requestQueue = t.b(this);
        if (prefs.getString("RegId", null) != null) {
            url = "https://offerhub.example/garmeza/testproduct1.php?user_id=" + prefs.getString("RegId", "") + "&status=" + "" + "&limit=" + limit;
        } else {
            url = "https://offerhub.example/garmeza/testproduct1.php?status=" + "" + "&limit=" + limit;
        }
        // method 1 = POST
        StringRequest  YObjectRequest = new StringRequest(1, url, new OffersLoader(this) {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject f = new JSONObject(response);

                    String msg = f.getString("message");

                    // Both indicators stop for any reply that parses and carries a message,
                    // whatever its success value.
                    refreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    if (f.getBoolean("success")) {
                        JSONArray details = f.getJSONArray("result");


                        // getString throws on any missing key, which aborts the loop, but rows
                        // added before the failing one remain in items.
                        for (int i = 0; i < details.length(); i++) {

                            JSONObject dataRowObj = details.getJSONObject(i);
                            OfferItem product = new OfferItem();
                            product.name = dataRowObj.getString("ItemName");
                            product.itemId = dataRowObj.getString("ItemId");
                            product.valid = dataRowObj.getString("valid");
                            product.oldPrice = dataRowObj.getString("old_price");
                            product.newPrice = dataRowObj.getString("new_price");
                            product.offerLink = dataRowObj.getString("offer_link");
                            product.description = dataRowObj.getString("description");
                            product.date=dataRowObj.getString("date");
                            product.favId=dataRowObj.getString("fav_id");
                            product.userId=dataRowObj.getString("user_id");
                            product.favStatus=dataRowObj.getString("fav_status");
                            // photo_url is relative to the server base path and is prefixed here
                            // to form a full address.
                            product.photoUrl = "https://offerhub.example/garmeza/" + dataRowObj.getString("photo_url");
                            items.add(product);

                        }
                        // A short page ends scroll loading; a full page of 20 re-enables it.
                        if (details.length() < 20) {
                            hasMore = false;
                        }
                        else {
                            hasMore = true;
                        }
                        // For a first page a new adapter is built over items, replacing whatever
                        // the list showed before.
                        if (limit.equals("0")) {
                            endlessProgress.setVisibility(View.GONE);

                            adapter = new ShoppingFavoritesAdapter(Cabs.this, items);
                            recyclerView.setAdapter(adapter);

                        } else {
                            // Later pages have already been appended; CabsLoadTask runs 3000 ms
                            // later on this thread's looper.
                            new Handler().postDelayed(new CabsLoadTask(this), 3000);

                        }
                    } else {
                        // Failure reported by the server stops paging. An empty list gets an empty
                        // adapter; otherwise CabsStopRefreshTask runs after 3000 ms.
                        Toast.makeText(Cabs.this, msg, Toast.LENGTH_SHORT).show();
                        hasMore = false;
                        if (items.size() == 0) {
                            refreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Cabs.this, msg, Toast.LENGTH_SHORT).show();
                            endlessProgress.setVisibility(View.GONE);

                            adapter = new ShoppingFavoritesAdapter(Cabs.this, items);
                            recyclerView.setAdapter(adapter);

                        } else {
                            new Handler().postDelayed(new CabsStopRefreshTask(this), 3000);
                        }
                    }
                }  catch (JSONException e) {


                    // A JSON error ends paging and hides every indicator; the message is logged
                    // and shown to the user.
                    String msg = e.getMessage();
                    hasMore = false;
                    refreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    endlessProgress.setVisibility(View.GONE);
                    Log.e("ubm url", msg, e);
                    Toast.makeText(Cabs.this, msg, Toast.LENGTH_SHORT).show();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = error.getMessage();
                // Transport or server errors stop paging too, so only a pull-to-refresh resumes
                // loading.
                hasMore = false;
                refreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                endlessProgress.setVisibility(View.GONE);
                Toast.makeText(Cabs.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();

            }
        }) {

            // Form fields for the POST. store_id defaults to an empty string, and status "8" is
            // the one value that differs from Best_recharge's request.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("store_id", prefs.getString("store_id", ""));
                param.put("limit", limit);
                param.put("status", "8");
                return param;

            }

        };
        // 20 s timeout and one retry; the 1.0 multiplier makes the retry's timeout 40000 ms.
        YObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        requestQueue.add(YObjectRequest);
    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * cabs.
     */
    public abstract static class OffersLoader implements Response.Listener<String> {
        /**
         * Gives the delayed tasks access to the activity through the listener instance they
         * receive.
         */
        public final Cabs cabs;

        public OffersLoader(Cabs cabs) {
            this.cabs = cabs;
        }
    }
}
