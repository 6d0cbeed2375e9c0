/*
 * Lists vehicle model names with their first letter and, on a tap, opens ZendaLinActivity carrying
 * the chosen category, maker and model, sometimes behind an interstitial ad. On the direct paths
 * it also finishes the current activity. onBindViewHolder shows each model and wires taps to
 * onModelClick with the bound position. onModelClick fills the intent extras from AppConfig and
 * static fields of SelectVehicleModelActivity before the shared ad-counter check.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.SelectVehicleModelActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.ZendaLinActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import java.util.ArrayList;

public class VehicleModelAdapter extends RecyclerView.Adapter<VehicleModelAdapter.ModelViewHolder> {
    private final Activity activity;
    /**
     * This list is only read. The tapped index is forwarded as the modelPos extra, so it must stay
     * aligned with the order shown.
     */
    private final ArrayList<DataModel> models;
    private final LayoutInflater inflater;

    public VehicleModelAdapter(Activity activity, ArrayList<DataModel> models) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.models = models;
    }

    private void onModelClick(int position, View view)
    {
        // Built before the try so that the catch below can start it even when filling the extras
        // fails partway. In that case, any extras already added stay on the intent.
        Intent intent = new Intent(activity, ZendaLinActivity.class);
        try {
            String modelName = this.models.get(position).getName();
            // AppConfig.category must hold an integer string. Otherwise NumberFormatException is
            // caught and the screen opens without these extras.
            intent.putExtra("catPos", Integer.parseInt(AppConfig.category));
            // These static values are read at tap time, so they reflect whatever
            // SelectVehicleModelActivity last stored.
            intent.putExtra("makerName", SelectVehicleModelActivity.makerName);
            intent.putExtra("makerpos", SelectVehicleModelActivity.makerPosition);
            intent.putExtra("modelName", modelName);
            intent.putExtra("modelPos", position);
            // Uses the same counter and divisor order as CalculatorMenuAdapter. A missing
            // configuration or a zero count opens the screen without an ad, in the catch.
            int adCounter = AdManager.getInstance().incrementCounter();
            if (adCounter % AppConfig.responseModel.getAd_mob_count() == 0) {
                // The third argument is true in all three ad branches, while the no-ad branch
                // below finishes the activity itself.
                AdManager.getInstance().showAmbInterstitialThenStart(activity, intent, true);
            } else if (adCounter % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenStart(activity, intent, true);
            } else if (adCounter % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenStart(activity, intent, true);
            } else {
                activity.startActivity(intent);
                // Finishing here removes this list after the next screen starts, so going back
                // does not return to it.
                activity.finish();
            }

        } catch (Exception e) {
            // Also reached when an ad call throws. The screen then opens with whatever extras were
            // set, and the list activity is finished.
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ModelViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
               holder.nameText.setText(this.models.get(position).getName());
               // An empty or null name throws here, and the catch then skips setting this row's
               // click listener.
               holder.initialText.setText(String.valueOf(this.models.get(position).getName().charAt(0)));
               holder.container.setOnClickListener(view -> onModelClick(position,view));

        } catch (Exception e) {
        }
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the maker row layout, with txtCategory holding the model name and txtFont its
        // first letter.
        return new ModelViewHolder(inflater.inflate(R.layout.row_select_vehicle_maker, parent, false));
    }

    static class ModelViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout container;
        final TextView nameText;
        final TextView initialText;

        ModelViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.loutMain);
            nameText = (TextView) itemView.findViewById(R.id.txtCategory);
            initialText = (TextView) itemView.findViewById(R.id.txtFont);
        }
    }
}
