/*
 * Runs the app's launch screen: it fetches remote settings once, stores them in
 * AppConfig.responseModel, and uses the show_amb_load value to decide how the user reaches
 * MainActivity. For "1" it hands off to AppOpenManager, for "2" it shows an interstitial first,
 * and for any other value it starts preloading ads through AdManager and opens the main screen at
 * once. A failed request skips the ads and goes straight to the main screen. The main screen opens
 * only from callbacks that run after the network request finishes. The splash reaches them through
 * its own methods and through state shared in AppConfig.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.ResponseModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiClient;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiService;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppOpenManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApplicationClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash activity whose only route onward is asynchronous. It stays visible until the
 * remote-settings callback or an ad callback calls startActivity and finish.
 */
public class SplashScreenActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any network work, so the splash is drawn while the request and
        // any ad load are still running.
        setContentView(R.layout.activity_splash_screen);
        // Stores this activity in shared static state and resets the ad-showing flag each time the
        // splash is created.
        AppConfig.splashActivity = this;
        AppConfig.showingAds = false;
        // Any exception thrown while starting the request is swallowed. The activity then stays on
        // the splash with nothing scheduled to move it on.
        try {
            // With no connection, no request is made. The else branch only shows a toast and does
            // not start MainActivity.
            if (AppConfig.isNetworkAvailable(this)) {
                // Builds the service from ApiClient and asks for the endpoint from AppConfig with
                // ".php" appended. For example, an endpoint of "settings" requests "settings.php".
                // enqueue runs the call off the main thread, and Retrofit delivers the callbacks
                // on the Android main thread, so they may start activities directly.
                ApiClient.create()
                        .create(ApiService.class)
                        .fetchInitialData(AppConfig.getInstance().getEndpoint() + ".php")
                        .enqueue(new Callback<ResponseModel>() {
                            @Override
                            public void onFailure(Call<ResponseModel> call,
                                          Throwable error) {
                                // A network or parsing failure leaves AppConfig.responseModel
                                // unchanged and opens the main screen without loading any ads.
                                openMainActivity();
                            }

                            @Override
                            public void onResponse(Call<ResponseModel> call,
                                          Response<ResponseModel> response) {
                                try {
                                    // body() is null for an unsuccessful HTTP response. Both value
                                    // checks below test for null first, so a null body falls
                                    // through to the preload-and-continue branch.
                                    AppConfig.responseModel = response.body();
                                    // Created for every response but used only in the "1" and "2"
                                    // branches. It is built from the application instance rather
                                    // than this activity.
                                    AppOpenManager appOpenManager = new AppOpenManager(ApplicationClass.getInstance());
                                    // "1": app-open ad flow, "2": interstitial before main, otherwise preload ads and continue
                                    if (AppConfig.responseModel != null && AppConfig.responseModel.getShow_amb_load().equals("1")) {
                                        // In this branch nothing in this method opens
                                        // MainActivity. Moving on from the splash depends on what
                                        // AppOpenManager.loadAd(true) does.
                                        appOpenManager.loadAd(true);
                                    } else if (AppConfig.responseModel != null && AppConfig.responseModel.getShow_amb_load().equals("2")) {
                                        // showInterstitialThenOpenMain switches on the same
                                        // show_amb_load value, which is "2" here, so it takes its
                                        // Ad Manager interstitial path. The load is asynchronous,
                                        // so loadAd(false) on the next line runs at once rather
                                        // than after the interstitial.
                                        showInterstitialThenOpenMain();
                                        appOpenManager.loadAd(false);
                                    } else {
                                        // Six ad loads are started one after another and are not
                                        // awaited. openMainActivity runs immediately after, so
                                        // these ads finish loading while the main screen is
                                        // already in use.
                                        AdManager.getInstance().loadAmbInterstitial(SplashScreenActivity.this);
                                        AdManager.getInstance().loadAmbNative(SplashScreenActivity.this);
                                        AdManager.getInstance().loadAdx2Interstitial(SplashScreenActivity.this);
                                        AdManager.getInstance().loadAdxInterstitial(SplashScreenActivity.this);
                                        AdManager.getInstance().loadAdxNative(SplashScreenActivity.this);
                                        AdManager.getInstance().loadAdx2Native(SplashScreenActivity.this);
                                        openMainActivity();
                                    }
                                } catch (Exception ignored) {

                                }
                            }
                        });
            } else {
                // The message comes from the string resource checkconnection and is shown for the
                // short toast duration.
                Toast.makeText(SplashScreenActivity.this, getResources().getString(R.string.checkconnection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Loads one full-screen ad, chosen by show_amb_load, and shows it as soon as it loads. Once it
     * is dismissed, fails to show, or fails to load, the method preloads the six AdManager ads and
     * replaces the splash with MainActivity. It reads AppConfig.responseModel directly, so the
     * caller must already have stored a non-null model.
     */
    private void showInterstitialThenOpenMain() {
        switch (AppConfig.responseModel.getShow_amb_load()) {
            case "1":
                // "1" uses a standard InterstitialAd request with the amb interstitial id from the
                // remote settings.
                AdRequest adRequest=new AdRequest.Builder().build();
                InterstitialAd.load(this, AppConfig.responseModel.getAmb_inter_id(), adRequest,new InterstitialAdLoadCallback(){
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A load failure is handled like a finished ad: preload the others, then
                        // leave the splash. Without this, the user would stay on the splash
                        // screen.
                        try {
                            AdManager.getInstance().loadAmbInterstitial(SplashScreenActivity.this);
                            AdManager.getInstance().loadAmbNative(SplashScreenActivity.this);
                            AdManager.getInstance().loadAdx2Interstitial(SplashScreenActivity.this);
                            AdManager.getInstance().loadAdxInterstitial(SplashScreenActivity.this);
                            AdManager.getInstance().loadAdxNative(SplashScreenActivity.this);
                            AdManager.getInstance().loadAdx2Native(SplashScreenActivity.this);
                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                            startActivity(intent);
                            // finish removes the splash from the back stack, so pressing Back in
                            // MainActivity does not return here.
                            finish();
                        } catch (Exception ignored) {

                        }
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The content callback is attached before show, so that dismissal and show
                        // failure are reported to it and can drive navigation.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                  @Override
                                  public void onAdDismissedFullScreenContent() {
                                         try {
                                             // After dismissal the six preloads are started first
                                             // and then MainActivity opens. This is the same set
                                             // of preloads as on load failure, in a slightly
                                             // different order.
                                             AdManager.getInstance().loadAmbInterstitial(SplashScreenActivity.this);
                                             AdManager.getInstance().loadAdx2Interstitial(SplashScreenActivity.this);
                                             AdManager.getInstance().loadAmbNative(SplashScreenActivity.this);
                                             AdManager.getInstance().loadAdxInterstitial(SplashScreenActivity.this);
                                             AdManager.getInstance().loadAdxNative(SplashScreenActivity.this);
                                             AdManager.getInstance().loadAdx2Native(SplashScreenActivity.this);
                                             Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                             startActivity(intent);
                                             finish();
                                         }catch (Exception ignored)
                                         {

                                         }}

                                  // A failure to show moves on as a dismissal would.
                                  @Override
                                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                                      onAdDismissedFullScreenContent();
                                  }

                                  @Override
                                  public void onAdShowedFullScreenContent() {
                                  }
                            });
                        // The ad is shown over this activity as soon as it loads, with no further
                        // checks.
                        ad.show(SplashScreenActivity.this);}
                });
                break;
            case "2":
                // "2" uses an Ad Manager request and interstitial with the adx interstitial id.
                // Apart from that, load failure, dismissal and show failure lead to the same
                // preloads and navigation as case "1".
                AdManagerAdRequest adRequest1 = new AdManagerAdRequest.Builder().build();
                AdManagerInterstitialAd.load(this, AppConfig.responseModel.getAdx_inter_id(), adRequest1, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                      try {
                          AdManager.getInstance().loadAmbInterstitial(SplashScreenActivity.this);
                          AdManager.getInstance().loadAmbNative(SplashScreenActivity.this);
                          AdManager.getInstance().loadAdx2Interstitial(SplashScreenActivity.this);
                          AdManager.getInstance().loadAdxInterstitial(SplashScreenActivity.this);
                          AdManager.getInstance().loadAdxNative(SplashScreenActivity.this);
                          AdManager.getInstance().loadAdx2Native(SplashScreenActivity.this);
                          Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                          startActivity(intent);
                          finish();
                      }catch (Exception ignored)
                      {

                      }

                    }

                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                         // Both onAdDismissedFullScreenContent and
                         // onAdFailedToShowFullScreenContent lead to the same block below, so each
                         // outcome of showing ends on the main screen.
                         ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                  @Override
                                  public void onAdDismissedFullScreenContent() {
                                      try {
                                          AdManager.getInstance().loadAmbInterstitial(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAmbNative(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAdx2Interstitial(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAdxInterstitial(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAdxNative(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAdx2Native(SplashScreenActivity.this);
                                          Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                          startActivity(intent);
                                          finish();
                                      }catch (Exception ignored)
                                      {

                                      }

                            }

                                  @Override
                                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                                      onAdDismissedFullScreenContent();
                                  }

                                  @Override
                                  public void onAdShowedFullScreenContent() {
                                  }
                        });
                        // Showing the ad is the last step here. Navigation happens later, inside
                        // the callback attached above.
                        ad.show(SplashScreenActivity.this);
                    }
                });
                break;
            case "3":
                // "3" is the same as "2", except that it loads the adx2 interstitial id.
                AdManagerAdRequest adRequest2 = new AdManagerAdRequest.Builder().build();
                AdManagerInterstitialAd.load(this, AppConfig.responseModel.getAdx2_inter_id(), adRequest2, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                      try {
                          AdManager.getInstance().loadAmbInterstitial(SplashScreenActivity.this);
                          AdManager.getInstance().loadAmbNative(SplashScreenActivity.this);
                          AdManager.getInstance().loadAdx2Interstitial(SplashScreenActivity.this);
                          AdManager.getInstance().loadAdxInterstitial(SplashScreenActivity.this);
                          AdManager.getInstance().loadAdxNative(SplashScreenActivity.this);
                          AdManager.getInstance().loadAdx2Native(SplashScreenActivity.this);
                          Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                          startActivity(intent);
                          finish();
                      }catch (Exception ignored)
                      {

                      }
                    }
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                         // This callback copies the one in case "2": dismissal or show failure
                         // preloads the six ads, then replaces the splash with MainActivity.
                         ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                  @Override
                                  public void onAdDismissedFullScreenContent() {
                                      try {
                                          AdManager.getInstance().loadAmbInterstitial(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAmbNative(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAdx2Interstitial(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAdxInterstitial(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAdxNative(SplashScreenActivity.this);
                                          AdManager.getInstance().loadAdx2Native(SplashScreenActivity.this);
                                          Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                          startActivity(intent);
                                          finish();
                                      }catch (Exception ignored)
                                      {

                                      }

                            }

                                  @Override
                                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                                      onAdDismissedFullScreenContent();
                                  }

                                  @Override
                                  public void onAdShowedFullScreenContent() {
                                  }
                        });
                        ad.show(SplashScreenActivity.this);
                    }
                    });
                break;
            // Any value outside "1" to "3" shows no interstitial. It preloads the six ads and
            // opens the main screen straight away, as the else branch in onCreate does.
            default:
                try {
                    AdManager.getInstance().loadAmbInterstitial(SplashScreenActivity.this);
                    AdManager.getInstance().loadAmbNative(SplashScreenActivity.this);
                    AdManager.getInstance().loadAdx2Interstitial(SplashScreenActivity.this);
                    AdManager.getInstance().loadAdxInterstitial(SplashScreenActivity.this);
                    AdManager.getInstance().loadAdxNative(SplashScreenActivity.this);
                    AdManager.getInstance().loadAdx2Native(SplashScreenActivity.this);
                    Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }catch (Exception ignored)
                {

                }
                break;
        }


    }

    /**
     * Shared navigation step, used by the request-failure path and by the plain preload branch. It
     * calls finish after startActivity so the splash cannot be returned to. Any exception is
     * swallowed, which leaves the user on the splash.
     */
    private void openMainActivity() {
        try {
            Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }catch (Exception ignored){
            
        }
    }

}
