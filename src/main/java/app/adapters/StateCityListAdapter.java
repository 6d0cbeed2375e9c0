/*
 * Keeps two lists. mCityList is a copy of the state rows, taken once at construction. citiesList
 * holds the rows on screen; it starts as the caller's list and is replaced on each filter pass.
 * Filtering always reads from the copy, so clearing the search brings back every original row.
 * Each bound state row gets a fresh CityListAdapter for its cities. After a filter pass the host
 * is cast to SelectFuelPriceCityActivity; for any other activity the cast throws and is swallowed,
 * so neither view is switched.
 */
package app.adapters;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.SelectFuelPriceCityActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list: each row is a state holding its own nested RecyclerView of cities. Filtering
 * builds the rows off the main thread, swaps them in on the main thread, and then tells the host
 * activity the outcome.
 */
public class StateCityListAdapter extends RecyclerView.Adapter<StateCityListAdapter.StateViewHolder> implements Filterable {

    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * Starts as the caller's list itself and is later reassigned to each filter result.
     */
    private List<DataModel> citiesList;
    /**
     * Snapshot source for filtering; later changes to the caller's list are not seen here.
     */
    private final List<DataModel> mCityList;

    class StateViewHolder extends RecyclerView.ViewHolder {
        final RecyclerView citiesView;
        final TextView stateNameView;
        final LinearLayout stateLayout;

        StateViewHolder(View itemView) {
            super(itemView);
            stateNameView = itemView.findViewById(R.id.txtLocationName);
            citiesView = itemView.findViewById(R.id.rcDetail);
            stateLayout = itemView.findViewById(R.id.loutLocation);
            // The layout manager is set once per holder, while a new adapter is attached on every
            // bind.
            citiesView.setLayoutManager(new LinearLayoutManager(activity));
        }
    }

    public StateCityListAdapter(Activity activity, ArrayList<DataModel> cities) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.citiesList = cities;
        mCityList = new ArrayList<>();
        // Copying here keeps the filter source intact when citiesList is replaced by a smaller
        // result.
        mCityList.addAll(citiesList);
    }

    @Override
    public int getItemCount() {
        return citiesList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a background thread, so the shown rows are left alone until
                // publishResults.
                List<DataModel> filtered = new ArrayList<>();
                try {
                    // A null or empty search returns all original rows, state names included.
                    if (TextUtils.isEmpty(constraint)) {
                        filtered.addAll(mCityList);
                    } else {
                        // Builds one entry per state that has a matching city. City name and
                        // search text are both lowercased, so "Ah" matches "Ahmedabad".
                        String search = constraint.toString().toLowerCase();
                        for (int i = 0; i < mCityList.size(); i++) {
                            // Collects the matches for a single state; it is discarded if that
                            // state has none.
                            ArrayList<DataModel> singleList = new ArrayList<>();
                            for (int k = 0; k < mCityList.get(i).getCities().size(); k++) {
                                if (mCityList.get(i).getCities().get(k).getCityName().toLowerCase().startsWith(search)) {

                                    // Each match is copied into a new DataModel with the trimmed
                                    // city name, the id and the owning state's name, so the
                                    // original models are not changed.
                                    DataModel objData = new DataModel();
                                    objData.setCityName(mCityList.get(i).getCities().get(k).getCityName().trim());
                                    objData.setId(mCityList.get(i).getCities().get(k).getId());
                                    objData.setCityState(mCityList.get(i).getStateName());
                                    singleList.add(objData);
                                }
                            }
                            if (!singleList.isEmpty()) {
                                // The wrapper carries cities but no state name, so
                                // onBindViewHolder hides its header; searching "ah" over a state
                                // with Ahmedabad and Surat yields one header-less row holding only
                                // Ahmedabad.
                                DataModel objData = new DataModel();
                                objData.setCities(singleList);
                                filtered.add(objData);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                // If a lookup throws partway through, the rows built before it are still returned
                // as the result.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread: the new rows are swapped in here, and the host activity
                // is told 100 ms later.
                citiesList = (List<DataModel>) results.values;
                // This rebinds every row, and each rebind creates new nested adapters for every
                // state.
                notifyDataSetChanged();
                // The no-argument Handler binds to the current thread's looper, here the main one,
                // so updateActivity also runs on the main thread.
                new Handler().postDelayed(this::updateActivity, 100);
            }

            private void updateActivity() {
                try {
                    // Empty when no city matches the search.
                    if (citiesList.size() > 0) {
                        ((SelectFuelPriceCityActivity) activity).showCityList();
                    } else {
                        ((SelectFuelPriceCityActivity) activity).showNoData();
                    }
                } catch (Exception ignored) {
                }
            }
        };
    }

    @Override
    public void onBindViewHolder(StateCityListAdapter.StateViewHolder holder, int position) {
        try {
            // Rows built by a non-empty search have no state name, so their header is hidden.
            if (citiesList.get(position).getStateName() != null) {
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.stateNameView.setText(citiesList.get(position).getStateName());
            } else {
                holder.stateLayout.setVisibility(View.GONE);
            }

            // A null city list and an empty one both hide the nested view rather than show a blank
            // list.
            if (citiesList.get(position).getCities() != null && citiesList.get(position).getCities().size() > 0) {
                holder.citiesView.setVisibility(View.VISIBLE);
                // For filtered rows the state name passed here is null; each city model there
                // carries its own state through setCityState.
                CityListAdapter cityListAdapter = new CityListAdapter(activity, citiesList.get(position).getCities(), citiesList.get(position).getStateName());
                holder.citiesView.setAdapter(cityListAdapter);
            } else {
                holder.citiesView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public StateCityListAdapter.StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must contain txtLocationName, rcDetail and loutLocation, which the holder
        // looks up.
        View itemView = inflater.inflate(R.layout.item_state_city_list, parent, false);
        return new StateViewHolder(itemView);
    }

}
