/*
 * Shows a list of app entries, each with an icon loaded through Glide, and opens a view intent
 * when a row or its install button is tapped. The adapter holds the caller's list and activity.
 * onCreateViewHolder inflates item_apps and AppViewHolder caches its three views. onBindViewHolder
 * then loads the icon and wires both click listeners to the row's position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private final LayoutInflater inflater;
    private final List<DataModel> items;
    private final Activity activity;

    public AppListAdapter(Activity activity, List<DataModel> items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    /**
     * Parses the item's getPackage_name value as a URI and starts an ACTION_VIEW intent with it.
     * Any exception, such as no activity handling the URI, is swallowed and the tap does nothing.
     */
    private void openAppPage(int position, View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.items.get(position).getPackage_name())));
        } catch (Exception e) {
        }
    }

    /**
     * Builds its intent from the item's getPackage_name value as well, and a failure is swallowed
     * in the same way.
     */
    private void openInstallPage(int position, View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.items.get(position).getPackage_name())));
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        try {
           Glide.with(this.activity).load(this.items.get(position).getIcon()).into(holder.appIcon);
           // The lambdas capture the position given at bind time, so a tap uses that index into
           // items. If Glide throws, the catch skips setting both listeners.
           holder.container.setOnClickListener(view -> openAppPage(position,view));
           holder.installButton.setOnClickListener(view -> openInstallPage(position,view));
        } catch (Exception e) {
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(this.inflater.inflate(R.layout.item_apps, parent, false));
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {

        final ImageView appIcon;
        final Button installButton;
        final LinearLayout container;

        AppViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.imgApps);
            installButton = (Button) itemView.findViewById(R.id.btnInstall);
            container = (LinearLayout) itemView.findViewById(R.id.louMain);
        }
    }
}
