/*
 * Loads a bundled JSON asset of states and their cities off the main thread and hands the parsed
 * list to the screen that started it. doInBackground reads the text through readAssetText, turns
 * every top-level key whose value is an array into a state entry with its cities, and stores them
 * in stateCities. onPostExecute shows that list only when the returned text is non-empty, so the
 * string serves as a success flag rather than as data.
 */
package tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.SelectFuelPriceCityActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityFetchTask extends AsyncTask<String, Void, String> {

    @SuppressLint("StaticFieldLeak")
    private final Activity activity;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after the
     * background step has returned.
     */
    private ArrayList<DataModel> stateCities;

    public CityFetchTask(Activity activity) {
        super();
        this.activity = activity;

    }


    /**
     * Reads the bundled state and city list asset into a string.
     */
    private String readAssetText(Context ctx) {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        // Lines are joined without separators, which is harmless for JSON because line breaks
        // there are only whitespace; a missing asset or a read error yields an empty string.
        try {
            is = ctx.getResources().getAssets().open("statecityList.txt");
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);

            String line;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            isr.close();
            if (is != null) {
                is.close();
            }
            if (reader != null) {
                reader.close();
            }
        } catch (Exception e) {

        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }

        return sb.toString();
    }

    @Override
    protected String doInBackground(String... params) {
        String response = "";
        try {
            response = readAssetText(activity);
            stateCities = new ArrayList<>();
            // Empty or malformed text throws here, and the catch resets response to "" so
            // onPostExecute shows nothing.
            JSONObject obj = new JSONObject(response);


            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {

                String key = iterator.next();
                Object keyVal = obj.get(key);
                // Keys whose values are not arrays are skipped. For
                // {"A":[{"cityName":"X","id":"1"}]} this makes one state A holding one city X with
                // id 1.
                if (keyVal instanceof JSONArray) {

                    JSONArray jSONArray = new JSONArray(obj.get(key).toString());
                    DataModel stateCity = new DataModel();
                    stateCity.setStateName(key);
                    ArrayList<DataModel> cities = new ArrayList<>();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        DataModel city = new DataModel();
                        city.setCityName(jSONArray.getJSONObject(i).getString("cityName"));
                        city.setId(jSONArray.getJSONObject(i).getString("id"));
                        cities.add(city);
                    }
                    stateCity.setCities(cities);
                    stateCities.add(stateCity);
                }
            }
        } catch (Exception e) {
            response = "";
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // The cast needs the activity to be a SelectFuelPriceCityActivity; a failed cast is
        // swallowed and no list is shown.
        if (result.trim().length() > 0) {
            try {
                ((SelectFuelPriceCityActivity) activity).showCities(stateCities);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
