/*
 * Shows menu tiles, each made of an image resource and a label, and opens
 * VehicleDetailOptionsActivity for the tapped tile. A tap stores the tile's position both in the
 * intent and in AppConfig.selectedIndex. A shared AdManager counter then picks one of three
 * interstitial routines or a plain start. Unlike the maker list, the current activity stays open
 * after the new screen starts.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.VehicleDetailOptionsActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import java.util.ArrayList;

public class TopMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Activity activity;
    /**
     * Kept by reference to the caller's list; positions in it are the values sent to the next
     * screen.
     */
    private final ArrayList<DataModel> mlist;

    public TopMenuAdapter(Activity mActivity, ArrayList<DataModel> tabs, String typeOfModule) {
        activity = mActivity;
        mlist = tabs;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int intPosition) {
        // The cast relies on onCreateViewHolder, which creates only MenuViewHolder; it sits
        // outside the try, so any other holder type would throw here.
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        try {
            // getImage is used as a drawable resource id.
            menuViewHolder.icon.setImageResource(mlist.get(intPosition).getImage());
            menuViewHolder.name.setText(mlist.get(intPosition).getName());
            menuViewHolder.louttopMenu.setOnClickListener(view -> {
                Intent intent = new Intent(activity, VehicleDetailOptionsActivity.class);
                try {
                    intent.putExtra("position", intPosition);
                    // The position goes both into the intent extra and into the shared
                    // AppConfig.selectedIndex.
                    AppConfig.selectedIndex = intPosition;

                    // The first count that divides the counter value wins: with counts 2, 3 and 5,
                    // a value of 9 takes the second routine and 7 starts the screen directly.
                    int adCount = AdManager.getInstance().incrementCounter();
                    if (adCount % AppConfig.responseModel.getAd_mob_count() == 0) {
                        AdManager.getInstance().showAmbInterstitialThenStart(activity, intent, false);
                    } else if (adCount % AppConfig.responseModel.getAdx_count() == 0) {
                        AdManager.getInstance().showAdxInterstitialThenStart(activity, intent, false);
                    } else if (adCount % AppConfig.responseModel.getAdx2_count() == 0) {
                        AdManager.getInstance().showAdx2InterstitialThenStart(activity, intent, false);
                    } else {
                        // No finish here, so back returns to this menu.
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    // A missing configuration or a zero count opens the screen without an ad.
                    activity.startActivity(intent);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so no inflater needs to be kept in a field.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topmenu, parent, false);
        return new MenuViewHolder(v);
    }


    static class MenuViewHolder extends RecyclerView.ViewHolder {

        final CardView louttopMenu;

        final ImageView icon;
        final TextView name;

        MenuViewHolder(View itemView) {
            super(itemView);
            louttopMenu = itemView.findViewById(R.id.louttopMenu);
            icon = itemView.findViewById(R.id.imgMenu);
            name = itemView.findViewById(R.id.txtMenuName);
        }
    }
}
