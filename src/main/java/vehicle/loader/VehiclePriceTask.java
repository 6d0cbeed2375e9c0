package vehicle.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.VehicleResultActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import f6.a0_2;
import f6.c0_2;
import f6.f0_2;
import f6.g0_2;

import t6.h_2;

/**
 * Posts the vehicle's details as a form and reads the image URL and price from the returned HTML.
 * It then opens VehicleResultActivity, possibly after an interstitial.
 */
public class VehiclePriceTask extends AsyncTask<String, Void, String> {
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

            String category = AppConfig.vehicleCategory;
            String make = vehicle.getMake();
            String model = vehicle.getModel();
            String year = vehicle.getYear();
            String trim = vehicle.getTrim();
            String kms_driven = vehicle.getKms_driven();

            c0_2 client = new c0_2().u().a();

            a0_2 contentType = a0_2.d("application/x-www-form-urlencoded");

            // Values are appended as they are, so make, model, trim and the others must not
            // contain '&', '=' or '%'.
            String strForm = "transaction_type=s&customer_type=dealer&phone=1111111111" +
                    "&category=" + category +
                    "&make=" + make +
                    "&model=" + model +
                    "&year=" + year +
                    "&trim=" + trim +
                    "&kms_driven=" + kms_driven +
                    "&feature=used" +
                    "&userType=dealer" +
                    "&city=Delhi" +
                    "&is_taxi=0";

            g0_2 body = g0_2.c(contentType, strForm);

            f0_2 request = new f0_2.a_2().i(AppConfig.config.getVehiclepriceresult_url())
                    .e("POST", body)
                    .a("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/100.0.4896.127 Safari/537.36")
                    .a("Content-Length", "182")
                    .a("Host", "orangebookvalue.com")
                    .a("Content-Type", "application/x-www-form-urlencoded")
                    .a("Cookie", "c3RhdGVfY2l0eQ=VmFwaQ%3D%3D; laravel_session=YOUR_SESSION_COOKIE")
                    .b();


            // On any failure vehicleImage and valuation keep their empty initial values, and the
            // result screen still opens with them.
            h_2 document = q6.b_2.b(client.a(request).P().e().X());
            vehicleImage = document.F0("figure[class=vehicle text-center]")
                    .p("img").j("src");
            valuation = document.F0("div[class=price price-scroll mainPrice]").q();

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
            // If dismissing throws, the early return means the result screen never opens.
            if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            Intent result1 = new Intent(activity, VehicleResultActivity.class);
            result1.putExtra("vehicleImage", vehicleImage);
            result1.putExtra("label", "Automobile to dealer in Good Condition is valued at");
            result1.putExtra("vehicleValuation", valuation);
            result1.putExtra("data", this.vehicle);
            // The first divisor that fits wins. With counts 3, 5 and 7: count 15 shows the ad-mob
            // ad, 10 the adx ad, 14 the adx2 ad, and 8 starts directly. A zero count throws
            // ArithmeticException, which is swallowed, so nothing opens.
            int count = AdManager.getInstance().incrementCounter();
            if (count % AppConfig.config.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenStart(activity, result1, true);
            } else if (count % AppConfig.config.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenStart(activity, result1, true);
            } else if (count % AppConfig.config.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenStart(activity, result1, true);
            } else {
                // Only this branch finishes the activity itself; each ad path gets the intent to
                // start instead.
                activity.startActivity(result1);
                activity.finish();

            }
        } catch (Exception e) {

        }


    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait.");
            progressDialog.show();
        } catch (Exception e) {

        }


    }
}
