/*
 * Computes a loan's monthly instalment, total interest and total payment from an amount, an annual
 * rate and a period in years and months. onCreate sets the layout and toolbar, picks a banner ad
 * from a flag in the shared AppConfig.responseModel, then calls initViews to bind the fields and
 * wire the buttons. The calculate button runs validateInputs and then the amortisation formula,
 * while reset clears the inputs and writes the currency symbol with zero into each result. The
 * back key and the toolbar Up arrow both go through onBackPressed, which uses an AdManager counter
 * to choose between an interstitial call and a plain finish.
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

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.ResponseModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import ads.AdConstants;

public class EMICalculatorActivity extends AppCompatActivity {

    /**
     * These are bound only in initViews, and every handler below reads them, so they are usable
     * only after onCreate has run initViews.
     */
    private EditText loanAmountEdit;
    private EditText rateEdit;
    private EditText yearsEdit;
    private EditText monthsEdit;
    private TextView emiAmountText;
    private TextView totalInterestText;
    private TextView totalPaymentText;

    private void onResetClick(View v) {
        resetFields();
    }

    /**
     * Darkens the background with a translucent black SRC_ATOP filter while the button is pressed,
     * and clears the filter on release or cancel. Returning false leaves the event unconsumed, so
     * the normal click still fires.
     */
    private static boolean handleResetTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                v.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_BUTTON_RELEASE:
                v.getBackground().clearColorFilter();
                v.invalidate();
                break;
        }
        return false;
    }
    /**
     * Gives the calculate button the same press feedback; this is a separate copy, so editing one
     * handler does not change the other.
     */
    private static boolean handleButtonTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                v.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_BUTTON_RELEASE:
                v.getBackground().clearColorFilter();
                v.invalidate();
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        Button buttonReset, buttonCalculate;
        buttonReset = findViewById(R.id.buttonReset);
        buttonCalculate = findViewById(R.id.buttonCalculate);
        loanAmountEdit = findViewById(R.id.edtLoanAmount);
        rateEdit = findViewById(R.id.edtEmiRate);
        yearsEdit = findViewById(R.id.edtEmiYears);
        monthsEdit = findViewById(R.id.edtEMIMonths);
        emiAmountText = findViewById(R.id.txtLoanEMIAmount);
        totalInterestText = findViewById(R.id.txtEMITotalInterest);
        totalPaymentText = findViewById(R.id.txtEMITotalPayment);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            // Both are fields of the listener but are zeroed on every click, so a blank box counts
            // as zero and never keeps the previous value.
            public int months = 0;
            public int years = 0;

            public void onClick(View v) {
                if (validateInputs()) {
                    try {
                        double temp;
                        months = 0;
                        years = 0;
                        // Turns the annual percentage into a monthly fraction, so 12 becomes 12 /
                        // 1200 = 0.01. Non-numeric text throws here and lands in the catch below.
                        double r = Double.parseDouble(rateEdit.getText().toString()) / 1200;
                        // Only text of at most two characters is parsed for months, and at most
                        // four for years. Longer text is skipped and leaves zero, so months "123"
                        // counts as 0.
                        if (!monthsEdit.getText().toString().trim().equals("") && monthsEdit.getText().toString().trim().length() <= 2) {
                            months = Integer.parseInt(monthsEdit.getText().toString().trim());
                        }

                        if (!yearsEdit.getText().toString().trim().equals("") && yearsEdit.getText().toString().trim().length() <= 4) {
                            years = Integer.parseInt(yearsEdit.getText().toString().trim());
                        }

                        // For example, 1 year and 6 months gives 18. A total of zero, such as a
                        // typed "0", is rejected here because validateInputs checks only for blank
                        // fields.
                        int noOfMonths = (years * 12) + months;
                        if (noOfMonths == 0) {
                            Toast.makeText(EMICalculatorActivity.this, "Please Enter Period In Years & Months", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        double p = r * Double.parseDouble(loanAmountEdit.getText().toString());
                        double q = r + 1;
                        // Standard amortised EMI, p·qⁿ / (qⁿ − 1) with p = monthly rate ×
                        // principal. Example: 100000 at 12% over 12 months gives q = 1.01, qⁿ ≈
                        // 1.126825, EMI ≈ 8884.88. At a zero rate it is the principal over the
                        // months.
                        temp = r == 0 ? Double.parseDouble(loanAmountEdit.getText().toString()) / noOfMonths
                                : ((p * Math.pow(q, noOfMonths)) / (Math.pow(q, noOfMonths) - 1));
                        // In the 100000 example, 8884.88 × 12 ≈ 106618.55 in total, so the
                        // interest is about 6618.55.
                        double overallPayment = (temp * noOfMonths);
                        double interest = overallPayment - Double.parseDouble(loanAmountEdit.getText().toString());

                        // Each result is shown as the currency symbol, a space, and the value from
                        // roundTwoDecimals.
                        emiAmountText.setText(String.format("%s", AppConfig.currencySymbol + " " +  AppConfig.roundTwoDecimals(temp)));
                        totalInterestText.setText(String.format("%s", AppConfig.currencySymbol + " " +  AppConfig.roundTwoDecimals(interest)));
                        totalPaymentText.setText(String.format("%s", AppConfig.currencySymbol + " " +  AppConfig.roundTwoDecimals(overallPayment)));
                    } catch (Exception e) {
                        // Any parse or formatting failure ends here, and the result views keep
                        // whatever they last showed.
                        Toast.makeText(EMICalculatorActivity.this, "Something went wrong.please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        buttonCalculate.setOnClickListener(onClickListener);
        buttonReset.setOnClickListener(this::onResetClick);
        buttonCalculate.setOnTouchListener(EMICalculatorActivity::handleButtonTouch);
        buttonReset.setOnTouchListener(EMICalculatorActivity::handleResetTouch);

    }

    /**
     * Empties all four inputs and shows the currency symbol followed by "0" in each result. Any
     * exception is swallowed, so a failed reset shows no message.
     */
    public void resetFields() {
        try {
            monthsEdit.setText("");
            loanAmountEdit.setText("");
            rateEdit.setText("");
            yearsEdit.setText("");

            emiAmountText.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            totalInterestText.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            totalPaymentText.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
        } catch (Exception e) {

        }

    }

    /**
     * Checks blankness only, in the order amount, rate, period, and stops at the first blank field
     * with its own toast. The period passes if either years or months is filled. Numeric validity
     * is left to the click handler's parse and catch.
     */
    public boolean validateInputs() {
        if (loanAmountEdit.getText().toString().trim().equals("")) {
            Toast.makeText(EMICalculatorActivity.this, "Please Enter Loan amount", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (rateEdit.getText().toString().trim().equals("")) {
            Toast.makeText(EMICalculatorActivity.this, "Please Enter Rate of EMI", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (yearsEdit.getText().toString().trim().equals("") && monthsEdit.getText().toString().trim().equals("")) {
            Toast.makeText(EMICalculatorActivity.this, "Please Enter Period In Years & Months", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    @Override
    public void onBackPressed() {
        // Check Ad
        try {
            // The moduli are tested in order, so the first match wins: with ad_mob_count 3 and
            // adx_count 2, a count of 6 takes the first branch. A zero modulus or a null
            // responseModel throws, and the catch below then finishes directly.
            int count = AdManager.getInstance().incrementCounter();
            if (count % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenFinish(this);
            } else if (count % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenFinish(this);
            } else if (count % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenFinish(this);
            } else {
                finish();
            }
        } catch(Exception ignored) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emicalculator);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        try {
            // A banner loads only when getAbbnremi is "1", "2" or "3" and the matching banner id
            // is non-null; otherwise the container is hidden. If responseModel is null, all three
            // tests fail and the container is hidden. An exception, such as a null flag, skips the
            // rest and leaves the container as laid out.
            FrameLayout layout = findViewById(R.id.ad_view);

            ResponseModel response = AppConfig.responseModel;
            if(response != null && response.getAbbnremi().equals("1") && AppConfig.responseModel.getAmb_banner_id()!= null) {
                AdManager.getInstance().loadAmbBanner(this, layout, AdConstants.BANNER_SIZE);
            } else if(AppConfig.responseModel!= null && AppConfig.responseModel.getAbbnremi().equals("2") && AppConfig.responseModel.getAdx_banner_id()!= null) {
                AdManager.getInstance().loadAdxBanner(this, layout, AdConstants.BANNER_SIZE);
            } else if(AppConfig.responseModel!= null && AppConfig.responseModel.getAbbnremi().equals("3") && AppConfig.responseModel.getAdx2_banner_id()!= null) {
                AdManager.getInstance().loadAdx2Banner(this, layout, AdConstants.BANNER_SIZE);
            } else {
                layout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        // Outside the banner's try, so a failed banner choice still leaves the buttons wired.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar Up arrow through onBackPressed, so it gets the same ad counting as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
