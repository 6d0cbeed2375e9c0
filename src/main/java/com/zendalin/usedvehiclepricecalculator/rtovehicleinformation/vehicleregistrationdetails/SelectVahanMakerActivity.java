/*
 * Shows the makers for one vehicle category. The category position arrives as an intent extra and
 * is mapped to a category value through AppConfig. A MakerFetchTask is then started with a URL
 * built from that value. parseMakers turns the returned JSON into selectable makers, stores them
 * in AppConfig.makers and hands them to MakerAdapter, swapping the progress bar for the list. The
 * position sits in a static field, so it outlives this screen, and leaving goes through a shared
 * ad counter that may show an interstitial first.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.ResponseModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiClient;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiService;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import app.adapters.MakerAdapter;

import tasks.MakerFetchTask;

import java.util.ArrayList;

public class SelectVahanMakerActivity extends AppCompatActivity {

    /**
     * Static, so the last position received persists across instances; a launch without extras
     * keeps the previous value.
     */
    public static int makerPosition = 0;
    ProgressBar progressBar;
    RecyclerView makerList;

    private void setupViews() {

        try {

            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    // Bundle.getInt returns 0 when the "position" key is missing, so extras
                    // without that key load category index 0.
                    makerPosition = getIntent().getExtras().getInt("position");
                }
            }

            progressBar =  findViewById(R.id.prbar);
            makerList =  findViewById(R.id.lstVehicleMaker);
            makerList.setLayoutManager(new LinearLayoutManager(this));
            // Loading state: the progress bar shows and the list stays GONE until parseMakers
            // reveals it.
            progressBar.setVisibility(View.VISIBLE);
            makerList.setVisibility(View.GONE);

            // Without a network the fetch never starts, so the progress bar keeps spinning behind
            // the toast.
            if (AppConfig.isNetworkAvailable(SelectVahanMakerActivity.this)) {

                loadModels(makerPosition);
            } else {

                Toast.makeText(SelectVahanMakerActivity.this, "Please Check Your Internet Connection & Try again", Toast.LENGTH_SHORT)
                        .show();

            }
        } catch (Exception e) {

        }


    }

    public void loadModels(int position) {

        try {

            // This sets the shared AppConfig.category as a side effect. A position outside
            // typeIdMap throws and lands in the toast branch below.
            AppConfig.category = AppConfig.typeIdMap.get(position);
            //Creating an object of our api interface
            ApiService api =  ApiClient.create().create(ApiService.class);

            Log.v("AAA","url1 "+AppConfig.responseModel.getVehiclepricecat_url() + "?&" + AppConfig.categoryIdKey + "=" + AppConfig.category + "&" + AppConfig.apiVersionParam);

            // The URL is built as url + "?&" + categoryIdKey + "=" + category + "&" + apiVersionParam.
            // For example, with url "u", key "c", category "m" and version "a" it becomes "u?&c=m&a".
            MakerFetchTask makerFetchTask = new MakerFetchTask(this, AppConfig.responseModel.getVehiclepricecat_url() + "?&" + AppConfig.categoryIdKey + "=" + AppConfig.category + "&" + AppConfig.apiVersionParam);
            // The list stays hidden behind the progress bar until parseMakers makes it visible.
            makerFetchTask.execute();

        } catch (Exception e) {

            try {

                Toast.makeText(
                        SelectVahanMakerActivity.this,
                        "Something went wrong! or Restart the app & Try again",
                        Toast.LENGTH_SHORT
                )
                        .show();

            } catch (Exception e2) {
            }
        }
    }


    /**
     * Expects JSON matching ResponseModel; each call replaces AppConfig.makers with a fresh list,
     * so earlier results are dropped rather than merged.
     */
    public void parseMakers(String response) {

        /*
         * Parse the response with the model category response in model format
         */
        Gson gson = new Gson();
        ResponseModel models = gson.fromJson(response, ResponseModel.class);

        //Collect only the selectable makers
        AppConfig.makers = new ArrayList<>();
        for (int i = 0; i < models.getData().size(); i++) {

            if (models.getData().get(i).isSelectable()) {
                // Only the name and selectable flag are carried into a new DataModel; no other
                // field of the parsed item is copied.
                DataModel item = new DataModel();
                item.setName(models.getData().get(i).getName());
                item.setSelectable(models.getData().get(i).isSelectable());
                AppConfig.makers.add(item);
            }


        }


        /*
         * show the list in maker adapter
         */
        if (0 < AppConfig.makers.size()) {

            MakerAdapter adapter = new MakerAdapter(this, AppConfig.makers);
            makerList.setAdapter(adapter);
        }

        // Reached whether or not an adapter was set, so a result with no selectable makers leaves
        // a blank but visible list.
        progressBar.setVisibility(View.GONE);
        makerList.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {

        try {

            // The shared counter rises on every back press, and the first count that divides it
            // wins. With counts 3, 2 and 5, press 4 shows the Adx interstitial (4%2), press 6 the
            // Amb one because it is checked first, press 5 the Adx2 one, and press 7 just
            // finishes.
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

            // Any failure, such as a zero count raising ArithmeticException in the modulo or a
            // null responseModel, still closes the screen.
            finish();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vahan_maker);

        //Initializing all the view

        try {

            Toolbar toolbar = findViewById(R.id.toolbar);
            // Toolbar setup sits in its own try, so a failure there does not stop setupViews from
            // running.
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

        } catch (Exception e) {
        }

        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow takes the same ad-counting path as the system back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
