/*
 * Shows a menu of calculator entries from DataModel items and, on a tap, opens one of six
 * calculator screens, sometimes behind an interstitial ad. onBindViewHolder sets each card's icon
 * and title and routes taps to openCalculator with the bound position. openCalculator maps the
 * position to a screen and advances the shared AdManager counter. It then uses the divisors in
 * AppConfig.responseModel to pick which ad, if any, comes first. The menu list is only read here,
 * so the order of its items must match the position-to-screen mapping.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.EMICalculatorActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.FDCalculatorActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.GSTCalculatorActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.LoanCalculatorActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.PPFCalculatorActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.SIPCalculatorActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import java.util.ArrayList;

public class CalculatorMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The activity is used both to build the intents and as the host passed to AdManager.
     */
    private final Activity activity;
    /**
     * Index i of this list must describe the screen that openCalculator assigns to position i,
     * because taps are routed by position alone.
     */
    private final ArrayList<DataModel> menuItems;

    public CalculatorMenuAdapter(Activity activity, ArrayList<DataModel> menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
    }

    /**
     * Each tap increments the shared AdManager counter once. The counter is then tested against
     * Ad_mob_count, Adx_count and Adx2_count in that order, and the first divisor wins. For
     * example, with counts 3, 5 and 7, counter 15 takes the first branch, 10 the second and 7 the
     * third. Counter 4 starts the screen directly. A zero divisor throws ArithmeticException, and
     * the outer catch starts the calculator without an ad.
     */
    private void openCalculator(int position, View view)
    {
        // Declared outside the try so that the catch can still start the screen once an Intent
        // exists.
        Intent intent = null;
        try {
            // Positions 0 to 5 open the EMI, loan, GST, FD, PPF and SIP screens in that order. The
            // blocks are separate ifs, but position holds one value, so at most one of them runs.
            // Any other position builds no intent, leaves the counter unchanged and does nothing.
            if (position == 0) {
                intent = new Intent(activity, EMICalculatorActivity.class);
                // The counter is read once per tap, after incrementing, so all three modulo tests
                // below see the same value.
                int adCounter = AdManager.getInstance().incrementCounter();
                if (adCounter % AppConfig.responseModel.getAd_mob_count() == 0) {
                    // The third argument is false here. On the direct path below, the screen is
                    // started without finishing the menu activity.
                    AdManager.getInstance().showAmbInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx_count() == 0) {
                    AdManager.getInstance().showAdxInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx2_count() == 0) {
                    AdManager.getInstance().showAdx2InterstitialThenStart(activity, intent, false);
                } else {
                    activity.startActivity(intent);
                }
            }
            // Same dispatch as position 0, differing only in the target screen. A change to the ad
            // rules has to be made in all six blocks.
            if (position == 1) {

                intent = new Intent(activity, LoanCalculatorActivity.class);
                // Each block increments the same counter, so taps on different calculators advance
                // one shared sequence. For example, with Ad_mob_count 2, tapping loan and then GST
                // gives counters n and n+1, and only the even one takes the first branch.
                int adCounter = AdManager.getInstance().incrementCounter();
                if (adCounter % AppConfig.responseModel.getAd_mob_count() == 0) {
                    AdManager.getInstance().showAmbInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx_count() == 0) {
                    AdManager.getInstance().showAdxInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx2_count() == 0) {
                    AdManager.getInstance().showAdx2InterstitialThenStart(activity, intent, false);
                } else {
                    activity.startActivity(intent);
                }
            }
            if (position == 2) {


                intent = new Intent(activity, GSTCalculatorActivity.class);
                int adCounter = AdManager.getInstance().incrementCounter();
                if (adCounter % AppConfig.responseModel.getAd_mob_count() == 0) {
                    AdManager.getInstance().showAmbInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx_count() == 0) {
                    AdManager.getInstance().showAdxInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx2_count() == 0) {
                    AdManager.getInstance().showAdx2InterstitialThenStart(activity, intent, false);
                } else {
                    activity.startActivity(intent);
                }
            }
            if (position == 3) {

                intent = new Intent(activity, FDCalculatorActivity.class);
                int adCounter = AdManager.getInstance().incrementCounter();
                if (adCounter % AppConfig.responseModel.getAd_mob_count() == 0) {
                    AdManager.getInstance().showAmbInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx_count() == 0) {
                    AdManager.getInstance().showAdxInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx2_count() == 0) {
                    AdManager.getInstance().showAdx2InterstitialThenStart(activity, intent, false);
                } else {
                    activity.startActivity(intent);
                }
            }
            if (position == 4) {

                intent = new Intent(activity, PPFCalculatorActivity.class);
                int adCounter = AdManager.getInstance().incrementCounter();
                if (adCounter % AppConfig.responseModel.getAd_mob_count() == 0) {
                    AdManager.getInstance().showAmbInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx_count() == 0) {
                    AdManager.getInstance().showAdxInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx2_count() == 0) {
                    AdManager.getInstance().showAdx2InterstitialThenStart(activity, intent, false);
                } else {
                    activity.startActivity(intent);
                }
            }
            if (position == 5) {

                intent = new Intent(activity, SIPCalculatorActivity.class);
                int adCounter = AdManager.getInstance().incrementCounter();
                if (adCounter % AppConfig.responseModel.getAd_mob_count() == 0) {
                    AdManager.getInstance().showAmbInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx_count() == 0) {
                    AdManager.getInstance().showAdxInterstitialThenStart(activity, intent, false);
                } else if (adCounter % AppConfig.responseModel.getAdx2_count() == 0) {
                    AdManager.getInstance().showAdx2InterstitialThenStart(activity, intent, false);
                } else {
                    activity.startActivity(intent);
                }
            }

        } catch (Exception e) {
            // A missing configuration or a zero count opens the calculator without an ad.
            if (intent != null) {
                // intent is null only if the failure came before any Intent was built, and then
                // nothing is started.
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One card per menu item, so an empty list shows no cards.
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a MenuViewHolder.
        MenuViewHolder menuHolder = (MenuViewHolder) holder;
        try {
           // getImage must return a drawable resource id. If any of these calls throws, the catch
           // leaves the card without a click listener from this bind.
           menuHolder.icon.setImageResource(menuItems.get(position).getImage());
           menuHolder.title.setText(menuItems.get(position).getTitle());
           // position is captured at bind time and is the only input openCalculator uses to choose
           // a screen. The view argument is passed along but not read.
           menuHolder.card.setOnClickListener(view -> openCalculator(position,view));

        } catch (Exception e) {
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_bottom_menu against parent for its layout params without attaching it,
        // since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bottom_menu, parent, false);
        return new MenuViewHolder(view);
    }

    /**
     * Caches the icon, title and card views once per row, so binding does not repeat the
     * findViewById lookups.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView title;
        final CardView card;

        MenuViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imgMenu);
            title = (TextView) itemView.findViewById(R.id.txtMenuName);
            card = (CardView) itemView.findViewById(R.id.loutCal);
        }
    }
}
