/*
 * Scrapes fuel names and prices from a configured page and passes them to MainActivity. The URL
 * and three CSS selectors all come from AppConfig.responseModel: the first picks the table, the
 * second its label cells and the third its value cells, which are paired by index. Mode "1" runs
 * silently; any other mode shows a blocking progress dialog and finishes the calling activity once
 * the prices are handed over.
 */
package tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.MainActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class FuelPriceFetchTask extends AsyncTask<String, Void, String> {

    @SuppressLint("StaticFieldLeak")
    private final Activity activity;
    private final String urlSuffix;
    private final String mode;
    private HashMap<String, String> fuelPrices;
    private ArrayList<String> fuelTypes;
    private ProgressDialog progressDialog;

    public FuelPriceFetchTask(Activity activity, String urlSuffix, String mode) {
        super();
        this.activity = activity;
        this.urlSuffix = urlSuffix;
        this.mode = mode;
    }


    @Override
    protected String doInBackground(String... params) {
        try {
            // With no config loaded both collections stay null, and MainActivity.updateFuelPrices
            // receives nulls.
            if (AppConfig.responseModel != null) {
                fuelPrices = new HashMap<>();
                fuelTypes = new ArrayList<>();
                org.jsoup.select.Elements fuelTable = org.jsoup.Jsoup.connect((AppConfig.responseModel.getFuel_url() + urlSuffix).trim()).timeout(60000).get().select(AppConfig.responseModel.getFuel_tag1());
                org.jsoup.select.Elements labels = fuelTable.select(AppConfig.responseModel.getFuel_tag2());
                org.jsoup.select.Elements values = fuelTable.select(AppConfig.responseModel.getFuel_tag3());
                for (int k = 0; k < labels.size(); k++) {
                    fuelTypes.add(labels.get(k).text());
                }
                // The k-th value is keyed by the k-th label, so a repeated label overwrites the
                // earlier price. With more values than labels, get(k) throws and the map keeps
                // only the pairs made so far.
                for (int k = 0; k < values.size(); k++) {
                    fuelPrices.put(fuelTypes.get(k), values.get(k).text());
                }
            }

        } catch (Exception e) {
            if (!mode.equals("1")) {
                progressDialog.dismiss();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            MainActivity.updateFuelPrices(activity, fuelPrices, fuelTypes);
            if (!mode.equals("1")) {
                if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                activity.finish();
            }
        } catch (Exception e) {

        }

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created only outside mode "1", so progressDialog stays null in that mode;
        // onPostExecute checks for null before dismissing it.
        if (!mode.equals("1")) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait.");
            progressDialog.show();
        }
    }
}
