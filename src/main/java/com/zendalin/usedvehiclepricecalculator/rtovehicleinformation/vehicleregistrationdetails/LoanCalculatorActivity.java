/*
 * Computes a loan's monthly installment, total payment and total interest from an amount, a yearly
 * rate and a period given in years and months. onCreate sets up the toolbar, picks a banner from
 * the shared responseModel, and then calls initViews to store the views and wire the calculate,
 * reset and touch-feedback listeners. The calculate listener checks for blanks through
 * validateInputs, builds the period in months, and writes three results with the currency symbol.
 * The system back button and the toolbar up arrow share the ad-counting exit path.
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

public class LoanCalculatorActivity extends AppCompatActivity {
    /**
     * Read as text on each calculate. Years and months may each be blank as long as one of them is
     * filled.
     */
    private EditText loanAmountField;
    private EditText emiRateField;
    private EditText emiYearsField;
    private EditText emiMonthsField;
    /**
     * Result views, which resetFields sets back to the symbol and zero.
     */
    private TextView emiAmountView;
    private TextView totalInterestView;
    private TextView totalPaymentView;

    private void onResetClicked(View view) {
        resetFields();
    }

    /**
     * Tints the pressed button with a color filter and clears it on release or cancel. Returning
     * false lets the normal click still run.
     */
    private static boolean highlightOnTouchCalculate(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                view.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_BUTTON_RELEASE) {
                view.getBackground().clearColorFilter();
                view.invalidate();
            }

        return false;
    }

    /**
     * Gives identical press feedback for the reset button.
     */
    private static boolean highlightOnTouchReset(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                view.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_BUTTON_RELEASE) {
                view.getBackground().clearColorFilter();
                view.invalidate();
            }

        return false;
    }

    /**
     * Needs the layout already set by onCreate. The views stored here are what resetFields and the
     * listener use, so they stay null until this runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        Button resetButton = (Button) findViewById(R.id.buttonReset);
        Button calculateButton = (Button) findViewById(R.id.buttonCalculate);

        loanAmountField = (EditText) findViewById(R.id.edtLoanAmount);
        emiRateField = (EditText) findViewById(R.id.edtEmiRate);
        emiYearsField = (EditText) findViewById(R.id.edtEmiYears);
        emiMonthsField = (EditText) findViewById(R.id.edtEMIMonths);

        emiAmountView = (TextView) findViewById(R.id.txtLoanEMIAmount);
        totalInterestView = (TextView) findViewById(R.id.txtEMITotalInterest);
        totalPaymentView = (TextView) findViewById(R.id.txtEMITotalPayment);

        calculateButton.setOnClickListener(new View.OnClickListener() {
            // These are listener fields, so their values would carry over between clicks; they are
            // zeroed before each parse.
            int months = 0;
            int years = 0;

            @Override
            public void onClick(View v) {
                // validateInputs runs outside the try, so its toasts come before any parse.
                if (validateInputs()) {
                    try {
                        // monthly rate: yearly percentage / 12 / 100
                        double rate = Double.parseDouble(emiRateField.getText().toString()) / 1200.0;

                        months = 0;
                        // Months text longer than two characters is ignored and counts as zero,
                        // and so is years text longer than four. For example, years 1 and months 6
                        // give a period of 18, but months 100 with years blank gives 0 and the
                        // period toast.
                        if (!emiMonthsField.getText().toString().trim().equals("")) {
                            if (emiMonthsField.getText().toString().trim().length() <= 2) {
                                months = Integer.parseInt(emiMonthsField.getText().toString().trim());
                            }
                        }
                        years = 0;
                        if (!emiYearsField.getText().toString().trim().equals("")) {
                            if (emiYearsField.getText().toString().trim().length() <= 4) {
                                years = Integer.parseInt(emiYearsField.getText().toString().trim());
                            }
                        }
                        int period = (years * 12) + months;
                        // This check is still needed after validateInputs, which accepts "0" or an
                        // over-long value that the code above drops. Returning here also avoids
                        // dividing by a zero period.
                        if (period == 0) {
                            Toast.makeText(LoanCalculatorActivity.this, "Please Enter Period In Years & Months", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Amortized installment formula P·r·(1+r)^n / ((1+r)^n − 1). Example:
                        // 100000 at 12% for 12 months gives r = 0.01, an EMI of about 8884.88, a
                        // total of about 106618.55 and interest of about 6618.55. At a zero rate
                        // it is the amount over the months.
                        double emiNumerator = Double.parseDouble(loanAmountField.getText().toString()) * rate * Math.pow(rate + 1.0, period);
                        double emiDenominator = Math.pow(rate + 1.0, period) - 1.0;

                        // With a zero rate, (1+r)^n − 1 is zero, so a plain split of the amount
                        // over the months is used instead.
                        double emi = rate == 0 ? Double.parseDouble(loanAmountField.getText().toString()) / period : emiNumerator / emiDenominator;
                        double totalPayment = period * emi;

                        // The loan amount is parsed again at each use rather than stored, and
                        // interest is whatever is paid beyond it.
                        double interest = totalPayment - Double.parseDouble(loanAmountField.getText().toString());


                        emiAmountView.setText(String.format("%s", AppConfig.currencySymbol + " " + AppConfig.roundTwoDecimals(emi)));
                        totalInterestView.setText(String.format("%s", AppConfig.currencySymbol + " " + AppConfig.roundTwoDecimals(interest)));
                        totalPaymentView.setText(String.format("%s", AppConfig.currencySymbol + " " + AppConfig.roundTwoDecimals(totalPayment)));

                    } catch (Exception e) {
                        // Catches non-numeric text in any field, which makes parseDouble or
                        // parseInt throw.
                        Toast.makeText(LoanCalculatorActivity.this, "Something went wrong.please try again", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        resetButton.setOnClickListener(this::onResetClicked);
        calculateButton.setOnTouchListener(LoanCalculatorActivity::highlightOnTouchCalculate);
        resetButton.setOnTouchListener(LoanCalculatorActivity::highlightOnTouchReset);
    }

    /**
     * Clears all four inputs and writes zero into each result. An exception part way through is
     * swallowed, leaving the later views as they were.
     */
    public void resetFields(){
        try {
            emiMonthsField.setText("");
            loanAmountField.setText("");
            emiRateField.setText("");
            emiYearsField.setText("");
            emiAmountView.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            totalInterestView.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            totalPaymentView.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
        } catch (Exception e) {
            // NOP
        }
    }

    /**
     * Only checks for blanks, in order: amount, rate, then years and months together. The first
     * failure toasts and stops, and numeric checks are left to the parses in the listener.
     */
    public boolean validateInputs() {
        if (loanAmountField.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please Enter Loan amount", Toast.LENGTH_SHORT).show();
            return false;
        } else if (emiRateField.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please Enter Rate of EMI", Toast.LENGTH_SHORT).show();
            return false;
        } else if (emiYearsField.getText().toString().trim().equals("") && emiMonthsField.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please Enter Period In Years & Months", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Each press advances the shared AdManager counter, and the three responseModel divisors are
     * tried in order; the first that divides the counter picks the interstitial. For example,
     * divisors 2 and 3 with counter 6 choose the first. A null responseModel throws, and the catch
     * just finishes.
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
        setContentView(R.layout.activity_loan_calculator);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            FrameLayout adContainer = findViewById(R.id.ad_view);
            // Chooses the banner the same way as the GST screen, but keyed on getAbbnrloan: "1",
            // "2" or "3", with a non-null id of that kind. Anything else, or no responseModel,
            // hides the container, and an exception is swallowed with the container left as laid
            // out.
            if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrloan().equals("1") && AppConfig.responseModel.getAmb_banner_id() != null) {
                AdManager.getInstance().loadAmbBanner(this, adContainer, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrloan().equals("2") && AppConfig.responseModel.getAdx_banner_id() != null) {
                AdManager.getInstance().loadAdxBanner(this, adContainer, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrloan().equals("3") && AppConfig.responseModel.getAdx2_banner_id() != null) {
                AdManager.getInstance().loadAdx2Banner(this, adContainer, AdConstants.BANNER_SIZE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // NOP
        }
        // Outside the banner's try, so a failed banner choice still leaves the buttons wired.
        initViews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through onBackPressed, so it shares the ad counting.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
