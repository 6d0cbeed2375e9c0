/*
 * Shows label and value rows. mlist gives the labels in display order, and each value is looked up
 * in hashData by its label. The row count follows the label list alone, so a label missing from
 * the map gets a null value, which TextView shows as empty text.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VehicleInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<String> mlist;
    private final HashMap<String, String> hashData;

    public VehicleInfoAdapter(ArrayList<String> lstData, HashMap<String, String> hashData) {
        this.mlist = lstData;
        this.hashData = hashData;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int intPosition) {
        // The cast holds because onCreateViewHolder creates only InfoViewHolder.
        InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
        try {
            infoViewHolder.label.setText(mlist.get(intPosition));
            // Duplicate labels in mlist show the same map value on each of their rows.
            infoViewHolder.value.setText(hashData.get(mlist.get(intPosition)));
        } catch (Exception ignored) {
        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vehicle_information, parent, false);
        return new InfoViewHolder(v);
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {

        final TextView label;
        final TextView value;

        InfoViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txtLabel);
            value = itemView.findViewById(R.id.txtValue);
        }
    }
}
