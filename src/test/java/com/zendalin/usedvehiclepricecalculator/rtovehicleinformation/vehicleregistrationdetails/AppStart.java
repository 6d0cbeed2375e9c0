package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Not a test: the host's part of starting the app, run by start.sh. It starts the server
 * stand-in, launches the splash as the launcher would, follows it to the home screen once the fuel
 * prices are in, then writes the home screen's visible texts to target/home.txt and a picture of it
 * to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = startApp();
        MainActivity home = follow(splash, MainActivity.class);
        TextView petrol = home.findViewById(R.id.txtFuelPricePetrol);
        waitFor("the fuel prices", () -> petrol.getText().length() > 0);
        View screen = home.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter("target/home.txt", "UTF-8")) {
            printTexts(screen, out);
        }
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void printTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
