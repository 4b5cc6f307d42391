// Stands in for the Google Mobile Ads SDK's UnifiedNativeAdView (holds a native ad's asset views).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headline, body, callToAction, icon, price, starRating, store, advertiser;
    private b.d.b.b.a.r.j nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView v) {
        mediaView = v;
    }

    public void setHeadlineView(View v) {
        headline = v;
    }

    public void setBodyView(View v) {
        body = v;
    }

    public void setCallToActionView(View v) {
        callToAction = v;
    }

    public void setIconView(View v) {
        icon = v;
    }

    public void setPriceView(View v) {
        price = v;
    }

    public void setStarRatingView(View v) {
        starRating = v;
    }

    public void setStoreView(View v) {
        store = v;
    }

    public void setAdvertiserView(View v) {
        advertiser = v;
    }

    public void setNativeAd(b.d.b.b.a.r.j ad) {
        nativeAd = ad;
    }

    public View getHeadlineView() {
        return headline;
    }

    public View getBodyView() {
        return body;
    }

    public View getCallToActionView() {
        return callToAction;
    }

    public View getIconView() {
        return icon;
    }

    public View getPriceView() {
        return price;
    }

    public View getStarRatingView() {
        return starRating;
    }

    public View getStoreView() {
        return store;
    }

    public View getAdvertiserView() {
        return advertiser;
    }
}
