/*
 * Projects a Public Provident Fund style balance from a yearly deposit, an annual rate in percent
 * and a number of years, and shows the total deposited, the total interest and the maturity
 * amount. onCreate sets the toolbar, picks a banner from AppConfig.responseModel and then calls
 * initViews, which binds the views and attaches the listeners. A Calculate click runs
 * validateInputs, parses the fields and passes the numbers to computeResults, while Reset calls
 * clearFields. Back and the toolbar up arrow both go through onBackPressed, which advances the
 * AdManager singleton's counter and may show an interstitial before finishing.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import ads.AdConstants;

import java.text.NumberFormat;
import java.util.Locale;

public class PPFCalculatorActivity extends AppCompatActivity {
    /**
     * Created in initViews for the en-IN locale and used for every result, so it must exist before
     * computeResults runs.
     */
    private NumberFormat currencyFormat;
    private EditText rateField;
    private EditText yearsField;
    private EditText depositField;
    private TextView totalDepositView;
    private TextView totalInterestView;
    private TextView maturityView;

    /**
     * Compounds once a year on the whole running balance and adds a fresh deposit after every year
     * except the last. For a deposit of 1000, a rate of 10 and 2 years, year 1 gives interest 100
     * and a balance of 1100, which becomes 2100 with the next deposit; year 2 gives interest 210
     * and a balance of 2310. The screen then shows interest 310, deposits 2000 and maturity 2310.
     * With 0 years or fewer the loop is skipped, so interest stays 0 and the balance stays at one
     * deposit.
     */
    private void computeResults(double deposit, double ratePercent, int years) {
        double rate = ratePercent / 100.0;
        double totalInterest = 0.0;
        double balance = deposit;

        for (int year = 0; year < years; year++) {
            double interest = balance * rate;
            totalInterest += interest;
            balance += interest;
            if (year < years - 1) {
                balance += deposit;
            }
        }

        totalInterestView.setText(currencyFormat.format(totalInterest));
        double totalDeposit = years;
        totalDepositView.setText(currencyFormat.format(totalDeposit * deposit));
        maturityView.setText(currencyFormat.format(balance));
    }

    private void onCalculateClick(View view) {
        if (validateInputs()) {
            try {
                // Only the deposit has its commas stripped. The rate and the years are parsed as
                // typed, so a comma in either field or a decimal in the years throws
                // NumberFormatException and ends in the toast below.
                double deposit = Double.parseDouble(depositField.getText().toString().replace(",", ""));
                double rate = Double.parseDouble(rateField.getText().toString());
                int years = Integer.parseInt(yearsField.getText().toString());
                computeResults(deposit, rate, years);
            } catch (Exception e) {
                Toast.makeText(PPFCalculatorActivity.this, "Something went wrong.please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onResetClick(View view) {
        clearFields();
    }

    /**
     * On ACTION_DOWN this tints the button background dark, and on UP, CANCEL or BUTTON_RELEASE it
     * clears the tint. Returning false leaves the event unconsumed, so the click listener still
     * fires.
     */
    private static boolean onCalculateTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_BUTTON_RELEASE) {
                view.getBackground().clearColorFilter();
                view.invalidate();
            }
        } else {
            view.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();
        }
        return false;
    }

    /**
     * Applies the same press tint as onCalculateTouch, for the Reset button.
     */
    private static boolean onResetTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_BUTTON_RELEASE) {
                view.getBackground().clearColorFilter();
                view.invalidate();
            }
        } else {
            view.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();
        }
        return false;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void initViews() {
        this.currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        Button resetButton = findViewById(R.id.buttonReset);
        Button calculateButton = findViewById(R.id.buttonCalculate);

        rateField = findViewById(R.id.edtPPFRate);
        yearsField = findViewById(R.id.edtPPFYears);
        depositField = findViewById(R.id.edtPPFYearlyDeposit);
        totalDepositView = findViewById(R.id.txtPPFTotalDeposit);
        totalInterestView = findViewById(R.id.txtPPFTotalInterest);
        maturityView = findViewById(R.id.txtPPFMaturityAmount);

        calculateButton.setOnClickListener(view -> onCalculateClick(view));

        resetButton.setOnClickListener(view -> onResetClick(view));

        calculateButton.setOnTouchListener((view, event) -> onCalculateTouch(view, event));

        resetButton.setOnTouchListener((view, event) -> onResetTouch(view, event));
    }

    /**
     * Checks the deposit, then the years, then the rate, and toasts for the first one that is
     * blank after trimming, so text of only spaces counts as blank. Whether the text is numeric is
     * left to the parsing in onCalculateClick.
     */
    public boolean validateInputs() {
        if (depositField.getText().toString().trim().equals("")) {
            Toast.makeText(PPFCalculatorActivity.this, "Please Enter Yearly Deposit amount", Toast.LENGTH_SHORT).show();
            return false;
        } else if (yearsField.getText().toString().trim().equals("")) {
            Toast.makeText(PPFCalculatorActivity.this, "Please Enter total PPF years", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!rateField.getText().toString().trim().equals("")) {
            return true;
        } else {
            Toast.makeText(PPFCalculatorActivity.this, "Please Enter PPF Rate", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Empties the inputs and resets each result to the configured currency symbol followed by "
     * 0". Any exception is swallowed, so a call made before initViews has bound the views changes
     * nothing.
     */
    public void clearFields() {
        try {
            rateField.setText("");
            yearsField.setText("");
            depositField.setText("");
            totalDepositView.setText(AppConfig.currencySymbol + " 0");
            totalInterestView.setText(AppConfig.currencySymbol + " 0");
            maturityView.setText(AppConfig.currencySymbol + " 0");
        } catch (Exception e) {
        }
    }

    /**
     * The first of the three configured counts that divides the new counter picks the
     * interstitial, tested in the order shown. With counts of 3, 5 and 7, a counter of 15 shows
     * the first kind, 10 the second, 14 the third, and 4 just finishes. A null responseModel or a
     * zero count throws, and the catch finishes without an ad.
     */
    @Override
    public void onBackPressed() {
        try {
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
        setContentView(R.layout.activity_ppfcalculator);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            FrameLayout adContainer = findViewById(R.id.ad_view);
            // A banner setting of "1", "2" or "3" loads the matching banner kind, but only when
            // that kind's id is non-null. Any other value, a missing id or a null responseModel
            // hides the container. A null setting throws, and the catch leaves the container as
            // laid out.
            if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrppf().equals("1") && AppConfig.responseModel.getAmb_banner_id() != null) {
                AdManager.getInstance().loadAmbBanner(this, adContainer, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel == null || !AppConfig.responseModel.getAbbnrppf().equals("2") || AppConfig.responseModel.getAdx_banner_id() == null) {
                if (AppConfig.responseModel == null || !AppConfig.responseModel.getAbbnrppf().equals("3") || AppConfig.responseModel.getAdx2_banner_id() == null) {
                    adContainer.setVisibility(View.GONE);
                } else {
                    AdManager.getInstance().loadAdx2Banner(this, adContainer, AdConstants.BANNER_SIZE);
                }
            } else {
                AdManager.getInstance().loadAdxBanner(this, adContainer, AdConstants.BANNER_SIZE);
            }
        } catch (Exception e) {
        }
        // This sits after the banner setup's try, so the fields and buttons are wired even when
        // that setup throws.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed, so it shares the back key's ad counter and
        // exit path.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

}
