/*
 * Loads and shows app-open ads for the whole process. The constructor registers this object for
 * activity callbacks, which track the activity an ad is shown on. It also registers it as a
 * process lifecycle observer, whose ON_START calls showAdIfAvailable to show a held ad or start
 * loading one. loadAd(true) serves the splash screen: the ad is shown as soon as it loads. After
 * the ad closes, fails to show or fails to load, AdManager's six slots are filled and MainActivity
 * replaces AppConfig.splashActivity. AppConfig.responseModel.getIsappopenads() decides which ad id
 * is loaded.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance. It is set in onAdShowedFullScreenContent and cleared in onAdDismissedFullScreenContent, and while it
     * is true showAdIfAvailable will not show another ad.
     */
    private static boolean isAdShowing = false;
    private final ApplicationClass application;
    /**
     * The held ad. While it is non-null, isAdAvailable is true and loadAd returns without
     * requesting.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Replaced on each loadAd call, so it always belongs to the most recent request.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * The activity an ad is shown on. It is set when any activity starts or resumes and cleared
     * when any activity is destroyed.
     */
    private Activity currentActivity;

    public AppOpenManager(ApplicationClass myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Requests an app-open ad unless one is already held. With showAfterLoad true, the ad is shown
     * the moment it arrives and the app navigates afterwards. With false, the ad is only stored
     * for the next showAdIfAvailable.
     */
    public void loadAd(boolean showAfterLoad) {
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        if (showAfterLoad) {
                            // Load failure with showAfterLoad: fill all six AdManager slots, then
                            // open MainActivity and finish AppConfig.splashActivity. With
                            // showAfterLoad false a failure does nothing and appOpenAd stays null.
                            AdManager.getInstance().loadAmbInterstitial(AppConfig.splashActivity);
                            AdManager.getInstance().loadAdxInterstitial(AppConfig.splashActivity);
                            AdManager.getInstance().loadAdx2Interstitial(AppConfig.splashActivity);

                            AdManager.getInstance().loadAmbNative(AppConfig.splashActivity);
                            AdManager.getInstance().loadAdxNative(AppConfig.splashActivity);
                            AdManager.getInstance().loadAdx2Native(AppConfig.splashActivity);
                            Intent i = new Intent(AppConfig.splashActivity, MainActivity.class);
                            AppConfig.splashActivity.startActivity(i);
                            AppConfig.splashActivity.finish();
                        }
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Stored even when it is shown at once, so a loadAd call made during the
                        // show returns early.
                        AppOpenManager.this.appOpenAd = ad;

                        if (showAfterLoad) {
                            FullScreenContentCallback fullScreenContentCallback =
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            // Set the reference to null so isAdAvailable() returns false.
                                            AppOpenManager.this.appOpenAd = null;
                                            isAdShowing = false;
                                            // Fetches a replacement to hold for the next ON_START;
                                            // it is not shown now.
                                            loadAd(false);
                                            AdManager.getInstance().loadAmbInterstitial(AppConfig.splashActivity);
                                            AdManager.getInstance().loadAdxInterstitial(AppConfig.splashActivity);
                                            AdManager.getInstance().loadAdx2Interstitial(AppConfig.splashActivity);

                                            AdManager.getInstance().loadAmbNative(AppConfig.splashActivity);
                                            AdManager.getInstance().loadAdxNative(AppConfig.splashActivity);
                                            AdManager.getInstance().loadAdx2Native(AppConfig.splashActivity);
                                            Intent i = new Intent(AppConfig.splashActivity, MainActivity.class);
                                            AppConfig.splashActivity.startActivity(i);
                                            AppConfig.splashActivity.finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show: the
                                            // ad is let go and the app moves on as on dismissal.
                                            onAdDismissedFullScreenContent();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            isAdShowing = true;
                                        }
                                    };
                            // Navigation happens only from this callback, so it is attached before
                            // show() is called.
                            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                            // Shows on this class's currentActivity, while navigation uses
                            // AppConfig.splashActivity; these are separate fields.
                            appOpenAd.show(currentActivity);
                        }
                    }
                };

        AdRequest request = buildAdRequest();

        // A value of 1, 2 or 3 picks the amb, adx or adx2 open id. Any other value, a null
        // responseModel or a null id for the chosen value sends no request, so neither callback
        // runs.
        if (AppConfig.responseModel != null && AppConfig.responseModel.getIsappopenads() == 1 && AppConfig.responseModel.getAmb_open_id() != null) {
            AppOpenAd.load(
                    application, AppConfig.responseModel.getAmb_open_id(), request, 1, loadCallback);
        } else if (AppConfig.responseModel != null && AppConfig.responseModel.getIsappopenads() == 2 && AppConfig.responseModel.getAdx_open_id() != null) {
            AppOpenAd.load(
                    application, AppConfig.responseModel.getAdx_open_id(), request, 1, loadCallback);
        } else if (AppConfig.responseModel != null && AppConfig.responseModel.getIsappopenads() == 3 && AppConfig.responseModel.getAdx2_open_id() != null) {
            AppOpenAd.load(
                    application, AppConfig.responseModel.getAdx2_open_id(), request, 1, loadCallback);
        }
    }

    /**
     * True from a successful load until the ad is dismissed or fails to show.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Shows the held ad on currentActivity unless an ad is already on screen; otherwise it calls
     * loadAd(false). For example, the first ON_START with nothing held only starts a load, and the
     * next ON_START shows that ad. While an ad is showing, loadAd(false) returns at once because
     * appOpenAd is still set.
     */
    public void showAdIfAvailable() {
        if (!isAdShowing && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            appOpenAd = null;
                            // Cleared here, so a later ON_START may show the replacement ad.
                            isAdShowing = false;
                            loadAd(false);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show: the ad is let go
                            // and a new one is loaded, as on dismissal.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            isAdShowing = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            loadAd(false);
        }
    }

    /**
     * Runs on the process-wide ON_START, when the app comes to the foreground, not on each
     * activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The next showAdIfAvailable uses this activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whichever activity is destroyed, so currentActivity can be null until another
        // activity starts or resumes.
        currentActivity = null;
    }
}
