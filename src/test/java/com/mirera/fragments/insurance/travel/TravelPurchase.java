/*
 * Shared helpers for the travel purchase tests. All of them start from openStepper, which goes
 * from the log-in screen through the catalogue's travel card and its info sheet to
 * TravelBaseStepperFragment. The stepper is a ViewPager in R.id.container whose pages are child
 * fragments: page 0 is the policy step, page 1 the trip and page 2 the travellers. step finds a
 * page's view, and currentStep reads the index. fillTrip fills page 0 and page 1 in the order the
 * screens ask, and retrieve fills page 0. clickIn and pickDate idle after each click, while typeIn
 * sets text without idling.
 */
package com.mirera.fragments.insurance.travel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.InsuranceInfoDialog;
import com.mirera.fragments.insurance.InsuranceListingFragment;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/**
 * The way a guest goes to buy travel insurance: the catalogue from the log-in screen, the travel
 * card, Buy on its info sheet, and then the steps of the purchase.
 */
abstract class TravelPurchase extends OnBackend {

    /** The purchase's stepper, from the program's start. */
    NavigationActivity openStepper() throws InterruptedException {
        NavigationActivity activity = startApp();
        click(activity, R.id.buy_insurance);
        await("the catalogue", () -> shown(activity) instanceof InsuranceListingFragment);
        RecyclerView list = activity.findViewById(R.id.childRecylerView);
        // Only the travel card at position 0 is waited for, not all five prices. Each poll
        // advances the looper 100 ms and lays the list out so the holder can exist.
        await("the travel card's price", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layOut(list);
            RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
            return card != null && ((TextView) card.itemView.findViewById(R.id.insurance_amt)).length() > 0;
        });
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Tapping the card opens the info sheet, and the latest dialog must be that sheet before
        // Buy is pressed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof InsuranceInfoDialog);
        sheet.findViewById(R.id.buy_now).performClick();
        idle();
        assertTrue(shown(activity) instanceof TravelBaseStepperFragment);
        return activity;
    }

    /** The view of a step of the stepper that is shown now. */
    static View step(NavigationActivity activity, Class<? extends Fragment> type) {
        // Only fragments with a view count, and the first match wins. If none matches, it throws
        // AssertionError with the type's name.
        for (Fragment fragment : shown(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no step " + type.getSimpleName());
    }

    static void clickIn(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idles after the click so work the click posts has run before the caller reads the
        // screen.
        idle();
    }

    /**
     * Sets the text directly with no idle and no key events; text watchers on the field still see
     * the change.
     */
    static void typeIn(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    static String text(NavigationActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    static String textIn(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int currentStep(NavigationActivity activity) {
        // Returns the page index of the stepper's ViewPager: 0 policy, 1 trip, 2 travellers.
        return ((ViewPager) shown(activity).requireView().findViewById(R.id.container)).getCurrentItem();
    }

    /** Picks a date in the date picker that is open now. */
    static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 12 April 1985 is set as (1985, 3, 12).
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing the positive button hands the date to the screen's listener, and idle lets that
        // listener run.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Buy new, then the trip step: short term, dates, Schengen cover, submitter ID and birth date. */
    void fillTrip(NavigationActivity activity, LocalDate from, LocalDate to, String idNumber, LocalDate birthDate)
            throws InterruptedException {
        clickIn(step(activity, ProgressPolicyFragment.class), R.id.buy_new);
        View trip = step(activity, ProgressCoverageFragment.class);
        // The step is awaited until the short-term label reads as expected, and only then tapped.
        await("the terms", () -> "Short term (up to 92 days)".equals(textIn(trip, R.id.short_term)));
        clickIn(trip, R.id.short_term);
        ViewGroup covers = trip.findViewById(R.id.cover_cont);
        // cover_cont is awaited until it holds two cover rows before searching them.
        await("the covers", () -> covers.getChildCount() == 2);
        for (int i = 0; i < covers.getChildCount(); i++) {
            // Each cover row holds its radio button as child 1. Only the one reading Schengen is
            // clicked; if none does, no cover is picked.
            RadioButton cover = (RadioButton) ((ViewGroup) covers.getChildAt(i)).getChildAt(1);
            if ("Schengen".contentEquals(cover.getText())) {
                cover.performClick();
                idle();
            }
        }
        // Start date, end date and birth date are each set through the date picker that their
        // field opens.
        clickIn(trip, R.id.fromdate);
        pickDate(from);
        clickIn(trip, R.id.todate);
        pickDate(to);
        typeIn(trip, R.id.edit_text_submitter_id, idNumber);
        clickIn(trip, R.id.date_birth);
        pickDate(birthDate);
    }

    /** Retrieves a saved quotation on the first step and asks to review it. */
    void retrieve(NavigationActivity activity, String quotationNumber, String idNumber, int button) {
        View policy = step(activity, ProgressPolicyFragment.class);
        clickIn(policy, R.id.retrieve_quote);
        typeIn(policy, R.id.edit_text_quotation_num, quotationNumber);
        typeIn(policy, R.id.edit_text_submitter_id, idNumber);
        // The button decides where the retrieval leads: review_details to the summary,
        // proceed_checkout to payment.
        clickIn(policy, button);
    }
}
