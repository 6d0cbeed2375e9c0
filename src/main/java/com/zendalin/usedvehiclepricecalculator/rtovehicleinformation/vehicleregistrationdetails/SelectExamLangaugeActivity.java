/*
 * Shows four language choices for an exam and, on a tap, fetches that language's question bank
 * before opening StartRTOExamActivity. Each start method shows a blocking dialog, reads a bank
 * reference from the shared AppConfig.responseModel and enqueues a Retrofit call. The response
 * body goes into the static selectedModel before the exam screen is launched. A counter from
 * AdManager, shared with the back button, picks an AdMob, Adx or Adx2 interstitial, or none,
 * before starting or finishing. onCreate loads at most one banner and then wires the click
 * listeners, and the toolbar's home button reuses the back-press path.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.ResponseModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiClient;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.ApiService;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import ads.AdConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectExamLangaugeActivity extends AppCompatActivity {

    /**
     * Public and static, so the fetched bank stays reachable after this activity finishes. Each
     * successful fetch in any language overwrites it, and a failed or empty fetch leaves the
     * previous value in place.
     */
    public static ResponseModel selectedModel;
    /**
     * Replaced on every tap. The callbacks read this field rather than a local, so they dismiss
     * whichever dialog was created most recently.
     */
    ProgressDialog progressDialog;

    /**
     * Tints the touched view's background while a press is down and clears the tint on release or
     * cancel; invalidate forces the redraw. Returning false leaves the event unconsumed, so the
     * view still gets the click and its OnClickListener runs. Other actions, such as ACTION_MOVE,
     * pass through unchanged.
     */
    private static boolean highlightOnTouch(View v, MotionEvent event) {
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
     * Shows a non-cancelable dialog, then requests the English bank named by getEngQB. The call
     * runs asynchronously, so this method returns right after enqueue and the dialog stays up
     * until one of the callbacks dismisses it.
     */
    private void startEnglishExam(View view) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait.");
        progressDialog.show();

        // The request needs the config loaded earlier and a non-null bank reference. If either is
        // missing, no request is sent and the dialog is dismissed at once.
        if (AppConfig.responseModel != null && AppConfig.responseModel.getEngQB() != null) {
            // Retrofit builds an ApiService implementation from the instance that
            // ApiClient.create() returns, and a fresh one is made on every tap.
            ApiService apiService = ApiClient.create().create(ApiService.class);

            Call<ResponseModel> responseModelCall = apiService.fetchDetails(AppConfig.responseModel.getEngQB());
            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // views and start activities directly.
            responseModelCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    try {
                        // Retrofit gives a null body for non-2xx responses as well as for an empty
                        // one, so both cases end in the toast.
                        if (response.body() != null) {
                            // Stored before any ad or the exam activity is started, so it is
                            // already set when the intent is handed on.
                            selectedModel = response.body();

                            Intent intent = new Intent(SelectExamLangaugeActivity.this, StartRTOExamActivity.class);
                            try {
                                // The first divisor that divides the counter wins. Example:
                                // counter 6 with ad_mob_count 3 and adx_count 2 shows only the
                                // AdMob ad, even though 6 is also a multiple of 2. With counts 4,
                                // 5 and 7 it matches none, and the exam starts at once.
                                int counter = AdManager.getInstance().incrementCounter();
                                // A divisor of zero throws ArithmeticException. The inner catch
                                // then opens the exam without an ad, and the dialog below is
                                // still dismissed.
                                if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                    // This branch leaves starting the exam to AdManager by passing
                                    // it the intent; it does not call startActivity or finish
                                    // here.
                                    AdManager.getInstance().showAmbInterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                                    AdManager.getInstance().showAdxInterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                    AdManager.getInstance().showAdx2InterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else {
                                    // No divisor matched, so the exam opens directly and this
                                    // screen is finished, which removes it from the back stack.
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            try {
                                Toast.makeText(SelectExamLangaugeActivity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                            } catch (Exception ignored) {}
                        }
                        // Reached on both the data and no-data paths, after the exam or ad has
                        // been launched, so the dialog closes in either case.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ignored) {}
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // Network errors and failures to convert the body land here. The dialog is
                    // closed before the toast, and this screen stays open.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        Toast.makeText(SelectExamLangaugeActivity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {}
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "No Data Found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as startEnglishExam, with the bank reference taken from getGujQB. A missing config
     * or a null reference ends at the toast below without a request.
     */
    private void startGujaratiExam(View view) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait.");
        progressDialog.show();

        if (AppConfig.responseModel != null && AppConfig.responseModel.getGujQB() != null) {
            ApiService apiService = ApiClient.create().create(ApiService.class);

            Call<ResponseModel> responseModelCall = apiService.fetchDetails(AppConfig.responseModel.getGujQB());
            responseModelCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    try {
                        if (response.body() != null) {
                            // Overwrites any bank stored by an earlier choice, whatever its
                            // language.
                            selectedModel = response.body();

                            Intent intent = new Intent(SelectExamLangaugeActivity.this, StartRTOExamActivity.class);
                            try {
                                int counter = AdManager.getInstance().incrementCounter();
                                // Same precedence as the English path: AdMob, then Adx, then Adx2,
                                // then a direct start.
                                if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                    AdManager.getInstance().showAmbInterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                                    AdManager.getInstance().showAdxInterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                    AdManager.getInstance().showAdx2InterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else {
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                // Falls back to opening the exam without an ad, as on the English
                                // path.
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            try {
                                Toast.makeText(SelectExamLangaugeActivity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                            } catch (Exception ignored) {}
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ignored) {}
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // Same failure handling as the English path: the dialog is closed, the toast
                    // is shown and the screen is kept.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        Toast.makeText(SelectExamLangaugeActivity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {}
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "No Data Found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as startEnglishExam, using getHindiQB as the bank reference.
     */
    private void startHindiExam(View view) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait.");
        progressDialog.show();

        if (AppConfig.responseModel != null && AppConfig.responseModel.getHindiQB() != null) {
            ApiService apiService = ApiClient.create().create(ApiService.class);

            Call<ResponseModel> responseModelCall = apiService.fetchDetails(AppConfig.responseModel.getHindiQB());
            responseModelCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    try {
                        if (response.body() != null) {
                            selectedModel = response.body();

                            Intent intent = new Intent(SelectExamLangaugeActivity.this, StartRTOExamActivity.class);
                            try {
                                // Shares the counter with the other languages and with
                                // onBackPressed, so a tap here advances the same cadence.
                                int counter = AdManager.getInstance().incrementCounter();
                                if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                    AdManager.getInstance().showAmbInterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                                    AdManager.getInstance().showAdxInterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                    AdManager.getInstance().showAdx2InterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else {
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            try {
                                Toast.makeText(SelectExamLangaugeActivity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                            } catch (Exception ignored) {}
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ignored) {}
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // The dialog is closed before the toast, as in the other languages.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        Toast.makeText(SelectExamLangaugeActivity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {}
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "No Data Found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as startEnglishExam, using getMarathiQB as the bank reference.
     */
    private void startMarathiExam(View view) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait.");
        progressDialog.show();

        if (AppConfig.responseModel != null && AppConfig.responseModel.getMarathiQB() != null) {
            ApiService apiService = ApiClient.create().create(ApiService.class);

            Call<ResponseModel> responseModelCall = apiService.fetchDetails(AppConfig.responseModel.getMarathiQB());
            responseModelCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    try {
                        if (response.body() != null) {
                            selectedModel = response.body();

                            Intent intent = new Intent(SelectExamLangaugeActivity.this, StartRTOExamActivity.class);
                            try {
                                int counter = AdManager.getInstance().incrementCounter();
                                // Same ad precedence as the other three languages.
                                if (counter % AppConfig.responseModel.getAd_mob_count() == 0) {
                                    AdManager.getInstance().showAmbInterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else if (counter % AppConfig.responseModel.getAdx_count() == 0) {
                                    AdManager.getInstance().showAdxInterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else if (counter % AppConfig.responseModel.getAdx2_count() == 0) {
                                    AdManager.getInstance().showAdx2InterstitialThenStart(
                                            SelectExamLangaugeActivity.this,
                                            intent,
                                            true
                                    );
                                } else {
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            try {
                                Toast.makeText(SelectExamLangaugeActivity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                            } catch (Exception ignored) {}
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ignored) {}
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        Toast.makeText(SelectExamLangaugeActivity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {}
                }
            });
        } else {
            // Without config or a Marathi reference, the dialog just shown is closed at once and
            // no call is made.
            progressDialog.dismiss();
            Toast.makeText(this, "No Data Found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the English row gets the press highlight; the other three rows get click handlers
     * alone. Each click handler is a method reference that takes the clicked View.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        RelativeLayout englishLayout = findViewById(R.id.loutEnglish);
        RelativeLayout hindiLayout = findViewById(R.id.loutHindi);
        RelativeLayout gujaratiLayout = findViewById(R.id.loutGujarati);
        RelativeLayout marathiLayout = findViewById(R.id.loutMarathi);

        // The lambda adapts highlightOnTouch to View.OnTouchListener. The touch listener sees each
        // event before click handling, and because it returns false the tap still reaches
        // startEnglishExam.
        englishLayout.setOnTouchListener((v, event) -> highlightOnTouch(v, event));

        englishLayout.setOnClickListener(this::startEnglishExam);
        gujaratiLayout.setOnClickListener(this::startGujaratiExam);
        hindiLayout.setOnClickListener(this::startHindiExam);
        marathiLayout.setOnClickListener(this::startMarathiExam);
    }

    /**
     * The try also covers a null AppConfig.responseModel: the NullPointerException lands in the
     * catch and the screen closes without an ad.
     */
    @Override
    public void onBackPressed() {
        try {
            // The shared counter decides which ad network, if any, is shown before finishing.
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
    /**
     * Enables the toolbar's up arrow; a tap on it arrives as android.R.id.home in
     * onOptionsItemSelected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exam_langauge);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The click listeners are set after the banner setup's try, so an exception during banner
        // selection does not skip them.
        try {
            // The banner slot is chosen by getAbbnrSelectLang: "1" for AdMob, "2" for Adx and "3"
            // for Adx2, each only when that network's banner id is non-null. Any other value, a
            // missing id or a null config hides the container instead.
            FrameLayout adContainer = findViewById(R.id.ad_view);
            if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrSelectLang().equals("1") && AppConfig.responseModel.getAmb_banner_id() != null) {
                AdManager.getInstance().loadAmbBanner(this, adContainer, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrSelectLang().equals("2") && AppConfig.responseModel.getAdx_banner_id() != null) {
                AdManager.getInstance().loadAdxBanner(this, adContainer, AdConstants.BANNER_SIZE);
            } else if (AppConfig.responseModel != null && AppConfig.responseModel.getAbbnrSelectLang().equals("3") && AppConfig.responseModel.getAdx2_banner_id() != null) {
                AdManager.getInstance().loadAdx2Banner(this, adContainer, AdConstants.BANNER_SIZE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {}
        setupClickListeners();
    }

    /**
     * Routes the toolbar's up arrow through onBackPressed, so it follows the same interstitial
     * cadence as the hardware back button. Other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
