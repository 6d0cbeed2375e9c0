/*
 * Shows a menu screen with two choices and a native ad slot. onCreate picks a native ad source
 * from the abbnr option in AppConfig.responseModel. It reuses a NativeAd already cached in the
 * AdManager singleton, or loads a new one with AdLoader and stores it back into that singleton for
 * later instances. Both choices and the back press advance AdManager's shared click counter, which
 * decides whether an interstitial is shown before moving on. The "position" extra this screen
 * receives is passed unchanged to whichever screen is opened next.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

public class VehicleDetailOptionsActivity extends AppCompatActivity {
    /**
     * Read from the launching intent's "position" extra in setupClickListeners; it stays 0 when
     * the intent has no extras.
     */
    private int position;

    /**
     * AdLoader callback for source 1. If the activity was destroyed while the ad loaded, the ad is
     * destroyed instead of cached. Otherwise it is stored in ambNativeAd, so a later onCreate
     * takes the cached branch and skips a new load.
     */
    private void showFirstNativeAd(FrameLayout frameAd, NativeAd nativeAd) {
        try {
            if (isDestroyed()) {
                nativeAd.destroy();
                return;
            }
            AdManager.getInstance().ambNativeAd = nativeAd;
            // Freshly loaded ads inflate ad_unified with no parent, while the cached branches in
            // onCreate inflate ad_unit_admob_med; populateNativeAd receives the frame to place the
            // view in.
            NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.ad_unified, null);
            AdManager.getInstance().populateNativeAd(this, 1, adView, frameAd);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as showFirstNativeAd, but for source 2, cached in adxNativeAd.
     */
    private void showSecondNativeAd(FrameLayout frameAd, NativeAd nativeAd) {
        try {
            if (isDestroyed()) {
                nativeAd.destroy();
                return;
            }
            AdManager.getInstance().adxNativeAd = nativeAd;
            NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.ad_unified, null);
            AdManager.getInstance().populateNativeAd(this, 2, adView, frameAd);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as showFirstNativeAd, but for source 3, cached in adx2NativeAd.
     */
    private void showThirdNativeAd(FrameLayout frameAd, NativeAd nativeAd) {
        try {
            if (isDestroyed()) {
                nativeAd.destroy();
                return;
            }
            AdManager.getInstance().adx2NativeAd = nativeAd;
            NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.ad_unified, null);
            AdManager.getInstance().populateNativeAd(this, 3, adView, frameAd);
        } catch (Exception ignored) {
        }
    }

    /**
     * Any exception, including a null responseModel or a zero count, lands in the catch, which
     * opens the screen without an ad.
     */
    private void openVehicleNumberScreen(View view) {
        Intent screenIntent = new Intent(this, EnterVehicleNumberActivity.class);
        try {
            screenIntent.putExtra("position", this.position);
            // The click counter decides which interstitial, if any, is shown before navigating
            int clickCount = AdManager.getInstance().incrementCounter();
            // The counter lives in the AdManager singleton, so it also counts clicks made on other
            // screens. Example with counts 3, 2 and 5: value 6 gives 6%3==0, an AdMob
            // interstitial; 4 fails %3 and passes %2, an Adx interstitial; 5 fails %3 and %2 and
            // passes %5, an Adx2 interstitial; 7 fails all three and navigates directly.
            if (clickCount % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenStart(this, screenIntent, true);
            } else if (clickCount % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenStart(this, screenIntent, true);
            } else if (clickCount % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenStart(this, screenIntent, true);
            } else {
                startActivity(screenIntent);
                // Finishing keeps this menu off the back stack whenever no interstitial is used.
                finish();
            }
        } catch (Exception e) {
            startActivity(screenIntent);
            finish();
        }
    }

    /**
     * Same counter-driven choice as openVehicleNumberScreen, but it opens
     * SelectVahanMakerActivity.
     */
    private void openVahanMakerScreen(View view) {
        Intent screenIntent = new Intent(this, SelectVahanMakerActivity.class);
        try {
            screenIntent.putExtra("position", this.position);
            int clickCount = AdManager.getInstance().incrementCounter();
            if (clickCount % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenStart(this, screenIntent, true);
            } else if (clickCount % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenStart(this, screenIntent, true);
            } else if (clickCount % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenStart(this, screenIntent, true);
            } else {
                startActivity(screenIntent);
                finish();
            }
        } catch (Exception e) {
            startActivity(screenIntent);
            finish();
        }
    }

    private void setupClickListeners() {
        // The position is read before the listeners are attached, so every click forwards it. If
        // extras exist without the key, getInt yields 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.position = getIntent().getExtras().getInt("position");
        }
        LinearLayout btnVahanDetails = (LinearLayout) findViewById(R.id.loutRtoVehicleInformation);
        LinearLayout btnVahanPrice = (LinearLayout) findViewById(R.id.loutZendaLin);
        // Both layouts are looked up in the layout set by onCreate, so this must run after
        // setContentView.
        btnVahanDetails.setOnClickListener(v -> openVehicleNumberScreen(v));
        btnVahanPrice.setOnClickListener(v -> openVahanMakerScreen(v));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. Each path ends the screen itself, either with
        // finish() or through AdManager's ThenFinish methods. A null model or a zero count throws
        // into the catch, which simply finishes.
        try {
            int clickCount = AdManager.getInstance().incrementCounter();
            if (clickCount % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenFinish(this);
            } else if (clickCount % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenFinish(this);
            } else if (clickCount % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenFinish(this);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail_options);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            FrameLayout frameAd = (FrameLayout) findViewById(R.id.ad_view);
            // The configured option selects which native ad source is used; a cached ad is reused if present
            if (AppConfig.responseModel == null || !AppConfig.responseModel.getAbbnrOptions().equals("1") || AppConfig.responseModel.getAmb_native_id() == null) {
                if (AppConfig.responseModel == null || !AppConfig.responseModel.getAbbnrOptions().equals("2")) {
                    if (AppConfig.responseModel == null || !AppConfig.responseModel.getAbbnrOptions().equals("3")) {
                        frameAd.setVisibility(View.GONE);
                    } else if (AdManager.getInstance().adx2NativeAd != null) {
                        NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.ad_unit_admob_med, null);
                        AdManager.getInstance().populateNativeAd(this, 3, adView, frameAd);
                    } else {
                        // A failed load hides the frame so that an empty ad area does not stay on
                        // screen.
                        new AdLoader.Builder(this, AppConfig.responseModel.getAdx2_native_id())
                                .forNativeAd(nativeAd -> showThirdNativeAd(frameAd, nativeAd))
                                .withAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        try {
                                            frameAd.setVisibility(View.GONE);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                })
                                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
                    }
                } else if (AdManager.getInstance().adxNativeAd != null) {
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.ad_unit_admob_med, null);
                    AdManager.getInstance().populateNativeAd(this, 2, adView, frameAd);
                } else {
                    new AdLoader.Builder(this, AppConfig.responseModel.getAdx_native_id())
                            .forNativeAd(nativeAd -> showSecondNativeAd(frameAd, nativeAd))
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    try {
                                        frameAd.setVisibility(View.GONE);
                                    } catch (Exception ignored) {
                                    }
                                }
                            })
                            .withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
                }
            } else if (AdManager.getInstance().ambNativeAd != null) {
                NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.ad_unit_admob_med, null);
                AdManager.getInstance().populateNativeAd(this, 1, adView, frameAd);
            } else {
                new AdLoader.Builder(this, AppConfig.responseModel.getAmb_native_id())
                        .forNativeAd(nativeAd -> showFirstNativeAd(frameAd, nativeAd))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                try {
                                    frameAd.setVisibility(View.GONE);
                                } catch (Exception ignored) {
                                }
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception ignored) {
        }
        // This sits outside the ad try block, so the buttons are wired even when ad setup throws.
        setupClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with this fixed id is sent through onBackPressed, so it gets the same
        // interstitial choice as the back key; other items go to the superclass.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
