/*
 * Shows the details and estimated price of one looked-up vehicle, along with a native ad, a share
 * button and a feedback-or-interstitial step when the user leaves. onCreate sets up the toolbar,
 * then loadVehicleDetails fills the labels from the launching intent's extras. If the intent
 * carried no valuation, it asks the price API asynchronously and updates the price and image when
 * the reply arrives. Ads are chosen by a remote-config flag on AppConfig.responseModel, and loaded
 * ads are cached in AdManager slots numbered 1 to 3 for reuse. onBackPressed reads priceAvailable
 * to pick between a rating dialog and a counted interstitial before finishing.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.ResponseModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiClient;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiService;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.FeedbackDialogBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

/**
 * The only state is the vehicle values read from the intent or from the price response, plus one
 * flag that steers the back-press behaviour. Ad and config state live in the AdManager and
 * AppConfig singletons.
 */
public class VehicleResultActivity extends AppCompatActivity {

    /**
     * vehicleImage starts as "" so the image checks can call trim() on it. vehicleLabel and
     * vehicleValuation stay null until the intent supplies them. vehicleValuation and vehicleImage
     * are overwritten when a successful price response arrives.
     */
    private String vehicleImage = "",vehicleLabel,vehicleValuation;
    private DataModel dataModel;

    /**
     * Set true only when the intent already carried a non-blank valuation; the network-response
     * path leaves it false. onBackPressed clears it after showing the feedback dialog, so the
     * dialog appears at most once per screen instance.
     */
    private boolean  priceAvailable = false;

    /**
     * AdLoader success callback for slot 1. If the activity was destroyed while loading, the ad is
     * released and not shown. Otherwise it is stored in AdManager so a later screen can reuse it
     * without a new request, inflated into ad_unified and handed to populateNativeAd. Any
     * exception is swallowed and the container is left as it was.
     */
    private void showFirstNativeAd(FrameLayout adCont, NativeAd nativeAd) {
        try {
            if (isDestroyed()) {
                nativeAd.destroy();
                return;
            }

            // Keep the loaded ad for reuse
            AdManager.getInstance().ambNativeAd = nativeAd;

            NativeAdView mNativeAdView = (NativeAdView) LayoutInflater.from(this)
                    .inflate(R.layout.ad_unified, null);

            AdManager.getInstance().populateNativeAd(this ,1, mNativeAdView, adCont);

        } catch (Exception e) {
        }
    }
    /**
     * Same flow as showFirstNativeAd, but the ad is stored in the adxNativeAd slot and populated
     * as slot 2.
     */
    private void showSecondNativeAd(FrameLayout adContx, NativeAd nativeAdx) {
        try {
            if (isDestroyed()) {
                nativeAdx.destroy();
                return;
            }

            // Keep the loaded ad for reuse
            AdManager.getInstance().adxNativeAd = nativeAdx;

            NativeAdView mNativeAdViewx = (NativeAdView) LayoutInflater.from(this)
                    .inflate(R.layout.ad_unified, null);

            AdManager.getInstance().populateNativeAd(this ,2, mNativeAdViewx, adContx);

        } catch (Exception e) {
        }
    }

    /**
     * Same flow again for the adx2NativeAd slot, populated as slot 3.
     */
    private void showThirdNativeAd(FrameLayout adContx, NativeAd nativeAdx) {
        try {
            if (isDestroyed()) {
                nativeAdx.destroy();
                return;
            }

            // Keep the loaded ad for reuse
            AdManager.getInstance().adx2NativeAd = nativeAdx;

            NativeAdView mNativeAdViewx = (NativeAdView) LayoutInflater.from(this)
                    .inflate(R.layout.ad_unified, null);

            AdManager.getInstance().populateNativeAd(this ,3, mNativeAdViewx, adContx);

        } catch (Exception e) {
        }
    }
    /**
     * Adapts shareApp to the View.OnClickListener signature, so onCreate can pass it as a method
     * reference.
     */
    private void onShareClick(View v) {
        shareApp();
    }

    /**
     * Fills every label, then takes one of two paths. With a non-blank valuation from the intent,
     * it shows that valuation and loads the image at once. Without one, it shows "Loading...." and
     * fetches the price. A null extra or null DataModel getter throws inside the outer try, and
     * the screen stays partly filled from that point.
     */
    private void loadVehicleDetails(){
        ImageView vehiclePic  = null;
        TextView txtVehiclLabel=null,txtVehicleNameLabel=null, txtVehicleNameValue=null,txtVehiclePriceLabel=null, txtVehiclePriceValue=null,txtModelNameLabel=null, txtVehicleModelNameValue=null,txtYearNameLabel=null, txtVehicleYearValue=null,txtVehicleTrimLabel=null, txtVehicleTrimValue=null,txtKmsDrivenLabel=null,txtVehicleKmsDriverValue=null,txtVehicleTypeLabel=null,txtVehicleTypeValue=null;

        // With no extras, dataModel stays null, and the first dereference below jumps to the outer
        // catch after only the maker label is set.
        if (getIntent() != null && getIntent().getExtras() != null){
            vehicleImage = getIntent().getExtras().getString("vehicleImage");
            vehicleLabel = getIntent().getExtras().getString("label");
            vehicleValuation = getIntent().getExtras().getString("vehicleValuation");
            dataModel = (DataModel) getIntent().getExtras().getSerializable("data");
        }


        vehiclePic  = (ImageView)findViewById(R.id.imgVehicle);

        txtVehiclLabel=(TextView)findViewById(R.id.txtVehiclLabel);
        txtVehicleNameLabel=(TextView)findViewById(R.id.txtVehicleNameLabel);
        txtVehicleNameValue=(TextView)findViewById(R.id.txtVehicleNameValue);
        txtVehiclePriceLabel=(TextView)findViewById(R.id.txtVehiclePriceLabel);
        txtVehiclePriceValue=(TextView)findViewById(R.id.txtVehiclePriceValue);
        txtModelNameLabel=(TextView)findViewById(R.id.txtModelNameLabel);
        txtVehicleModelNameValue=(TextView)findViewById(R.id.txtVehicleModelNameValue);
        txtYearNameLabel=(TextView)findViewById(R.id.txtYearNameLabel);
        txtVehicleYearValue=(TextView)findViewById(R.id.txtVehicleYearValue);
        txtVehicleTrimLabel=(TextView)findViewById(R.id.txtVehicleTrimLabel);
        txtVehicleTrimValue=(TextView)findViewById(R.id.txtVehicleTrimValue);
        txtKmsDrivenLabel=(TextView)findViewById(R.id.txtKmsDrivenLabel);
        txtVehicleKmsDriverValue=(TextView)findViewById(R.id.txtVehicleKmsDriveValue);
        txtVehicleTypeLabel=(TextView)findViewById(R.id.txtVehicleTypeLabel);
        txtVehicleTypeValue=(TextView)findViewById(R.id.txtVehicleTypeValue);

        try {
            txtVehicleNameLabel.setText("Vehicle Maker Name");
            // The make arrives URL-encoded and is decoded; in a model "%20" is turned back into
            // spaces. For example, "Maruti%20Suzuki" shows as "Maruti Suzuki".
            txtVehicleNameValue.setText(URLDecoder.decode(dataModel.getMake())+" "+dataModel.getModel().replace("%20"," "));

            txtModelNameLabel.setText("Vehicle Model Name");
            // The model name comes from a static field on another activity rather than from
            // dataModel, so it reflects whatever that screen last stored.
            txtVehicleModelNameValue.setText(ZendaLinActivity.modelName.replace("+"," "));

            txtYearNameLabel.setText("Vehicle's Purchase Year");
            txtVehicleYearValue.setText(dataModel.getYear());

            txtVehicleTrimLabel.setText("Vehicle's Trim");
            // The trim is shown with "+" as a space; the request below decodes it whole.
            txtVehicleTrimValue.setText(dataModel.getTrim().replace("+"," "));

            txtKmsDrivenLabel.setText("Vehicle's Driven Kilometer");
            // Year and kilometres are shown exactly as received, with no decoding.
            txtVehicleKmsDriverValue.setText(dataModel.getKms_driven());

            txtVehicleTypeLabel.setText("Vehicle Type");
            // selectedIndex must be a valid index into vehicleTypeNames, or the rest of this
            // block is skipped by the catch.
            txtVehicleTypeValue.setText(AppConfig.vehicleTypeNames[AppConfig.selectedIndex]);

            txtVehiclLabel.setText(vehicleLabel+" below");
            txtVehiclePriceLabel.setText("Vehicle Current Valuation (Price)");

            // These copies exist because the anonymous Callback can only capture effectively final
            // locals, and the originals are reassigned after being initialised to null.
            ImageView finalVehiclePic = vehiclePic;
            TextView finalTxtVehiclPrice = txtVehiclLabel;
            TextView finalPrice = txtVehiclePriceValue;
            // A null valuation throws here and skips the rest of the block. The image rule,
            // repeated in every branch, loads vehicleImage only when it is non-blank and does not
            // contain "No-Image-Found"; otherwise it loads AppConfig's placeholder URL.
            if(vehicleValuation.trim().length() > 0){
                priceAvailable = true;
                txtVehiclePriceValue.setText(vehicleValuation);
                if(vehicleImage.trim().length()!=0 && !vehicleImage.contains("No-Image-Found")){
                    Glide.with(VehicleResultActivity.this).load(vehicleImage).into(finalVehiclePic);
                }else{
                    Glide.with(VehicleResultActivity.this).load(AppConfig.getInstance().buildNoImageUrl()).into(finalVehiclePic);
                }

            }else{
                priceAvailable = false;
                txtVehiclePriceValue.setText("Loading....");
                // Request arguments mirror the displayed text. Make and trim are fully
                // URL-decoded, model only has "%20" replaced, and year and kms are sent raw. The
                // call is enqueued, so the reply arrives later in onResponse or onFailure.
                ApiClient.create().create(ApiService.class)
                        .fetchVehiclePrice(URLDecoder.decode(dataModel.getMake()),
                                dataModel.getModel().replace("%20"," "), dataModel.getYear(),
                                dataModel.getKms_driven(),
                                URLDecoder.decode(dataModel.getTrim()))
                        .enqueue(new Callback<ResponseModel>() {
                            @Override
                            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                try{
                                    // A null body, which Retrofit gives for a non-success HTTP
                                    // status, counts the same as "no price". The price shows "No
                                    // Price Available", the heading above it is cleared, and the
                                    // image falls back using the vehicleImage from the intent.
                                    if(response == null || response.body()==null){
                                        finalPrice.setText("No Price Available");
                                        finalTxtVehiclPrice.setText("");
                                        if(vehicleImage.trim().length()!=0 && !vehicleImage.contains("No-Image-Found")){
                                            Glide.with(VehicleResultActivity.this).load(vehicleImage).into(finalVehiclePic);
                                        }else{
                                            Glide.with(VehicleResultActivity.this).load(AppConfig.getInstance().buildNoImageUrl()).into(finalVehiclePic);
                                        }
                                    }else {
                                        // Status "1" means success. Price and image from rto_data
                                        // replace the fields, the price view is updated, and
                                        // priceAvailable stays false. A null status or rto_data
                                        // throws and is only logged, leaving "Loading....".
                                        if (response.body().getStatus().equals("1")) {
                                            vehicleValuation = response.body().getRto_data().getVehicle_price();
                                            vehicleImage = response.body().getRto_data().getVehicle_image();

                                            finalPrice.setText(vehicleValuation);

                                            if (vehicleImage.trim().length() != 0 && !vehicleImage.contains("No-Image-Found")) {
                                                Glide.with(VehicleResultActivity.this).load(vehicleImage).into(finalVehiclePic);
                                            } else {
                                                Glide.with(VehicleResultActivity.this).load(AppConfig.getInstance().buildNoImageUrl()).into(finalVehiclePic);
                                            }

                                        } else {
                                            // Any other status gets the same "No Price Available"
                                            // treatment as a missing body.
                                            finalPrice.setText("No Price Available");
                                            finalTxtVehiclPrice.setText("");
                                            if (vehicleImage.trim().length() != 0 && !vehicleImage.contains("No-Image-Found")) {
                                                Glide.with(VehicleResultActivity.this).load(vehicleImage).into(finalVehiclePic);
                                            } else {
                                                Glide.with(VehicleResultActivity.this).load(AppConfig.getInstance().buildNoImageUrl()).into(finalVehiclePic);
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            // Network or parsing failure. Display mirrors the no-price case, and
                            // errors here are silently ignored.
                            @Override
                            public void onFailure(Call<ResponseModel> call, Throwable t) {
                                try{
                                    finalPrice.setText("No Price Available");
                                    finalTxtVehiclPrice.setText("");
                                    if(vehicleImage.trim().length()!=0 && !vehicleImage.contains("No-Image-Found")){
                                        Glide.with(VehicleResultActivity.this).load(vehicleImage).into(finalVehiclePic);
                                    }else{
                                        Glide.with(VehicleResultActivity.this).load(AppConfig.getInstance().buildNoImageUrl()).into(finalVehiclePic);
                                    }
                                }catch (Exception e){

                                }
                            }
                        });


            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends a plain-text message whose store link ends in this app's package name. ACTION_SEND is
     * started directly, with no chooser wrapper.
     */
    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Want To Know Your \n"+
                        "Vehicle Current Price &\n" +
                        "RTO Information From Number in Just 15 seconds\n"+
                        "Install Our App at: https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * When a price was available, the first back press shows the feedback dialog instead of
     * leaving. The flag is cleared first, so the next press takes the ad path. Otherwise a shared
     * navigation counter picks at most one interstitial, each of which finishes the activity
     * itself. Any exception, such as a null responseModel or a zero count causing division by
     * zero, falls back to a plain finish().
     */
    @Override
    public void onBackPressed() {
        try{
            if(priceAvailable){
                    priceAvailable = false;
                    // Dialog settings: only a 5-star rating counts as positive, it repeats at most
                    // every 2 days and it needs at least 1 launch. Whether show(true) actually
                    // displays it depends on FeedbackDialogBuilder.
                    new FeedbackDialogBuilder(this, getPackageName())
                            .useFeedbackDefaults()
                            .setMinRating(5)
                            .setImproveOption("feedback@mail.example")
                            .setInterval(TimeUnit.DAYS, 2)
                            .setMinLaunches(1)
                            .show(true);
            }else {
                int navClicks = AdManager.getInstance().incrementCounter();


                // Checks run in order, so the first matching count wins. Example with ad_mob_count
                // 3 and adx_count 2: click 1 finishes, click 2 shows adx, click 3 shows AdMob,
                // click 4 shows adx, and click 6 shows AdMob because it is tested first.
                if(navClicks%AppConfig.responseModel.getAd_mob_count() == 0){
                    AdManager.getInstance().showAmbInterstitialThenFinish(VehicleResultActivity.this);
                }else if(navClicks%AppConfig.responseModel.getAdx_count() == 0){
                    AdManager.getInstance().showAdxInterstitialThenFinish(VehicleResultActivity.this);
                }else if(navClicks%AppConfig.responseModel.getAdx2_count() == 0){
                    AdManager.getInstance().showAdx2InterstitialThenFinish(VehicleResultActivity.this);
                }else{
                    finish();
                }
            }
        }catch (Exception e){
            finish();
        }
    }

    /**
     * Order matters: setContentView must run before any findViewById, and the toolbar must be the
     * support action bar before the up arrow is enabled. Details, ad and share button are set up
     * in separate steps, so a failure in one does not stop the next.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_result);
        try {
            final Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            loadVehicleDetails();

        }catch (Exception e){

        }
        try{
            FrameLayout adCont = findViewById(R.id.ad_container);
            // abbnrpriceresult picks the slot: "1", "2" or "3", and anything else hides the
            // container. Only slot 1 also checks that its native ad id is non-null. A cached ad in
            // the matching AdManager slot is shown at once using the ad_unit_admob_med layout,
            // skipping a new request.
            if(AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrpriceresult().equals("1") && AppConfig.responseModel.getAmb_native_id()!=null){
                if (AdManager.getInstance().ambNativeAd!= null) {
                    NativeAdView mNativeAdView = (NativeAdView) LayoutInflater.from(this)
                            .inflate(R.layout.ad_unit_admob_med, null);
                    AdManager.getInstance().populateNativeAd(this, 1, mNativeAdView, adCont);
                } else {
                    // No cached ad, so a fresh one is requested. On success it is routed to
                    // showFirstNativeAd, and on failure the empty container is hidden so it takes
                    // no space.
                    new AdLoader.Builder(this, AppConfig.responseModel.getAmb_native_id())
                        .forNativeAd(nativeAd -> showFirstNativeAd(adCont, nativeAd))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                try {
                                    adCont.setVisibility(View.GONE);
                                } catch (Exception e){
                                }
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());

                }

            }else if(AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrpriceresult().equals("2")){
                if (AdManager.getInstance().adxNativeAd!= null) {
                    NativeAdView mNativeAdView = (NativeAdView) LayoutInflater.from(this)
                            .inflate(R.layout.ad_unit_admob_med, null);
                    AdManager.getInstance().populateNativeAd(this, 2, mNativeAdView, adCont);
                } else {
                    // Fresh load for slot 2, using the adx native id and showSecondNativeAd.
                    new AdLoader.Builder(this, AppConfig.responseModel.getAdx_native_id())
                            .forNativeAd(nativeAd -> showSecondNativeAd(adCont, nativeAd))
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    try {
                                        adCont.setVisibility(View.GONE);
                                    } catch (Exception e){
                                    }
                                }
                            })
                            .withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());

                }
            }else if(AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrpriceresult().equals("3")){
                if (AdManager.getInstance().adx2NativeAd!= null) {
                    NativeAdView mNativeAdView = (NativeAdView) LayoutInflater.from(this)
                            .inflate(R.layout.ad_unit_admob_med, null);
                    AdManager.getInstance().populateNativeAd(this, 3, mNativeAdView, adCont);
                } else {
                    // Fresh load for slot 3, using the adx2 native id and showThirdNativeAd.
                    new AdLoader.Builder(this, AppConfig.responseModel.getAdx2_native_id())
                            .forNativeAd(nativeAd -> showThirdNativeAd(adCont, nativeAd))
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    try {
                                        adCont.setVisibility(View.GONE);
                                    } catch (Exception e){
                                    }
                                }
                            })
                            .withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());

                }
            }else{
                // Reached when the remote config is missing or has an unrecognised value. A null
                // responseModel still reaches this line, because every check above first tests for
                // null.
                adCont.setVisibility(View.GONE);
            }
        }catch (Exception e){
        }
        // Set up outside both try blocks, so it runs even if the detail or ad setup failed.
        FloatingActionButton fabShare = findViewById(R.id.fabShare);
        fabShare.setOnClickListener(this::onShareClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reuses onBackPressed, so it gets the same feedback-dialog and
        // interstitial logic as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
