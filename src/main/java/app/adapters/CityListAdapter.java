/*
 * Lists cities by name and, when one is tapped, saves it as the chosen city and starts a
 * fuel-price fetch for it. The package-private constructor takes an optional state name.
 * onBindViewHolder shows each city's name and wires the row to onCityClick. onCityClick reads the
 * tapped item, stores it through AppConfig.saveCity and runs FuelPriceFetchTask with a path built
 * from the city's id and name.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import tasks.FuelPriceFetchTask;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {
    private final Activity activity;
    private final List<DataModel> cities;
    private final LayoutInflater inflater;
    /**
     * When non-null, this value replaces each item's own state in the saved city. When null,
     * getCityState is used instead.
     */
    private final String stateName;

    CityListAdapter(Activity activity, List<DataModel> cities, String stateName) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.cities = cities;
        this.stateName = stateName;
    }

    private void onCityClick(CityViewHolder holder, View view) {
        String path;
        // The keyboard is hidden on every tap, even when the item is rejected below.
        AppConfig.hideKeyboard(activity);
        // The position is read from the holder at click time rather than captured at bind time.
        String loc_id = cities.get(holder.getAdapterPosition()).getId();
        String city_name = cities.get(holder.getAdapterPosition()).getCityName();
        String city_state = cities.get(holder.getAdapterPosition()).getCityState();

        // A null or blank id or name skips both saving and fetching.
        if (!(loc_id == null || loc_id.trim().length() <= 0 || city_name == null || city_name.trim().length() <= 0)) {

            if (stateName != null) {
                AppConfig.saveCity(activity, cities.get(holder.getAdapterPosition()).getId(), cities.get(holder.getAdapterPosition()).getCityName(), stateName);
            } else {

                AppConfig.saveCity(activity, cities.get(holder.getAdapterPosition()).getId(), cities.get(holder.getAdapterPosition()).getCityName(), city_state);
            }
            // The untrimmed values go into the path, so id 12 and name Pune give
            // /12/Fuel-prices-in-Pune.
            path = "/" + loc_id + "/" + "Fuel-prices-in-" + city_name;
            new FuelPriceFetchTask(activity, path, "2").execute();
        }
    }

    @Override
    public int getItemCount() {
        return this.cities.size();
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, final int position) {
        try {
           holder.cityName.setText(this.cities.get(position).getCityName());
           // The listener takes the holder, not the bound position, so it follows the row's
           // current place in the adapter.
           holder.container.setOnClickListener(view -> onCityClick(holder,view));
        } catch (Exception e) {
        }
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_city_list, parent, false);
        return new CityViewHolder(view);
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {

        final TextView cityName;
        final LinearLayout container;

        CityViewHolder(View itemView) {
            super(itemView);

            cityName = (TextView) itemView.findViewById(R.id.txtLocationName);
            container = (LinearLayout) itemView.findViewById(R.id.loutMain);
        }
    }
}
