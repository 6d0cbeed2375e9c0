/*
 * Opens the how-to-use screen from the home drawer, checks that its help text is not empty, and
 * checks that the toolbar's up item finishes it.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** The how-to-use screen opens from the drawer and its up arrow leaves it. */
public class HowToUseTest extends AppTestBase {

    @Test
    public void opensFromTheDrawerAndLeavesOnUp() {
        MainActivity home = follow(startApp(), MainActivity.class);
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_howtouse));
        HowToUseActivity help = follow(home, HowToUseActivity.class);
        assertTrue(help.getString(R.string.how_to_use_text).length() > 0);
        // android.R.id.home is the item id the toolbar's up arrow sends.
        help.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(help.isFinishing());
    }
}
