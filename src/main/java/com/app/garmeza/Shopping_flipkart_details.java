/*
 * Detail screen for one offer. It shows the name, validity, prices, description and picture passed
 * in the launching Intent, and loads a native ad into the frame view. onCreate starts the ad
 * loading first, then binds the views and copies the extras into fields. Three click listeners
 * read those fields later: one opens the offer link, and two share the offer. Both share listeners
 * take the bitmap currently shown, insert it into MediaStore to get a content Uri, and send it
 * with a fixed text built from the offer fields; the second one targets WhatsApp only.
 * populateAdView places each ad asset in its view and hides the views whose asset is missing.
 */
package com.app.garmeza;

import androidx.appcompat.app.AppCompatActivity;
import a.b.k.t;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import b.d.b.b.a.c_2;
import b.d.b.b.d.r.e_2;
import b.d.b.b.g.a.d1;
import b.d.b.b.g.a.dc2;
import b.d.b.b.g.a.gc2;
import b.d.b.b.g.a.jb2;
import b.d.b.b.g.a.ke2;
import b.d.b.b.g.a.le2;
import b.d.b.b.g.a.nb2;
import b.d.b.b.g.a.nc2;
import b.d.b.b.g.a.p3;
import b.d.b.b.g.a.r9;
import b.d.b.b.g.a.w3;
import b.d.b.b.g.a.xb2;

import app.image.loader.ImageLoader;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class Shopping_flipkart_details extends AppCompatActivity
{

    public c_2 adLoader;

    public TextView nameView;
    public TextView descriptionView;
    public TextView offerPriceView;
    public TextView oldPriceView;
    public TextView dateView;
    public TextView visitButton;
    public ImageView productImage;

    public LinearLayout whatsShareLayout;
    public LinearLayout otherShareLayout;

    public String photoUrl;
    public String offerName;
    public String offerDescription;
    public String offerLinkDefault = "";



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_flipkart_details);



        //------Code Ads---------

        t.b(this, "context cannot be null");
        xb2 adClient = gc2.j.b_4;
        r9 adapterCreator = new r9();
        // Creates the ad loader for this activity. The steps below attach the ad callback, the
        // error listener and the options before the loader is built.
        nc2 adLoader2 = (nc2) new dc2(adClient, this, "ca-app-pub-0000000000000000/0000000000", adapterCreator).a(this, false);

        try {
            adLoader2.a(new w3(new b.d.b.b.a.r.j.a_2() {
                @Override
                public void a(b.d.b.b.a.r.j nativeAd) {

                    // Runs when a native ad arrives. It inflates unified_ads, fills it with
                    // populateAdView and puts it in the frame.
                    FrameLayout frameLayout = findViewById(R.id.frame);

                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.unified_ads, null);

                    populateAdView(nativeAd, adView);

                    // Clearing the frame first means a later ad replaces the earlier one instead
                    // of being stacked under it.
                    frameLayout.removeAllViews();

                    frameLayout.addView(adView);

                }
            }));

        } catch (RemoteException e) {
            e_2.d("Failed to add google native ad listener", e);
        }

        b.d.b.b.a.b_2 adListener;
        adListener = new b.d.b.b.a.b_2()
        {
            // The error code is ignored, so a failed load leaves the frame as it is in the layout.
            @Override
            public void a(int errorCode) {}
        };

        try {
            adLoader2.b(new jb2(adListener));
        } catch (RemoteException e) {
            e_2.d("Failed to set AdListener.", e);
        }

        b.d.b.b.a.r.c_2 adOptions = new b.d.b.b.a.r.c_2.a_2().a();

        try {
            adLoader2.a(new d1(adOptions));
        } catch (RemoteException e) {
            e_2.d("Failed to specify native ad options", e);
        }

        try {
            adLoader = new c_2(this, adLoader2.C1());
        } catch (RemoteException e) {
            e_2.c("Failed to build AdLoader.", e);
            // When building fails, adLoader stays null and the request below is skipped by the
            // null check.
            adLoader = null;
        }



        ke2 builder = new ke2();
        builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");

        le2 request = new le2(builder);
        try {
            if (adLoader != null) {
                adLoader.b.a(nb2.a(adLoader.a, request), 3);
            }
        } catch (RemoteException e) {
            e_2.c("Failed to load ads.", e);
        }

        //-------------Code Ads End-------//

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shows the up arrow. Its click reaches onOptionsItemSelected as android.R.id.home, which
        // closes the screen.
        getSupportActionBar().setHomeButtonEnabled(true);

        //getting reference to text and image fields
        nameView = (TextView) findViewById(R.id.text_row);
        dateView = (TextView) findViewById(R.id.date_row);
        oldPriceView = (TextView) findViewById(R.id.price_row);
        offerPriceView = (TextView) findViewById(R.id.offer_price_row);
        productImage = (ImageView) findViewById(R.id.image_row);
        visitButton = (TextView) findViewById(R.id.txt_visit);

        whatsShareLayout = (LinearLayout) findViewById(R.id.whats_share);
        otherShareLayout = (LinearLayout) findViewById(R.id.other_share);
        descriptionView = (TextView) findViewById(R.id.description);


        Intent intent = getIntent();

        if (intent != null)
        {
            String id = intent.getStringExtra("id");
            String photos = intent.getStringExtra("photos");
            photoUrl = photos;
            String name = intent.getStringExtra("name");
            String validdate = intent.getStringExtra("validdate");
            String oldprice = intent.getStringExtra("oldprice");
            String newprice = intent.getStringExtra("newprice");
            String description = intent.getStringExtra("description");


            // A missing extra gives null, which setText shows as empty text. offerName and
            // offerDescription below then hold "".
            nameView.setText(name);
            dateView.setText(validdate);
            oldPriceView.setText(oldprice);
            offerPriceView.setText(newprice);
            descriptionView.setText(description);
            // The share listeners later read whatever drawable this has put into productImage by
            // the time they are clicked.
            ImageLoader.get().load(photoUrl).into(productImage,null);

            offerName = nameView.getText().toString();
            offerDescription = descriptionView.getText().toString();
            // Overwrites the "" default. The field becomes null when there is no url extra, and
            // the visit button checks for that case.
            offerLinkDefault = intent.getStringExtra("url");

        }

        otherShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // Before the image has loaded, or when the insert fails, the text goes alone. The bitmap is
                // inserted into MediaStore to obtain a content Uri for EXTRA_STREAM.
                Bitmap bitmap = productImage.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) productImage.getDrawable()).getBitmap() : null;
                String path = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "OffersWaall", null);
                Uri bmpUri = path == null ? null : Uri.parse(path);

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // The text joins the offer name, description and link with a store link built from
                // the package name. For example, package com.app.garmeza gives
                // ...details?id=com.app.garmeza.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDD25" + offerName+"\n\n" + "*How to Avail this offer :* "+ "\n" + offerDescription + "\n" + "*offer link* \uD83D\uDC49\uD83C\uDFFB " + offerLinkDefault + "\n\n" +

                        "✅ For more exciting offers " + "*Download OffersWall App now \uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB*" + " \n" +
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                shareIntent.setType("text/*");

                startActivity(shareIntent);

            }
        });

        whatsShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // Uses the same rule as the other share button. When nothing is shown yet, or the
                // MediaStore insert returns null, bmpUri is null and only the text is sent.
                Bitmap bitmap = productImage.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) productImage.getDrawable()).getBitmap() : null;
                String path = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "whatsapp", null);
                Uri bmpUri = path == null ? null : Uri.parse(path);


                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.setType("text/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDD25" + offerName+"\n\n" + "*How to Avail this offer :* "+ "\n" + offerDescription + "\n" + "*offer link* \uD83D\uDC49\uD83C\uDFFB " + offerLinkDefault + "\n\n" +

                        "✅ For more exciting offers " + "*Download OffersWall App now \uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB\uD83D\uDC47\uD83C\uDFFB*" + " \n" +
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

                // Limits the share to the WhatsApp package instead of showing the system chooser
                // of apps.
                shareIntent.setPackage("com.whatsapp");
                startActivity(shareIntent);
            }
        });

        visitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // Both null, from a missing url extra, and "" fall through to the toast.
                if(offerLinkDefault != null && !offerLinkDefault.equals("")){

                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(offerLinkDefault));
                    startActivity(emailIntent);

                }else {
                    Toast.makeText(Shopping_flipkart_details.this, "URL Not Available.", Toast.LENGTH_SHORT).show();

                }
            }
        });


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId()){

            case android.R.id.home:
                // finish closes the screen, and the call still falls through to the superclass,
                // whose result is returned.
                finish();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }


    private void populateAdView(b.d.b.b.a.r.j nativeAd, UnifiedNativeAdView adView){

        // Each asset view is registered with adView first. The getter calls below return these
        // same views.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        TextView headlineView = (TextView) adView.getHeadlineView();
        String headline = null;
        try {
            headline = ((p3) nativeAd).a.f();
        } catch (RemoteException e) {
            // If the call fails, headline stays null and the headline view is left empty.
            e_2.c("", e);
        }
        headlineView.setText(headline);

        if (nativeAd.b() == null) {
            // INVISIBLE keeps the slot's space in the layout. Only the icon below uses GONE, so
            // its space collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.c());
        }

        if (((p3) nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((p3) nativeAd).c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.d() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.d());
        }

        if (nativeAd.f() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.f());
        }

        if (nativeAd.e() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.e().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Runs last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

}
