/*
 * Lists cities for fuel prices, with a search box that filters them. initViews shows a loading
 * state and, when the network is available, starts CityFetchTask with this activity; otherwise it
 * shows the empty state. The public methods showCities, showCityList and showNoData switch among
 * the list and empty states. The search box filters through the adapter's Filter once showCities
 * has built it. Back and the toolbar's up arrow share the AdManager counter that picks an
 * interstitial before closing.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import app.adapters.StateCityListAdapter;

import tasks.CityFetchTask;

import java.util.ArrayList;

public class SelectFuelPriceCityActivity extends AppCompatActivity {
    private AppCompatEditText searchEditText;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout dataLayout;
    /**
     * Null until showCities runs, and replaced on each call to it.
     */
    private StateCityListAdapter adapter;
    private LinearLayout noDataLayout;

    /**
     * Same cadence as the exam language screen: a null AppConfig.responseModel or a zero count
     * throws into the catch, which finishes without an ad.
     */
    @Override
    public void onBackPressed() {
        try {
            // The shared counter decides which ad network, if any, is shown before finishing.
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
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_fuel_price_city);

        // initViews runs inside this try, so a failure there leaves the toolbar set up but the
        // list screen in whatever state it had reached.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            initViews();
        } catch (Exception ignored) {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        searchEditText = findViewById(R.id.edtSearchLocation);
        recyclerView = findViewById(R.id.rcList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.prbar);
        dataLayout = findViewById(R.id.loutData);
        noDataLayout = findViewById(R.id.layoutNoData);
        // Loading state is shown before the fetch starts. Offline, a toast appears and the empty
        // state replaces the loading state.
        progressBar.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        // The fetch runs only when AppConfig reports a network, and CityFetchTask gets this
        // activity as its argument.
        if (AppConfig.isNetworkAvailable(this)) {
            new CityFetchTask(this).execute();
        } else {
            try {
                Toast.makeText(SelectFuelPriceCityActivity.this, "Please Check Your Internet Connection & Try again", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {}
            showNoData();
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The adapter is null until showCities runs. Typing before then throws, and
                    // the exception is swallowed; showCities applies the text typed so far.
                    adapter.getFilter().filter(editable.toString());
                } catch (Exception ignored) {}
            }
        });

        // Only the search key is consumed and runs the trimmed filter. Other editor actions return
        // false and keep their default handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    filterCities();
                } catch (Exception ignored) {}
                return true;
            }
            return false;
        });
    }

    /**
     * Trims the query, unlike the text watcher, which filters on the raw text. Example: "Pune " is
     * filtered as typed on each keystroke, but pressing search filters on "Pune". Does nothing
     * while the adapter is null.
     */
    private void filterCities() {
        try {
            if (adapter != null && searchEditText.getText() != null) {
                String query = searchEditText.getText().toString().trim();
                adapter.getFilter().filter(query);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Builds a new adapter on each call and filters it by the search text. This is public, so
     * code outside the activity can drive the list states.
     */
    public void showCities(ArrayList<DataModel> cityList) {
        try {
            // Does not change the visibility of recyclerView or noDataLayout, so after showNoData
            // the list stays hidden until showCityList runs.
            progressBar.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            adapter = new StateCityListAdapter(this, cityList);
            recyclerView.setAdapter(adapter);
            filterCities();
        } catch (Exception ignored) {}
    }

    public void showCityList() {
        try {
            dataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Clearing the recycled view pool makes the list create fresh row views instead of
            // reusing cached ones, and notifyDataSetChanged then rebinds every row.
            recyclerView.getRecycledViewPool().clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Keeps dataLayout visible and swaps the list for the empty-state layout; initViews also calls
     * it when offline.
     */
    public void showNoData() {
        try {
            dataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {}
    }
}
