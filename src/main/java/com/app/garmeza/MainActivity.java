/*
 * Builds the home screen in code as a ListView with one row per class in SCREENS. Each row is
 * labelled with the class's simple name, with underscores turned into spaces, and tapping a row
 * starts that class as an activity. Row position and array index are the same, so the order of
 * SCREENS is the order on screen, and tests index into it directly.
 */
package com.app.garmeza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.garmeza.authentication.SignIn;
import com.app.garmeza.best_offers.Best_recharge;
import com.app.garmeza.best_offers.Cabs;
import com.app.garmeza.best_offers.Foods;
import com.app.garmeza.best_offers.Hotels;
import com.app.garmeza.best_offers.Limited_offers;
import com.app.garmeza.best_offers.Movies;
import com.app.garmeza.best_offers.Pharmacy;
import com.app.garmeza.best_offers.Shoppings;
import com.app.garmeza.best_offers.Travel;
import com.app.garmeza.earn_money.Earning_apps;
import com.app.garmeza.earn_money.Loot_offers;
import com.app.garmeza.earn_money.Others_offers;
import com.app.garmeza.earn_money.Paytm_cash;
import com.app.garmeza.quiz.Amaz_quiz;
import com.app.garmeza.quiz.Flipk_quiz;
import com.app.garmeza.shopping_deals.Amaz_deals;
import com.app.garmeza.shopping_deals.Flip_deals;
import com.app.garmeza.shopping_deals.Others_shopping;

/** The main screen: one entry for each screen of the app. */
public class MainActivity extends AppCompatActivity {

    /**
     * Order matters: OfferListTest pairs the first 18 entries with expected status numbers by
     * index, so reordering or inserting an entry before index 18 breaks that table. Every entry is
     * started with startActivity, so each must be an activity declared in the manifest.
     */
    public static final Class<?>[] SCREENS = {
            Best_recharge.class, Cabs.class, Foods.class, Hotels.class, Limited_offers.class,
            Movies.class, Pharmacy.class, Shoppings.class, Travel.class, Earning_apps.class,
            Loot_offers.class, Others_offers.class, Paytm_cash.class, Amaz_quiz.class,
            Flipk_quiz.class, Amaz_deals.class, Flip_deals.class, Others_shopping.class,
            My_fav.class, Suggest_offer.class, SignIn.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = new String[SCREENS.length];
        for (int i = 0; i < SCREENS.length; i++) {
            // For example, Limited_offers becomes "Limited offers"; MainActivityTest checks each
            // label this way against the screen it starts.
            names[i] = SCREENS[i].getSimpleName().replace('_', ' ');
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes SCREENS directly because the adapter holds the names in the
                // same order.
                startActivity(new Intent(MainActivity.this, SCREENS[position]));
            }
        });
        setContentView(list);
    }
}
