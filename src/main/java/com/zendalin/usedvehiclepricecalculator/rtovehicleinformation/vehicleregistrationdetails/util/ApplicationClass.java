/*
 * An Application subclass that publishes itself through the static getInstance once onCreate runs.
 * It sets the main-thread StrictMode policy to permit everything and starts the Mobile Ads SDK.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import android.app.Application;
import android.os.StrictMode;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class ApplicationClass extends Application {

    private static ApplicationClass instance;

    /**
     * Returns null until onCreate has run. The method lock and the inner block both use the
     * ApplicationClass class monitor.
     */
    public static synchronized ApplicationClass getInstance() {
        synchronized (ApplicationClass.class) {
            return instance;
        }
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        // permitAll turns off StrictMode detection on the main thread, so disk or network work
        // done there is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Any exception from MobileAds.initialize is swallowed. The completion callback ignores its argument, so
        // nothing waits for it.
        try {
            MobileAds.initialize(this, ApplicationClass::onInitialized);
        } catch (Exception e) {
        }
    }

    private static void onInitialized(InitializationStatus ignore) {
    }
}
