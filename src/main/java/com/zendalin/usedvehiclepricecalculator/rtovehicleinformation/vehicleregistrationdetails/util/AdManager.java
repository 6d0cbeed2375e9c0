/*
 * Keeps one ready ad for each of three interstitial slots and three native slots, named amb, adx
 * and adx2, and loads banners straight into a caller's container. Callers reach it through the
 * lazily created singleton. The load methods fill a slot when the loader's callback fires. The
 * show and populate methods take the ad out, empty the slot and request a new one, so each held ad
 * is used once. The interstitial show methods navigate after the ad closes, or at once when the
 * slot is empty. Most methods wrap their body in a try/catch that drops or prints exceptions, so
 * failures do not reach the caller.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdManager {
    /**
     * Public and static, so any code can read or replace the shared object that getInstance hands
     * out.
     */
    public static AdManager instance;
    /**
     * Native slots filled by loadAmbNative, loadAdxNative and loadAdx2Native and emptied by
     * populateNativeAd once it has displayed one; null means nothing is ready.
     */
    public NativeAd ambNativeAd = null;
    public NativeAd adxNativeAd = null;
    public NativeAd adx2NativeAd = null;
    /**
     * Only incrementCounter changes this; it starts at 0 and nothing in this class resets it.
     */
    private int counter = 0;
    /**
     * Interstitial slots, non-null only between a successful load and the moment the ad is shown
     * or fails to show.
     */
    private AdManagerInterstitialAd adxInterstitialAd;
    private AdManagerInterstitialAd adx2InterstitialAd;
    private InterstitialAd ambInterstitialAd;

    /**
     * Creates the object on the first call and returns the stored one on every later call.
     */
    public static AdManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new AdManager();
            return instance;
        }
    }

    /**
     * Called from loadAmbNative's forNativeAd callback; it replaces whatever ad the slot held.
     */
    private void setAmbNativeAd(NativeAd nativeAd) {
        try {
            this.ambNativeAd = nativeAd;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from loadAdx2Native's forNativeAd callback; it replaces whatever ad the slot held.
     */
    private void setAdx2NativeAd(NativeAd nativeAd) {
        try {
            this.adx2NativeAd = nativeAd;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from loadAdxNative's forNativeAd callback; it replaces whatever ad the slot held.
     */
    private void setAdxNativeAd(NativeAd nativeAd) {
        try {
            this.adxNativeAd = nativeAd;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the adx interstitial. Once the ad is closed or fails to show, it starts intent and,
     * when finish is true, finishes activity. With no ad ready it requests one for later and
     * navigates at once, so the user does not wait on a load.
     */
    public void showAdxInterstitialThenStart(final Activity activity, final Intent intent, boolean finish) {
        try {
            if (adxInterstitialAd != null) {
                // A non-cancelable spinner covers the activity during the show() call. It is
                // dismissed right after show() returns.
                ProgressDialog mDialog = new ProgressDialog(activity);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setTitle("Ad Loading");
                mDialog.setMessage("Please Wait...");
                mDialog.setCancelable(false);
                mDialog.show();

                adxInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The reload runs before navigation. It only sends a request if onAdShowedFullScreenContent has
                        // already cleared the slot.
                        try {
                            loadAdxInterstitial(activity);
                            activity.startActivity(intent);
                            if (finish)
                                activity.finish();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared on show rather than on close, so the loadAdxInterstitial call in
                        // onAdDismissedFullScreenContent is not skipped by its null check.
                        adxInterstitialAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show goes on as a dismissal would: the slot is emptied and
                        // reloaded, and the navigation still happens.
                        adxInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }
                });
                // The callback is attached before show(), so the show, dismiss and failure events
                // all reach it.
                adxInterstitialAd.show(activity);
                mDialog.dismiss();
            } else {
                // No ad is held: a load starts for the next call and navigation goes ahead without
                // an ad.
                loadAdxInterstitial(activity);
                activity.startActivity(intent);
                if (finish)
                    activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as showAdxInterstitialThenStart, but it only finishes activity afterwards and
     * shows no progress dialog.
     */
    public void showAdxInterstitialThenFinish(final Activity activity) {
        try {
            if (adxInterstitialAd != null) {
                adxInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        try {
                            loadAdxInterstitial(activity);
                            activity.finish();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Emptying the slot when the ad shows lets the loadAdxInterstitial call on
                        // dismissal send a new request.
                        adxInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        adxInterstitialAd = null;
                        // A failed show is handled like a dismissal, so the activity still
                        // finishes and a reload is attempted.
                        onAdDismissedFullScreenContent();
                    }

                });
                adxInterstitialAd.show(activity);
            } else {
                // Nothing is held, so a load starts and the activity finishes without an ad.
                loadAdxInterstitial(activity);
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pre-increment, so the first call returns 1 and the second returns 2. Past Integer.MAX_VALUE
     * the int wraps to a negative value.
     */
    public int incrementCounter() {
        return ++counter;
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, as wide in dp as the
     * container. For example, an unmeasured container (width 0) on a screen 1080 pixels wide with
     * density 2.75 gives 1080 / 2.75 = 392.7, which is cut to 392 dp.
     */
    public AdSize getAdSize(Activity activity, ViewGroup container) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = container.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp. The int cast drops the fraction rather than rounding it.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Requests an adx2 interstitial into adx2InterstitialAd. No request is sent when the slot
     * already holds an ad, or when responseModel or its id is null or empty. The slot stays null
     * while a request is pending, so a second call in that window sends another request, and each
     * onAdLoaded overwrites the slot.
     */
    public void loadAdx2Interstitial(Activity activity) {
        try {
            if (adx2InterstitialAd == null) {
                if (AppConfig.responseModel != null && AppConfig.responseModel.getAdx2_inter_id() != null && !AppConfig.responseModel.getAdx2_inter_id().equals("")) {
                    AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                    AdManagerInterstitialAd.load(activity, AppConfig.responseModel.getAdx2_inter_id(), request, new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves the slot empty, so the next call to this method
                            // tries again.
                            adx2InterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                            // The ad stays here until a show method takes it.
                            adx2InterstitialAd = interstitialAd;
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same rules as loadAdx2Interstitial, using the adx id and slot. The show methods call it on
     * every path because it sends nothing while an ad is already held.
     */
    public void loadAdxInterstitial(Activity activity) {
        try {
            if (adxInterstitialAd == null) {
                if (AppConfig.responseModel != null && AppConfig.responseModel.getAdx_inter_id() != null && !AppConfig.responseModel.getAdx_inter_id().equals("")) {
                    AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                    AdManagerInterstitialAd.load(activity, AppConfig.responseModel.getAdx_inter_id(), request, new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            adxInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                            adxInterstitialAd = interstitialAd;
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same rules as loadAdxInterstitial, but the request comes from the AdRequest builder and the
     * result is an InterstitialAd.
     */
    public void loadAmbInterstitial(Activity activity) {
        try {
            if (ambInterstitialAd == null) {
                if (AppConfig.responseModel != null && AppConfig.responseModel.getAmb_inter_id() != null && !AppConfig.responseModel.getAmb_inter_id().equals("")) {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // The result lands in ambInterstitialAd, which the amb show methods read.
                    InterstitialAd.load(activity, AppConfig.responseModel.getAmb_inter_id(), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            ambInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            ambInterstitialAd = interstitialAd;
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs a network and a non-empty id. The container is hidden on failure. The view is added
     * only on onAdLoaded(), and only if the container has no child yet.
     */
    public void loadAmbBanner(Activity activity, final ViewGroup container, AdSize adSize) {
        try {
            // With no network the container is left as it is: it is not hidden and no view is
            // added.
            if (AppConfig.isNetworkAvailable(activity)) {
                if (AppConfig.responseModel != null && AppConfig.responseModel.getAmb_banner_id() != null && !AppConfig.responseModel.getAmb_banner_id().equals("")) {
                    // A new AdView is made on each call. It joins the layout only in onAdLoaded,
                    // so a failed load never leaves an empty view in the container.
                    final AdView adView = new AdView(activity);
                    // Reference comparison: only this exact AdSize.SMART_BANNER instance gets the
                    // width-fitted size from getAdSize.
                    if (adSize == AdSize.SMART_BANNER) {
                        adView.setAdSize(getAdSize(activity, container));
                    } else {
                        adView.setAdSize(adSize);
                    }

                    adView.setAdUnitId(AppConfig.responseModel.getAmb_banner_id());

                    adView.setAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                container.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            try {
                                if (container.getChildCount() == 0) {
                                    container.addView(adView);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The listener is set before loadAd, so it receives the outcome of this
                    // request.
                    adView.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills adView from the native ad in the slot chosen by nativeAdType (1 amb, 2 adx, 3 adx2).
     * It then makes adView the only child of container, empties that slot and requests a
     * replacement. If the type is anything else, or the slot is empty, nativeAd is null: the first
     * use of it throws, the catch prints the stack trace, and adView is not added.
     */
    public void populateNativeAd(Activity activity, int nativeAdType, NativeAdView adView, FrameLayout container) {
        try {
            NativeAd nativeAd = null;
            if (nativeAdType == 1) {
                nativeAd = ambNativeAd;
            } else if (nativeAdType == 2) {
                nativeAd = adxNativeAd;
            } else if (nativeAdType == 3) {
                nativeAd = adx2NativeAd;
            }

            container.setVisibility(View.VISIBLE);

            // Each asset view is found by its layout id and registered with the NativeAdView, so
            // the inflated layout must contain every one of these ids. A missing id gives null,
            // and the later cast or call on it throws into the catch.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            // A missing body, call-to-action or icon is made INVISIBLE and keeps its space in the
            // layout. The fields further down use GONE when absent, which collapses them.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.GONE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.GONE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.GONE);
            }

            // When present, the advertiser is set and made VISIBLE; when absent it is collapsed
            // with GONE.
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // setNativeAd binds the ad to the view after all of its assets are filled in.
            adView.setNativeAd(nativeAd);

            // Clearing the container first means a repeated call replaces the earlier ad instead
            // of adding a second one.
            container.removeAllViews();
            container.addView(adView);

            // The displayed ad is not kept: its slot is emptied and a new load starts. The next
            // populate call gets a fresh ad if that load has finished, or a null one if it has
            // not.
            if (nativeAdType == 1) {
                ambNativeAd = null;
                AdManager.getInstance().loadAmbNative(activity);
            } else if (nativeAdType == 2) {
                adxNativeAd = null;
                AdManager.getInstance().loadAdxNative(activity);
            } else if (nativeAdType == 3) {
                adx2NativeAd = null;
                AdManager.getInstance().loadAdx2Native(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadAmbBanner with the adx2 banner id, but the request comes from the
     * AdManagerAdRequest builder. The click, close and open listeners do nothing.
     */
    public void loadAdx2Banner(Activity activity, final ViewGroup container, AdSize adSize) {
        try {
            if (AppConfig.isNetworkAvailable(activity)) {
                if (AppConfig.responseModel != null && AppConfig.responseModel.getAdx2_banner_id() != null && !AppConfig.responseModel.getAdx2_banner_id().equals("")) {
                    final AdView adView = new AdView(activity);

                    if (adSize == AdSize.SMART_BANNER) {
                        adView.setAdSize(getAdSize(activity, container));
                    } else {
                        adView.setAdSize(adSize);
                    }

                    adView.setAdUnitId(AppConfig.responseModel.getAdx2_banner_id());

                    adView.setAdListener(new AdListener() {

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                container.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLoaded() {
                            try {
                                if (container.getChildCount() == 0) {
                                    container.addView(adView);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    adView.loadAd(new AdManagerAdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as loadAdx2Banner, but with the adx banner id.
     */
    public void loadAdxBanner(Activity activity, final ViewGroup container, AdSize adSize) {
        try {
            if (AppConfig.isNetworkAvailable(activity)) {
                if (AppConfig.responseModel != null && AppConfig.responseModel.getAdx_banner_id() != null && !AppConfig.responseModel.getAdx_banner_id().equals("")) {
                    final AdView adView = new AdView(activity);

                    if (adSize == AdSize.SMART_BANNER) {
                        adView.setAdSize(getAdSize(activity, container));
                    } else {
                        adView.setAdSize(adSize);
                    }

                    adView.setAdUnitId(AppConfig.responseModel.getAdx_banner_id());

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                container.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLoaded() {
                            try {
                                if (container.getChildCount() == 0) {
                                    container.addView(adView);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    adView.loadAd(new AdManagerAdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests one amb native ad into ambNativeAd. Unlike the interstitial loaders, it checks
     * neither responseModel nor the id: a null responseModel throws inside the try and nothing
     * loads. It also does not skip when the slot is full, so an arriving ad replaces the held one.
     */
    public void loadAmbNative(Activity activity) {
        try {
            AdLoader adLoader = new AdLoader.Builder(activity, AppConfig.responseModel.getAmb_native_id())
                    .forNativeAd(nativeAd -> {
                        setAmbNativeAd(nativeAd);
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                // A failed load empties the slot even if an earlier ad was still
                                // held there.
                                ambNativeAd = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    /**
     * Same as loadAmbNative, but for the adx2 id and slot.
     */
    public void loadAdx2Native(Activity activity) {
        try {
            AdLoader adLoader = new AdLoader.Builder(activity, AppConfig.responseModel.getAdx2_native_id())
                    .forNativeAd(nativeAd -> {
                        setAdx2NativeAd(nativeAd);
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                adx2NativeAd = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    /**
     * Same as loadAmbNative, but for the adx id and slot.
     */
    public void loadAdxNative(Activity activity) {
        try {
            AdLoader adLoader = new AdLoader.Builder(activity, AppConfig.responseModel.getAdx_native_id())
                    .forNativeAd(nativeAd -> {
                        setAdxNativeAd(nativeAd);
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                adxNativeAd = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as showAdxInterstitialThenStart, using the amb slot and reloading through
     * loadAmbInterstitial.
     */
    public void showAmbInterstitialThenStart(final Activity activity, final Intent intent, boolean finish) {
        try {
            if (ambInterstitialAd != null) {
                ProgressDialog mDialog = new ProgressDialog(activity);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setTitle("Ad Loading");
                mDialog.setMessage("Please Wait...");
                mDialog.setCancelable(false);
                mDialog.show();

                ambInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        try {
                            loadAmbInterstitial(activity);
                            activity.startActivity(intent);
                            if (finish)
                                activity.finish();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        ambInterstitialAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        ambInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }
                });
                ambInterstitialAd.show(activity);
                mDialog.dismiss();
            } else {
                // Nothing is held: an amb load starts and navigation happens without an ad.
                loadAmbInterstitial(activity);
                activity.startActivity(intent);
                if (finish)
                    activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as showAdxInterstitialThenFinish, using the amb slot and reloading through
     * loadAmbInterstitial.
     */
    public void showAmbInterstitialThenFinish(final Activity activity) {
        try {
            if (ambInterstitialAd != null) {
                ambInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        try {
                            loadAmbInterstitial(activity);
                            activity.finish();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        ambInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        ambInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }

                });
                ambInterstitialAd.show(activity);
            } else {
                loadAmbInterstitial(activity);
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as showAdxInterstitialThenStart, using the adx2 slot and reloading through
     * loadAdx2Interstitial.
     */
    public void showAdx2InterstitialThenStart(final Activity activity, final Intent intent, boolean finish) {
        try {
            if (adx2InterstitialAd != null) {
                ProgressDialog mDialog = new ProgressDialog(activity);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setTitle("Ad Loading");
                mDialog.setMessage("Please Wait...");
                mDialog.setCancelable(false);
                mDialog.show();

                adx2InterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        try {
                            loadAdx2Interstitial(activity);
                            activity.startActivity(intent);
                            if (finish)
                                activity.finish();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        adx2InterstitialAd = null;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        adx2InterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }
                });
                adx2InterstitialAd.show(activity);
                mDialog.dismiss();
            } else {
                loadAdx2Interstitial(activity);
                activity.startActivity(intent);
                if (finish)
                    activity.finish();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Same flow as showAdxInterstitialThenFinish, using the adx2 slot and reloading through
     * loadAdx2Interstitial.
     */
    public void showAdx2InterstitialThenFinish(final Activity activity) {
        try {
            if (adx2InterstitialAd != null) {
                adx2InterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        try {
                            loadAdx2Interstitial(activity);
                            activity.finish();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        adx2InterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        adx2InterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }
                });

                adx2InterstitialAd.show(activity);
            } else {
                loadAdx2Interstitial(activity);
                activity.finish();
            }
        } catch (Exception e) {
        }
    }
}
