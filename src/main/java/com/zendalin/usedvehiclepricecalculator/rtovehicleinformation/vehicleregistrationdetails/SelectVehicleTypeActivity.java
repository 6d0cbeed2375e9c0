/*
 * Builds the first selection screen, a three-column grid of vehicle types. The items come from
 * AppConfig.vehicleTypeNames and AppConfig.vehicleIcons, are stored in AppConfig.vehicleTypes and
 * are shown through TopMenuAdapter. onCreate sets up the toolbar and fills the grid. It then picks
 * one banner ad network from responseModel's abbnrvehicleType value or hides the banner area. Back
 * and up navigation share the ad counter used by the other selection screens.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import ads.AdConstants;

import app.adapters.TopMenuAdapter;

import java.util.ArrayList;

public class SelectVehicleTypeActivity extends AppCompatActivity {


    private void setupTypeGrid() {

        try {

            ProgressBar progressBar =  findViewById(R.id.prbar);
            RecyclerView typeList =  findViewById(R.id.lstVehicleType);
            // Three items per row; the grid is already visible while the progress bar shows, and
            // the bar hides once the adapter is set.
            typeList.setLayoutManager(new GridLayoutManager(this, 3));
            progressBar.setVisibility(View.VISIBLE);
            typeList.setVisibility(View.VISIBLE);

            //Creating a list of vehicle types
            AppConfig.vehicleTypes = new ArrayList<DataModel>();
            for (int i = 0; i < AppConfig.vehicleTypeNames.length; i++) {

                /*
                 * Setting the name and image of each type to model
                 */
                DataModel item = new DataModel();
                item.setName(AppConfig.vehicleTypeNames[i]);

                try {
                    // Names and icons are paired by index. If vehicleIcons is shorter, the
                    // out-of-range index throws and that item falls back to R.drawable.tap; with 5
                    // names and 4 icons, the fifth type gets tap.
                    item.setImage(AppConfig.vehicleIcons[i]);
                } catch (Exception e) {
                    item.setImage(R.drawable.tap);
                }

                AppConfig.vehicleTypes.add(item);
            }

            /*
             * Show Vehicle catogories in vehicle model Adapter
             */
            TopMenuAdapter adapter = new TopMenuAdapter(SelectVehicleTypeActivity.this, AppConfig.vehicleTypes, "2");
            typeList.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any setup failure leaves the grid unfilled and shows a generic toast; the inner try
            // guards the toast itself.
            try {
                Toast.makeText(
                        SelectVehicleTypeActivity.this,
                        "Something went wrong! or Restart the app & Try again",
                        Toast.LENGTH_SHORT
                )
                        .show();

            } catch (Exception e1) {

            }
        }

    }

    @Override
    public void onBackPressed() {

        try {

            // The counter is shared with the other screens, so presses here and there add to the
            // same count before the modulo checks.
            int counter = AdManager.getInstance().incrementCounter();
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

            // A zero count or a null responseModel ends up here, and the screen still closes.
            finish();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle_type);

        try {

            Toolbar toolbar =  findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            // setupTypeGrid catches its own errors, so the banner code below still runs if the
            // grid fails.
            setupTypeGrid();

            FrameLayout adContainerView = findViewById(R.id.ad_view);

            // Each branch repeats the null check on responseModel before calling the getter. A
            // null from getAbbnrvehicleType() matches no branch, so the container is hidden.
            if (AppConfig.responseModel != null && "1".equals(AppConfig.responseModel.getAbbnrvehicleType()) && AppConfig.responseModel.getAmb_banner_id() != null) {
                // Runs only when the type is "1" and the Amb banner id is present. A type of "1"
                // with a null id fails the later checks too and reaches the hidden branch.
                AdManager.getInstance().loadAmbBanner(SelectVehicleTypeActivity.this, adContainerView, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && "2".equals(AppConfig.responseModel.getAbbnrvehicleType()) && AppConfig.responseModel.getAdx_banner_id() != null) {
                AdManager.getInstance().loadAdxBanner(SelectVehicleTypeActivity.this, adContainerView, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && "3".equals(AppConfig.responseModel.getAbbnrvehicleType()) && AppConfig.responseModel.getAdx2_banner_id() != null) {
                AdManager.getInstance().loadAdx2Banner(SelectVehicleTypeActivity.this, adContainerView, AdConstants.BANNER_SIZE);
            } else {

                // GONE rather than INVISIBLE, so the empty ad area takes no layout space.
                adContainerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it counts toward interstitials too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
