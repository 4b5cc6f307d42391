/*
 * Shows the offers that the garmeza backend returns for status 20, paged twenty rows at a time.
 * The flow matches Amaz_quiz. onCreate builds the list and its listeners and requests row 0.
 * loadProducts posts the request, and its callback turns each JSON row into an OfferItem appended
 * to products. Refresh and scroll listeners drive paging through the shared offset and hasMore
 * fields: a pull restarts at 0 with a new list, and a scroll near the bottom fetches the next 20
 * only while hasMore is true. After a later page or a non-empty failure, a 3000 ms delayed task is
 * posted.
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

import app.garmeza.quiz.callbacks.FlipkartQuizHideLoaderTask;
import app.garmeza.quiz.callbacks.FlipkartQuizStopRefreshTask;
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

public class Flipk_quiz extends AppCompatActivity {

    /**
     * Replaced whenever a first page arrives, or when a first page fails with nothing loaded;
     * later pages append to products without setting a new adapter here.
     */
    public ShoppingFavoritesAdapter adapter;
    /**
     * Shown for the initial load only; pull-to-refresh shows the swipe indicator instead.
     */
    public ProgressBar progressBar;

    // prefs
    public SharedPreferences prefs;

    //product vars
    public String requestUrl;

    // widgets
    public RecyclerView productList;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Footer spinner for next-page loads; the scroll listener shows it and first-page success and
     * every failure path hide it.
     */
    public LinearLayout loadMoreView;

    // data
    public ArrayList<OfferItem> products;

    // flags
    public int offset = 0;
    /**
     * True only after a page of 20 or more rows. It is cleared before every next-page request, so
     * one scroll burst sends one request.
     */
    public boolean hasMore= false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flipk_quiz);

        // widgets
        productList = findViewById(R.id.flip_quiz);
        progressBar = findViewById(R.id.progressbar);
        swipeRefresh = findViewById(R.id.refresh_product);
        loadMoreView = findViewById(R.id.linear_endless_progress);

        // prefs
        prefs = getSharedPreferences("prefMain", MODE_PRIVATE);

        // product urls
        productList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // One-column grid that replaces the linear manager set just above. The scroll listener
        // captures this instance, so swapping the manager later would break paging.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        productList.setLayoutManager(gridLayoutManager);
        if (prefs.getString("RegId",null) != null) {
            // Adds user_id only when a RegId is stored; loadProducts rebuilds the URL the same way
            // with the limit appended.
            requestUrl = "https://shop-backend.example/garmeza/testproduct1.php?user_id="+prefs.getString("RegId","")+"&status=";
        } else {
            requestUrl = "https://shop-backend.example/garmeza/testproduct1.php?status=";
        }

        progressBar.setVisibility(View.VISIBLE);
        offset = 0;
        // Starting at "0" creates products, which every later page needs to append to.
        loadProducts("0");


        swipeRefresh.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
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
                // Upward scrolls never load more.
                if(dy > 0) //check for scroll down
                {
                    int firstVisibleItem = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int visibleItemCount = gridLayoutManager.findFirstVisibleItemPosition();
                    Log.e("ubm url", firstVisibleItem + "_" + visibleItemCount + "_" + totalItemCount);
                    // The child count plus the first visible position at or past the item count
                    // means the last row is showing. For example, with 40 items, 7 children and
                    // first position 33, 7 + 33 = 40 fires the request.
                    if ( hasMore && ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
                        hasMore = false;
                        loadMoreView.setVisibility(LinearLayout.VISIBLE);
                        // Moves 20 rows per page to match the page size tested in onResponse: the
                        // second page sends "20", the third "40".
                        offset = offset + 20;
                        loadProducts(String.valueOf(offset));
                    }
                }
            }
        });
    }

    /**
     * Fetches one page whose first row index is limit ("0", "20", ...). "0" resets products; any
     * other value appends, so an earlier "0" call must have created the list. The reply is handled
     * later on the callback.
     */
    public void loadProducts(String limit) {

        if (limit.equals("0")) {
            products = new ArrayList<>();
        }

        RequestQueue queue = t.b(Flipk_quiz.this);

        if (prefs.getString("RegId",null) != null) {
            requestUrl = "https://shop-backend.example/garmeza/testproduct1.php?user_id="+prefs.getString("RegId","")+"&status=&limit="+limit;
        } else {
            requestUrl = "https://shop-backend.example/garmeza/testproduct1.php?status=&limit="+limit;
        }

        // Volley method 1 is POST, so the params below travel in the body while the URL carries
        // the query string.
        Request<String> strReq = new StringRequest(1,
                requestUrl,
                new FetchCallback(Flipk_quiz.this) {
                    @Override
                    public void onResponse(String result) {
                        String response = (String) result;
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // Its result is unused, but getString throws when message is absent,
                            // so such a reply goes to the catch block.
                            jObj.getString("message");
                            // Both loading indicators stop on any parseable reply, before success
                            // is checked.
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
                                    product.description = resultObj.getString("description");
                                    product.date = resultObj.getString("date");
                                    product.favId = resultObj.getString("fav_id");
                                    product.userId = resultObj.getString("user_id");
                                    product.favStatus = resultObj.getString("fav_status");
                                    // The server returns a relative path. For example, "p/7.png"
                                    // is appended directly after the garmeza base.
                                    product.photoUrl = "https://shop-backend.example/garmeza/" + resultObj.getString("photo_url");
                                    products.add(product);
                                }
                                // Fewer than 20 rows means the last page: 20 rows set hasMore and
                                // allow another scroll load, while 5 rows clear it.
                                if (resultArray.length() < 20) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                                // A first page gets a new adapter over products. A later page
                                // posts FlipkartQuizHideLoaderTask after 3000 ms, passing this
                                // callback so the task can reach the activity through flipkQuiz.
                                if (limit.equals("0")) {
                                    loadMoreView.setVisibility(View.GONE);
                                    adapter = new ShoppingFavoritesAdapter(Flipk_quiz.this,products);
                                    productList.setAdapter(adapter);
                                } else {
                                    new Handler().postDelayed(new FlipkartQuizHideLoaderTask(this),3000);
                                }
                            } else {
                                String message = jObj.getString("message");
                                Toast.makeText(Flipk_quiz.this, message, Toast.LENGTH_SHORT).show();
                                hasMore = false;
                                // An empty list here means nothing has loaded since the last "0"
                                // call, so an empty adapter is installed; otherwise
                                // FlipkartQuizStopRefreshTask runs after 3000 ms.
                                if (products.size() == 0) {
                                    swipeRefresh.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(Flipk_quiz.this, message, Toast.LENGTH_SHORT).show();
                                    loadMoreView.setVisibility(View.GONE);
                                    adapter = new ShoppingFavoritesAdapter(Flipk_quiz.this,products);
                                    productList.setAdapter(adapter);
                                } else {
                                    new Handler().postDelayed(new FlipkartQuizStopRefreshTask(this),3000);
                                }
                            }
                        } catch (JSONException e) {
                            // Reached for malformed JSON or any missing key in any row; rows added
                            // before that row remain in products, and hasMore is cleared.
                            String message = e.getMessage();
                            hasMore = false;
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreView.setVisibility(View.GONE);
                            Log.e("ubm url", message, e);
                            Toast.makeText(Flipk_quiz.this, message, Toast.LENGTH_SHORT).show();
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
                Toast.makeText(Flipk_quiz.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        })
        {

            @Override
            public Map<String, String> getParams() {
                // POST parameters
                Map<String, String> params = new HashMap<String, String>();
                // Uses an empty string when no store_id is saved.
                params.put("store_id", prefs.getString("store_id",""));
                params.put("limit",limit);
                // This status, 20, is what sets this screen's request apart from Amaz_quiz, which
                // sends 21.
                params.put("status","20");
                return params;
            }

        };
        // The first try has a 20000 ms timeout and there is one retry, whose timeout Volley raises
        // by 20000 × 1.0 to 40000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(strReq);
    }

    /**
     * The response listener of one page request; the delayed tasks reach the screen through
     * flipkQuiz.
     */
    public abstract static class FetchCallback implements Response.Listener<String> {
        /**
         * Set once when loadProducts creates the callback; it points at the activity that made the
         * request.
         */
        public final Flipk_quiz flipkQuiz;

        public FetchCallback(Flipk_quiz flipkQuiz) {
            this.flipkQuiz = flipkQuiz;
        }
    }
}
