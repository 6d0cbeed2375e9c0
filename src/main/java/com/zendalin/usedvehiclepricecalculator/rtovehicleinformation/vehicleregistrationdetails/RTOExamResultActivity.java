/*
 * Shows the outcome of a 15-question driving licence practice exam from counts passed in the
 * launching Intent, and marks 11 or more right answers as a pass. onCreate reads the extras, fills
 * and styles the result views, and wires Try Again to start StartRTOExamActivity. Try Again and
 * back both advance the counter held by the AdManager singleton, which may show an interstitial
 * first.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

public class RTOExamResultActivity extends AppCompatActivity {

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
        setContentView(R.layout.activity_rtoexam_result);
        // This call has its own try, so a failure here does not stop the toolbar and result setup
        // that follow.
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception e) {
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // All of the result setup shares one try with an empty catch. An exception partway through
        // leaves the screen partly filled, and Try Again may be left without a listener.
        try {
            Bundle extras = getIntent().getExtras();
            int wrongans = 0;
            // Bundle.getInt returns 0 for a missing key, and a missing extras Bundle also yields
            // 0, so each count defaults to 0.
            int questionsAttended = extras != null ? extras.getInt("AttendedQuestions") : 0;
            int rightans = extras != null ? extras.getInt("rightAns") : 0;
            if (extras != null) {
                wrongans = extras.getInt("wrongAns");
            }
            ImageView imgSuccess = (ImageView) findViewById(R.id.imgSuccess);
            TextView txtResult = (TextView) findViewById(R.id.txtResult);
            TextView txtResultMessage = (TextView) findViewById(R.id.txtResultMessage);
            TextView txtQuestionsAttended = (TextView) findViewById(R.id.txtQuestionsAttended);
            TextView txtRightAnswer = (TextView) findViewById(R.id.txtRightAnswer);
            TextView txtWrongAnswer = (TextView) findViewById(R.id.txtWrongAnswer);
            Button btnTryAgain = findViewById(R.id.btnTryAgain);

            // The denominator is fixed at 15 and ignores the attended count, so 7 right answers
            // shows "7/15".
            txtResult.setText(String.format("%d/15", rightans));
            txtQuestionsAttended.setText(String.format("Questions attended: %d", questionsAttended));
            txtRightAnswer.setText(String.format("Right Answer: %d", rightans));
            txtWrongAnswer.setText(String.format("Wrong Answer: %d", wrongans));
            // The pass mark is 11 right answers: 11 gets the green pass styling and 10 the red
            // fail styling. The fail branch leaves txtResult's colour as laid out.
            if (rightans >= 11) {
                txtResultMessage.setText("Congratulation!! You Passed the Driving Licence test");
                txtResultMessage.setTextColor(getResources().getColor(R.color.green));
                txtResult.setTextColor(getResources().getColor(R.color.green));
                imgSuccess.setImageResource(R.drawable.icon_sucess);
                btnTryAgain.setBackgroundResource(R.drawable.rightans_border);
            } else {
                txtResultMessage.setText("Sorry You failed the Driving Licence test");
                txtResultMessage.setTextColor(getResources().getColor(R.color.red));
                imgSuccess.setImageResource(R.drawable.cancel);
                btnTryAgain.setBackgroundResource(R.drawable.wronsans_border);
            }
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null responseModel or a zero count throws, and the catch restarts the
                    // exam without an ad.
                    Intent mainIntent = new Intent(RTOExamResultActivity.this, StartRTOExamActivity.class);
                    try {
                        int counter = AdManager.getInstance().incrementCounter();
                        if (counter % AppConfig.responseModel.getAd_mob_count() ==0) {
                            AdManager.getInstance().showAmbInterstitialThenStart(RTOExamResultActivity.this, mainIntent, true);
                        }
                       else if (counter % AppConfig.responseModel.getAdx_count() ==0) {
                            AdManager.getInstance().showAdxInterstitialThenStart(RTOExamResultActivity.this, mainIntent, true);
                        }
                       else if (counter % AppConfig.responseModel.getAdx2_count() ==0) {
                            AdManager.getInstance().showAdx2InterstitialThenStart(RTOExamResultActivity.this, mainIntent, true);
                        }
                       else {
                            RTOExamResultActivity.this.startActivity(mainIntent);
                            RTOExamResultActivity.this.finish();
                        }
                      
                    } catch (Exception e) {
                        RTOExamResultActivity.this.startActivity(mainIntent);
                        RTOExamResultActivity.this.finish();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed and so shares its ad counter.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
