/*
 * Posts a used-vehicle valuation form to a configured URL, scrapes the picture and price from the
 * returned HTML, and opens VehicleResultActivity with them. doInBackground builds the form from
 * AppConfig.category and the DataModel's fields, then fills vehicleImage and valuation.
 * onPostExecute dismisses the dialog, packs those values and the vehicle into an Intent, and uses
 * AdManager's shared counter to decide whether an interstitial runs before the result screen. A
 * failed request leaves both strings empty, so the result screen still opens with blank values.
 */
package tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.VehicleResultActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.net.URLEncoder;

public class VehiclePriceTask extends AsyncTask<String, Void, String> {
    /**
     * Sent to the result screen as the "data" extra, alongside the scraped image and price.
     */
    private final DataModel vehicle;
    private String vehicleImage = "";
    private String label = "";
    private String valuation = "";
    @SuppressLint("StaticFieldLeak")
    private final Activity activity;
    private ProgressDialog progressDialog;

    public VehiclePriceTask(Activity activity, DataModel vehicle) {

        super();
        this.activity = activity;
        this.vehicle = vehicle;

    }

    @Override
    protected String doInBackground(String... params) {

        try {

            // A null getter result is written into the form as the literal text "null". The
            // exception is model, where a null makes URLEncoder.encode throw and the result stays
            // empty.
            String category = AppConfig.category;
            String make = vehicle.getMake();
            String model = vehicle.getModel();
            String year = vehicle.getYear();
            String trim = vehicle.getTrim();
            String kms_driven = vehicle.getKms_driven();

            OkHttpClient client = new OkHttpClient().newBuilder().build();

            MediaType contentType = MediaType.parse("application/x-www-form-urlencoded");

            // Make, year and trim arrive URL-encoded from the earlier screens; the model name is
            // encoded here.
            String strForm = "transaction_type=s&customer_type=dealer&phone=1111111111" +
                    "&category=" + category +
                    "&make=" + make +
                    "&model=" + URLEncoder.encode(model) +
                    "&year=" + year +
                    "&trim=" + trim +
                    "&kms_driven=" + kms_driven +
                    "&feature=used" +
                    "&userType=dealer" +
                    "&city=Delhi" +
                    "&is_taxi=0";

            RequestBody body = RequestBody.create(contentType, strForm);

            // AppConfig.responseModel must be loaded; if it is null this line throws and the catch
            // dismisses the dialog.
            Request request = new Request.Builder().url(AppConfig.responseModel.getVehiclepriceresult_url())
                    .method("POST", body)
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/100.0.4896.127 Safari/537.36")
                    .addHeader("Content-Length", "182")
                    .addHeader("Host", "orangebookvalue.com")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Cookie", "c3RhdGVfY2l0eQ=VmFwaQ%3D%3D; laravel_session=YOUR_SESSION_COOKIE")
                    .build();


            // execute() blocks this worker thread until the response arrives. The selectors match
            // the whole class attribute exactly, so a class list in another order finds nothing
            // and the field becomes "".
            Document document = Jsoup.parse(client.newCall(request).execute().body().string());
            vehicleImage = document.select("figure[class=vehicle text-center]")
                    .select("img").attr("src");
            valuation = document.select("div[class=price price-scroll mainPrice]").text();

        } catch (Exception e) {
            if (!activity.isFinishing()) {
                progressDialog.dismiss();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The Intent is built even after a failed fetch; only an error while dismissing the dialog
        // returns early.
        Intent result1 = new Intent(activity, VehicleResultActivity.class);
        try {
            result1.putExtra("vehicleImage", vehicleImage);
            result1.putExtra("label", "Automobile to dealer in Good Condition is valued at");
            result1.putExtra("vehicleValuation", valuation);
            result1.putExtra("data", this.vehicle);
            // The first divisor that fits wins. With counts 3, 5 and 7: count 15 shows the ad-mob
            // ad, 10 the adx ad, 14 the adx2 ad, and 8 starts directly. A zero count throws
            // ArithmeticException, and the catch opens the result without an ad.
            int count = AdManager.getInstance().incrementCounter();
            if (count % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenStart(activity, result1, true);
            } else if (count % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenStart(activity, result1, true);
            } else if (count % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenStart(activity, result1, true);
            } else {
                // With no ad due, the result opens at once and this screen is finished, so Back
                // skips it.
                activity.startActivity(result1);
                activity.finish();

            }
        } catch (Exception e) {
            // Any other failure here, such as a null responseModel, still opens the result screen
            // without an ad.
            activity.startActivity(result1);
            activity.finish();
        }


    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // The dialog is shown before doInBackground starts, and setCancelable(false) keeps
            // Back from closing it while the request is in flight.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait.");
            progressDialog.show();
        } catch (Exception e) {

        }


    }
}
