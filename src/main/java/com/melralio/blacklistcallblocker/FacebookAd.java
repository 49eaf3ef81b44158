/*
 * Each call of getFacebookInterstitialAd builds a new interstitial for the placement id, attaches
 * a listener and starts loading it. The listener shows the ad as soon as onAdLoaded fires,
 * destroys it once it is dismissed, and only logs a failed load.
 */
package com.melralio.blacklistcallblocker;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads one interstitial ad and shows it as soon as it has arrived.
 */
public class FacebookAd {
    private static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";
    public Context context;

    public FacebookAd(Context context) {
        this.context = context;
    }

    public void getFacebookInterstitialAd() {
        // It is final so the anonymous listener can show and destroy this same instance.
        final InterstitialAd interstitialAd = new InterstitialAd(context, PLACEMENT_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.destroy();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("FacebookAd", "Interstitial failed: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The listener is attached before loading starts, so the loaded or error callback has
        // somewhere to go.
        interstitialAd.loadAd();
    }
}
