/*
 * Builds the app's home screen: a navigation drawer, a native ad slot whose ad network comes from
 * the remote configuration in AppConfig, a promo banner, a vehicle grid, a calculator grid, an
 * optional app list and a fuel price panel. onCreate binds every view and starts the fuel price
 * fetch. The public static updateFuelPrices writes into the static view fields, so it only works
 * after an onCreate has assigned them. Taps that open the fuel city and exam language screens may
 * show an interstitial first, depending on a counter kept in the AdManager singleton. Back closes
 * the drawer first and needs a second press to exit.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.FeedbackDialogBuilder;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import app.adapters.AppListAdapter;
import app.adapters.CalculatorMenuAdapter;
import app.adapters.TopMenuAdapter;

import tasks.FuelPriceFetchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Shown in onCreate and then hidden at once by loadTopList, because the vehicle list is built
     * synchronously.
     */
    ProgressBar loadingBar;
    /**
     * These views are static so the static updateFuelPrices can reach them without an instance.
     * Each onCreate overwrites them, so they always point at the views of the most recently
     * created MainActivity.
     */
    static TextView petrolPriceView;
    private static TextView dieselPriceView;
    private static TextView autoGasPriceView;
    private static TextView cngPriceView;
    private static TextView lpgPriceView;
    private static LinearLayout lpgLayout;
    private static LinearLayout cngLayout;
    private static LinearLayout autoGasLayout;
    private static LinearLayout dieselLayout;
    private static LinearLayout petrolLayout;
    public static TextView comingSoonView;
    public static ProgressBar fuelProgressBar;
    public static LinearLayout fuelPriceLayout;
    public static LinearLayout otherFuelsLayout;
    public static View petrolDieselLayout;
    public static View petrolDieselDivider;
    private static TextView stateNameView;
    public static TextView label1View;
    public static TextView label2View;
    public static TextView label3View;
    public static TextView label4View;
    public static TextView label5View;
    RecyclerView topListView;
    /**
     * Only ever set to true, so after the first toast it stays true for the life of this instance
     * and every later back press exits.
     */
    private boolean backPressedOnce = false;

    /**
     * Load callback for network slot 1. If the activity is already gone, the ad is destroyed and
     * dropped. Otherwise it is stored in AdManager.ambNativeAd, so a later onCreate can reuse it
     * without a new request, and it is rendered into adContainer. Any exception is swallowed,
     * which leaves the container as it is.
     */
    private void showNativeAdOne(FrameLayout adContainer, NativeAd ambNativeAd) {
        try {
            // The load is asynchronous and can finish after the activity is destroyed, so
            // inflating here could fail.
            if (isDestroyed()) {
                ambNativeAd.destroy();
                return;
            }
            // Cached before rendering, so the check in onCreate sees this ad even if
            // populateNativeAd throws.
            AdManager.getInstance().ambNativeAd = ambNativeAd;
            NativeAdView adView = (NativeAdView) LayoutInflater.from(this)
                    .inflate(R.layout.ad_unified, null);
            AdManager.getInstance().populateNativeAd(this, 1, adView, adContainer);
        } catch (Exception e) {
        }

    }

    /**
     * Same flow as showNativeAdOne, but for slot 2. The ad is cached in adxNativeAd and rendered
     * with slot number 2.
     */
    private void showNativeAdTwo(FrameLayout adContainer, NativeAd ambNativeAd) {

        try {
            if (isDestroyed()) {
                ambNativeAd.destroy();
                return;
            }
            AdManager.getInstance().adxNativeAd = ambNativeAd;
            NativeAdView adView = (NativeAdView) LayoutInflater.from(this)
                    .inflate(R.layout.ad_unified, null);
            AdManager.getInstance().populateNativeAd(this, 2, adView, adContainer);
        } catch (Exception e) {
        }

    }

    /**
     * Same flow as showNativeAdOne, but for slot 3. The ad is cached in adx2NativeAd and rendered
     * with slot number 3.
     */
    private void showNativeAdThree(FrameLayout adContainer, NativeAd ambNativeAd) {

        try {
            if (isDestroyed()) {
                ambNativeAd.destroy();
                return;
            }
            AdManager.getInstance().adx2NativeAd = ambNativeAd;
            NativeAdView adView = (NativeAdView) LayoutInflater.from(this)
                    .inflate(R.layout.ad_unified, null);
            AdManager.getInstance().populateNativeAd(this, 3, adView, adContainer);
        } catch (Exception e) {
        }

    }

    /**
     * Opens the configured banner target as an ACTION_VIEW URI. A missing configuration, a null
     * value or no app that can handle it all throw, and the tap then does nothing.
     */
    private void openTopBannerLink(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.responseModel.getTopBannerpkg())));
        } catch (Exception e) {

        }
    }

    private void openFuelPriceActivity(View v) {
        // The intent is built outside the try so the catch can still start the screen when the ad
        // logic fails.
        Intent i = new Intent(MainActivity.this, SelectFuelPriceCityActivity.class);
        try {

            // Every configured n-th navigation shows an interstitial before starting the activity
            int adcount = AdManager.getInstance().incrementCounter();
            // The checks run in this order, so a count that is a multiple of several settings goes
            // to the first match. With ad_mob_count 3 and adx_count 2, counts 2 and 4 use the Adx
            // interstitial and counts 3 and 6 use the AdMob one. A zero setting or a missing
            // configuration makes this throw, and the catch below opens the screen without an ad.
            if (adcount % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenStart(MainActivity.this, i, false);
            } else if (adcount % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenStart(MainActivity.this, i, false);
            } else if (adcount % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenStart(MainActivity.this, i, false);
            } else {
                startActivity(i);
            }
        } catch (Exception e) {
            startActivity(i);
        }
    }

    /**
     * Uses the same ad rotation as openFuelPriceActivity. The count comes from the same
     * incrementCounter call on the singleton, so taps on either screen move the rotation forward.
     * For example, with ad_mob_count 3, tapping fuel, exam and then fuel gives the AdMob
     * interstitial on the third tap.
     */
    private void openExamLanguageActivity(View v) {
        Intent i = new Intent(MainActivity.this, SelectExamLangaugeActivity.class);
        try {
            int adcount = AdManager.getInstance().incrementCounter();
            if (adcount % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenStart(MainActivity.this, i, false);
            } else if (adcount % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenStart(MainActivity.this, i, false);
            } else if (adcount % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenStart(MainActivity.this, i, false);
            } else {
                startActivity(i);
            }

        } catch (Exception e) {
            // Any failure in the counter or the config, including a zero count setting, still
            // opens the screen, just without an ad.
            startActivity(i);
        }

    }

    /**
     * Fills up to five fuel rows in the order of keysSet. Each key is both the row label and the
     * lookup key into fuelPriceList, so rows are positional: the row named cng shows whatever the
     * third key is. For example, keys [Petrol, Diesel, CNG] show the first three rows with those
     * labels and hide the autoGas and lpg rows. If the static views have not been bound yet, the
     * NullPointerException is swallowed and nothing changes.
     */
    public static void updateFuelPrices(Activity activity, HashMap<String, String> fuelPriceList, ArrayList<String> keysSet) {
        try {
            // Hidden before any data check, so the spinner goes away for both the data case and
            // the empty case.
            fuelProgressBar.setVisibility(View.GONE);
            String stateName = AppConfig.getCityState(activity);
            String cityName = AppConfig.getCityName(activity);
            // The header is built from the stored selection, as "state, city".
            stateNameView.setText(stateName + ", " + cityName);

            // Both collections must be non-empty. A non-empty key list with an empty map still
            // shows the coming-soon text.
            if (keysSet.size() > 0 && fuelPriceList.size() > 0) {
                petrolDieselLayout.setVisibility(View.VISIBLE);
                otherFuelsLayout.setVisibility(View.VISIBLE);
                comingSoonView.setVisibility(View.GONE);
                petrolLayout.setVisibility(View.VISIBLE);

                // Row one is shown whenever there is data, because a non-empty keysSet always has
                // index 0.
                petrolPriceView.setText(fuelPriceList.get(keysSet.get(0)));
                label1View.setText(keysSet.get(0));

                // Each later row appears only when keysSet is long enough for its index. A shorter
                // list hides it, so rows left over from an earlier longer list do not stay on
                // screen.
                if (keysSet.size() > 1) {
                    dieselLayout.setVisibility(View.VISIBLE);
                    dieselPriceView.setText(fuelPriceList.get(keysSet.get(1)));
                    label2View.setText(keysSet.get(1));
                } else {
                    dieselLayout.setVisibility(View.GONE);
                }

                if (keysSet.size() > 2) {
                    cngLayout.setVisibility(View.VISIBLE);
                    cngPriceView.setText(fuelPriceList.get(keysSet.get(2)));
                    label3View.setText(keysSet.get(2));
                } else {
                    cngLayout.setVisibility(View.GONE);
                }
                if (keysSet.size() > 3) {
                    autoGasLayout.setVisibility(View.VISIBLE);
                    autoGasPriceView.setText(fuelPriceList.get(keysSet.get(3)));
                    label4View.setText(keysSet.get(3));
                } else {
                    autoGasLayout.setVisibility(View.GONE);
                }
                if (keysSet.size() > 4) {
                    lpgLayout.setVisibility(View.VISIBLE);
                    lpgPriceView.setText(fuelPriceList.get(keysSet.get(4)));
                    label5View.setText(keysSet.get(4));
                } else {
                    lpgLayout.setVisibility(View.GONE);
                }
            } else {
                // Only the containers are hidden here. The visibility of each row stays as the
                // last data call left it, and shows again if data arrives later.
                comingSoonView.setVisibility(View.VISIBLE);
                petrolDieselLayout.setVisibility(View.GONE);
                otherFuelsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Setup runs in this order: drawer and toolbar, the ad slot, the promo banner, the vehicle
     * grid, the fuel views and then the fetch, the calculators, the app list, and finally the exam
     * click handler. The ad and banner parts each have their own try, so a config failure there
     * does not stop the rest of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar's drawer indicator match the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        AppConfig.initTypeIds();


        try {
            final FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_container);
            // abbnrHome picks the network: "1" uses the AdMob id, "2" the Adx id, "3" the Adx2 id,
            // and any other value hides the slot. If the value is "1" but the AdMob id is null,
            // the other checks fail too and the slot is hidden. If abbnrHome itself is null, the
            // call throws and the outer catch leaves the container visible.
            if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrHome().equals("1") && AppConfig.responseModel.getAmb_native_id() != null) {
                // An ad cached by an earlier instance is shown again instead of making a new
                // request. Note that this path inflates ad_unit_admob_med, while a fresh load
                // renders with ad_unified.
                if (AdManager.getInstance().ambNativeAd != null) {
                    NativeAdView adview = (NativeAdView) LayoutInflater.from(this)
                            .inflate(R.layout.ad_unit_admob_med, null);
                    AdManager.getInstance().populateNativeAd(this, 1, adview, adContainer);

                } else {
                    // The request is asynchronous. Success is handled by showNativeAdOne, and
                    // failure hides the container so no empty slot is left.
                    new AdLoader.Builder(this, AppConfig.responseModel.getAmb_native_id())
                            .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd) {
                                    showNativeAdOne(adContainer, nativeAd);

                                }
                            })
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    try {
                                        adContainer.setVisibility(View.GONE);
                                    } catch (Exception e) {

                                    }
                                }
                            })
                            .withNativeAdOptions(new NativeAdOptions.Builder()
                                    .build())
                            .build()
                            .loadAd(new AdRequest.Builder().build());

                }
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrHome().equals("2")) {
                // Same logic as slot 1, using the Adx cache, the Adx id and showNativeAdTwo.
                if (AdManager.getInstance().adxNativeAd != null) {
                    NativeAdView adview = (NativeAdView) LayoutInflater.from(this)
                            .inflate(R.layout.ad_unit_admob_med, null);
                    AdManager.getInstance().populateNativeAd(this, 2, adview, adContainer);

                } else {
                    new AdLoader.Builder(this, AppConfig.responseModel.getAdx_native_id())
                            .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd) {
                                    showNativeAdTwo(adContainer, nativeAd);

                                }
                            })
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    try {
                                        adContainer.setVisibility(View.GONE);
                                    } catch (Exception e) {

                                    }
                                }
                            })
                            .withNativeAdOptions(new NativeAdOptions.Builder()
                                    .build())
                            .build()
                            .loadAd(new AdRequest.Builder().build());

                }
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrHome().equals("3")) {
                // Same logic as slot 1, using the Adx2 cache, the Adx2 id and showNativeAdThree.
                if (AdManager.getInstance().adx2NativeAd != null) {
                    NativeAdView adview = (NativeAdView) LayoutInflater.from(this)
                            .inflate(R.layout.ad_unit_admob_med, null);
                    AdManager.getInstance().populateNativeAd(this, 3, adview, adContainer);

                } else {
                    new AdLoader.Builder(this, AppConfig.responseModel.getAdx2_native_id())
                            .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd) {
                                    showNativeAdThree(adContainer, nativeAd);

                                }
                            })
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    try {
                                        adContainer.setVisibility(View.GONE);
                                    } catch (Exception e) {

                                    }
                                }
                            })
                            .withNativeAdOptions(new NativeAdOptions.Builder()
                                    .build())
                            .build()
                            .loadAd(new AdRequest.Builder().build());

                }
            } else {
                adContainer .setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

        try {
            ImageView imgPromo = (ImageView) findViewById(R.id.imgPromo);
            // The banner is shown only when its URL is non-blank after trimming. Glide loads the
            // image asynchronously into imgPromo, and a tap opens the configured link.
            if (AppConfig.responseModel != null && AppConfig.responseModel.getTopBannerurl() != null && AppConfig.responseModel.getTopBannerurl().trim().length() > 0) {
                imgPromo.setVisibility(View.VISIBLE);
                Glide.with(this).load(AppConfig.responseModel.getTopBannerurl()).into(imgPromo);
                imgPromo.setOnClickListener(view -> openTopBannerLink(view));
            } else {
                imgPromo.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        RelativeLayout loutStartRTOExam = (RelativeLayout) findViewById(R.id.loutStartRTOExam);

        loadingBar = (ProgressBar) findViewById(R.id.prbar);
        topListView = (RecyclerView) findViewById(R.id.rcTopList);
        // The vehicle entries are laid out three per row.
        topListView.setLayoutManager(new GridLayoutManager(this, 3));
        loadingBar.setVisibility(View.VISIBLE);
        topListView.setVisibility(View.INVISIBLE);
        loadTopList();
        // From here on, the static fields are rebound to this instance's views. This has to happen
        // before updateFuelPrices can fill them.
        comingSoonView = (TextView) findViewById(R.id.txtComingSoon);
        stateNameView = (TextView) findViewById(R.id.txtStateName);
        TextView selectCityView = (TextView) findViewById(R.id.txtChangeFuelCity);
        petrolPriceView = (TextView) findViewById(R.id.txtFuelPricePetrol);
        dieselPriceView = (TextView) findViewById(R.id.txtFuelPriceDiesel);
        autoGasPriceView = (TextView) findViewById(R.id.txtFuelPriceAutoGas);
        cngPriceView = (TextView) findViewById(R.id.txtFuelPriceCNG);
        lpgPriceView = (TextView) findViewById(R.id.txtFuelPriceLPG);
        lpgLayout = (LinearLayout) findViewById(R.id.llFuelLPG);
        cngLayout = (LinearLayout) findViewById(R.id.llFuelCNG);
        autoGasLayout = (LinearLayout) findViewById(R.id.llFuelAutoGas);
        dieselLayout = (LinearLayout) findViewById(R.id.llFuelDiesel);
        petrolLayout = (LinearLayout) findViewById(R.id.llFuelPetrol);
        petrolDieselLayout = findViewById(R.id.llPetrolDiesel);
        otherFuelsLayout = (LinearLayout) findViewById(R.id.llotherFuels);
        petrolDieselDivider = findViewById(R.id.viewPetrolDiesel);
        fuelProgressBar = (ProgressBar) findViewById(R.id.prbarFuel);
        label1View = (TextView) findViewById(R.id.txtlabel1);
        label2View = (TextView) findViewById(R.id.txtlabel2);
        label3View = (TextView) findViewById(R.id.txtlabel3);
        label4View = (TextView) findViewById(R.id.txtlabel4);
        label5View = (TextView) findViewById(R.id.txtlabel5);
        fuelPriceLayout = (LinearLayout) findViewById(R.id.loutFuelPrice);
        // The request path is "/" + the city id + "/Fuel-prices-in-" + the state. For example, id
        // "x1" and state "StateA" give "/x1/Fuel-prices-in-StateA".
        String stateSlug = AppConfig.getCityId(this);
        String stateName = AppConfig.getCityState(this);
        // The task starts only after all the fuel views above are bound.
        new FuelPriceFetchTask(this, "/" + stateSlug + "/Fuel-prices-in-" + stateName, "1").execute();
        selectCityView.setOnClickListener(view -> openFuelPriceActivity(view));
        ArrayList<DataModel> calculatorList = new ArrayList<>();
        // Adds one calculator entry per name in AppConfig.calculatorNames, and every entry uses
        // the same icon.
        for (int i = 0; i < AppConfig.calculatorNames.length; i++) {
            DataModel model = new DataModel();
            model.setTitle(AppConfig.calculatorNames[i]);
            model.setImage(R.drawable.icon_cal);
            calculatorList.add(model);
        }
        RecyclerView rcCalculators = (RecyclerView) findViewById(R.id.rcAllUsefulCalculators);
        rcCalculators.setLayoutManager(new GridLayoutManager(this, 3));
        CalculatorMenuAdapter adapter = new CalculatorMenuAdapter(this, calculatorList);
        rcCalculators.setAdapter(adapter);
        try {
            RecyclerView rcAppList = (RecyclerView) findViewById(R.id.rcAppsList);
            LinearLayout loutApp = (LinearLayout) findViewById(R.id.loutApps);
            rcAppList.setLayoutManager(new GridLayoutManager(this, 3));
            // The app section is shown only when the configuration carries a non-empty data list.
            // Otherwise the whole block is hidden.
            if (AppConfig.responseModel != null && AppConfig.responseModel.getData() != null && AppConfig.responseModel.getData().size() > 0) {
                loutApp.setVisibility(View.VISIBLE);
                AppListAdapter apladapter = new AppListAdapter(this, AppConfig.responseModel.getData());
                rcAppList.setAdapter(apladapter);
            } else {
                loutApp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Opening the exam screen goes through the same interstitial rotation as the fuel city
        // link.
        loutStartRTOExam.setOnClickListener(view -> openExamLanguageActivity(view));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item opens the how-to screen and returns true to mark the click as handled.
        if (id == R.id.action_settings) {
            try {
                startActivity(new Intent(MainActivity.this, HowToUseActivity.class));
            } catch (Exception e) {

            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_howtouse) {
            try {

                Intent i = new Intent(this, HowToUseActivity.class);
                startActivity(i);
            } catch (Exception e) {

            }

        } else if (id == R.id.nav_feedback) {
            try {
                // A mailto SENDTO intent limits the targets to email apps. The subject and body
                // are left empty for the user to fill in.
                Intent intent = new Intent(
                        Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@mail.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");

                startActivity(Intent.createChooser(intent, "Send email..."));

            } catch (ActivityNotFoundException ex) {

            }
        } else if (id == R.id.nav_rateus) {
            try {

                // Shows the rating dialog right away through show(true), with the thresholds set
                // here.
                FeedbackDialogBuilder feedbackDialogBuilder = new FeedbackDialogBuilder(this, getPackageName());
                feedbackDialogBuilder.useFeedbackDefaults()
                        .setMinRating(5)
                        .setImproveOption("feedback@mail.example")
                        .setInterval(TimeUnit.DAYS, 2L)
                        .setMinLaunches(1)
                        .show(true);
            } catch (Exception e) {

            }
        } else if (id == R.id.nav_share) {
            // Plain-text share whose message ends with a store link built from this app's package
            // name.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Know Your \nVehicle Current Value &\nRTO Information From Number in Just 10 seconds\nDownload Our App at: https://play.google.com/store/apps/details?id=" + getPackageName());
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {

            }
        } else if (id == R.id.nav_privacy) {
            try {
                startActivity(new Intent(MainActivity.this, PrivacyPolicy.class));
            } catch (Exception e) {

            }
        }

        // Runs after every branch, including unknown ids, so the drawer always closes.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces AppConfig.topListItems with a fresh list on each call, so entries never pile up
     * across calls. It then attaches a new TopMenuAdapter with the flag "1".
     */
    public void loadTopList() {
        loadingBar.setVisibility(View.GONE);
        topListView.setVisibility(View.VISIBLE);
        AppConfig.topListItems = new ArrayList<>();
        // Entries follow vehicleNames. A name without a matching image index makes the lookup
        // throw, and that entry falls back to the tap icon; for example, 6 names and 4 images give
        // the tap icon to the last two.
        for (int i = 0; i < AppConfig.vehicleNames.length; i++) {
            DataModel model = new DataModel();
            model.setName(AppConfig.vehicleNames[i]);
            try {
                model.setImage(AppConfig.vehicleIcons[i]);
            } catch (Exception e) {
                model.setImage(R.drawable.tap);
            }
            AppConfig.topListItems.add(model);
        }
        TopMenuAdapter adapter = new TopMenuAdapter(this, AppConfig.topListItems, "1");
        topListView.setAdapter(adapter);
    }

    /**
     * An open drawer takes the first back press. Otherwise the first press only shows a toast and
     * sets the flag, and the next press exits.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            try {
                if (backPressedOnce) {
                    super.onBackPressed();
                } else {
                    backPressedOnce = true;
                    Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
            }
        }

    }
}
