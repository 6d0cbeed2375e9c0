/*
 * Checks the home screen reached after start-up: the drawer and toolbar items, the native ad,
 * promo image, app list and calculator grid, the rows and links that open other screens, and the
 * two-press exit. openHome runs before each test, so each test starts on a fresh home screen.
 * drawer passes a menu item to the drawer handler and returns the next intent started.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's drawer, menu, ad slot, banner, grids, app list and exit. */
public class HomeTest extends AppTestBase {
    private MainActivity home;

    @Before
    public void openHome() {
        home = follow(startApp(), MainActivity.class);
    }

    private Intent drawer(int id) {
        home.onNavigationItemSelected(new RoboMenuItem(id));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirTargets() {
        assertEquals(HowToUseActivity.class.getName(), drawer(R.id.nav_howtouse).getComponent().getClassName());
        // Feedback goes through a chooser whose wrapped intent carries the mail address as the
        // data's scheme-specific part.
        Intent mail = drawer(R.id.nav_feedback);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", send.getData().getSchemeSpecificPart());
        Intent share = drawer(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text includes the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
        assertEquals(PrivacyPolicy.class.getName(), drawer(R.id.nav_privacy).getComponent().getClassName());
        // Rate us is checked through the dialog it shows.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_rateus));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull(rating);
        assertTrue(rating.isShowing());
    }

    @Test
    public void toolbarMenuOpensHowToUse() {
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        follow(home, HowToUseActivity.class);
    }

    @Test
    public void adSlotPromoBannerAndAppListFollowTheConfiguration() {
        FrameLayout slot = home.findViewById(R.id.ad_container);
        // The check waits until the native ad view is added to the slot. It then checks the
        // headline, the promo image, two listed apps and six calculators.
        waitFor("the native ad", () -> slot.getChildCount() > 0);
        assertEquals("Sample ad", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgPromo).getVisibility());
        RecyclerView apps = home.findViewById(R.id.rcAppsList);
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.rcAllUsefulCalculators)).getAdapter().getItemCount());
    }

    @Test
    public void gridsAndLinksOpenTheirScreens() {
        // Top-grid row 1 passes its index to the options screen as the position extra.
        tap(home.findViewById(R.id.rcTopList), 1);
        VehicleDetailOptionsActivity options = awaitNext(home, VehicleDetailOptionsActivity.class);
        assertEquals(1, options.getIntent().getIntExtra("position", -1));
        tap(home.findViewById(R.id.rcAllUsefulCalculators), 2);
        awaitNext(home, GSTCalculatorActivity.class);
        home.findViewById(R.id.txtChangeFuelCity).performClick();
        awaitNext(home, SelectFuelPriceCityActivity.class);
        home.findViewById(R.id.loutStartRTOExam).performClick();
        awaitNext(home, SelectExamLangaugeActivity.class);
    }

    @Test
    public void backTwiceExits() {
        // The first back press only warns with a toast; the second one finishes home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
