/*
 * Checks the summary reached from the add-ons step with no add-on chosen. One test applies the
 * promo code with the field empty and then with a valid code that takes 10% off before VAT. It
 * then ticks the consent boxes and expects checkout to be enabled only when all three are ticked.
 * The other test sends an unknown code and expects the server's message with the price unchanged.
 * priceRow finds rows in the price breakdown by their label.
 */
package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The summary: promo code and consents.
 */
@RunWith(RobolectricTestRunner.class)
public class SummeryActivityTest extends MotorFlow {

    @Test
    public void aValidPromoCodeLowersThePriceAndTheConsentsEnableCheckout() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        SummeryActivity summary = openSummary(activity, upToAddOns(activity, stepper));
        String sr = activity.getString(R.string.sr);
        assertEquals(sr + " 3766.25", text(summary, R.id.tvTotalPrice));
        // Checkout starts disabled, and no discount row is present before a code is applied.
        assertTrue(!summary.findViewById(R.id.txtCheckout).isEnabled());
        String promotional = activity.getString(R.string.promotional_discount);
        assertNull(priceRow(summary, promotional));
        assertNull(priceRow(summary, activity.getString(R.string.loyalty_discount)));

        summary.findViewById(R.id.tvApply).performClick();
        // Applying with the field empty shows the promo_code_require toast.
        assertEquals(activity.getString(R.string.promo_code_require), ShadowToast.getTextOfLatestToast());

        ((TextView) summary.findViewById(R.id.edPromocode)).setText("SAVE10");
        summary.findViewById(R.id.tvApply).performClick();
        // SAVE10 takes 10% of 3275, which is 327.50, before VAT: (3275 − 327.50) × 1.15 =
        // 3389.625, shown as 3389.63.
        awaitRunning("the price less 10%", () -> (sr + " 3389.63").equals(text(summary, R.id.tvTotalPrice)));
        assertEquals("327.50", priceRow(summary, promotional));
        // The loyalty row stays absent after a promo code is applied.
        assertNull(priceRow(summary, activity.getString(R.string.loyalty_discount)));

        ((CheckBox) summary.findViewById(R.id.ckAgree)).setChecked(true);
        ((CheckBox) summary.findViewById(R.id.ckAccept)).setChecked(true);
        // Two of the three boxes are not enough; checkAck completes the set.
        assertTrue(!summary.findViewById(R.id.txtCheckout).isEnabled());
        ((CheckBox) summary.findViewById(R.id.checkAck)).setChecked(true);
        assertTrue(summary.findViewById(R.id.txtCheckout).isEnabled());
    }

    /** The value of the price breakdown's row with this name, or null. */
    private static String priceRow(SummeryActivity summary, String name) {
        LinearLayout rows = summary.findViewById(R.id.llPriceSummry);
        // Rows are scanned in order, and the first whose tvPriceFeature text equals the name wins.
        // Every row must contain both tvPriceFeature and tvPrice.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tvPriceFeature)).getText().toString())) {
                return ((TextView) rows.getChildAt(i).findViewById(R.id.tvPrice)).getText().toString();
            }
        }
        // If no label matches, the row is taken as absent.
        return null;
    }

    @Test
    public void anUnknownPromoCodeShowsTheServersMessage() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        SummeryActivity summary = openSummary(activity, upToAddOns(activity, stepper));

        ((TextView) summary.findViewById(R.id.edPromocode)).setText("FREE99");
        summary.findViewById(R.id.tvApply).performClick();

        awaitMessage("This promo code is not valid.");
        // A refused code leaves the total at 3766.25.
        assertEquals(activity.getString(R.string.sr) + " 3766.25", text(summary, R.id.tvTotalPrice));
    }
}
