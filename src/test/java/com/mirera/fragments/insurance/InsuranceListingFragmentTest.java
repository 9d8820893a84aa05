/*
 * Drives the insurance catalogue as a guest against the test backend, starting from the log-in
 * screen's Buy button. Every test starts from openCatalogue, which waits until all five cards show
 * a price. card and price read a card's views by adapter position, and amount drops the currency
 * word so the checks hold for either currency label. The tests cover the prices, the learn-more
 * link and the travel card's info sheet, whose Buy button hands over to the travel purchase
 * stepper.
 */
package com.mirera.fragments.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.InsuranceInfoDialog;
import com.mirera.fragments.insurance.travel.TravelBaseStepperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The catalogue of products with their starting prices, "learn more" and the travel
 * info sheet with its Buy button.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceListingFragmentTest extends OnBackend {

    /** The catalogue from the log-in screen's button, with every card priced. */
    NavigationActivity openCatalogue() throws InterruptedException {
        NavigationActivity activity = startApp();
        click(activity, R.id.buy_insurance);
        await("the catalogue", () -> shown(activity) instanceof InsuranceListingFragment);
        await("all five prices", () -> {
            // the motor prices are asked for after 0.5, 1 and 1.5 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < 5; i++) {
                // A card that is not yet bound gives an empty price, so it counts as not yet
                // priced rather than failing the wait.
                if (price(activity, i).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
        return activity;
    }

    private static View card(NavigationActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.childRecylerView);
        // The list is laid out first because findViewHolderForAdapterPosition only finds holders
        // that are bound to a view. Before that it returns null, which is passed on here as null.
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String price(NavigationActivity activity, int position) {
        View card = card(activity, position);
        // A missing card reads as the empty string, which openCatalogue treats as not yet priced.
        return card == null ? "" : ((TextView) card.findViewById(R.id.insurance_amt)).getText().toString();
    }

    /** The amount of a price ("SAR 1,350" or "SR 1,350"). */
    private static String amount(String price) {
        // Returns everything after the first space: "SAR 1,350" gives "1,350". With no space,
        // indexOf gives -1, so the whole string comes back.
        return price.substring(price.indexOf(' ') + 1);
    }

    @Test
    public void eachProductShowsItsLowestPriceFromTheBackend() throws Exception {
        NavigationActivity activity = openCatalogue();

        assertEquals("45", amount(price(activity, 0)));
        assertEquals("850", amount(price(activity, 1)));
        assertEquals("1,350", amount(price(activity, 2)));
        assertEquals("2,700", amount(price(activity, 3)));
        // the malpractice card: basic 330 + 1% loading + fee 20, plus 15% VAT
        assertEquals("406.30", amount(price(activity, 4)));
        // Card 0 is the travel product, which is also the card the other tests open.
        assertEquals(activity.getString(R.string.travel_insurance),
                ((TextView) card(activity, 0).findViewById(R.id.insruance_type)).getText().toString());
    }

    @Test
    public void learnMoreOpensTheProductPage() throws Exception {
        NavigationActivity activity = openCatalogue();

        card(activity, 0).findViewById(R.id.learn_more).performClick();
        idle();

        // Robolectric records the started activity instead of opening the link, and the test reads
        // that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.insurer.example/en/individual/products/international-travel-insurance",
                intent.getDataString());
    }

    @Test
    public void theTravelInfoSheetShowsTheDescriptionAndBuyStartsThePurchase() throws Exception {
        NavigationActivity activity = openCatalogue();

        // Tapping the whole card, not learn_more, opens the info sheet, which is then the latest
        // dialog.
        card(activity, 0).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InsuranceInfoDialog);
        // The description is polled until it matches, so text set after the sheet opens still
        // passes.
        await("the product description", () -> ((TextView) dialog.findViewById(R.id.desc)).getText().toString()
                .equals("Medical emergencies, trip cancellation and lost luggage abroad, for you and your family."));
        // The Buy label ends with the same 45 as the travel card's price.
        assertTrue(((TextView) dialog.findViewById(R.id.buy_now)).getText().toString().endsWith(" 45"));

        dialog.findViewById(R.id.buy_now).performClick();
        idle();

        // After Buy, the stepper is the shown fragment and the sheet is no longer showing.
        assertTrue(shown(activity) instanceof TravelBaseStepperFragment);
        assertTrue(!dialog.isShowing());
    }
}
