/*
 * Estimates the outcome of a monthly systematic investment from a fixed instalment, an annual rate
 * in percent and a number of months, and shows the expected value, the amount invested and the
 * gain. onCreate sets the toolbar, chooses a banner from AppConfig.responseModel and then calls
 * initViews to bind the views and listeners. Calculate runs validateInputs, parses the fields and
 * calls computeResults with 12 periods a year, while Reset calls clearFields. Back and the up
 * arrow both go through onBackPressed, which advances the AdManager singleton's counter and may
 * show an interstitial before finishing.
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

public class SIPCalculatorActivity extends AppCompatActivity {
    /**
     * Created in initViews for the en-IN locale and used for all three results.
     */
    private NumberFormat currencyFormat;
    private EditText rateField;
    private EditText monthsField;
    private EditText amountField;
    private TextView expectedAmountView;
    private TextView investedView;
    private TextView gainView;

    /**
     * Each monthly instalment grows for the months left, at the annual rate divided by
     * periodsPerYear per period. With 12 periods the exponent (remaining / 12) * 12 is just the
     * months left. For an amount of 1000, a rate of 12 and 2 months, the rate is 0.01 per month:
     * the first pass adds 1000 × 1.01² = 1020.1 and the second adds 1010, so the expected amount
     * is 2030.1.
     */
    private void computeResults(double amount, double ratePercent, double periodsPerYear, double months) {
        double ratePerPeriod = ratePercent / 100.0 / periodsPerYear;
        double expectedAmount = 0.0;
        double gain = 0.0;
        // Counts down by 1 while the value is above 0, so 2 months runs two passes and 2.5 runs
        // three (2.5, 1.5 and 0.5).
        double remaining = months;
        while (true) {
            if (remaining <= 0.0) {
                break;
            }
            expectedAmount += Math.pow(1.0d + ratePerPeriod, (remaining / 12.0d) * periodsPerYear) * amount;
            // Each pass adds that instalment's grown value minus the amount, so in the example the
            // gain is 20.1 after the first pass and 30.1 after the second.
            gain = (gain + (Math.pow(1.0d + ratePerPeriod, (remaining / 12.0d) * periodsPerYear) * amount)) - amount;
            remaining = remaining - 1.0d;
        }
        expectedAmountView.setText(currencyFormat.format(expectedAmount));
        gainView.setText(currencyFormat.format(gain));
        // The invested total is the amount times the months as entered, which is 1000 × 2 = 2000
        // in the example.
        investedView.setText(currencyFormat.format(amount * months));
    }

    private void onCalculateClick(View view) {
        if (validateInputs()) {
            try {
                // Only the amount has its commas stripped. The rate and the months parse as typed,
                // and a parse failure ends in the toast below. The months parse as a double, so a
                // decimal is accepted.
                double amount = Double.parseDouble(amountField.getText().toString().replace(",", ""));
                double rate = Double.parseDouble(rateField.getText().toString());
                // Parsing this literal always yields 12, which fixes monthly compounding.
                double periodsPerYear = Double.parseDouble("12");
                double months = Double.parseDouble(monthsField.getText().toString());
                computeResults(amount, rate, periodsPerYear, months);
            } catch (Exception e) {
                Toast.makeText(SIPCalculatorActivity.this, "Something went wrong.please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onResetClick(View view) {
        clearFields();
    }

    /**
     * A nested form of the same test: ACTION_DOWN tints the background dark, and UP, CANCEL or
     * BUTTON_RELEASE clears the tint. Returning false lets the click listener still receive the
     * event.
     */
    private static boolean onCalculateTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    if (action == MotionEvent.ACTION_BUTTON_RELEASE) {
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                    }
                } else {
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                }
            } else {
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
     * Applies the same press tint for the Reset button.
     */
    private static boolean onResetTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    if (action == MotionEvent.ACTION_BUTTON_RELEASE) {
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                    }
                } else {
                    view.getBackground().clearColorFilter();
                    view.invalidate();
                }
            } else {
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

        rateField = findViewById(R.id.edtSIPRate);
        monthsField = findViewById(R.id.edtSIPMonths);
        amountField = findViewById(R.id.edtSIPAmount);
        expectedAmountView = findViewById(R.id.txtExpectedAmount);
        investedView = findViewById(R.id.txtAmountInvested);
        gainView = findViewById(R.id.txtWelthGain);

        calculateButton.setOnClickListener(view -> onCalculateClick(view));

        resetButton.setOnClickListener(view -> onResetClick(view));

        calculateButton.setOnTouchListener((view, event) -> onCalculateTouch(view, event));

        resetButton.setOnTouchListener((view, event) -> onResetTouch(view, event));
    }

    /**
     * Empties the inputs and resets each result to the configured currency symbol followed by "
     * 0". Exceptions, such as views that are not yet bound, are swallowed.
     */
    public void clearFields() {
        try {
            rateField.setText("");
            monthsField.setText("");
            amountField.setText("");
            expectedAmountView.setText(AppConfig.currencySymbol + " 0");
            investedView.setText(AppConfig.currencySymbol + " 0");
            gainView.setText(AppConfig.currencySymbol + " 0");
        } catch (Exception e) {
        }
    }

    /**
     * Checks the amount, then the months, then the rate, and toasts for the first one that is
     * blank after trimming. Whether the text is numeric is left to the parsing in
     * onCalculateClick.
     */
    public boolean validateInputs() {
        if (amountField.getText().toString().trim().equals("")) {
            Toast.makeText(SIPCalculatorActivity.this, "Please Enter SIP Amount", Toast.LENGTH_SHORT).show();
            return false;
        } else if (monthsField.getText().toString().trim().equals("")) {
            Toast.makeText(SIPCalculatorActivity.this, "Please Enter Total Months", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!rateField.getText().toString().trim().equals("")) {
            return true;
        } else {
            Toast.makeText(SIPCalculatorActivity.this, "Please Enter SIP Rate", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            int counter = AdManager.getInstance().incrementCounter();
            if (counter % AppConfig.responseModel.getAd_mob_count()==0) {
                AdManager.getInstance().showAmbInterstitialThenFinish(this);
            } else if (counter % AppConfig.responseModel.getAdx_count()==0) {
                AdManager.getInstance().showAdxInterstitialThenFinish(this);
            } else if (counter % AppConfig.responseModel.getAdx2_count()==0) {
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
        setContentView(R.layout.activity_sipcalculator);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            FrameLayout adContainer = findViewById(R.id.ad_view);
            // The getAbbnrsip value selects the banner: "1", "2" or "3" loads the matching kind
            // when its id is non-null. Anything else, or a null responseModel, hides the
            // container. A null setting throws, and the catch leaves the container as laid out.
            if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrsip().equals("1") && AppConfig.responseModel.getAmb_banner_id() != null) {
                AdManager.getInstance().loadAmbBanner(this, adContainer, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel == null || !AppConfig.responseModel.getAbbnrsip().equals("2") || AppConfig.responseModel.getAdx_banner_id() == null) {
                if (AppConfig.responseModel == null || !AppConfig.responseModel.getAbbnrsip().equals("3") || AppConfig.responseModel.getAdx2_banner_id() == null) {
                    adContainer.setVisibility(View.GONE);
                } else {
                    AdManager.getInstance().loadAdx2Banner(this, adContainer, AdConstants.BANNER_SIZE);
                }
            } else {
                AdManager.getInstance().loadAdxBanner(this, adContainer, AdConstants.BANNER_SIZE);
            }
        } catch (Exception e) {
        }
        // This follows the banner setup's try, so it runs even when that setup throws.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed and so shares its ad counter and exit path.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

}
