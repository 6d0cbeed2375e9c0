/*
 * Computes a fixed-deposit maturity from the deposit amount, the term in months, the annual rate
 * and a compounding frequency picked in a spinner. It shows the deposit, the interest and the
 * maturity amount as Indian-locale currency. onCreate first loads a banner chosen by config and
 * then calls bindViews, which wires the spinner, the buttons and their press effects. The spinner
 * listener stores compoundingPerYear, which onCalculateClicked parses together with the text
 * fields after validateInputs passes. Back and the toolbar's up arrow both go through the shared
 * ad counter before finishing.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;

import ads.AdConstants;

import java.text.NumberFormat;
import java.util.Locale;

public class FDCalculatorActivity extends AppCompatActivity {

    private EditText depositField;
    private EditText monthsField;
    private EditText rateField;
    /**
     * Holds the periods per year as a string, set only by the spinner listener. If it is still
     * null at calculate time, parsing throws and the error toast shows.
     */
    private String compoundingPerYear;
    /**
     * Built in bindViews for the en-IN locale, so computed amounts use Indian digit grouping.
     */
    private NumberFormat currencyFormat;
    private TextView totalDepositText;
    private TextView maturityAmountText;
    private TextView totalInterestText;


    // Compound interest: principal * (1 + rate / n) ^ (n * years)
    private void computeMaturity(double principal, double annualRate, double compoundingsInYear, double monthsInvested) {
        // Example: a deposit of 100000 at 7 percent, compounded 4 times a year for 12 months,
        // gives periodicRate 0.0175, periods 4 and maturity of about 107185.9, so the interest is
        // about 7185.9.
        double periodicRate = annualRate / 100.0 / compoundingsInYear;
        // Division by 12 is done in double arithmetic, so 18 months at 4 per year gives 1.5 × 4 =
        // 6 periods.
        double periods = (monthsInvested / 12) * (compoundingsInYear);
        double maturity = Math.pow(1 + periodicRate, periods) * principal;

        // Because this is zero, the total shown equals maturity and the interest shown is maturity
        // minus principal.
        double teinterest = 0;
        double totalAmount = maturity + teinterest;

        totalInterestText.setText(currencyFormat.format(teinterest - principal + maturity));
        totalDepositText.setText(currencyFormat.format(principal));
        maturityAmountText.setText(currencyFormat.format(totalAmount));

    }

    private void onCalculateClicked(View v){
        if(validateInputs()){
            try{
                // Commas are stripped only from the deposit, so "1,00,000" parses as 100000. Rate
                // and months are parsed as typed, and a comma there throws into the toast.
                double deposit = Double.parseDouble(depositField.getText().toString().replace(",",""));
                double rate = Double.parseDouble(rateField.getText().toString());
                double cFY = Double.parseDouble(compoundingPerYear);
                double months = Double.parseDouble(monthsField.getText().toString());
                computeMaturity(deposit,rate,cFY,months);
            } catch (Exception e){
                // Also catches a null compounding frequency and non-numeric text that passed
                // validateInputs, which checks only for emptiness.
                Toast.makeText(this, "Something went wrong.please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onResetClicked(View v){
        clearFields();
    }

    // Darkens the button while it is pressed.
    private static boolean onCalculateTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and the click listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A translucent dark filter is laid over the background until release or cancel
                // clears it.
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
     * Gives the reset button the same pressed-state darkening as the calculate button.
     */
    private static boolean onResetTouch(View v, MotionEvent event) {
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
    private void bindViews(){
        // Must run before any calculation, because computeMaturity formats with this instance.
        currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));

        Button btnReset = findViewById(R.id.buttonReset);
        Button btnCalculate = findViewById(R.id.buttonCalculate);
        rateField = findViewById(R.id.edtFDRate);
        monthsField = findViewById(R.id.edtFDMonths);
        depositField = findViewById(R.id.edtDepositAmount);
        Spinner frequencyField = findViewById(R.id.spnFrequency);
        totalDepositText = findViewById(R.id.txtTotalDeposit);
        totalInterestText = findViewById(R.id.txtTotalInterest);
        maturityAmountText = findViewById(R.id.txtMaturityAmount);
        frequencyField.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Positions 0 to 3 map to 12, 4, 2 and 1 periods per year. Any other position
               // leaves the previous value in place.
               switch (position){
                   case 0:
                       compoundingPerYear = "12";
                       break;
                   case 1:
                       compoundingPerYear = "4";
                       break;
                   case 2:
                       compoundingPerYear = "2";
                       break;
                   case 3:
                       compoundingPerYear = "1";
                       break;
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnCalculate.setOnClickListener(this::onCalculateClicked);
        btnReset.setOnClickListener(this::onResetClicked);
        // The touch handlers only change the tint; because they return false, the click listeners
        // bound above still receive the tap.
        btnCalculate.setOnTouchListener((v, event)-> onCalculateTouch(v, event));
        btnReset.setOnTouchListener((v, event)-> onResetTouch(v, event));
    }

    public void clearFields() {
        try {
            rateField.setText("");
            monthsField.setText("");
            depositField.setText("");
            // After a reset the labels show AppConfig.currencySymbol + " 0", not the NumberFormat
            // output used after a calculation.
            totalDepositText.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            totalInterestText.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
            maturityAmountText.setText(String.format("%s", AppConfig.currencySymbol + " 0"));
        } catch (Exception ex){

        }
    }

    /**
     * Checks deposit, then months, then rate, and shows a toast only for the first empty field.
     * Whitespace-only text counts as empty.
     */
    public boolean validateInputs(){

        if (depositField.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter Deposit amount", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (monthsField.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter total months", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (rateField.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter FD Rate", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed(){
        try {
            // Leaving the calculator advances the shared ad counter, just like the other screens.
            int counter = AdManager.getInstance().incrementCounter();
            if(counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenFinish(this);
            } else if(counter % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenFinish(this);
            } else if(counter % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenFinish(this);
            } else {
                finish();
            }
        } catch (Exception e){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fdcalculator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {

            // The container is hidden when no provider matches, so the layout leaves no empty
            // banner space.
            FrameLayout rl_fBnr = findViewById(R.id.ad_view);
            // "1", "2" and "3" pick the provider, and only when its banner id is non-null;
            // otherwise the container is hidden. bindViews runs after this try, so anything
            // thrown here still leaves the buttons bound.
            if(AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrfd().equals("1") && AppConfig.responseModel.getAmb_banner_id()!= null) {
                AdManager.getInstance().loadAmbBanner(this, rl_fBnr, AdConstants.BANNER_SIZE);
            } else if(AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrfd().equals("2") && AppConfig.responseModel.getAdx_banner_id()!= null) {
                AdManager.getInstance().loadAdxBanner(this, rl_fBnr, AdConstants.BANNER_SIZE);
            } else if(AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrfd().equals("3") && AppConfig.responseModel.getAdx2_banner_id()!= null) {
                AdManager.getInstance().loadAdx2Banner(this, rl_fBnr, AdConstants.BANNER_SIZE);
            } else {
                rl_fBnr.setVisibility(View.GONE);
            }
        } catch (Exception ex){}
        bindViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it gets the same ad rotation as
        // the system back button.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
