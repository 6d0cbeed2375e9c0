package tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.ZendaLinActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

/**
 * Fetches the page at url, as ModelFetchTask does, and passes its body to showYears.
 */
public class YearListTask extends AsyncTask<String, Void, String> {

    @SuppressLint("StaticFieldLeak")
    final ZendaLinActivity activity;
    private final String url;
    private String pageBody;
    private ProgressDialog progressDialog;

    public YearListTask(ZendaLinActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            if (AppConfig.responseModel != null) {
                pageBody = org.jsoup.Jsoup.connect(url.trim()).timeout(60000).ignoreContentType(true).get().select("body").text();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
            showBody(pageBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showBody(String body) {
        activity.showYears(body);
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
