/*
 * Shows the vehicle models for a chosen category and maker. setupViews reads the category
 * position, maker position and maker name from the intent into static fields. If the network is
 * up, loadModels then starts a ModelFetchTask with a URL built from the category and maker.
 * parseModels turns the returned JSON list of names into DataModel items in AppConfig.models and
 * hands them to VehicleModelAdapter, or shows a message instead. Back and up navigation go through
 * the shared ad counter before finishing.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.StringResponseModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiClient;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiService;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import app.adapters.VehicleModelAdapter;

import tasks.ModelFetchTask;

import java.util.ArrayList;

public class SelectVehicleModelActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private RecyclerView modelList;
    private TextView resultMessage;

    /**
     * These are static, so values from the last launch persist and are visible to other classes; a
     * launch without extras keeps the previous ones.
     */
    public static int makerPosition = 0;
    public static int categoryPosition = 0;
    public static String makerName;

    /**
     * The raw categoryPosition number goes into the query, not a value looked up in
     * AppConfig.typeIdMap as the maker screen does.
     */
    private void loadModels(int categoryPosition, String maker) {

        try {


            //Creating an object of our api interface
            ApiService api =  ApiClient.create().create(ApiService.class);

            Log.v("AAA","url "+AppConfig.responseModel.getVehiclepricecat_url() + "?&" + AppConfig.categoryIdKey + "=" + categoryPosition + AppConfig.getMakeParam() + maker + "&" + AppConfig.apiVersionParam);

            // The category value is categoryPosition, then the separator, then the maker name,
            // which arrives URL-encoded. For example, with category 2 and maker "m" it is "c=2" +
            // separator + "m". A null maker is appended as the text "null".
            ModelFetchTask modelFetchTask = new ModelFetchTask(this, AppConfig.responseModel.getVehiclepricecat_url() + "?&" + AppConfig.categoryIdKey + "=" + categoryPosition + AppConfig.getMakeParam() + maker + "&" + AppConfig.apiVersionParam);
            // If anything here throws, the catch is silent and the progress bar stays visible with
            // no message.
            modelFetchTask.execute();
        } catch (Exception e) {
        }
    }


    private void setupViews() {

        try {

            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    // getInt falls back to 0 for a missing key and getString to null.
                    categoryPosition = getIntent().getExtras().getInt("catPos");
                    makerPosition = getIntent().getExtras().getInt("makerpos");
                    makerName = getIntent().getExtras().getString("makerName");
                }
            }

            progressBar =  findViewById(R.id.prbar);
            resultMessage =  findViewById(R.id.txtResultMessage);
            modelList =  findViewById(R.id.lstVehicleModel);
            modelList.setLayoutManager(new LinearLayoutManager(this));
            // Progress shows and the list is GONE until parseModels chooses between the list and
            // the message.
            progressBar.setVisibility(View.VISIBLE);
            modelList.setVisibility(View.GONE);

            if (AppConfig.isNetworkAvailable(SelectVehicleModelActivity.this)) {

                loadModels(categoryPosition, makerName);
            } else {


                // With no network nothing is fetched, so the progress bar remains on screen under
                // the toast.
                Toast.makeText(SelectVehicleModelActivity.this, "Please Check Your Internet Connection & Try again", Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (Exception e) {


            // A failure in setup, such as a missing view, is reported as a generic toast; the
            // nested try guards the toast call itself.
            try {
                Toast.makeText(
                        SelectVehicleModelActivity.this,
                        "Something went wrong! or Restart the app & Try again",
                        Toast.LENGTH_SHORT
                )
                        .show();
            } catch (Exception e2) {
            }
        }

    }


    /**
     * Expects JSON matching StringResponseModel, whose data is a list of plain strings. Each
     * successful call replaces AppConfig.models, discarding earlier results.
     */
    public void parseModels(String response) {

        try {

            /*
             * Parse the response with the model category response in model format
             */
            Gson gson = new Gson();
            // A response whose data list is missing throws on isEmpty and lands in the silent
            // catch, leaving the progress bar visible.
            StringResponseModel categories = gson.fromJson(response, StringResponseModel.class);

            /*
             * Validating the retrieved category response from model
             */
            if (categories != null && !categories.getData().isEmpty()) {

                //Every returned model name becomes a selectable item
                AppConfig.models = new ArrayList<>();
                for (int i = 0; i < categories.getData().size(); i++) {

                    // For example, a data list of ["A", "B"] yields two DataModel items named A
                    // and B, both marked selectable.
                    DataModel item = new DataModel();
                    item.setName(categories.getData().get(i));
                    item.setSelectable(true);

                    AppConfig.models.add(item);
                }


                // "No Model Found." is shown when the parsed result is null or its list empty.
                if (0 < AppConfig.models.size()) {

                    /*
                     * show the list in vehicle model adapter
                     */

                    //Send vehicles model list to adapter to  display in recyclerview
                    VehicleModelAdapter adapter = new VehicleModelAdapter(SelectVehicleModelActivity.this, AppConfig.models);
                    modelList.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                    modelList.setVisibility(View.VISIBLE);
                    // Hiding resultMessage keeps only one of the list and the message on screen.
                    resultMessage.setVisibility(View.GONE);
                }
            } else {

                progressBar.setVisibility(View.GONE);
                modelList.setVisibility(View.GONE);
                resultMessage.setVisibility(View.VISIBLE);
                resultMessage.setText("No Model Found.");
            }

        } catch (Exception e) {

        }


    }

    @Override
    public void onBackPressed() {

        try {

            // Same priority as the other screens: the counter is tested against the Amb, Adx and
            // Adx2 counts in that order. With counts 2, 3 and 4, press 12 divides all three, but
            // only the Amb interstitial shows.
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

            // A zero count or a null responseModel throws above, and the screen still closes here.
            finish();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle_model);

        // Toolbar errors are swallowed in their own try, so setupViews still runs.
        try {

            Toolbar toolbar =  findViewById(R.id.toolbar);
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
            // Up navigation goes through onBackPressed so it counts toward interstitials like a
            // back press.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
