/*
 * Shows a paged list of offers loaded from the garmeza backend, twenty rows per page. onCreate
 * sets up the list, pull-to-refresh and a scroll listener, then calls loadProducts. loadProducts
 * posts a request, and its callback parses the JSON reply into OfferItem objects appended to
 * products. The listeners and the callback share offset, hasMore and products. A refresh resets
 * offset to 0 and starts a new list, while a scroll near the bottom adds 20 to offset and asks for
 * the next page only while hasMore is true. Every request sends status 21 in its body.
 */
package com.app.garmeza.quiz;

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

import app.garmeza.quiz.callbacks.AmazQuizHideLoaderTask;
import app.garmeza.quiz.callbacks.AmazQuizStopRefreshTask;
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

public class Amaz_quiz extends AppCompatActivity {

    /**
     * Rebuilt and set on productList when a first page arrives, or when a first page fails with no
     * rows; later pages only append to products.
     */
    public ShoppingFavoritesAdapter adapter;
    /**
     * Visible from onCreate until the first reply or error arrives; refreshes use the swipe
     * indicator instead.
     */
    public ProgressBar progressBar;

    // prefs
    public SharedPreferences prefs;

    //product urls
    public String requestUrl;

    // widgets
    public RecyclerView productList;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Footer spinner for next-page loads, shown by the scroll listener and hidden on first-page
     * success and on any error or parse failure.
     */
    public LinearLayout loadMoreView;

    // data
    public ArrayList<OfferItem> products;

    // flags
    public int offset = 0;
    /**
     * Gate for scroll paging: it is set true only when a page returns 20 or more rows. It is
     * cleared before each next-page request so further scroll events cannot fire that request
     * again.
     */
    public boolean hasMore = false;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amaz_quiz);

        // widgets
        productList = findViewById(R.id.amaz_quiz);
        progressBar = findViewById(R.id.progressbar);
        swipeRefresh = findViewById(R.id.refresh_product);
        loadMoreView = findViewById(R.id.linear_endless_progress);

        productList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // This one-column grid manager replaces the linear one set just above, and the scroll
        // listener reads positions from this instance, so it must stay the installed manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        productList.setLayoutManager(gridLayoutManager);

        // prefs
        prefs = getSharedPreferences("prefMain", MODE_PRIVATE);

        // product urls
        if (prefs.getString("RegId",null) != null) {
            // user_id goes into the query only when a RegId is stored; loadProducts builds its URL
            // the same way and appends the limit.
            requestUrl = "https://shop-backend.example/garmeza/testproduct1.php?user_id="+prefs.getString("RegId","")+"&status=";
        } else {
            requestUrl = "https://shop-backend.example/garmeza/testproduct1.php?status=";
        }

        progressBar.setVisibility(View.VISIBLE);
        offset = 0;
        // The first page always starts at row 0, which also creates the products list that later
        // pages append to.
        loadProducts("0");

        swipeRefresh.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging, so loadProducts("0") swaps in an empty products list
                // before requesting.
                offset = 0;
                hasMore = false;
                swipeRefresh.setColorSchemeResources(R.color.Appcolor1);
                swipeRefresh.setRefreshing(true);
                loadProducts("0");
            }
        } );

        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int firstVisibleItem = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int visibleItemCount = gridLayoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url", firstVisibleItem + "_" + visibleItemCount + "_" + totalItemCount);
                    // The attached child count plus the first visible position reaching the item
                    // count means the bottom is on screen. With 20 items, 6 attached children and
                    // first position 14, 6 + 14 = 20 triggers the next page.
                    if ( hasMore && ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
                        hasMore = false;
                        loadMoreView.setVisibility(LinearLayout.VISIBLE);
                        // Pages advance by 20 to match the page-size test in the callback, so the
                        // calls send "20", then "40".
                        offset = offset + 20;
                        loadProducts(String.valueOf(offset));
                    }
                }
            }
        });

    }

    /**
     * Requests one page starting at the row given in limit ("0", "20", ...) and handles the reply
     * asynchronously. "0" starts a new products list, and any other value appends to the current
     * one, so a "0" call must come first.
     */
    public void loadProducts(String limit) {

        if (limit.equals("0")) {
            products = new ArrayList<>();
        }

        RequestQueue queue = t.b(Amaz_quiz.this);

        if (prefs.getString("RegId",null) != null) {
            requestUrl = "https://shop-backend.example/garmeza/testproduct1.php?user_id="+prefs.getString("RegId","")+"&status=&limit="+limit;
        } else {
            requestUrl = "https://shop-backend.example/garmeza/testproduct1.php?status=&limit="+limit;
        }

        // Method 1 is Volley's POST, so the getParams map is sent as the form body alongside the
        // URL query.
        Request<String> strReq = new StringRequest(1,
                requestUrl,
                new FetchCallback(Amaz_quiz.this) {
                    @Override
                    public void onResponse(String result) {
                        String response = (String) result;
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // The value is discarded, but getString throws when message is
                            // missing, sending such a reply to the catch block.
                            jObj.getString("message");
                            // Both indicators stop once a reply with a message parses, whether
                            // success is true or false.
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            if (jObj.getBoolean("success")) {
                                JSONArray resultArray = jObj.getJSONArray("result");
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject resultObj = resultArray.getJSONObject(i);
                                    OfferItem product = new OfferItem();
                                    product.name = resultObj.getString("ItemName");
                                    product.itemId = resultObj.getString("ItemId");
                                    product.valid = resultObj.getString("valid");
                                    product.oldPrice = resultObj.getString("old_price");
                                    product.newPrice = resultObj.getString("new_price");
                                    product.offerLink = resultObj.getString("offer_link");
                                    product.date = resultObj.getString("date");
                                    product.description = resultObj.getString("description");
                                    product.favId = resultObj.getString("fav_id");
                                    product.userId = resultObj.getString("user_id");
                                    product.favStatus = resultObj.getString("fav_status");
                                    // photo_url is a path relative to the garmeza base, so
                                    // "img/1.jpg" becomes the base followed by "img/1.jpg".
                                    product.photoUrl = "https://shop-backend.example/garmeza/" + resultObj.getString("photo_url");
                                    products.add(product);
                                }
                                // A short page ends paging: 20 rows set hasMore so the next 20 may
                                // be requested, while 13 rows clear it.
                                if (resultArray.length() < 20) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                                // Only a first page installs a new adapter. A later page runs
                                // AmazQuizHideLoaderTask after 3000 ms, passing this callback so
                                // the task reaches the activity through amazQuiz.
                                if (limit.equals("0")) {
                                    loadMoreView.setVisibility(View.GONE);
                                    adapter = new ShoppingFavoritesAdapter(Amaz_quiz.this,products);
                                    productList.setAdapter(adapter);
                                } else {
                                    new Handler().postDelayed(new AmazQuizHideLoaderTask(this),3000);
                                }
                            } else {
                                String message = jObj.getString("message");
                                Toast.makeText(Amaz_quiz.this, message, Toast.LENGTH_SHORT).show();
                                hasMore = false;
                                // On a failed first page products is the fresh empty list, so an
                                // empty adapter is installed; otherwise AmazQuizStopRefreshTask
                                // runs after 3000 ms.
                                if (products.size() == 0) {
                                    swipeRefresh.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(Amaz_quiz.this, message, Toast.LENGTH_SHORT).show();
                                    loadMoreView.setVisibility(View.GONE);
                                    adapter = new ShoppingFavoritesAdapter(Amaz_quiz.this,products);
                                    productList.setAdapter(adapter);
                                } else {
                                    new Handler().postDelayed(new AmazQuizStopRefreshTask(this),3000);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or any missing key, even in one row, lands here, and
                            // rows added before that row remain in products.
                            String message = e.getMessage();
                            hasMore = false;
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreView.setVisibility(View.GONE);
                            Log.e("ubm url", message, e);
                            Toast.makeText(Amaz_quiz.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                error.getMessage();
                // A failed request stops scroll paging until the next pull to refresh.
                hasMore = false;
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                loadMoreView.setVisibility(View.GONE);
                Toast.makeText(Amaz_quiz.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        })
        {

            @Override
            public Map<String, String> getParams() {
                // POST parameters
                Map<String, String> params = new HashMap<String, String>();
                // store_id falls back to an empty string when none is saved.
                params.put("store_id", prefs.getString("store_id",""));
                params.put("limit",limit);
                // This status value, 21, is what sets this screen's request apart from Flipk_quiz,
                // which sends 20.
                params.put("status","21");
                return params;
            }

        };
        // The first attempt gets a 20000 ms timeout and there is one retry; Volley adds timeout ×
        // 1.0, so the retry waits 40000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(strReq);
    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * amazQuiz.
     */
    public abstract static class FetchCallback implements Response.Listener<String> {
        /**
         * Fixed at construction; each loadProducts call makes a new callback bound to the same
         * activity.
         */
        public final Amaz_quiz amazQuiz;

        public FetchCallback(Amaz_quiz amazQuiz) {
            this.amazQuiz = amazQuiz;
        }
    }
}
