/*
 * Drives a used-vehicle price lookup in which the user picks a year, then a trim, then enters kms
 * driven before a price request is sent. initViews reads maker and model from the launching
 * intent, and loadYears requests the year list and wires both spinners. showYears and showTrims
 * parse list JSON into AppConfig.yearList and AppConfig.trimList, each led by a placeholder row,
 * and bind them to the spinners. Picking a year requests trims, picking a trim reveals the kms
 * input and button, and checkPrice validates and hands a DataModel to VehiclePriceTask. Selections
 * live in static fields shared with validateSelection and checkPrice, and spinner positions index
 * straight into the AppConfig lists.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.adapters.CustomSpinnerAdapter;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.StringResponseModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import tasks.VehiclePriceTask;
import tasks.TrimListTask;
import tasks.YearListTask;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ZendaLinActivity extends AppCompatActivity {


    /**
     * Static, so values outlive this instance and a new screen starts with the previous year and
     * trim until a new pick overwrites them; year and trim hold URL-encoded names, which is why
     * validateSelection checks for "Select+Trim".
     */
    public static String trim = "";
    public static int categoryPosition, makerPosition, modelPosition;
    public static String makerName, modelName, year = "";

    Button checkPriceButton;
    ProgressBar progressBar;
    TextView resultText;
    Spinner yearSpinner, trimSpinner;
    LinearLayout kmsDrivenLayout, trimLayout, yearLayout;
    private EditText kmsDrivenInput;

    /**
     * Validation runs first, then kms must be non-empty and at most 500000, e.g. "120000" passes
     * and "600000" falls to the kms toast; the request always goes out as a dealer sale ("s") of a
     * non-taxi ("0").
     */
    private void checkPrice(View v) {
        try {
            if (validateSelection()) {
                // The length test short-circuits, so parseInt never sees empty text.
                if (kmsDrivenInput.getText().toString().length() > 0 && Integer.parseInt(kmsDrivenInput.getText().toString()) <= 500000) {

                    DataModel dataModel = new DataModel();
                    dataModel.setCustomer_type("Dealer");// dealer
                    dataModel.setCategory(AppConfig.category);
                    dataModel.setMake(makerName);
                    dataModel.setModel(modelName);
                    dataModel.setYear(year);
                    dataModel.setTrim(trim);
                    dataModel.setKms_driven(kmsDrivenInput.getText().toString());
                    dataModel.setTransaction_type("s");
                    dataModel.setIs_taxi("0");

                    VehiclePriceTask priceTask = new VehiclePriceTask(this, dataModel);
                    priceTask.execute();
                } else {
                    Toast.makeText(this, "Please Select Kms Driven", Toast.LENGTH_SHORT).show();
                }
            } else {
                // validateSelection has already shown its own specific toast by this point, so two
                // messages appear.
                Toast.makeText(this, "Validation Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Kms that is not a whole number within int range gets the same message.
            Toast.makeText(this, "Please Select Kms Driven", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Without extras the static maker, model and positions keep whatever an earlier screen left in
     * them.
     */
    private void initViews() {
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                categoryPosition = getIntent().getExtras().getInt("catPos");
                makerPosition = getIntent().getExtras().getInt("makerpos");
                makerName = getIntent().getExtras().getString("makerName");
                modelName = getIntent().getExtras().getString("modelName");
                modelPosition = getIntent().getExtras().getInt("modelPos");
            }
            resultText = (TextView) findViewById(R.id.txtResultMessage);
            progressBar = (ProgressBar) findViewById(R.id.prbar);
            kmsDrivenLayout = (LinearLayout) findViewById(R.id.loutKMSDriven);
            trimLayout = (LinearLayout) findViewById(R.id.loutTrimList);
            yearLayout = (LinearLayout) findViewById(R.id.loutYearList);
            // spinners
            trimSpinner = (Spinner) findViewById(R.id.spnTrim);
            yearSpinner = (Spinner) findViewById(R.id.spnYear);
            kmsDrivenInput = (EditText) findViewById(R.id.edtEnterKmsDriven);
            checkPriceButton = (Button) findViewById(R.id.btnCheckPrice);
            // The year row stays hidden and the progress bar visible until showYears fills the
            // spinner.
            yearLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadYears();

        } catch (Exception ignored) {

        }
        // Attached after the try, so the click listener is still set if a step after finding the
        // button threw.
        checkPriceButton.setOnClickListener(this::checkPrice);

    }

    /**
     * Without AppConfig.responseModel nothing is requested and neither spinner gets a listener.
     */
    public void loadYears() {
        try {
            if (AppConfig.responseModel != null) {

                // The category URL starts its query with "?&". The maker arrives URL-encoded
                // from the makers screen; the model is encoded here, and the year when chosen.
                YearListTask yearListTask = new YearListTask(this, AppConfig.responseModel.getVehiclepricecat_url() + "?&" + AppConfig.categoryIdKey + "=" + AppConfig.category + "&make=" + makerName + "&model=" + URLEncoder.encode(modelName) + "&" + AppConfig.apiVersionParam);
                yearListTask.execute();

                // Position 0 is the "Select Year" placeholder, which the spinner also reports when
                // its adapter is first set; only a real year starts a trim request.
                yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long id) {
                        try {
                            if (position > 0) {
                                // Trim, kms, button and result are hidden so choices tied to the
                                // old year are not shown while the new trims load.
                                progressBar.setVisibility(View.VISIBLE);
                                kmsDrivenLayout.setVisibility(View.GONE);
                                trimLayout.setVisibility(View.GONE);
                                checkPriceButton.setVisibility(View.GONE);
                                resultText.setVisibility(View.GONE);
                                if (AppConfig.responseModel != null) {
                                    // Spinner position maps directly into yearList because the
                                    // same list backs the adapter, e.g. position 2 is the second
                                    // year from the response.
                                    year = URLEncoder.encode(AppConfig.yearList.get(position).getName());
                                    TrimListTask trimListTask = new TrimListTask(ZendaLinActivity.this, AppConfig.responseModel.getVehiclepricecat_url() + "?&" + AppConfig.categoryIdKey + "=" + AppConfig.category + "&make=" + makerName + "&model=" + URLEncoder.encode(modelName) + "&year=" + year + "&" + AppConfig.apiVersionParam);
                                    trimListTask.execute();
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                trimSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long id) {
                        // Position 0 is ignored, so trim keeps its last encoded value when the
                        // placeholder is chosen again.
                        if (position > 0) {


                            try {
                                progressBar.setVisibility(View.GONE);
                                kmsDrivenLayout.setVisibility(View.GONE);
                                checkPriceButton.setVisibility(View.GONE);
                                // Encoded here, so a name with spaces ends up with plus signs,
                                // matching the URL and the "Select+Trim" check.
                                trim = URLEncoder.encode(AppConfig.trimList.get(position).getName());
                                kmsDrivenLayout.setVisibility(View.VISIBLE);
                                checkPriceButton.setVisibility(View.VISIBLE);

                            } catch (Exception ignored) {

                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Errors, such as a response without a data list, are swallowed, which leaves the progress bar
     * and visibility as they were.
     */
    public void showTrims(String trimResponse) {
        try {
            Gson gson = new Gson();
            // Gson returns null for empty text, which is what reaches the "No Trim Found" branch.
            StringResponseModel stringResponseModel = gson.fromJson(trimResponse, StringResponseModel.class);
            if (stringResponseModel != null) {
                // The list is rebuilt on every call with the placeholder at index 0, so response
                // item i sits at spinner position i + 1.
                AppConfig.trimList = new ArrayList<>();
                DataModel trimListItem = new DataModel();
                trimListItem.setName("Select Trim");
                AppConfig.trimList.add(trimListItem);
                for (int i = 0; i < stringResponseModel.getData().size(); i++) {
                    trimListItem = new DataModel();
                    trimListItem.setName(stringResponseModel.getData().get(i));
                    AppConfig.trimList.add(trimListItem);
                }

                if (AppConfig.trimList.size() > 0) {
                    CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, AppConfig.trimList);
                    trimSpinner.setAdapter(customSpinnerAdapter);
                    trimLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    resultText.setVisibility(View.GONE);
                }
            } else {
                trimLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                resultText.setVisibility(View.VISIBLE);
                resultText.setText("No Trim Found");
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Mirrors showTrims but has no try, so a malformed response throws to whoever called it, and
     * the result text is not hidden on success.
     */
    public void showYears(String yearsResponse) {
        Gson gson = new Gson();
        StringResponseModel stringResponseModel = gson.fromJson(yearsResponse, StringResponseModel.class);
        if (stringResponseModel != null) {
            // Replaced on each call; the year listener reads this same list by spinner position.
            AppConfig.yearList = new ArrayList<>();
            DataModel trimListItem = new DataModel();
            trimListItem.setName("Select Year");
            AppConfig.yearList.add(trimListItem);
            for (int i = 0; i < stringResponseModel.getData().size(); i++) {
                trimListItem = new DataModel();
                trimListItem.setName(stringResponseModel.getData().get(i));
                AppConfig.yearList.add(trimListItem);
            }

            if (AppConfig.yearList.size() > 0) {
                /// create adapter and load it into spinner
                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, AppConfig.yearList);
                yearSpinner.setAdapter(customSpinnerAdapter);
                yearLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        } else {
            yearLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
            resultText.setText("No Year Found");
        }
    }

    /**
     * Returns true unless year is empty or trim is empty or the encoded placeholder, e.g. year
     * "2018" with trim "" gives false and the trim toast; any exception also yields true.
     */
    public boolean validateSelection() {
        try {
            if (year.trim().equals("")) {
                Toast.makeText(this, "Please Select Year", Toast.LENGTH_SHORT).show();
                return false;
            } else if (trim.trim().equals("") || trim.trim().equals("Select+Trim")) {
                Toast.makeText(this, "Please Select Vehicle Trim", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception ignored) {

        }

        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // The shared counter rises on every back press and the three ad intervals are tested
            // in order, e.g. with an AdMob count of 3 and an Adx count of 2, press 6 shows AdMob
            // and press 4 shows Adx.
            int count = AdManager.getInstance().incrementCounter();
            if (count % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenFinish(ZendaLinActivity.this);
            } else if (count % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenFinish(ZendaLinActivity.this);
            } else if (count % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenFinish(ZendaLinActivity.this);
            } else {
                finish();
            }
        } catch (Exception e) {
            // A null responseModel or a zero interval (integer modulo by zero throws) lands here
            // and simply closes the screen.
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the try so every findViewById in initViews has views to find.
        setContentView(R.layout.activity_vehicle_price_check);
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            initViews();

        } catch (Exception ignored) {

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it advances the same ad counter as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
