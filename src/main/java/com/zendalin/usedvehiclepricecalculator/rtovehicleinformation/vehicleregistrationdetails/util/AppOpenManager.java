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

import i2.l_2;
import i2.m_2;

import k2.a_2;

/**
 * Listens to process start through ProcessLifecycleOwner and to every activity's lifecycle, so
 * that it always has an activity to show the ad on.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance. It is set in e() and cleared in b(), and while it
     * is true showAdIfAvailable will not show another ad.
     */
    private static boolean isAdShowing = false;
    private final ApplicationClass application;
    private a_2 appOpenAd = null;
    private a_2.a_3 loadCallback;
    /**
     * Set on start and resume. It is cleared when any activity is destroyed, not only the current
     * one, and stays null until the next start or resume.
     */
    private Activity currentActivity;

    /**
     * Registers for both callback sets. Each extra instance registers again and also reacts to
     * every process start.
     */
    public AppOpenManager(ApplicationClass myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private i2.f_2 buildAdRequest() {
        return new i2.f_2.a_2().c();
    }

    /**
     * Returns early while an ad is held. With showAfterLoad the ad is shown as soon as it loads,
     * and closing it opens MainActivity. Without it, the ad is only stored for showAdIfAvailable.
     */
    public void loadAd(boolean showAfterLoad) {
        if (isAdAvailable()) {
            return;
        }
        // Replaced on every call that gets past the early return; only the latest callback is kept
        // in the field.
        this.loadCallback =
                new a_2.a_3() {
                    @Override
                    public void a(m_2 loadAdError) {
                        // Handle the error.
                        if (showAfterLoad) {
                            // Load failure with showAfterLoad: fill all six AdManager slots, then
                            // open MainActivity and finish AppConfig.currentActivity. With
                            // showAfterLoad false a failure does nothing and appOpenAd stays null.
                            AdManager.getInstance().loadAmbInterstitial(AppConfig.currentActivity);
                            AdManager.getInstance().loadAdxInterstitial(AppConfig.currentActivity);
                            AdManager.getInstance().loadAdx2Interstitial(AppConfig.currentActivity);

                            AdManager.getInstance().loadAmbNative(AppConfig.currentActivity);
                            AdManager.getInstance().loadAdxNative(AppConfig.currentActivity);
                            AdManager.getInstance().loadAdx2Native(AppConfig.currentActivity);
                            Intent i = new Intent(AppConfig.currentActivity, MainActivity.class);
                            AppConfig.currentActivity.startActivity(i);
                            AppConfig.currentActivity.finish();
                        }
                    }

                    @Override
                    public void b(a_2 ad) {
                        // Stored before showing so that isAdAvailable is already true and any
                        // loadAd call made meanwhile returns early.
                        AppOpenManager.this.appOpenAd = ad;

                        if (showAfterLoad) {
                            l_2 fullScreenContentCallback =
                                    new l_2() {
                                        @Override
                                        public void b() {
                                            // Called when fullscreen content is dismissed.
                                            // Set the reference to null so isAdAvailable() returns false.
                                            AppOpenManager.this.appOpenAd = null;
                                            // Must be cleared before loadAd(false) below, because
                                            // loadAd returns early while appOpenAd is still set.
                                            isAdShowing = false;
                                            // Passes false so the next ad is only kept, not shown
                                            // at once.
                                            loadAd(false);
                                            AdManager.getInstance().loadAmbInterstitial(AppConfig.currentActivity);
                                            AdManager.getInstance().loadAdxInterstitial(AppConfig.currentActivity);
                                            AdManager.getInstance().loadAdx2Interstitial(AppConfig.currentActivity);

                                            AdManager.getInstance().loadAmbNative(AppConfig.currentActivity);
                                            AdManager.getInstance().loadAdxNative(AppConfig.currentActivity);
                                            AdManager.getInstance().loadAdx2Native(AppConfig.currentActivity);
                                            Intent i = new Intent(AppConfig.currentActivity, MainActivity.class);
                                            AppConfig.currentActivity.startActivity(i);
                                            AppConfig.currentActivity.finish();
                                        }

                                        @Override
                                        public void c(i2.a_2 adError) {
                                            // Called when fullscreen content failed to show.
                                        }

                                        @Override
                                        public void e() {
                                            // Called when fullscreen content is shown.
                                            isAdShowing = true;
                                        }
                                    };
                            appOpenAd.c(fullScreenContentCallback);
                            // Shows on this class's currentActivity, while navigation uses
                            // AppConfig.currentActivity; these are separate fields.
                            appOpenAd.d(currentActivity);
                        }
                    }
                };

        i2.f_2 request = buildAdRequest();

        // isappopenads picks the unit: 1 uses amb, 2 adx, 3 adx2. Any other value, a null
        // responseModel or a null id sends no request, so loadCallback never runs. Empty ids are
        // not filtered here.
        if (AppConfig.responseModel != null && AppConfig.responseModel.getIsappopenads() == 1 && AppConfig.responseModel.getAmb_open_id() != null) {
            a_2.b(
                    application, AppConfig.responseModel.getAmb_open_id(), request, 1, loadCallback);
        } else if (AppConfig.responseModel != null && AppConfig.responseModel.getIsappopenads() == 2 && AppConfig.responseModel.getAdx_open_id() != null) {
            a_2.b(
                    application, AppConfig.responseModel.getAdx_open_id(), request, 1, loadCallback);
        } else if (AppConfig.responseModel != null && AppConfig.responseModel.getIsappopenads() == 3 && AppConfig.responseModel.getAdx2_open_id() != null) {
            a_2.b(
                    application, AppConfig.responseModel.getAdx2_open_id(), request, 1, loadCallback);
        }
    }

    /**
     * True from a successful load until b() clears it. c() does not clear it, so an ad that fails
     * to show stays held.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Shows the held ad only if no ad is already on screen. Otherwise it calls loadAd, which does
     * nothing while an ad is held. Closing this ad does not navigate anywhere.
     */
    public void showAdIfAvailable() {
        if (!isAdShowing && isAdAvailable()) {
            l_2 fullScreenContentCallback =
                    new l_2() {
                        @Override
                        public void b() {
                            // Called when fullscreen content is dismissed.
                            appOpenAd = null;
                            // Cleared before reloading for the same reason as on the showAfterLoad
                            // path: loadAd skips while appOpenAd is set.
                            isAdShowing = false;
                            loadAd(false);
                        }

                        @Override
                        public void c(i2.a_2 adError) {
                            // Called when fullscreen content failed to show.
                        }

                        @Override
                        public void e() {
                            // Called when fullscreen content is shown.
                            isAdShowing = true;
                        }
                    };

            appOpenAd.c(fullScreenContentCallback);
            appOpenAd.d(currentActivity);

        } else {
            loadAd(false);
        }
    }

    /**
     * Process ON_START runs when the first activity starts, both at launch and on return from the
     * background.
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
        // Both started and resumed update the field, so it follows the foreground activity.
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
        currentActivity = null;
    }
}
