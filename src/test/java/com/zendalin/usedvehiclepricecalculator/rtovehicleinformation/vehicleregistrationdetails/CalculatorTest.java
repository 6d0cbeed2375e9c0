/*
 * Drives each of the six calculator screens from the home grid and checks their prompts and
 * computed figures. The calculator helper starts the app, taps the grid row at the given position
 * and returns the screen that opens. The type, text, amount and calculate helpers then read and
 * write that screen's views by id. Most tests first press Calculate with a field missing to catch
 * the prompt toast, then fill the fields and compare the result texts with hand-worked values.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;


import com.google.gson.JsonNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The six calculators, reached from the home grid, with their formulas and checks. */
public class CalculatorTest extends AppTestBase {

    /**
     * The position must match the screen class passed in, because the opened activity is cast to T
     * unchecked.
     */
    private <T extends Activity> T calculator(int position, Class<T> screen) {
        MainActivity home = follow(startApp(), MainActivity.class);
        tap(home.findViewById(R.id.rcAllUsefulCalculators), position);
        @SuppressWarnings("unchecked")
        T opened = (T) awaitNext(home, screen.asSubclass(androidx.appcompat.app.AppCompatActivity.class));
        return opened;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A currency amount without its grouping, which depends on the locale data. */
    private static String amount(Activity screen, int id) {
        // Only commas are stripped, so the currency sign stays and callers compare with endsWith.
        return text(screen, id).replace(",", "");
    }

    private static void calculate(Activity screen) {
        screen.findViewById(R.id.buttonCalculate).performClick();
    }

    @Test
    public void emiIsTheAmortisedInstalmentAndResetClears() {
        EMICalculatorActivity emi = calculator(0, EMICalculatorActivity.class);
        // On an empty form, the loan amount is the first field checked.
        calculate(emi);
        assertEquals("Please Enter Loan amount", ShadowToast.getTextOfLatestToast());
        type(emi, R.id.edtLoanAmount, "100000");
        type(emi, R.id.edtEmiRate, "12");
        calculate(emi);
        assertEquals("Please Enter Period In Years & Months", ShadowToast.getTextOfLatestToast());
        type(emi, R.id.edtEmiYears, "1");
        // a months field longer than two characters counts as no months
        type(emi, R.id.edtEMIMonths, "123");
        // With the months ignored, the term is 12 months at 1% a month. The instalment is 100000 ×
        // 0.01 × 1.01^12 / (1.01^12 − 1) = 8884.88, twelve of them make 106618.55, and the
        // interest is the difference, 6618.55.
        calculate(emi);
        assertEquals("\u20b9 8884.88", text(emi, R.id.txtLoanEMIAmount));
        assertEquals("\u20b9 6618.55", text(emi, R.id.txtEMITotalInterest));
        assertEquals("\u20b9 106618.55", text(emi, R.id.txtEMITotalPayment));
        // Reset empties the inputs and sets the results back to ₹ 0.
        emi.findViewById(R.id.buttonReset).performClick();
        assertEquals("", text(emi, R.id.edtLoanAmount));
        assertEquals("\u20b9 0", text(emi, R.id.txtLoanEMIAmount));
        // at a zero rate the instalment is the amount over the months
        type(emi, R.id.edtLoanAmount, "12000");
        type(emi, R.id.edtEmiRate, "0");
        type(emi, R.id.edtEmiYears, "1");
        calculate(emi);
        // 12000 over 12 months is printed as 1000.0, with one decimal, unlike the two-decimal
        // amortised figures.
        assertEquals("\u20b9 1000.0", text(emi, R.id.txtLoanEMIAmount));
        type(emi, R.id.edtEmiYears, "0");
        // The toast record is cleared first, so the check sees a toast from this press and not the
        // identical earlier one.
        ShadowToast.reset();
        calculate(emi);
        assertEquals("Please Enter Period In Years & Months", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loanCountsYearsAndMonthsTogether() {
        LoanCalculatorActivity loan = calculator(1, LoanCalculatorActivity.class);
        type(loan, R.id.edtLoanAmount, "200000");
        // An amount alone is not enough; the rate is checked next.
        calculate(loan);
        assertEquals("Please Enter Rate of EMI", ShadowToast.getTextOfLatestToast());
        type(loan, R.id.edtEmiRate, "9");
        type(loan, R.id.edtEmiYears, "2");
        type(loan, R.id.edtEMIMonths, "6");
        // Two years and six months make 30 instalments at 0.75% a month, each 7469.63. The total,
        // 224088.96, is 30 times the unrounded instalment, and the interest is that total less
        // 200000.
        calculate(loan);
        assertEquals("\u20b9 7469.63", text(loan, R.id.txtLoanEMIAmount));
        assertEquals("\u20b9 24088.96", text(loan, R.id.txtEMITotalInterest));
        assertEquals("\u20b9 224088.96", text(loan, R.id.txtEMITotalPayment));
        // An empty years field with zero months counts as no period.
        type(loan, R.id.edtEmiYears, "");
        type(loan, R.id.edtEMIMonths, "0");
        ShadowToast.reset();
        calculate(loan);
        assertEquals("Please Enter Period In Years & Months", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gstAddsOrRemovesTheTaxAndSplitsIt() {
        GSTCalculatorActivity gst = calculator(2, GSTCalculatorActivity.class);
        type(gst, R.id.edtPrimaryAmount, "1000");
        calculate(gst);
        assertEquals("Please enter GST Rate", ShadowToast.getTextOfLatestToast());
        // Each rate shortcut fills the rate field, so tapping 18 after 12 leaves 18 for the
        // calculation.
        gst.findViewById(R.id.txtTwelve).performClick();
        assertEquals("12", text(gst, R.id.edGSTRate));
        gst.findViewById(R.id.txteighteen).performClick();
        calculate(gst);
        // Adding 18% to 1000 gives 180 of tax, split evenly so CGST is 90, and a total of 1180.
        assertEquals("\u20b9 180.0", text(gst, R.id.txtGSTAmount));
        assertEquals("\u20b9 90.0", text(gst, R.id.txtCGST));
        assertEquals("\u20b9 1180.0", text(gst, R.id.txtTotalPayment));
        // In remove mode the amount is tax-inclusive: 1180 × 18 / 118 = 180 is taken out, leaving
        // 1000.
        gst.findViewById(R.id.rbRemoveGST).performClick();
        type(gst, R.id.edtPrimaryAmount, "1180");
        calculate(gst);
        assertEquals("\u20b9 180.0", text(gst, R.id.txtGSTAmount));
        assertEquals("\u20b9 1000.0", text(gst, R.id.txtTotalPayment));
    }

    @Test
    public void fdCompoundsAtTheChosenFrequency() {
        FDCalculatorActivity fd = calculator(3, FDCalculatorActivity.class);
        calculate(fd);
        assertEquals("Please enter Deposit amount", ShadowToast.getTextOfLatestToast());
        // The deposit is typed with Indian digit grouping and must be read as 100000.
        type(fd, R.id.edtDepositAmount, "1,00,000");
        type(fd, R.id.edtFDRate, "7");
        type(fd, R.id.edtFDMonths, "12");
        Spinner frequency = fd.findViewById(R.id.spnFrequency);
        frequency.setSelection(1);
        // Time is passed after each selection so the spinner's choice is applied before Calculate.
        passTime(100);
        calculate(fd);
        // Row 1 matches quarterly compounding: 100000 × (1 + 0.07/4)^4 = 107185.90, of which
        // 7185.90 is interest.
        assertTrue(amount(fd, R.id.txtMaturityAmount).endsWith("107185.90"));
        assertTrue(amount(fd, R.id.txtTotalInterest).endsWith("7185.90"));
        frequency.setSelection(0);
        passTime(100);
        calculate(fd);
        // Row 0 matches monthly compounding: 100000 × (1 + 0.07/12)^12 = 107229.01.
        assertTrue(amount(fd, R.id.txtMaturityAmount).endsWith("107229.01"));
    }

    @Test
    public void ppfDepositsAtTheStartOfEachYear() {
        PPFCalculatorActivity ppf = calculator(4, PPFCalculatorActivity.class);
        type(ppf, R.id.edtPPFYearlyDeposit, "1000");
        calculate(ppf);
        assertEquals("Please Enter total PPF years", ShadowToast.getTextOfLatestToast());
        type(ppf, R.id.edtPPFYears, "2");
        type(ppf, R.id.edtPPFRate, "10");
        calculate(ppf);
        // Each deposit earns from the start of its year: (1000 × 1.1 + 1000) × 1.1 = 2310, so 2000
        // is deposited and 310 is interest.
        assertTrue(amount(ppf, R.id.txtPPFTotalInterest).endsWith("310.00"));
        assertTrue(amount(ppf, R.id.txtPPFTotalDeposit).endsWith("2000.00"));
        assertTrue(amount(ppf, R.id.txtPPFMaturityAmount).endsWith("2310.00"));
    }

    @Test
    public void everyCalculatorAnswersWithoutItsBannerSetting() {
        String[] settings = {"abbnremi", "abbnrloan", "abbnrgst", "abbnrfd", "abbnrppf", "abbnrsip"};
        // Every listed setting is overridden with JSON null before the app starts.
        for (String setting : settings) {
            server.configOverrides.put(setting, JsonNull.INSTANCE);
        }
        MainActivity home = follow(startApp(), MainActivity.class);
        Class<?>[] screens = {EMICalculatorActivity.class, LoanCalculatorActivity.class, GSTCalculatorActivity.class,
                FDCalculatorActivity.class, PPFCalculatorActivity.class, SIPCalculatorActivity.class};
        // The loop index is both the grid position and the index into screens, so the two orders
        // must agree. Each empty form must still answer with a toast starting "Please".
        for (int i = 0; i < screens.length; i++) {
            tap(home.findViewById(R.id.rcAllUsefulCalculators), i);
            Activity screen = awaitNext(home, screens[i].asSubclass(androidx.appcompat.app.AppCompatActivity.class));
            ShadowToast.reset();
            calculate(screen);
            assertTrue(screens[i].getSimpleName(), ShadowToast.getTextOfLatestToast().startsWith("Please"));
        }
    }

    @Test
    public void sipCompoundsEachInstalmentMonthly() {
        SIPCalculatorActivity sip = calculator(5, SIPCalculatorActivity.class);
        type(sip, R.id.edtSIPAmount, "1000");
        type(sip, R.id.edtSIPMonths, "2");
        calculate(sip);
        // The amount and months are set but not the rate, so only the rate prompt shows.
        assertEquals("Please Enter SIP Rate", ShadowToast.getTextOfLatestToast());
        type(sip, R.id.edtSIPRate, "12");
        calculate(sip);
        // At 1% a month each instalment compounds to the end: 1000 × 1.01² + 1000 × 1.01 = 1020.10
        // + 1010.00 = 2030.10. That is 2000 invested and 30.10 gained.
        assertTrue(amount(sip, R.id.txtExpectedAmount).endsWith("2030.10"));
        assertTrue(amount(sip, R.id.txtAmountInvested).endsWith("2000.00"));
        assertTrue(amount(sip, R.id.txtWelthGain).endsWith("30.10"));
    }
}
