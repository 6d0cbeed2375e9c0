/*
 * Shows a list of vehicle makers and turns a tap on a row into a move to the model-selection
 * screen. Each row shows the maker's full name and its first character. The tap handler puts the
 * current category id, the encoded maker name and the row position into the intent. A shared
 * AdManager counter then decides whether one of three interstitial routines starts that intent or
 * whether it is started directly. On the direct path the current activity is finished after the
 * new one is started.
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
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import java.net.URLEncoder;
import java.util.ArrayList;

public class MakerAdapter extends RecyclerView.Adapter<MakerAdapter.MakerViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Kept by reference to the caller's list, so rows show whatever that list holds at bind time.
     */
    private final ArrayList<DataModel> mlist;
    final Activity activity;

    public MakerAdapter(Activity mActivity, ArrayList<DataModel> tabs) {
        activity = mActivity;
        inflater = LayoutInflater.from(mActivity);
        mlist = tabs;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MakerViewHolder holder, @SuppressLint("RecyclerView") final int intPosition) {
        try {
            holder.txtCategory.setText(mlist.get(intPosition).getName());
            // charAt(0) throws on an empty name; the surrounding catch then leaves the row with
            // its name set but without an initial and without a newly set click listener.
            holder.txtFont.setText(String.valueOf(mlist.get(intPosition).getName().charAt(0)));

            // The listener captures intPosition at bind time and reads mlist at that index only
            // when tapped; if the index is then out of range, the inner catch opens the screen
            // with none of the maker extras.
            holder.loutMain.setOnClickListener(view -> {
                Intent intent = new Intent(activity, SelectVehicleModelActivity.class);
                try {
                    // The name is URL-encoded with spaces as "%20", e.g. "A & B" becomes
                    // "A%20%26%20B".
                    final String replaceName = URLEncoder.encode(mlist.get(intPosition).getName()).replace("+", "%20");
                    // AppConfig.category holds a numeric type id from AppConfig.typeIdMap; were it
                    // not numeric, parseInt would throw and the catch open the screen bare.
                    intent.putExtra("catPos", Integer.parseInt(AppConfig.category));
                    intent.putExtra("makerName", replaceName);
                    // The adapter position is passed as-is, alongside the encoded name.
                    intent.putExtra("makerpos", intPosition);

                    // The three counts are tested in order, so the first one that divides the
                    // counter wins: with counts 3, 5 and 7, a value of 15 takes the first branch,
                    // 10 the second, 14 the third, and 4 opens the screen directly.
                    int adCount = AdManager.getInstance().incrementCounter();
                    if (adCount % AppConfig.responseModel.getAd_mob_count() == 0) {
                        AdManager.getInstance().showAmbInterstitialThenStart(activity, intent, true);
                    } else if (adCount % AppConfig.responseModel.getAdx_count() == 0) {
                        AdManager.getInstance().showAdxInterstitialThenStart(activity, intent, true);
                    } else if (adCount % AppConfig.responseModel.getAdx2_count() == 0) {
                        AdManager.getInstance().showAdx2InterstitialThenStart(activity, intent, true);
                    } else {
                        activity.startActivity(intent);
                        // Finishing removes the maker list from the back stack, so going back from
                        // the model screen skips it.
                        activity.finish();
                    }
                } catch (Exception e) {
                    // A missing configuration or a zero count opens the screen without an ad.
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public MakerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the row's layout params.
        View view = inflater.inflate(R.layout.row_select_vehicle_maker, parent, false);
        return new MakerViewHolder(view);
    }

    /**
     * Looks up the three views once per holder, so binding only sets text and the listener.
     */
    static class MakerViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout loutMain;
        final TextView txtCategory;
        final TextView txtFont;

        MakerViewHolder(View itemView) {
            super(itemView);
            loutMain = itemView.findViewById(R.id.loutMain);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            txtFont = itemView.findViewById(R.id.txtFont);

        }
    }

}
