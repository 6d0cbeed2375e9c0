/*
 * Fetches the body text of a page on a worker thread while a non-cancelable dialog blocks the
 * screen, then hands it to showBody on the main thread. A null AppConfig.responseModel skips the
 * download, so showBody receives null.
 */
package tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.SelectVehicleModelActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

/**
 * Fetches the page at url and passes its body to parseModels. The activity must be a
 * SelectVehicleModelActivity, unless a subclass hands the body to its own screen.
 */
public class ModelFetchTask extends AsyncTask<String, Void, String> {

    /**
     * Package-private so that a subclass's showBody can cast it to its own screen type.
     */
    @SuppressLint("StaticFieldLeak")
    final Activity activity;
    private String url;
    private String pageBody;
    private ProgressDialog progressDialog;

    public ModelFetchTask(Activity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... params) {
        try {

            if (AppConfig.responseModel != null) {
                // ignoreContentType lets non-HTML responses through; jsoup still parses them as
                // HTML, and text() flattens the body to one whitespace-collapsed string.
                pageBody = org.jsoup.Jsoup.connect(url.trim()).timeout(60000).ignoreContentType(true).get().select("body").text();
                Log.v("AAA", "data " + pageBody);
            }

        } catch (Exception e) {
            e.printStackTrace();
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
            // Exceptions from showBody, such as a failed cast, are caught and logged here.
            showBody(pageBody);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * This is the default route; for any other activity type the cast throws ClassCastException,
     * which onPostExecute catches.
     */
    void showBody(String body) {
        ((SelectVehicleModelActivity) activity).parseModels(body);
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
