/*
 * Lets the user type a vehicle registration number in two fields and then either opens a web
 * lookup screen or posts the number to a configured URL. When the server answers, the JSON
 * response is flattened into the static AppConfig.vehicleDetails map, and
 * VehicleInformationActivity opens with the number as an extra. onCreate must run bindViews before
 * any search, because only bindViews wires the button and the auto-focus watcher. The
 * progressDialog field is set by fetchVehicleDetails and dismissed by whichever Volley callback
 * runs. Every screen change, including leaving with back, goes through the shared AdManager
 * counter, which picks an interstitial type or navigates directly.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DateModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.VehicleNewDataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.RequestQueueManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;

import app.adapters.AppListAdapter;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.JsonObjectRequest;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps only its views and the progress dialog as instance state. Lookup results go to the static
 * AppConfig.vehicleDetails map rather than into the intent, and only regNo travels as an extra.
 */
public class EnterVehicleNumberActivity extends AppCompatActivity {

    /**
     * Assigned by bindViews. The TextWatcher reaches the second field through this reference.
     */
    public EditText regPrefixField, regSuffixField;
    /**
     * Wired to onSearchClicked in bindViews, so it does nothing if bindViews threw during
     * onCreate.
     */
    public Button searchButton;
    /**
     * Each call to fetchVehicleDetails replaces this dialog. The success, parse-error and
     * network-error paths each dismiss it before navigating or showing the error dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Does nothing when no network is reported. Any exception is swallowed; on the web route the
     * page then opens without an ad.
     */
    private void onSearchClicked(View v){
        // Declared outside the try so the catch can still open the web screen when the ad rotation
        // throws after the intent is built.
        Intent i = null;
        try {
            // Runs before the network check, so the keyboard closes even when nothing else
            // happens.
            AppConfig.hideKeyboard(this);
            if (AppConfig.isNetworkAvailable(this)) {
                String regPrefix = regPrefixField.getText().toString();
                String regSuffix = regSuffixField.getText().toString();

                // Only the trimmed text is tested, but the untrimmed text is what gets sent, so "
                // MH12" with "AB12 " still passes and keeps its spaces.
                if (regPrefix.trim().length() > 0 && regSuffix.trim().length() > 0) {
                    // Only the exact string "1" selects the web route. A null or any other value
                    // sends the number to the API instead.
                    if (AppConfig.responseModel.getIsrtoinfofromweburl()!=null && AppConfig.responseModel.getIsrtoinfofromweburl().equals("1")) {
                        i = new Intent(this, VehicleOwnerInfoWebActivity.class);
                        // The shared counter is tested against each configured divisor in order,
                        // and the first one that divides it wins. With counts 3, 5 and 7: counter
                        // 15 shows the first ad type, 10 the second, 14 the third, and 11 opens
                        // the screen directly. A zero count throws ArithmeticException, and the
                        // catch below opens the screen without an ad.
                        int counter = AdManager.getInstance().incrementCounter();
                        if(counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                            AdManager.getInstance().showAmbInterstitialThenStart(this, i, false);
                        } else if(counter % AppConfig.responseModel.getAdx_count() == 0) {
                            AdManager.getInstance().showAdxInterstitialThenStart(this, i, false);
                        } else if(counter % AppConfig.responseModel.getAdx2_count() == 0) {
                            AdManager.getInstance().showAdx2InterstitialThenStart(this, i, false);
                        } else {
                            startActivity(i);
                        }
                    } else {
                        // The two parts are joined with no separator; for example "MH12" and
                        // "AB1234" become "MH12AB1234".
                        fetchVehicleDetails(regPrefix + regSuffix);
                    }
                } else {
                    // Shown only when the network check passed, because this branch sits inside
                    // that check.
                    Toast.makeText(this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e){
            // A null intent means the failure happened before the web route built it, for example
            // on the API route, so nothing is opened.
            if (i != null) {
                startActivity(i);
            }
        }
    }

    /**
     * Needs the layout from setContentView to be set first. The fields it assigns are what
     * onSearchClicked and the watcher read.
     */
    private void bindViews(){
        regPrefixField = findViewById(R.id.edt1);
        regSuffixField = findViewById(R.id.edt2);
        searchButton = findViewById(R.id.btnSearch);
        regPrefixField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves once the first field holds more than five characters; typing the
                // sixth character of "MH12AB" triggers it. It fires again on any later edit while
                // the length stays above five.
                if(s != null && s.toString().length() > 5){
                    regSuffixField.requestFocus();
                }
            }
        });
        searchButton.setOnClickListener(this::onSearchClicked);
    }

    /**
     * Shows a blocking progress dialog, then posts a JSON body of registrationNo, key_skip_db and
     * extra. On success it fills AppConfig.vehicleDetails and navigates; on a parse or network
     * failure it offers the web screen instead.
     */
    public void fetchVehicleDetails(final String regNo) {
        try {
            // The dialog cannot be cancelled, so the user waits until a callback dismisses it. A
            // failure while showing it is only logged, and the request is still sent.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait.");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> postParam = new HashMap<>();
        postParam.put("registrationNo",regNo);
        // The two flags come from the loaded config when it exists; otherwise key_skip_db defaults
        // to false and extra to true.
        if(AppConfig.responseModel != null) {
            postParam.put("key_skip_db", AppConfig.responseModel.isKey_skip_db());
            postParam.put("extra", AppConfig.responseModel.isExtra());
        } else {
            postParam.put("key_skip_db", false);
            postParam.put("extra", true);
        }

        // Volley sends this JSONObject as the POST body.
        JSONObject postParams = new JSONObject(postParam);
        Request<JSONObject> fetchVehicleRequest = new JsonObjectRequest(
                Request.Method.POST, AppConfig.responseModel.getRtoinfonewurl(), postParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Gson mapper = new Gson();
                            // If the JSON has no details object, getDetails returns null, and the
                            // first put below throws into the outer catch, which shows the error
                            // dialog.
                            VehicleNewDataModel vehicleDetailsResponse = mapper.fromJson(response.toString(),VehicleNewDataModel.class);

                            // A new map on each success, so entries from an earlier lookup never
                            // mix with this one. The display labels themselves serve as the keys.
                            AppConfig.vehicleDetails = new HashMap();
                            AppConfig.vehicleDetails.put("Registration No",vehicleDetailsResponse.getDetails().getRegistrationNo());
                            AppConfig.vehicleDetails.put("Owner Name",vehicleDetailsResponse.getDetails().getOwnerName());
                            AppConfig.vehicleDetails.put("Registration Date",vehicleDetailsResponse.getDetails().getRegistrationDate());
                            AppConfig.vehicleDetails.put("Chasis Number",vehicleDetailsResponse.getDetails().getChassisNo());
                            AppConfig.vehicleDetails.put("Engine Number",vehicleDetailsResponse.getDetails().getEngineNo());
                            AppConfig.vehicleDetails.put("Vehicle Class",vehicleDetailsResponse.getDetails().getVehicleClass());
                            AppConfig.vehicleDetails.put("Fuel Type", vehicleDetailsResponse.getDetails().getFuelType());
                            AppConfig.vehicleDetails.put("Model Name",vehicleDetailsResponse.getDetails().getMakerModel());
                            AppConfig.vehicleDetails.put("RC Valid Upto",vehicleDetailsResponse.getDetails().getFitnessUpto());
                            AppConfig.vehicleDetails.put("Insurance Valid Upto",vehicleDetailsResponse.getDetails().getInsuranceUpto());
                            AppConfig.vehicleDetails.put("Fuel Norms",vehicleDetailsResponse.getDetails().getFuelNorms());
                            AppConfig.vehicleDetails.put("Vehicle Type",vehicleDetailsResponse.getDetails().getVehicleType());
                            AppConfig.vehicleDetails.put("Pollution Cert Valid Upto",vehicleDetailsResponse.getDetails().getPucUpto());
                            AppConfig.vehicleDetails.put("Vehicle Color",vehicleDetailsResponse.getDetails().getVehicleColor());
                            AppConfig.vehicleDetails.put("OwnerShip",vehicleDetailsResponse.getDetails().getOwnershipDesc());

                            // The pattern is built with the device's default locale.
                            SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            // The registration date must be three hyphen-separated parts, day
                            // first and year last, and the month goes through monthToNumber before the
                            // dd/MM/yyyy parse. Fewer than three parts or a null date is not a
                            // ParseException, so it reaches the outer catch and shows the error
                            // dialog.
                            String[] s = vehicleDetailsResponse.getDetails().getRegistrationDate().split("-");
                            try {
                                // With parts "05", m and "2015", the string parsed is "05/" +
                                // monthToNumber(m) + "/2015". The resulting date is passed to
                                // dateDifference to get the age.
                                Date rdate = inputDateFormat.parse(s[0]+"/"+AppConfig.monthToNumber(s[1])+"/"+s[2]);
                                DateModel age = AppConfig.dateDifference(rdate);


                                // Formats the age as, for example, "3 Years, 2 Months & 10 Days".
                                AppConfig.vehicleDetails.put("Vehicle AGE",age.getYears()+" Years, "+age.getMonths()+" Months & "+age.getDays()+" Days");
                            } catch (ParseException e) {
                                // A ParseException skips only the age entry, and every entry
                                // already put stays in the map.
                                e.printStackTrace();
                            }

                            try {
                                // Each optional field has its own try, so a failure drops only
                                // that entry and the lookup still succeeds.
                                AppConfig.vehicleDetails.put("Registration Authority",vehicleDetailsResponse.getDetails().getRegistrationAuthority());
                            }catch (Exception ex){}

                            try {
                                // These two share one try, so if the seat capacity lookup throws,
                                // the tax entry is skipped as well.
                                AppConfig.vehicleDetails.put("Seat Capacity",vehicleDetailsResponse.getDetails().getSeatCapacity());
                                AppConfig.vehicleDetails.put("Tax Valid Upto",vehicleDetailsResponse.getDetails().getRoadTaxPaidUpto());
                            }catch (Exception ex){}

                            try {
                                // Throws when the response has no vehicle info object, which
                                // simply leaves the price out.
                                AppConfig.vehicleDetails.put("ExShowroom Price",vehicleDetailsResponse.getDetails().getVehicleInfo().getExShowroomPrice());
                            }catch (Exception ex){}

                            // Dismissed only after every entry is stored. Navigation happens after
                            // this try, so it runs only when parsing reached this point.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            // The single button sends the user to the web lookup screen through
                            // the same ad rotation used elsewhere.
                            new AlertDialog.Builder(EnterVehicleNumberActivity.this).setTitle("Error").setMessage(R.string.servererror).setPositiveButton("Find Another Way", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(EnterVehicleNumberActivity.this, VehicleOwnerInfoWebActivity.class);
                                    try {
                                        int counter = AdManager.getInstance().incrementCounter();
                                        if(counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                            AdManager.getInstance().showAmbInterstitialThenStart(EnterVehicleNumberActivity.this, i, false);
                                        } else if(counter % AppConfig.responseModel.getAdx_count() == 0) {
                                            AdManager.getInstance().showAdxInterstitialThenStart(EnterVehicleNumberActivity.this, i, false);
                                        } else if(counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                            AdManager.getInstance().showAdx2InterstitialThenStart(EnterVehicleNumberActivity.this, i, false);
                                        } else {
                                            startActivity(i);
                                        }
                                        } catch (Exception e){
                                            startActivity(i);
                                        }
                                }
                            }).show();
                            // Stops the listener here so the details screen is never opened after
                            // a parse failure.
                            return;
                        }

                        final Intent i = new Intent(EnterVehicleNumberActivity.this, VehicleInformationActivity.class);
                        try {
                            // The extra is set before the rotation, so both the ad route and the
                            // direct start carry the number.
                            i.putExtra("regNo", regNo);
                            int counter = AdManager.getInstance().incrementCounter();
                            if(counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                AdManager.getInstance().showAmbInterstitialThenStart(EnterVehicleNumberActivity.this, i, false);
                            } else if(counter % AppConfig.responseModel.getAdx_count() == 0) {
                                AdManager.getInstance().showAdxInterstitialThenStart(EnterVehicleNumberActivity.this, i, false);
                            } else if(counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                AdManager.getInstance().showAdx2InterstitialThenStart(EnterVehicleNumberActivity.this, i, false);
                            } else {
                                startActivity(i);
                            }
                        } catch (Exception e){
                            // If the rotation throws, for example on a zero divisor, the details
                            // screen still opens without an ad.
                            startActivity(i);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Reached on any Volley failure, including the 30-second timeout, and offers
                    // the same web fallback as a parse failure.
                    progressDialog.dismiss();
                    new AlertDialog.Builder(EnterVehicleNumberActivity.this).setTitle("Error").setMessage(R.string.servererror).setPositiveButton("Find Another Way", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(EnterVehicleNumberActivity.this, VehicleOwnerInfoWebActivity.class);
                            try {
                                int counter = AdManager.getInstance().incrementCounter();
                                if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                    AdManager.getInstance().showAmbInterstitialThenStart(EnterVehicleNumberActivity.this, i, false);
                                } else if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                                    AdManager.getInstance().showAdxInterstitialThenStart(EnterVehicleNumberActivity.this, i, false);
                                } else if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                    AdManager.getInstance().showAdx2InterstitialThenStart(EnterVehicleNumberActivity.this, i, false);
                                } else {
                                    startActivity(i);
                                }
                            } catch (Exception e) {
                                startActivity(i);
                            }
                        }
                    }).show();
                } catch (Exception e) {
                }
            }
        });

        // A 30-second timeout and no retries for this request: a server that never answers ends
        // in the error dialog.
        fetchVehicleRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                0.0F));

        // Queued under the tag "tag_vehicle_details" on the shared queue owned by
        // RequestQueueManager.
        RequestQueueManager.getInstance(this).addToRequestQueue(fetchVehicleRequest, "tag_vehicle_details");
    }

    @Override
    public void onBackPressed(){
        try {
            // Leaving the screen also advances the shared counter, so back presses and searches
            // move through one rotation. Each branch uses a ThenFinish variant so the activity
            // closes after the ad.
            int counter = AdManager.getInstance().incrementCounter();
            if(counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenFinish(this);
            } else if(counter % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenFinish(this);
            } else if(counter % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenFinish(this);
            } else {
                finish();
            }
        } catch (Exception e){
            // A zero divisor or missing config ends up here, and the activity simply closes.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews and the findViewById calls below.
        setContentView(R.layout.activity_enter_vehicle_number);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            // Any failure is swallowed, which would leave the search button without a listener.
            bindViews();
        } catch (Exception e){

        }

        try{
            RecyclerView recyclerView = findViewById(R.id.rcAppsList);
            LinearLayout linearLayout = findViewById(R.id.loutApps);
            // The suggested apps appear in a three-column grid.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            // The apps panel is shown only when the config has a non-empty data list; otherwise it
            // is hidden.
            if (AppConfig.responseModel!=null && AppConfig.responseModel.getData()!=null && AppConfig.responseModel.getData().size()>0) {
                linearLayout.setVisibility(View.VISIBLE);
                AppListAdapter appListAdapter = new AppListAdapter(this, AppConfig.responseModel.getData());
                recyclerView.setAdapter(appListAdapter);
            } else {
                linearLayout.setVisibility(View.GONE);
            }

        } catch (Exception ex){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it gets the same ad rotation as
        // the system back button.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
