/*
 * Runs a GST calculator screen: the user types an amount and a rate, or taps one of four preset
 * rates, chooses to add or remove tax, and the calculate listener fills five result views.
 * onCreate sets up the toolbar and picks a banner from the shared AppConfig.responseModel. Only
 * then does it call initViews, which looks up the views and stores the ones the listeners read
 * later, so those fields are null until initViews runs. The system back button and the toolbar up
 * arrow share one exit path, which advances a shared AdManager counter and may show an
 * interstitial before finishing. Reset restores blank inputs, add mode and zero results.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import ads.AdConstants;

public class GSTCalculatorActivity extends AppCompatActivity {
    /**
     * The calculate listener reads only addGstRadio, so remove mode is any state that leaves it
     * unchecked.
     */
    private RadioButton addGstRadio;
    private RadioButton removeGstRadio;
    private TextView amountView;
    private TextView gstAmountView;
    private TextView cgstView;
    private TextView sgstView;
    private TextView totalPaymentView;
    /**
     * Both inputs are parsed with Double.parseDouble on calculate. Blank text is stopped earlier
     * by validateInputs, while non-numeric text throws and ends in the error toast.
     */
    private EditText primaryAmountField;
    private EditText gstRateField;

    /**
     * A preset tap only writes the rate field, and nothing is recalculated until calculate is
     * pressed.
     */
    private void selectFivePercent(View view) {
        this.gstRateField.setText("5");
    }

    private void selectTwelvePercent(View view) {
        this.gstRateField.setText("12");
    }

    private void selectEighteenPercent(View view) {
        this.gstRateField.setText("18");
    }

    private void selectTwentyEightPercent(View view) {
        this.gstRateField.setText("28");
    }

    /**
     * Adapts resetFields to the click-listener shape used by
     * setOnClickListener(this::onResetClicked).
     */
    private void onResetClicked(View view) {
        resetFields();
    }

    /**
     * Gives touch feedback by tinting the button background with a color filter on press and
     * clearing it on release or cancel. Returning false leaves the event unconsumed, so the button
     * still handles the click and the click listener fires.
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
     * Gives the same press feedback as highlightOnTouchCalculate, attached to the reset button.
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
     * Must run after setContentView, since every findViewById here depends on the inflated layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        Button resetButton = (Button) findViewById(R.id.buttonReset);
        Button calculateButton = (Button) findViewById(R.id.buttonCalculate);

        primaryAmountField = (EditText) findViewById(R.id.edtPrimaryAmount);
        gstRateField = (EditText) findViewById(R.id.edGSTRate);

        TextView fivePercentView = (TextView) findViewById(R.id.txtFive);
        TextView twelvePercentView = (TextView) findViewById(R.id.txtTwelve);
        TextView eightteenPercentView = (TextView) findViewById(R.id.txteighteen);
        TextView twentyEightPercentView = (TextView) findViewById(R.id.txttwentyeight);

        addGstRadio = (RadioButton) findViewById(R.id.rbAddGST);
        removeGstRadio = (RadioButton) findViewById(R.id.rbRemoveGST);

        amountView = (TextView) findViewById(R.id.txtAmount);
        gstAmountView = (TextView) findViewById(R.id.txtGSTAmount);
        cgstView = (TextView) findViewById(R.id.txtCGST);
        sgstView = (TextView) findViewById(R.id.txtSGST);
        totalPaymentView = (TextView) findViewById(R.id.txtTotalPayment);


        fivePercentView.setOnClickListener(this::selectFivePercent);

        twelvePercentView.setOnClickListener(this::selectTwelvePercent);

        eightteenPercentView.setOnClickListener(this::selectEighteenPercent);

        twentyEightPercentView.setOnClickListener(this::selectTwentyEightPercent);

        // Validates, computes and writes all five results in one pass. Any exception from parsing
        // or the views lands in the catch and shows a toast instead of crashing the screen.
        calculateButton.setOnClickListener(new View.OnClickListener() {
            private double total;

            int counterA = 0;
            int counterB = 0;

            @Override
            public void onClick(View v) {
                try {
                    if (validateInputs()) {
                        double amount = Double.parseDouble(primaryAmountField.getText().toString());
                        double gstRate = Double.parseDouble(gstRateField.getText().toString());
                        // Example: adding to an amount of 1000 at rate 18 gives gst 180, split as
                        // 90 CGST and 90 SGST, and a total of 1180. Removing takes the tax included
                        // in an amount: 1180 at rate 18 holds gst 180 and leaves 1000.
                        double gst = (gstRate * amount) / (addGstRadio.isChecked() ? 100.0 : 100.0 + gstRate);
                        double splitGst = gst / 2.0;
                        if (addGstRadio.isChecked()) {
                            total = amount + gst;
                        } else {
                            total = amount - gst;
                        }

                        // Each result is the currency symbol, a space and the value from
                        // AppConfig.roundTwoDecimals, and the %s format just passes the built
                        // string through.
                        amountView.setText(String.format("%s", AppConfig.currencySymbol + " " + AppConfig.roundTwoDecimals(amount)));
                        gstAmountView.setText(String.format("%s", AppConfig.currencySymbol + " " + AppConfig.roundTwoDecimals(gst)));
                        cgstView.setText(String.format("%s", AppConfig.currencySymbol + " " + AppConfig.roundTwoDecimals(splitGst)));
                        sgstView.setText(String.format("%s", AppConfig.currencySymbol + " " + AppConfig.roundTwoDecimals(splitGst)));
                        totalPaymentView.setText(String.format("%s", AppConfig.currencySymbol + " " + AppConfig.roundTwoDecimals(total)));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(GSTCalculatorActivity.this, "Something went wrong.please try again", Toast.LENGTH_SHORT).show();
                }

            }
        });

        resetButton.setOnClickListener(this::onResetClicked);
        calculateButton.setOnTouchListener(GSTCalculatorActivity::highlightOnTouchCalculate);
        resetButton.setOnTouchListener(GSTCalculatorActivity::highlightOnTouchReset);
    }


    /**
     * Each press first increments the shared AdManager counter, then tries the three responseModel
     * divisors in order. When the counter is a multiple of several divisors, only the first match
     * shows an interstitial: with divisors 3, 4 and 5, counter 12 shows the first kind. A null
     * responseModel throws, and the catch simply finishes.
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
        setContentView(R.layout.activity_gstcalculator);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            // The banner kind follows getAbbnrgst: "1", "2" or "3", each also needing that kind's
            // banner id to be non-null. Any other value, or a missing responseModel, hides the
            // container. An exception here is swallowed and leaves the container as laid out.
            FrameLayout adContainer = findViewById(R.id.ad_view);

            if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrgst().equals("1") && AppConfig.responseModel.getAmb_banner_id() != null) {
                AdManager.getInstance().loadAmbBanner(this, adContainer, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrgst().equals("2") && AppConfig.responseModel.getAdx_banner_id() != null) {
                AdManager.getInstance().loadAdxBanner(this, adContainer, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrgst().equals("3") && AppConfig.responseModel.getAdx2_banner_id() != null) {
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
        // Sends the toolbar up arrow through onBackPressed, so it gets the same interstitial
        // counting as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears both inputs, reselects add mode and writes zero into each result view. Any exception
     * is swallowed, so a reset that fails part way leaves the later views untouched.
     */
    public void resetFields() {
        try {
            primaryAmountField.setText("");
            gstRateField.setText("");
            addGstRadio.setChecked(true);
            removeGstRadio.setChecked(false);
            amountView.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            gstAmountView.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            cgstView.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            sgstView.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            totalPaymentView.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
        } catch (Exception e) {
            // NOP
        }
    }

    /**
     * Checks only that each field is non-blank after trimming, and toasts the first one that is
     * blank. It does not check that the text is numeric; the parse in the calculate listener
     * handles that by throwing.
     */
    public boolean validateInputs() {
        if (primaryAmountField.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter primary amount", Toast.LENGTH_SHORT).show();
            return false;
        } else if (gstRateField.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter GST Rate", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
