/*
 * Shows a web page whose address comes from the shared AppConfig.responseModel, in a screen with a
 * toolbar whose up arrow closes it. Subclasses change only getPageUrl, as
 * VehicleOwnerInfoWebActivity does, and keep this layout, toolbar and loading.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

/**
 * Shows the configured privacy policy page.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        WebView webView = findViewById(R.id.webView);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Checking responseModel first keeps getPageUrl from dereferencing null; with no
        // configuration or no address the WebView stays blank.
        if (AppConfig.responseModel != null && getPageUrl() != null) {
            webView.loadUrl(getPageUrl());
        }
    }

    /**
     * Called from onCreate only after responseModel was found non-null, and it is the one hook
     * subclasses override.
     */
    protected String getPageUrl() {
        return AppConfig.responseModel.getPrivacy_url();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; finishing returns to whichever screen
        // started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
