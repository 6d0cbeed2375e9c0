/*
 * Runs a timed multiple-choice exam. Each question is drawn at random from the list in
 * SelectExamLangaugeActivity.selectedModel and shown with three options, an optional sign image
 * and a 30-second countdown. initViews calls showQuestion, which fills the views, restarts the
 * timer and rebinds the three answer listeners. A tap or a timer expiry waits 100 ms, then either
 * calls showQuestion again or opens RTOExamResultActivity with the attended, right and wrong
 * counts. The right and wrong totals live only as text in txtCorrectAnswer and txtWrongAnswer and
 * are parsed back on each use. Back navigation, and an exam ended by a tap, may first show an
 * interstitial chosen by the shared AdManager counter and modulo counts from
 * AppConfig.responseModel.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import ads.AdConstants;

import java.util.ArrayList;

public class StartRTOExamActivity extends AppCompatActivity {

    /**
     * txtCorrectAnswer and txtWrongAnswer double as the score store, so their text must always be
     * a plain integer for Integer.parseInt to read.
     */
    private TextView txtWrongAnswer, txtCorrectAnswer, txtResult, txtTimer;
    private LinearLayout loutAns1, loutAns2, loutAns3, loutMain;
    private TextView txtQuestionLabel, txtQuestionName, txtAns1, txtAns2, txtAns3;
    private ImageView imgSign;
    /**
     * currentQuestionIndex points into selectedModel.getData() at the question on screen.
     * AttendedQuestions counts every question shown, whether it was answered or timed out.
     */
    private int
            currentQuestionIndex, AttendedQuestions = 0;
    /**
     * At most one timer runs at a time, because startTimer cancels the previous one before
     * creating a new one.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Cleared by showQuestion and set by the first tap, so each question is scored once.
     */
    private boolean answered;

    @Override
    public void onBackPressed() {
        try {
            // Each back press advances the shared counter. The checks run in order, so when the
            // counter is a multiple of more than one count, only the first match is shown; with
            // counts 3, 5 and 7, counter 15 shows the first kind.
            int counter = AdManager.getInstance().incrementCounter();

            if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                AdManager.getInstance().showAmbInterstitialThenFinish(this);
                return;
            }

            if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                AdManager.getInstance().showAdxInterstitialThenFinish(this);
                return;
            }

            if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                AdManager.getInstance().showAdx2InterstitialThenFinish(this);
                return;
            }

            finish();

        } catch (Exception e) {
            // Reached when responseModel is null or a count is zero, since int modulo by zero
            // throws ArithmeticException; back then simply closes the screen.
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_rtoexam);
        try {
            // Any exception here is swallowed so the layout still loads.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception ignored) {
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            FrameLayout frameLayout = findViewById(R.id.ad_view);
            // abbnrRTOExam picks the banner: "1", "2" or "3", each only when the matching banner
            // id is non-null. Any other value or a missing id hides the container. A null
            // abbnrRTOExam makes equals throw, and the catch leaves the container as laid out.
            if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrRTOExam().equals("1") && AppConfig.responseModel.getAmb_banner_id() != null) {
                AdManager.getInstance().loadAmbBanner(this, frameLayout, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrRTOExam().equals("2") && AppConfig.responseModel.getAdx_banner_id() != null) {
                AdManager.getInstance().loadAdxBanner(this, frameLayout, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrRTOExam().equals("3") && AppConfig.responseModel.getAdx2_banner_id() != null) {
                AdManager.getInstance().loadAdx2Banner(this, frameLayout, AdConstants.BANNER_SIZE);
            } else {
                frameLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        // This runs after the banner setup's try, so an exception while choosing the banner does
        // not skip view setup and the timer.
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops further ticks and keeps onFinish from starting a question or the result screen
        // after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow takes the same ad-counting path as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initViews() {
        // Reset so that the first showQuestion call labels its question "Que 1".
        AttendedQuestions = 0;

        txtWrongAnswer = findViewById(R.id.txtWrongAnswer);
        txtCorrectAnswer = findViewById(R.id.txtCorrectAnswer);
        txtResult = findViewById(R.id.txtResult);
        txtTimer = findViewById(R.id.txtTime);

        txtWrongAnswer.setTextColor(getResources().getColor(R.color.red));
        txtCorrectAnswer.setTextColor(getResources().getColor(R.color.green));
        // This is only the starting text; after each correct answer it is rewritten as the count
        // followed by "/15".
        txtResult.setText(getString(R.string.zerofifteen));

        loutAns1 = findViewById(R.id.loutAns1);
        loutAns2 = findViewById(R.id.loutAns2);
        loutAns3 = findViewById(R.id.loutAns3);
        loutMain = findViewById(R.id.loutMain);

        txtQuestionLabel = findViewById(R.id.txtQuestionLabel);
        txtQuestionName = findViewById(R.id.txtQuestionName);
        txtAns1 = findViewById(R.id.txtAns1);
        txtAns2 = findViewById(R.id.txtAns2);
        txtAns3 = findViewById(R.id.txtAns3);
        imgSign = findViewById(R.id.imgSign);


        // Without a selected question set, no question is shown and no answer listeners are
        // attached, but the timer still starts. Its onFinish then does nothing, because it also
        // checks selectedModel.
        if (SelectExamLangaugeActivity.selectedModel != null) {
            showQuestion(SelectExamLangaugeActivity.selectedModel.getData());
        }

        // showQuestion has already started a timer, and startTimer cancels the running one first,
        // so this call only restarts the 30-second countdown.
        startTimer();

    }

    /**
     * Shows one random question and rebinds the answer taps. A null list skips filling the views,
     * but the listeners are still attached.
     */
    public void showQuestion(ArrayList<DataModel> questionModels) {
        // to set the question and answers to the layout..
        if (questionModels != null) {
            try {
                // Plays the entry animation on loutMain before the content changes.
                slide(loutMain);

                // Incremented before the views are filled, so a question that throws while being
                // shown still counts toward the limit of 15.
                AttendedQuestions++;

                // A new index is drawn on every call, and nothing here records earlier indices. It
                // is stored in the field because the listeners read it at tap time.
                currentQuestionIndex = AppConfig.randomInRange(0, questionModels.size() - 1);

                // The image appears only when isimage is "1" and the URL is non-empty. Otherwise
                // imgSign is hidden so that a previous question's sign does not stay visible.
                if (questionModels.get(currentQuestionIndex).getIsimage().equals("1") && !questionModels.get(currentQuestionIndex).getImageUrl().equals("")) {
                    imgSign.setVisibility(View.VISIBLE);
                    Glide.with(this).load(questionModels.get(currentQuestionIndex).getImageUrl()).into(imgSign);
                } else {
                    imgSign.setVisibility(View.GONE);
                }

                txtQuestionLabel.setText("Que " + AttendedQuestions + " :");
                txtQuestionName.setText(questionModels.get(currentQuestionIndex).getQuestion());

                // Each question needs at least three options. With fewer, get throws
                // IndexOutOfBoundsException, which the catch below prints, and the later views
                // keep the previous question's content.
                txtAns1.setText("A. " + questionModels.get(currentQuestionIndex).getOption().get(0));
                txtAns2.setText("B. " + questionModels.get(currentQuestionIndex).getOption().get(1));
                txtAns3.setText("C. " + questionModels.get(currentQuestionIndex).getOption().get(2));

                // Clears the right/wrong highlight left on the tapped option by the previous
                // question.
                loutAns1.setBackgroundResource(R.drawable.item_menu_roundborder);
                loutAns2.setBackgroundResource(R.drawable.item_menu_roundborder);
                loutAns3.setBackgroundResource(R.drawable.item_menu_roundborder);

                txtAns1.setTextColor(getResources().getColor(R.color.white));
                txtAns2.setTextColor(getResources().getColor(R.color.white));
                txtAns3.setTextColor(getResources().getColor(R.color.white));

                // Each new question gets a fresh 30 seconds, replacing whatever time was left.
                startTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listeners are re-attached on every call and replace the old ones.
        // currentQuestionIndex is read when the click happens, so it always refers to the question
        // on screen. Only the first tap on a question counts.
        answered = false;
        loutAns1.setOnClickListener(v -> {
            if (answered) {
                return;
            }
            answered = true;
            // The correct answer is stored as the option index in string form: "0" means A, "1"
            // means B and "2" means C.
            if (SelectExamLangaugeActivity.selectedModel != null && SelectExamLangaugeActivity.selectedModel.getData() != null && SelectExamLangaugeActivity.selectedModel.getData().get(currentQuestionIndex).getCorrectAnswer().equals("0")) {
                // If the 1st answer is correct, highlight the 1st answer..
                loutAns1.setBackgroundResource(R.drawable.rightans_border);
                txtAns1.setTextColor(getResources().getColor(R.color.white));

                // The count is read from the text, incremented and written back, so "3" becomes
                // "4" and the result line becomes "4/15".
                txtCorrectAnswer.setText(String.valueOf(Integer.parseInt(txtCorrectAnswer.getText().toString()) + 1));
                txtResult.setText(Integer.parseInt(txtCorrectAnswer.getText().toString()) + "/15");
            } else {
                // If the 1st answer is not correct, highlight the 1st answer..
                loutAns1.setBackgroundResource(R.drawable.wronsans_border);
                txtAns1.setTextColor(getResources().getColor(R.color.white));

                // Only the wrong count changes; txtResult keeps showing the right count out of 15.
                txtWrongAnswer.setText(String.valueOf(Integer.parseInt(txtWrongAnswer.getText().toString()) + 1));

            }
            // The next step waits 100 ms so the highlight stays visible briefly. answered stays
            // true during the wait, so further taps are ignored.
            new Handler().postDelayed(() -> {

                try {
                    int rightAns = Integer.parseInt(txtCorrectAnswer.getText().toString());
                    int wrongAns = Integer.parseInt(txtWrongAnswer.getText().toString());

                    // The exam continues only while fewer than 15 questions have been shown, fewer
                    // than 11 are right and fewer than 5 are wrong. A 5th wrong answer makes
                    // wrongAns 5 and ends it, as does an 11th right answer or any answer on
                    // question 15.
                    if (AttendedQuestions < 15 && rightAns < 11 && wrongAns < 5) {
                        showQuestion(SelectExamLangaugeActivity.selectedModel.getData());
                    } else {
                        if (countDownTimer != null) {
                            // Cancelled so that the countdown's onFinish cannot run its own end
                            // check after the result screen is opened.
                            countDownTimer.cancel();
                        }

                        Intent intent = new Intent(StartRTOExamActivity.this, RTOExamResultActivity.class);
                        intent.putExtra("AttendedQuestions", AttendedQuestions);
                        intent.putExtra("rightAns", rightAns);
                        intent.putExtra("wrongAns", wrongAns);
                        try {

                            // Uses the same ordered modulo checks as onBackPressed, so finishing
                            // an exam by a tap also advances the shared ad counter. Inside these
                            // lambdas, this is the activity.
                            int counter = AdManager.getInstance().incrementCounter();

                            if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                AdManager.getInstance().showAmbInterstitialThenStart(this, intent, true);
                                return;
                            }

                            if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                                AdManager.getInstance().showAdxInterstitialThenStart(this, intent, true);
                                return;
                            }

                            if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                AdManager.getInstance().showAdx2InterstitialThenStart(this, intent, true);
                                return;
                            }

                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            // A missing configuration or a zero count opens the result without
                            // an ad.
                            startActivity(intent);
                            finish();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }, 100);

        });

        loutAns2.setOnClickListener(v -> {
            if (answered) {
                return;
            }
            answered = true;
            // Same flow as option A, with "1" marking B as correct.
            if (SelectExamLangaugeActivity.selectedModel != null && SelectExamLangaugeActivity.selectedModel.getData() != null && SelectExamLangaugeActivity.selectedModel.getData().get(currentQuestionIndex).getCorrectAnswer().equals("1")) {
                // If the 2nd answer is correct, highlight the 2nd answer..
                loutAns2.setBackgroundResource(R.drawable.rightans_border);
                txtAns2.setTextColor(getResources().getColor(R.color.white));

                txtCorrectAnswer.setText(String.valueOf(Integer.parseInt(txtCorrectAnswer.getText().toString()) + 1));
                txtResult.setText(Integer.parseInt(txtCorrectAnswer.getText().toString()) + "/15");
            } else {
                // If the 2nd answer is not correct, highlight the 2nd answer..
                loutAns2.setBackgroundResource(R.drawable.wronsans_border);
                txtAns2.setTextColor(getResources().getColor(R.color.white));

                txtWrongAnswer.setText(String.valueOf(Integer.parseInt(txtWrongAnswer.getText().toString()) + 1));
            }

            // Same delayed continue-or-finish check as for option A.
            new Handler().postDelayed(() -> {
                try {
                    int rightAns = Integer.parseInt(txtCorrectAnswer.getText().toString());
                    int wrongAns = Integer.parseInt(txtWrongAnswer.getText().toString());

                    if (AttendedQuestions < 15 && rightAns < 11 && wrongAns < 5) {
                        showQuestion(SelectExamLangaugeActivity.selectedModel.getData());
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        Intent intent = new Intent(StartRTOExamActivity.this, RTOExamResultActivity.class);
                        intent.putExtra("AttendedQuestions", AttendedQuestions);
                        intent.putExtra("rightAns", rightAns);
                        intent.putExtra("wrongAns", wrongAns);
                        try {

                            // Same ad-counter choice as in the first listener before the result
                            // opens.
                            int counter = AdManager.getInstance().incrementCounter();

                            if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                AdManager.getInstance().showAmbInterstitialThenStart(this, intent, true);
                                return;
                            }

                            if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                                AdManager.getInstance().showAdxInterstitialThenStart(this, intent, true);
                                return;
                            }

                            if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                AdManager.getInstance().showAdx2InterstitialThenStart(this, intent, true);
                                return;
                            }

                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            // A missing configuration or a zero count opens the result without
                            // an ad.
                            startActivity(intent);
                            finish();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 100);
        });

        loutAns3.setOnClickListener(v -> {
            if (answered) {
                return;
            }
            answered = true;
            // Same flow as option A, with "2" marking C as correct.
            if (SelectExamLangaugeActivity.selectedModel != null && SelectExamLangaugeActivity.selectedModel.getData() != null && SelectExamLangaugeActivity.selectedModel.getData().get(currentQuestionIndex).getCorrectAnswer().equals("2")) {
                // If the 3rd answer is correct, highlight the 3rd answer..
                loutAns3.setBackgroundResource(R.drawable.rightans_border);
                txtAns3.setTextColor(getResources().getColor(R.color.white));

                txtCorrectAnswer.setText(String.valueOf(Integer.parseInt(txtCorrectAnswer.getText().toString()) + 1));
                txtResult.setText(Integer.parseInt(txtCorrectAnswer.getText().toString()) + "/15");
            } else {
                // If the 3rd answer is not correct, highlight the 3rd answer..
                loutAns3.setBackgroundResource(R.drawable.wronsans_border);
                txtAns3.setTextColor(getResources().getColor(R.color.white));

                txtWrongAnswer.setText(String.valueOf(Integer.parseInt(txtWrongAnswer.getText().toString()) + 1));


            }


            // Same delayed continue-or-finish check as for the other two options.
            new Handler().postDelayed(() -> {
                try {
                    int rightAns = Integer.parseInt(txtCorrectAnswer.getText().toString());
                    int wrongAns = Integer.parseInt(txtWrongAnswer.getText().toString());

                    if (AttendedQuestions < 15 && rightAns < 11 && wrongAns < 5) {
                        showQuestion(SelectExamLangaugeActivity.selectedModel.getData());
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        Intent intent = new Intent(StartRTOExamActivity.this, RTOExamResultActivity.class);
                        intent.putExtra("AttendedQuestions", AttendedQuestions);
                        intent.putExtra("rightAns", rightAns);
                        intent.putExtra("wrongAns", wrongAns);
                        try {

                            // Same ad-counter choice before the result opens.
                            int counter = AdManager.getInstance().incrementCounter();

                            if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                AdManager.getInstance().showAmbInterstitialThenStart(this, intent, true);
                                return;
                            }

                            if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                                AdManager.getInstance().showAdxInterstitialThenStart(this, intent, true);
                                return;
                            }

                            if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                AdManager.getInstance().showAdx2InterstitialThenStart(this, intent, true);
                                return;
                            }

                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            // A missing configuration or a zero count opens the result without
                            // an ad.
                            startActivity(intent);
                            finish();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }, 100);
        });

    }


    /**
     * Cancels any running countdown and starts a new 30-second one. It is called from initViews
     * and from each showQuestion.
     */
    public void startTimer() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // 30 000 ms in total, with onTick every 1000 ms.
            countDownTimer = new CountDownTimer(30 * 1000, 1000) {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction, so 29 950 ms remaining shows "29 s".
                    txtTimer.setText(String.format("%d s", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    txtTimer.setText("End");

                    // A time-out leaves both counts unchanged, but showQuestion still increments
                    // AttendedQuestions. An unanswered question therefore counts as attended, and
                    // 15 time-outs end the exam.
                    new Handler().postDelayed(() -> {

                        try {
                            int rightAns = Integer.parseInt(txtCorrectAnswer.getText().toString());
                            int wrongAns = Integer.parseInt(txtWrongAnswer.getText().toString());

                            // Same thresholds as the tap path: under 15 shown, under 11 right and
                            // under 5 wrong.
                            if (AttendedQuestions < 15 && rightAns < 11 && wrongAns < 5) {
                                if (SelectExamLangaugeActivity.selectedModel != null) {
                                    showQuestion(SelectExamLangaugeActivity.selectedModel.getData());
                                }
                            } else {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }

                                try {
                                    // The time-out path opens the result directly, without
                                    // advancing the ad counter or showing an interstitial.
                                    Intent intent = new Intent(StartRTOExamActivity.this, RTOExamResultActivity.class);
                                    intent.putExtra("AttendedQuestions", AttendedQuestions);
                                    intent.putExtra("rightAns", rightAns);
                                    intent.putExtra("wrongAns", wrongAns);

                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }, 100);

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void slide(View v) {
        // Loads dlexamanim on each call and runs it on loutMain.
        Animation up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.dlexamanim);
        loutMain.startAnimation(up);


    }

}
