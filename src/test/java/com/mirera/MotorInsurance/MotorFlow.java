/*
 * Shared steps for the motor insurance tests. Each helper drives the real screens of one stage of
 * a guest purchase on the backend, then waits until the next stage is ready. A test chains them in
 * order: startProduct, buyNew, vehicleValue, driversStep and fillMainDriver, then add-ons, summary
 * and payment. Activities that a screen starts are not launched for the test, so each helper takes
 * the started intent from the Robolectric shadow and builds the activity from it. The fixed IDs
 * and numbers rely on the backend's answers, such as the name Saleh Ahmed Ali for ID 1000000021.
 */
package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.insurance.InsuranceListingFragment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The steps of buying motor insurance as a guest on the backend's motor gateway, as the tests of
 * each screen take them to get there.
 */
public abstract class MotorFlow extends OnBackend {

    /** Opens the catalogue from the drawer and, once its card is priced, the product's info sheet. */
    protected static MotorInsuranceInfoDialog openInfoSheet(NavigationActivity activity, String productCode)
            throws InterruptedException {
        tapDrawerRow(activity, R.string.menu_buy_insurance);
        assertTrue(shown(activity) instanceof InsuranceListingFragment);
        // The position is the product's index in this list, which is taken to match the
        // catalogue's card order. For an unknown code, indexOf gives -1, so no card is found and
        // the wait for a price fails.
        int position = List.of("TRV_SHRT", "MotorImtiazeTP", "PRMotorImtiazeSP", "PRMotorImtiazeCO").indexOf(productCode);
        RecyclerView list = activity.findViewById(R.id.childRecylerView);
        await("the product's price", () -> {
            // the motor prices are asked for after 0.5, 1 and 1.5 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The list is laid out again on each poll so that cards bound since the last round
            // have views to inspect.
            layOut(list);
            RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(position);
            // A card counts as priced once its amount field holds any text.
            return card != null && ((TextView) card.itemView.findViewById(R.id.insurance_amt)).length() > 0;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // The info sheet is read back as the latest dialog shown; the cast fails if some other
        // dialog opened after the click.
        return (MotorInsuranceInfoDialog) ShadowDialog.getLatestDialog();
    }

    /** Starts the product from its info sheet and waits for the stepper. */
    protected static MotorProgressStepperFragment startProduct(NavigationActivity activity, String productCode) throws Exception {
        MotorInsuranceInfoDialog dialog = openInfoSheet(activity, productCode);
        dialog.findViewById(R.id.get_started).performClick();
        idle();
        await("the motor stepper", () -> shown(activity) instanceof MotorProgressStepperFragment);
        return (MotorProgressStepperFragment) shown(activity);
    }


    /**
     * setText fires the field's text watchers but involves no focus or key events.
     */
    protected static void typeIn(MotorBaseFrag step, int id, String text) {
        ((TextView) step.requireView().findViewById(id)).setText(text);
    }

    /**
     * Every click is followed by idle() before the caller goes on.
     */
    protected static void tap(MotorBaseFrag step, int id) {
        step.requireView().findViewById(id).performClick();
        idle();
    }

    /** The policy step: buy new for ahmed's Camry (sequence number 123456789). */
    protected static void buyNew(NavigationActivity activity, MotorProgressStepperFragment stepper) throws Exception {
        // The pager's steps are reached through the adapter's fields. Pager item 1, awaited below,
        // is the vehicle step.
        ProgressPolicyMotorFragment policy = stepper.mSectionsPagerAdapter.step1;
        typeIn(policy, R.id.edit_text_saudi_id, "1000000001");
        typeIn(policy, R.id.edit_text_year_of_birth, "1985");
        typeIn(policy, R.id.edit_text_mobile, "966500000001");
        typeIn(policy, R.id.edit_text_vehicle_id, "123456789");
        tap(policy, R.id.txt_next);
        await("the vehicle step", () -> stepper.mViewPager.getCurrentItem() == 1);
    }

    /**
     * Like await, but the main thread's clock moves on too, so that delayed work (the steps post
     * their requests with a delay) runs.
     */
    protected static void awaitRunning(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 real seconds. Each round advances the main looper 50 ms and sleeps 10
        // ms so replies from other threads can arrive. That allows at most about 1000 rounds and
        // up to 50 s of looper time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one that became true in the last
        // round still passes. The message names what was awaited.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The vehicle step, once its model, deductible and mileage lists have arrived. */
    protected static ProgressVehicleMotorFragment vehicleStep(MotorProgressStepperFragment stepper) throws Exception {
        ProgressVehicleMotorFragment vehicle = stepper.mSectionsPagerAdapter.step2;
        Spinner models = vehicle.requireView().findViewById(R.id.motorModelSpinner);
        Spinner deductibles = vehicle.requireView().findViewById(R.id.spinnerDiductable);
        // More than one entry is required, so an adapter holding a single item does not count as
        // loaded.
        awaitRunning("the vehicle step's lists", () -> models.getAdapter() != null && models.getAdapter().getCount() > 1
                && deductibles.getAdapter() != null && deductibles.getAdapter().getCount() > 1);
        idle();
        return vehicle;
    }

    /** The vehicle step: the Camry's model is chosen, its value entered; priced, on to the drivers. */
    protected static void vehicleValue(MotorProgressStepperFragment stepper, String value) throws Exception {
        ProgressVehicleMotorFragment vehicle = vehicleStep(stepper);
        // The value is typed as plain digits, for example 95000 with no separators.
        typeIn(vehicle, R.id.edtVehicleValue, value);
        tap(vehicle, R.id.txt_next);
        awaitRunning("the drivers step", () -> stepper.mViewPager.getCurrentItem() == 2);
    }

    /**
     * setSelection changes the spinner's choice as a user's pick would, without opening its
     * dropdown.
     */
    protected static void select(MotorBaseFrag step, int id, int position) {
        ((Spinner) step.requireView().findViewById(id)).setSelection(position);
    }

    /**
     * setProgress reports the change to the bar's listener with fromUser false.
     */
    protected static void slide(MotorBaseFrag step, int id, int progress) {
        ((SeekBar) step.requireView().findViewById(id)).setProgress(progress);
    }

    /** The drivers step, once its lists have arrived. */
    protected static ProgressDriverMotorFragment driversStep(MotorProgressStepperFragment stepper) throws Exception {
        // step4 is the page at pager item 2, just as step5 is item 3 in upToAddOns. The adapter's
        // field names do not follow pager positions.
        ProgressDriverMotorFragment drivers = stepper.mSectionsPagerAdapter.step4;
        // These six spinners are filled from server lists; an adapter with fewer than two entries
        // is treated as still loading.
        int[] lists = {R.id.educationalBackgroundSpinner, R.id.occupationSpinner, R.id.spinnerMaritalStatus,
                R.id.spinnerMedicalCondi, R.id.spinnerRoadConvictions, R.id.spinnerMileagePerYear};
        awaitRunning("the drivers step's lists", () -> {
            for (int id : lists) {
                Spinner spinner = drivers.requireView().findViewById(id);
                if (spinner.getAdapter() == null || spinner.getAdapter().getCount() < 2) {
                    return false;
                }
            }
            return true;
        });
        return drivers;
    }

    /** The main driver is the policy holder; the form's answers. */
    protected static void fillMainDriver(ProgressDriverMotorFragment drivers) throws Exception {
        // Position 0 of the holder spinner makes the policy holder the main driver.
        select(drivers, R.id.mainPolicyHolderSpinner, 0);
        tap(drivers, R.id.txtMale);
        select(drivers, R.id.educationalBackgroundSpinner, 1);
        select(drivers, R.id.occupationSpinner, 1);
        select(drivers, R.id.spinnerMaritalStatus, 1);
        slide(drivers, R.id.seekYearHowManyChildren, 1);
        select(drivers, R.id.spinnerMedicalCondi, 1);
        typeIn(drivers, R.id.edit_text_mobile, "966500000001");
        typeIn(drivers, R.id.txt_email_verify_drivr, "ahmed.ali@mail.example");
        typeIn(drivers, R.id.txt_source_of_income, "Salary");
        typeIn(drivers, R.id.txt_employe, "Mirera Works");
        select(drivers, R.id.spinnerPep, 1);
        // Setting progress to a value the bar already holds does not notify its listener. Moving
        // each bar to 1 and back to 0 therefore makes the listener record an answer of zero.
        slide(drivers, R.id.seekHowManyAccidentsInFiveYears, 1);
        slide(drivers, R.id.seekHowManyAccidentsInFiveYears, 0);
        slide(drivers, R.id.seekHowManyClaimsInFiveYears, 1);
        slide(drivers, R.id.seekHowManyClaimsInFiveYears, 0);
        select(drivers, R.id.spinnerRoadConvictions, 1);
        select(drivers, R.id.spinnerMileagePerYear, 1);
        tap(drivers, R.id.txtOtherCountryNo);
        // The looper is advanced 100 ms so work posted in reaction to these answers runs before
        // the caller continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Buy new for the Camry at 95,000 with the main driver only, up to the add-ons step. */
    protected static ProgressAddOnsMotorFragment upToAddOns(NavigationActivity activity, MotorProgressStepperFragment stepper) throws Exception {
        // This is the same path as upToDrivers, followed by next.
        buyNew(activity, stepper);
        vehicleValue(stepper, "95000");
        ProgressDriverMotorFragment drivers = driversStep(stepper);
        fillMainDriver(drivers);
        tap(drivers, R.id.txt_next);
        awaitRunning("the add-ons step", () -> stepper.mViewPager.getCurrentItem() == 3);
        return stepper.mSectionsPagerAdapter.step5;
    }

    /** Ticks the add-on of this card (in the data's order) and saves the card. */
    protected static void chooseAddOn(ProgressAddOnsMotorFragment addOns, int card) {
        // The cards in ll_extentions follow the add-ons data order, so card picks one by index.
        LinearLayout cards = addOns.requireView().findViewById(R.id.ll_extentions);
        View layout = cards.getChildAt(card);
        layout.findViewById(R.id.add1).performClick();
        RecyclerView features = layout.findViewById(R.id.rv_features);
        // The features list has no child rows until it is measured and laid out; the first
        // feature's checkbox is then ticked.
        features.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        features.layout(0, 0, 720, features.getMeasuredHeight());
        features.getChildAt(0).findViewById(R.id.rb_addons_checkbox).performClick();
        layout.findViewById(R.id.txtSave).performClick();
        idle();
    }

    /** The add-ons step's next opens the summary (the activity the step started). */
    protected static SummeryActivity openSummary(NavigationActivity activity, ProgressAddOnsMotorFragment addOns) {
        tap(addOns, R.id.txt_next);
        // getNextStartedActivity removes the intent from the queue, unlike the peek used in
        // openDriverForm.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SummeryActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the summary activity through create, start and resume before idle.
        SummeryActivity summary = Robolectric.buildActivity(SummeryActivity.class, started).setup().get();
        idle();
        return summary;
    }

    /** The summary's consents; checkout opens the payment screen (the activity it started). */
    protected static PaymentActivity checkOut(SummeryActivity summary) {
        ((CheckBox) summary.findViewById(R.id.ckAgree)).setChecked(true);
        ((CheckBox) summary.findViewById(R.id.ckAccept)).setChecked(true);
        ((CheckBox) summary.findViewById(R.id.checkAck)).setChecked(true);
        // The assertion proves checkout is enabled once all three consents are ticked.
        assertTrue(summary.findViewById(R.id.txtCheckout).isEnabled());
        summary.findViewById(R.id.txtCheckout).performClick();
        Intent started = shadowOf(summary).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        idle();
        return payment;
    }

    /**
     * Reads a TextView's current text as a plain string.
     */
    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drivers step's "add driver" opens the driver form (the activity the step started). */
    protected static AddEditDriverActivity openDriverForm(NavigationActivity activity, ProgressDriverMotorFragment drivers) throws Exception {
        // This empty loop drains every intent started earlier. Without it, the peek below could
        // return an older intent instead of the form opened by this tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens that were opened before, such as an earlier driver form
        }
        tap(drivers, R.id.txtAddNewDriver);
        // A one-element array lets the lambda hand the peeked intent back, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        awaitRunning("the driver form", () -> (opened[0] = shadowOf(activity).peekNextStartedActivity()) != null);
        assertEquals(AddEditDriverActivity.class.getName(), opened[0].getComponent().getClassName());
        // The form is returned without idling; lookUpDriver does the waiting that follows.
        AddEditDriverActivity form = Robolectric.buildActivity(AddEditDriverActivity.class, opened[0]).setup().get();
        return form;
    }

    /** Looks the person up by ID number and year of birth in the driver form. */
    protected static void lookUpDriver(AddEditDriverActivity form, String idNumber, String yearOfBirth) throws Exception {
        ((TextView) form.findViewById(R.id.edit_text_saudi_id_validate)).setText(idNumber);
        Spinner years = form.findViewById(R.id.spinnerDoBValidate);
        long now = SystemClock.uptimeMillis();
        // A synthetic ACTION_UP at (5, 5) touches the year spinner before the wait. The wait needs
        // more than one year in the list and an enabled validate button.
        years.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        awaitRunning("the years of birth", () -> years.getAdapter() != null && years.getAdapter().getCount() > 1
                && form.findViewById(R.id.txt_driver_validate).isEnabled());
        // Every item that matches is selected in turn, so the last match wins; if none match, the
        // selection stays as it was. An item matches when its text contains the year or when it is
        // a YearOfBirthArray whose code equals the year, as with 1410.
        for (int i = 0; i < years.getAdapter().getCount(); i++) {
            if (String.valueOf(years.getAdapter().getItem(i)).contains(yearOfBirth)
                    || (years.getAdapter().getItem(i) instanceof com.mirera.MotorInsurance.moterApiModel.spinnerArray.YearOfBirthArray
                    && yearOfBirth.equals(((com.mirera.MotorInsurance.moterApiModel.spinnerArray.YearOfBirthArray) years.getAdapter().getItem(i)).getYearofBirthCode()))) {
                years.setSelection(i);
            }
        }
        idle();
        form.findViewById(R.id.txt_driver_validate).performClick();
        idle();
    }

    /** Adds Saleh (1000000021, born 1410 H) through the driver form; the form's result reaches the step. */
    protected static void addDriver(NavigationActivity activity, ProgressDriverMotorFragment drivers) throws Exception {
        AddEditDriverActivity form = openDriverForm(activity, drivers);
        lookUpDriver(form, "1000000021", "1410");
        // The name comes from the backend's lookup of the ID, so a different reply stops the flow
        // here.
        awaitRunning("the driver's name", () -> "Saleh Ahmed Ali".equals(text(form, R.id.tvDriverName)));
        form.findViewById(R.id.txtMale).performClick();
        ((Spinner) form.findViewById(R.id.spinnerRelationValidate)).setSelection(1);
        ((Spinner) form.findViewById(R.id.educationalBackgroundSpinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.occupationSpinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinnerMaritalStatus)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinnerMedicalCondi)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinnerRoadConvictions)).setSelection(1);
        ((TextView) form.findViewById(R.id.edit_text_mobile)).setText("966500000021");
        form.findViewById(R.id.txtOtherCountryNo).performClick();
        idle();
        form.findViewById(R.id.txt_save_driver).performClick();
        idle();
        // The form finishing with RESULT_OK shows that the save passed its checks.
        assertTrue(form.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's result reaches the step that opened it (request 5).
        drivers.onActivityResult(5, android.app.Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The looper is advanced 100 ms so the step's response to the new driver runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The drivers' list, laid out, and the usage share of its row. */
    protected static void rowShare(ProgressDriverMotorFragment drivers, int row, int shareId) {
        RecyclerView list = drivers.requireView().findViewById(R.id.listDriver);
        // The row views only exist after the list is measured and laid out, at 720 px wide and at
        // most 4000 px tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // row is the child index among the laid-out rows, and shareId is the share button inside
        // that row's additional-driver layout.
        list.getChildAt(row).findViewById(R.id.percentage_layout_for_additional_driver).findViewById(shareId).performClick();
        idle();
    }

    protected static void mainShare(ProgressDriverMotorFragment drivers, int shareId) {
        // The main driver's share buttons are part of the fragment's own view, so no list layout
        // is needed first.
        drivers.requireView().findViewById(R.id.percentage_layout_for_main_driver).findViewById(shareId).performClick();
        idle();
    }

    /**
     * This leaves the drivers step filled for the main driver without tapping next, so a test can
     * add drivers or choose usage shares.
     */
    protected static ProgressDriverMotorFragment upToDrivers(NavigationActivity activity, MotorProgressStepperFragment stepper) throws Exception {
        buyNew(activity, stepper);
        vehicleValue(stepper, "95000");
        ProgressDriverMotorFragment drivers = driversStep(stepper);
        fillMainDriver(drivers);
        return drivers;
    }
}
