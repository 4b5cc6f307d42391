/*
 * Shows a short intro pager on first launch, then hands over to MainActivity. onCreate reads the
 * IsFirstTimeLaunch flag from PrefManager and wires the ViewPager to SlideAdapter, which inflates
 * one layout per entry of layouts. Each page change rebuilds the dot row and relabels the button.
 * The button moves forward a page, or on the last page calls openMainActivity, which stores the
 * flag as false so later launches skip the slides.
 */
package com.app.garmeza;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.offers.core.PrefManager;

public class Welcome_screen extends AppCompatActivity {
    public ViewPager viewPager;
    public SlideAdapter adapter;
    public LinearLayout dotsLayout;
    public TextView[] dots;
    public int[] layouts;
    public Button nextButton;
    public PrefManager prefs;

    /**
     * The flag is written before MainActivity starts. commit writes synchronously, so the value is
     * stored by the time this screen finishes and leaves the back stack.
     */
    public final void openMainActivity() {
        PrefManager prefs = this.prefs;
        prefs.editor.putBoolean("IsFirstTimeLaunch", false);
        prefs.editor.commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome_screen);
        prefs = new PrefManager(this);
        // The default true means a fresh install with no stored flag sees the slides. Only a
        // stored false sends the user straight on.
        if (!prefs.pref.getBoolean("IsFirstTimeLaunch", true)) {
            openMainActivity();
            finish();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        viewPager = findViewById(R.id.welcomepager);
        dotsLayout = findViewById(R.id.layoutDots);
        nextButton = findViewById(R.id.btn_next);
        // This array sets slide order, slide count, dot count and which position counts as last.
        // It must be filled before addDots and the adapter run.
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2};
        addDots(0);
        Window window = getWindow();
        // The system-bar-backgrounds flag is needed for the transparent status bar colour to take
        // effect, so the full-screen layout shows behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        adapter = new SlideAdapter(this);
        viewPager.setAdapter(adapter);
        // pageChangeListener is a field initialised at construction, so it already exists here
        // although it is declared further down.
        viewPager.addOnPageChangeListener(pageChangeListener);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With two slides: from page 0 the target is 1, which is shown. From page 1 the
                // target is 2, equal to the length, so the intro ends.
                int current = viewPager.getCurrentItem() + 1;
                if (current < layouts.length) {
                    viewPager.setCurrentItem(current);
                } else {
                    openMainActivity();
                }
            }
        });
    }

    //  viewpager change listener
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            Welcome_screen.updateDots(Welcome_screen.this, position);
            // With two slides the last index is 1, so position 1 shows GOT IT, the same page where
            // a click ends the intro.
            if (position == layouts.length-1){
                nextButton.setText("GOT IT");
            }
            else {
                nextButton.setText("NEXT");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    public static void updateDots(Welcome_screen welcome_screen,int currentPage){
        welcome_screen.addDots(currentPage);
    }

    // adding bottom dots
    public final void addDots(int currentPage) {
        // The whole row is rebuilt on every call after clearing old views, so the number of dots
        // matches the number of layouts.
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Both colour arrays are indexed by the current page. Every dot takes that page's
            // inactive colour and the selected dot its active colour, so each array needs an entry
            // for every page index.
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    // Adapter
    public class SlideAdapter extends androidx.viewpager.widget.PagerAdapter {

        public Context context;
        public LayoutInflater inflater;

        public SlideAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated with attachToRoot false and added by hand. It is returned as
            // its own page key, which isViewFromObject matches by identity and destroyItem
            // removes.
            View view = inflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
