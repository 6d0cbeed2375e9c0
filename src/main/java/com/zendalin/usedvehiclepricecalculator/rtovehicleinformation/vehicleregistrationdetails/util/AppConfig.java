/*
 * Holds static state that every screen shares for the life of the process: vehicle and calculator
 * labels, loaded lists and maps, the last response, the selection and the city. It also offers
 * helpers for date differences, connectivity checks, rounding, month parsing, random numbers,
 * hiding the keyboard and storing the city. The city helpers read and write three keys in one
 * preferences file, so the getCity helpers return whatever saveCity last stored. A lazily created
 * instance carries address segments that getServerRoot joins into a server root, and a system
 * property can replace that root. The three build methods extend that root.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.SplashScreenActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DateModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.ResponseModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AppConfig {

    /**
     * None of these is created here, so each stays null until other code assigns it.
     */
    public static ArrayList<DataModel> dataListF, dataListG, dataListH, dataListI, dataListE;
    public static ArrayList<String> cityList;
    /**
     * Parallel to vehicleNames: the icon at index i belongs to the name at index i. Both arrays
     * must keep the same nine entries in the same order.
     */
    public static int[] vehicleIcons = {R.drawable.ic_car, R.drawable.ic_bike, R.drawable.ic_scooter,
            R.drawable.ic_plane, R.drawable.ic_bicycle, R.drawable.ic_taxi, R.drawable.ic_truck, R.drawable.ic_bus, R.drawable.ic_tractor};
    public static String[] vehicleNames = new String[]{"Car", "Bike", "Scooter", "Plane", "Bicycle", "Taxi", "Truck", "Bus", "Tractor"};
    public static String[] calculatorNames = new String[]{"EMI Calculator", "Loan Calculator", "GST Calculator", "FD Calculator",
            "PPF Calculator", "SIP Calculator"};
    /**
     * Empty until buildBaseUrl runs and stores the server root here.
     */
    public static String baseUrl = "";
    /**
     * Has no leading ampersand, so it can open a query string. The ampersand fragments below are
     * appended after it, and each ends in an equals sign so that its value follows directly.
     */
    public static String apiVersionParam = "api_version=3";
    public static String categoryIdKey = "category_id";
    public static SplashScreenActivity splashActivity;
    public static HashMap<Integer, String> typeIdMap;
    public static String currencySymbol = "\u20b9";
    public static boolean showingAds = false;
    public static int counter = 0;
    public static String currentCity;
    public static String[] vehicleTypeNames = {"Car", "Bike", "Scooter", "Plane", "Bicycle", "Taxi", "Truck", "bus", "Tractor"};
    /**
     * Package-private so that RatingDialogBuilder.useDefaults can pair it with the value 3, which
     * sets a three-day wait before the rating prompt.
     */
    static final TimeUnit timeUnit = TimeUnit.DAYS;
    public static ResponseModel responseModel;
    public static int selectedIndex = 0;
    public static String trimParam = "&trim=", kmsDrivenParam = "&kms_driven=", transactionTypeParam = "&transaction_type=";
    public static String isTaxiParam = "&is_taxi=";
    public static String modelParam = "&model=";
    public static HashMap<String, String> cityMap;
    /**
     * The chosen category id: set on the makers screen, read by the adapters, the price screen and
     * the price task.
     */
    public static String category;
    public static ArrayList<DataModel> topListItems, vehicleTypes, makers, models, yearList, trimList;
    public static ArrayList<String> displayFields;
    public static HashMap<String, String> vehicleDetails;
    /**
     * Setting that points the URL builders at another server root, e.g. "http://127.0.0.1:8080/";
     * unset, the address pieces below are used.
     */
    public static final String SERVER_SETTING = "vehicle.server";
    private static AppConfig instance;

    private static String makeParam = "&make=";
    private static String yearParam = "&year=";

    /**
     * Splits the time from date to now into whole years, months and days in the device's default
     * time zone. A month is borrowed when today's day of month is earlier than the start day.
     * Example: start 20 March 2020, now 10 January 2024. Years are 4 and months 1-3=-2, so years
     * become 3 and months (12-3)+1=10, then 9 because 10<20. Days borrow December's 31:
     * 31-20+10=21. The result is 21 days, 9 months and 3 years, passed to DateModel in day, month,
     * year order. A null date throws.
     */
    public static DateModel dateDifference(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        long toDate = System.currentTimeMillis();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(toDate);

        int diffYear = calendar1.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        int diffMonth = calendar1.get(Calendar.MONTH) + 1 - (calendar.get(Calendar.MONTH) + 1);
        int diffDay = 0;
        if (diffMonth < 0) {
            diffYear = diffYear - 1;
            diffMonth = (12 - (calendar.get(Calendar.MONTH) + 1)) + (calendar1.get(Calendar.MONTH) + 1);
            if (calendar1.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) {
                diffMonth = diffMonth - 1;
            }
        } else if (diffMonth == 0) {
            if (calendar1.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) {
                diffYear = diffYear - 1;
                diffMonth = 11;
            }
        } else if (calendar1.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) {
            diffMonth = diffMonth - 1;
        }
        if (calendar1.get(Calendar.DAY_OF_MONTH) > calendar.get(Calendar.DAY_OF_MONTH)) {
            diffDay = calendar1.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        } else if (calendar1.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) {
            int today = calendar1.get(Calendar.DAY_OF_MONTH);
            calendar1.add(Calendar.MONTH, -1);
            diffDay = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH) - (calendar.get(Calendar.DAY_OF_MONTH)) + today;
        } else if (diffMonth == 12) {
            diffYear = diffYear + 1;
            diffMonth = 0;
        }

        return new DateModel(diffDay, diffMonth, diffYear);
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. Otherwise it shows a short toast and returns false. Any exception is printed and
     * also gives false, with no toast.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        try {
            ConnectivityManager cm = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if ((cm.getActiveNetworkInfo() != null)
                    && (cm.getActiveNetworkInfo().isAvailable())
                    && (cm.getActiveNetworkInfo().isConnected())) {
                return true;
            } else {
                Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * DecimalFormat rounds half-even, so 0.125 becomes 0.12, and trailing zeros are dropped. The
     * text is formatted with a point whatever the device's locale, so that it parses back.
     */
    public static double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    /**
     * Reads the private "Zendalin" preferences file that saveCity writes. Before any save it
     * returns the built-in default. getCityName and getCityState work the same way.
     */
    public static String getCityId(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("Zendalin", Context.MODE_PRIVATE);
        return preferences.getString("cityId", "3");
    }

    public static String getCityName(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("Zendalin", Context.MODE_PRIVATE);
        return preferences.getString("cityName", "Mumbai");
    }

    public static String getCityState(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("Zendalin", Context.MODE_PRIVATE);
        return preferences.getString("cityState", "Maharashtra");
    }

    /**
     * Created on the first call, without locking. The instance holds only constant address
     * segments.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static String getMakeParam() {
        return makeParam;
    }

    /**
     * Looks for three-letter English month abbreviations anywhere in the lowercased text, checked
     * from January to December, and the first match wins. So "September 2019" gives "09" and
     * "Mar-21" gives "03". Text that matches none returns an empty string, and null throws.
     */
    public static String monthToNumber(String month) {
        String cMonth = month.toLowerCase();
        if (cMonth.contains("JAN".toLowerCase())) {
            return "01";
        } else if (cMonth.contains("FEB".toLowerCase())) {
            return "02";
        } else if (cMonth.contains("MAR".toLowerCase())) {
            return "03";
        } else if (cMonth.contains("APR".toLowerCase())) {
            return "04";
        } else if (cMonth.contains("MAY".toLowerCase())) {
            return "05";
        } else if (cMonth.contains("JUN".toLowerCase())) {
            return "06";
        } else if (cMonth.contains("JUL".toLowerCase())) {
            return "07";
        } else if (cMonth.contains("AUG".toLowerCase())) {
            return "08";
        } else if (cMonth.contains("SEP".toLowerCase())) {
            return "09";
        } else if (cMonth.contains("OCT".toLowerCase())) {
            return "10";
        } else if (cMonth.contains("NOV".toLowerCase())) {
            return "11";
        } else if (cMonth.contains("DEC".toLowerCase())) {
            return "12";
        } else {
            return "";
        }
    }

    /**
     * Inclusive at both ends: randomInRange(1, 6) calls nextInt(6), which gives 0 to 5, then adds
     * 1 to give 1 to 6. max must be at least min, otherwise nextInt gets a bound of zero or less
     * and throws IllegalArgumentException.
     */
    public static int randomInRange(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a fresh unattached view stands in, so view is never null when its
        // window token is read.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the getCity helpers see the new values straight away.
     */
    public static void saveCity(Activity activity, String id, String city, String state) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("Zendalin", Context.MODE_PRIVATE).edit();
        editor.putString("cityId", id);
        editor.putString("cityName", city);
        editor.putString("cityState", state);
        editor.apply();
    }

    /**
     * Builds a new map on each call and replaces any earlier one. typeIdMap stays null until this
     * has run at least once.
     */
    public static void initTypeIds() {
        typeIdMap = new HashMap<>();
        try {
            typeIdMap.put(0, "1");
            typeIdMap.put(1, "2");
            typeIdMap.put(2, "3");
            typeIdMap.put(3, "4");
            typeIdMap.put(4, "5");
            typeIdMap.put(5, "7");
            typeIdMap.put(6, "21");
            typeIdMap.put(7, "31");
            typeIdMap.put(8, "41");
            typeIdMap.put(9, "6");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pieces of the server address, joined by the URL builders below
    private String domainSuffixSegment = "data", companySegment = "ExampleSoft",
            endpointSegment = "getIntialDataV3.5", apiSegment = "VehiclePriceApi", countrySegment = "example",
            hostSegment = "www", schemeSegment = "https", colonSegment = ":", slashSegment = "/", dotSegment = ".", keySegment = "vehicle";

    public String getScheme() {
        return schemeSegment;
    }

    public String getColon() {
        return colonSegment;
    }

    /**
     * Also overwrites the static baseUrl. There is no dot between the key and domain-suffix
     * segments, so they join into one host label. buildNoImageUrl and buildEndpointUrl repeat the
     * same server root, which SERVER_SETTING can replace.
     */
    public String buildBaseUrl() {
        baseUrl = getServerRoot();
        return baseUrl;
    }

    /**
     * A JVM system property named by SERVER_SETTING wins when it is set. Otherwise the default
     * joins the scheme, a colon, two slashes, the host, a dot, the key and domain-suffix segments,
     * a dot, the country and a trailing slash. The trailing slash lets callers append the company
     * segment directly. The default string is built on every call, even when the property is set.
     */
    private String getServerRoot() {
        return System.getProperty(SERVER_SETTING, getScheme() + getColon() + getSlash() + getSlash() + getHost() + getDot() + getKey() + getDomainSuffix() + getDot() + getCountry() + getSlash());
    }

    public String getEndpoint() {
        return endpointSegment;
    }

    public String getDot() {
        return dotSegment;
    }

    public String getSlash() {
        return slashSegment;
    }

    public String getHost() {
        return hostSegment;
    }

    public String buildNoImageUrl() {
        return getServerRoot() + getCompany() + getSlash() +
                "no-image-available.jpg";
    }

    public String getCompany() {
        return companySegment;
    }

    public String getDomainSuffix() {
        return domainSuffixSegment;
    }

    public String getCountry() {
        return countrySegment;
    }

    public String getKey() {
        return keySegment;
    }

    /**
     * Joins the server root, the company segment, a slash and the endpoint segment. Any query
     * string has to be appended by the caller.
     */
    public String buildEndpointUrl() {
        return getServerRoot()
                + getCompany() + getSlash() + getEndpoint();
    }
}
