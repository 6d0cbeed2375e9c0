/*
 * Shows a looked-up vehicle record, taken from the shared AppConfig.vehicleDetails map, as a
 * one-column list. initViews finds the views, shows the progress bar and calls showVehicleDetails.
 * That method rebuilds AppConfig.displayFields as an ordered list of keys with non-blank values
 * and hands the list and the map to VehicleInfoAdapter. When a record was shown, the first back
 * press opens a rating feedback dialog instead of leaving. Later back presses and the used-price
 * button go through AdManager's shared click counter, which picks an interstitial or none.
 * onCreate must call initViews before attaching listeners, because the buttons are assigned there.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.FeedbackDialogBuilder;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import app.adapters.VehicleInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class VehicleInformationActivity extends AppCompatActivity {
    FloatingActionButton shareButton;
    RecyclerView recyclerView;
    TextView noDataText;
    private Button usedPriceButton;
    private ProgressBar progressBar;
    /**
     * Set to true only when showVehicleDetails displays a map with more than one entry.
     * onBackPressed consumes it to show the feedback dialog once and then clears it.
     */
    boolean hasVehicleData = false;

    /**
     * Sends a plain-text share intent whose store link is built from getPackageName(). If no app
     * can take ACTION_SEND, the ActivityNotFoundException is caught and nothing happens.
     */
    private void shareApp(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Know Your \nVehicle Current Value &\nRTO Information From Number in Just 10 seconds" + "\nDownload Our App at: " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void openVehicleTypeScreen(View view) {
        // The keyboard is hidden before leaving, so it does not linger over the next screen or the
        // interstitial.
        AppConfig.hideKeyboard(this);
        Intent intent = new Intent(this, SelectVehicleTypeActivity.class);
        try {
            // The click counter decides which interstitial, if any, is shown before navigating
            int counter = AdManager.getInstance().incrementCounter();
            // Same tie rule as the other screens: the AdMob count is checked first, then Adx, then
            // Adx2. A zero count or a null model throws into the catch, which opens the screen
            // without an ad.
            if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenStart(this, intent, true);
            } else if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenStart(this, intent, true);
            } else if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenStart(this, intent, true);
            } else {
                startActivity(intent);
                // Finishing removes this result screen from the back stack when the next screen
                // opens without an ad.
                finish();
            }
        } catch (Exception e) {
            startActivity(intent);
            finish();
        }
    }

    private void initViews() {
        try {
            this.shareButton = (FloatingActionButton) findViewById(R.id.fabShare);
            this.usedPriceButton = (Button) findViewById(R.id.btnUsedVehiclePrice);
            this.noDataText = (TextView) findViewById(R.id.txtNoDataFound);
            this.progressBar = (ProgressBar) findViewById(R.id.prbarinfo);
            // The bar is made visible before showVehicleDetails runs; that method hides it again
            // on both the data path and the no-data path.
            this.progressBar.setVisibility(View.VISIBLE);
            this.recyclerView = (RecyclerView) findViewById(R.id.rcList);
            // A span count of 1 makes the grid behave as a single-column list.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            this.recyclerView.setLayoutManager(layoutManager);
            // The map passed here is the same static map that showVehicleDetails also reads
            // directly, so the field list and the adapter data come from one source.
            showVehicleDetails(AppConfig.vehicleDetails);
        } catch (Exception ignored) {
        }
    }

    /**
     * The field list is built from AppConfig.vehicleDetails, while the show-or-hide decision uses
     * the details argument; from initViews both are the same map. Example: {Registration No, Owner
     * Name=" ", Fuel Type="Petrol"} has size 3, so the fields become [Registration No, Fuel Type].
     * Owner Name is skipped because its trimmed value is empty.
     */
    public void showVehicleDetails(HashMap<String, String> details) {
        try {
            // A fresh list on each call keeps repeated calls from piling up duplicate keys in the
            // shared static list.
            AppConfig.displayFields = new ArrayList<>();
            // Only fields that have a non-blank value are listed
            if (AppConfig.vehicleDetails == null || AppConfig.vehicleDetails.size() <= 1) {
                AppConfig.displayFields.add("NoRecordFound");
            } else {
                // Registration No is always listed first, without checking its value.
                AppConfig.displayFields.add("Registration No");
                // The order of these checks fixes the order of the rows on screen. A key missing
                // from the map is skipped in the same way as a blank value.
                if (AppConfig.vehicleDetails.get("Owner Name") != null && AppConfig.vehicleDetails.get("Owner Name").trim().length() > 0) {
                    AppConfig.displayFields.add("Owner Name");
                }
                if (AppConfig.vehicleDetails.get("Owner Father Name") != null && AppConfig.vehicleDetails.get("Owner Father Name").trim().length() > 0) {
                    AppConfig.displayFields.add("Owner Father Name");
                }
                if (AppConfig.vehicleDetails.get("Owner Address") != null && AppConfig.vehicleDetails.get("Owner Address").trim().length() > 0) {
                    AppConfig.displayFields.add("Owner Address");
                }
                if (AppConfig.vehicleDetails.get("Registration Date") != null && AppConfig.vehicleDetails.get("Registration Date").trim().length() > 0) {
                    AppConfig.displayFields.add("Registration Date");
                }
                if (AppConfig.vehicleDetails.get("Maker Name") != null && AppConfig.vehicleDetails.get("Maker Name").trim().length() > 0) {
                    AppConfig.displayFields.add("Maker Name");
                }
                if (AppConfig.vehicleDetails.get("Model Name") != null && AppConfig.vehicleDetails.get("Model Name").trim().length() > 0) {
                    AppConfig.displayFields.add("Model Name");
                }
                if (AppConfig.vehicleDetails.get("Vehicle Class") != null && AppConfig.vehicleDetails.get("Vehicle Class").trim().length() > 0) {
                    AppConfig.displayFields.add("Vehicle Class");
                }
                if (AppConfig.vehicleDetails.get("Fuel Type") != null && AppConfig.vehicleDetails.get("Fuel Type").trim().length() > 0) {
                    AppConfig.displayFields.add("Fuel Type");
                }
                if (AppConfig.vehicleDetails.get("Chasis Number") != null && AppConfig.vehicleDetails.get("Chasis Number").trim().length() > 0) {
                    AppConfig.displayFields.add("Chasis Number");
                }
                if (AppConfig.vehicleDetails.get("Engine Number") != null && AppConfig.vehicleDetails.get("Engine Number").trim().length() > 0) {
                    AppConfig.displayFields.add("Engine Number");
                }
                if (AppConfig.vehicleDetails.get("RC_STATUS") != null && AppConfig.vehicleDetails.get("RC_STATUS").trim().length() > 0) {
                    AppConfig.displayFields.add("RC_STATUS");
                }
                if (AppConfig.vehicleDetails.get("Registration Authority") != null && AppConfig.vehicleDetails.get("Registration Authority").trim().length() > 0) {
                    AppConfig.displayFields.add("Registration Authority");
                }
                if (AppConfig.vehicleDetails.get("RC Valid Upto") != null && AppConfig.vehicleDetails.get("RC Valid Upto").trim().length() > 0) {
                    AppConfig.displayFields.add("RC Valid Upto");
                }
                if (AppConfig.vehicleDetails.get("Insurance Valid Upto") != null && AppConfig.vehicleDetails.get("Insurance Valid Upto").trim().length() > 0) {
                    AppConfig.displayFields.add("Insurance Valid Upto");
                }
                if (AppConfig.vehicleDetails.get("Vehicle Color") != null && AppConfig.vehicleDetails.get("Vehicle Color").trim().length() > 0) {
                    AppConfig.displayFields.add("Vehicle Color");
                }
                if (AppConfig.vehicleDetails.get("Vehicle Financier") != null && AppConfig.vehicleDetails.get("Vehicle Financier").trim().length() > 0) {
                    AppConfig.displayFields.add("Vehicle Financier");
                }
                if (AppConfig.vehicleDetails.get("Insurance Company") != null && AppConfig.vehicleDetails.get("Insurance Company").trim().length() > 0) {
                    AppConfig.displayFields.add("Insurance Company");
                }
                if (AppConfig.vehicleDetails.get("Insurance Policy No.") != null && AppConfig.vehicleDetails.get("Insurance Policy No.").trim().length() > 0) {
                    AppConfig.displayFields.add("Insurance Policy No.");
                }
                if (AppConfig.vehicleDetails.get("Pollution Cert No.") != null && AppConfig.vehicleDetails.get("Pollution Cert No.").trim().length() > 0) {
                    AppConfig.displayFields.add("Pollution Cert No.");
                }
                if (AppConfig.vehicleDetails.get("Pollution Cert Valid Upto") != null && AppConfig.vehicleDetails.get("Pollution Cert Valid Upto").trim().length() > 0) {
                    AppConfig.displayFields.add("Pollution Cert Valid Upto");
                }
                if (AppConfig.vehicleDetails.get("Fuel Norms") != null && AppConfig.vehicleDetails.get("Fuel Norms").trim().length() > 0) {
                    AppConfig.displayFields.add("Fuel Norms");
                }
                if (AppConfig.vehicleDetails.get("Vehicle Body") != null && AppConfig.vehicleDetails.get("Vehicle Body").trim().length() > 0) {
                    AppConfig.displayFields.add("Vehicle Body");
                }
                if (AppConfig.vehicleDetails.get("Tax Valid Upto") != null && AppConfig.vehicleDetails.get("Tax Valid Upto").trim().length() > 0) {
                    AppConfig.displayFields.add("Tax Valid Upto");
                }
                if (AppConfig.vehicleDetails.get("Engine Capacity") != null && AppConfig.vehicleDetails.get("Engine Capacity").trim().length() > 0) {
                    AppConfig.displayFields.add("Engine Capacity");
                }
                if (AppConfig.vehicleDetails.get("Vehicle Weight") != null && AppConfig.vehicleDetails.get("Vehicle Weight").trim().length() > 0) {
                    AppConfig.displayFields.add("Vehicle Weight");
                }
                if (AppConfig.vehicleDetails.get("OwnerShip") != null && AppConfig.vehicleDetails.get("OwnerShip").trim().length() > 0) {
                    AppConfig.displayFields.add("OwnerShip");
                }
                if (AppConfig.vehicleDetails.get("Seat Capacity") != null && AppConfig.vehicleDetails.get("Seat Capacity").trim().length() > 0) {
                    AppConfig.displayFields.add("Seat Capacity");
                }
                if (AppConfig.vehicleDetails.get("Vehicle AGE") != null && AppConfig.vehicleDetails.get("Vehicle AGE").trim().length() > 0) {
                    AppConfig.displayFields.add("Vehicle AGE");
                }
                if (AppConfig.vehicleDetails.get("Vehicle Type") != null && AppConfig.vehicleDetails.get("Vehicle Type").trim().length() > 0) {
                    AppConfig.displayFields.add("Vehicle Type");
                }
                if (AppConfig.vehicleDetails.get("ExShowroom Price") != null && AppConfig.vehicleDetails.get("ExShowroom Price").trim().length() > 0) {
                    AppConfig.displayFields.add("ExShowroom Price");
                }
            }
            // More than one entry shows the list and the share button and hides the progress bar
            // and the no-data text.
            if (details != null && details.size() > 1) {
                this.hasVehicleData = true;
                this.progressBar.setVisibility(View.GONE);
                this.shareButton.show();
                this.recyclerView.setVisibility(View.VISIBLE);
                VehicleInfoAdapter adapter = new VehicleInfoAdapter(AppConfig.displayFields, details);
                this.recyclerView.setAdapter(adapter);
                this.noDataText.setVisibility(View.GONE);
                return;
            }
            this.hasVehicleData = false;
            this.recyclerView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
            // A null map shows the server error text. A non-null map with one entry or none, such
            // as an empty map, shows the not-found text.
            if (details == null) {
                this.noDataText.setText(getString(R.string.servererror));
            } else {
                this.noDataText.setText(getString(R.string.notfound));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The first back press after data was shown opens the feedback dialog and returns
            // without finishing. Clearing the flag first means the next press goes through the
            // interstitial counter.
            if (this.hasVehicleData) {
                this.hasVehicleData = false;
                // The builder is given a minimum rating of 5, an interval of 2 days and a minimum
                // of 1 launch before show(true).
                new FeedbackDialogBuilder(this, getPackageName()).useFeedbackDefaults().setMinRating(5).setImproveOption("support@vehicleapp.example").setInterval(TimeUnit.DAYS, 2L).setMinLaunches(1).show(true);
                return;
            }
            try {
                int counter = AdManager.getInstance().incrementCounter();
                // Same tie rule as the other screens: the AdMob count is checked first, then Adx,
                // then Adx2. A zero count or a null model throws into the inner catch, which
                // finishes.
                if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                    AdManager.getInstance().showAmbInterstitialThenFinish(this);
                } else if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                    AdManager.getInstance().showAdxInterstitialThenFinish(this);
                } else if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                    AdManager.getInstance().showAdx2InterstitialThenFinish(this);
                } else {
                    finish();
                }
            } catch (Exception e) {
                finish();
            }
        } catch (Exception e2) {
            // This catches failures while building or showing the feedback dialog, so back still
            // closes the screen.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_information);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Reset before initViews, which sets it to true again only when a record is displayed.
        this.hasVehicleData = false;
        initViews();
        // shareButton and usedPriceButton must already be assigned by initViews here.
        this.shareButton.setOnClickListener(v -> shareApp(v));
        this.usedPriceButton.setOnClickListener(v -> openVehicleTypeScreen(v));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with this fixed id goes through onBackPressed, so it also triggers the feedback
        // dialog or the interstitial choice.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
