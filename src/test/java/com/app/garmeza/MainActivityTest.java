/*
 * Clicks every row of the main screen's list and checks two things: each row starts a screen whose
 * simple class name, with underscores as spaces, equals the row's label, and the 21 rows together
 * reach exactly the expected set of screens.
 */
package com.app.garmeza;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void everyEntryStartsItsScreen() {
        MainActivity main = start(MainActivity.class, null);
        // MainActivity sets the ListView itself as its content view, so it is the first child of
        // android.R.id.content.
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        Set<String> started = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            String screen = nextStarted().getComponent().getClassName();
            assertEquals(screen.substring(screen.lastIndexOf('.') + 1).replace('_', ' '), list.getItemAtPosition(i));
            // Removing the package prefix leaves names such as best_offers.Cabs or My_fav, in the
            // form the expected set below uses.
            started.add(screen.substring("com.app.garmeza.".length()));
        }
        assertEquals(new HashSet<>(Arrays.asList(("best_offers.Best_recharge best_offers.Cabs best_offers.Foods"
                + " best_offers.Hotels best_offers.Limited_offers best_offers.Movies best_offers.Pharmacy"
                + " best_offers.Shoppings best_offers.Travel earn_money.Earning_apps earn_money.Loot_offers"
                + " earn_money.Others_offers earn_money.Paytm_cash quiz.Amaz_quiz quiz.Flipk_quiz"
                + " shopping_deals.Amaz_deals shopping_deals.Flip_deals shopping_deals.Others_shopping"
                + " My_fav Suggest_offer authentication.SignIn").split(" "))), started);
        assertEquals(21, list.getCount());
    }
}
