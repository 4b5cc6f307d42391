/*
 * Shows the stored user's favourite offers in a vertical list loaded from the server. onCreate
 * builds the request URL from the RegId in the prefMain preferences and starts FetchFavTask. The
 * task's onPreExecute shows a progress dialog the user cannot cancel, and doInBackground reads the
 * whole response body as text. onPostExecute then dismisses the dialog and passes the text to
 * populateFavorites, which turns a JSON array into OfferItem objects and sets a new
 * ShoppingFavoritesAdapter on the list. The progressDialog field is shared between the task
 * callbacks, so onPreExecute has to create it before onPostExecute reads it.
 */
package com.app.garmeza;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garmeza.shopping.favorites.OfferItem;
import app.garmeza.shopping.favorites.ShoppingFavoritesAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_fav extends AppCompatActivity
{

    public RecyclerView favList;
    public ProgressDialog progressDialog;
    public ShoppingFavoritesAdapter adapter;
    public String favUrl;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fav);

        favList=findViewById(R.id.My_favv);
        RecyclerView.LayoutManager manager=new LinearLayoutManager(My_fav.this,LinearLayoutManager.VERTICAL,false);
        favList.setLayoutManager(manager);

        //-----gets login info----

        prefs = getSharedPreferences("prefMain", MODE_PRIVATE);
        // For example, RegId 42 gives get_fav.php?user_id=42. When RegId is absent, the URL ends
        // in user_id= with no value.
        favUrl = "https://server.example/garmeza/get_fav.php?user_id="+prefs.getString("RegId","");

        new FetchFavTask().execute();
    }


    public class FetchFavTask extends AsyncTask<Void, Void, String>
    {
        @Override
        public String doInBackground(Void... voids)
        {
            try
            {
                URL url = new URL(favUrl);
                HttpURLConnection httpClient = (HttpURLConnection) url.openConnection();
                StringBuilder result = new StringBuilder();
                // For an HTTP error status, getInputStream throws an IOException. The catch below
                // then turns it into a null result.
                BufferedReader rd = new BufferedReader(new InputStreamReader(httpClient.getInputStream()));
                String line = "";

                while ((line = rd.readLine()) != null)
                {
                    // Each line gets a newline added back. trim below removes the last one and any
                    // surrounding whitespace.
                    result.append(line + "\n");
                }
                rd.close();
                httpClient.disconnect();

                return result.toString().trim();

            } catch (Exception e) {  return null;
            }
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // The dialog is dismissed on success and on failure alike, before the result is
            // checked.
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // No response when the request failed
            if (s == null)
            {
                Toast.makeText(My_fav.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
                return;
            }

            try
            {
                populateFavorites(s);
            }catch (JSONException e) {
                // If the JSON is malformed or a field is missing, the error is only logged, and
                // the list keeps whatever adapter it had before.
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(My_fav.this);
            progressDialog.setMessage("Loading Please Wait ....");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }
    private void populateFavorites(String response) throws JSONException {

        // The response must be a top-level JSON array. An empty array "[]" produces an empty list.
        JSONArray jsonArray = new JSONArray(response);

        String[] itemName = new String[jsonArray.length()];
        ArrayList<OfferItem> offerItemArrayList = new ArrayList<>();


        for (int i = 0; i < jsonArray.length(); i++) {
            // getString throws when a key is missing. One incomplete entry therefore stops the
            // whole list from being shown.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            OfferItem item_band_child = new OfferItem();

            item_band_child.name = jsonObject.getString("ItemName");
            item_band_child.itemId = jsonObject.getString("ItemId");
            item_band_child.valid = jsonObject.getString("valid");
            item_band_child.oldPrice = jsonObject.getString("old_price");
            item_band_child.newPrice = jsonObject.getString("new_price");
            item_band_child.offerLink = jsonObject.getString("offer_link");
            item_band_child.description = jsonObject.getString("description");
            item_band_child.favId = jsonObject.getString("fav_id");
            item_band_child.userId = jsonObject.getString("user_id");
            item_band_child.favStatus = jsonObject.getString("fav_status");
            item_band_child.photoUrl = "https://server.example/garmeza/" + jsonObject.getString("photo_url");
            offerItemArrayList.add(item_band_child);
        }

        // A new adapter is made on each load instead of updating an existing one.
        adapter = new ShoppingFavoritesAdapter(My_fav.this,offerItemArrayList);
        favList.setAdapter(adapter);
    }
}
