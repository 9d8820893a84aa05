/*
 * Tests the vehicle step, page 1 of the stepper. The vehicle value drives the price: 95000 gives
 * 3766.25 and makes the stepper's bottom container visible. An empty value is refused with a
 * toast, and one outside the model's range is refused with the server's message. The last test
 * checks that PRMotorImtiazeSP has its deductible fixed at 5000, both on the step and in the
 * summary.
 */
package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Spinner;

import com.mirera.R;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DeductableArray;
import com.mirera.activity.menu.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The vehicle step.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressVehicleMotorFragmentTest extends MotorFlow {

    @Test
    public void theVehicleValueIsPricedAndTheDriversStepFollows() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        buyNew(activity, stepper);
        ProgressVehicleMotorFragment vehicle = vehicleStep(stepper);
        // The selected model is read as a ModelDetailsArray and compared by its description. A
        // null selection gives null, so the assertion fails instead of throwing.
        assertEquals("Camry", ((Spinner) vehicle.requireView().findViewById(R.id.motorModelSpinner)).getSelectedItem() == null ? null
                : ((com.mirera.MotorInsurance.moterApiModel.spinnerArray.ModelDetailsArray)
                ((Spinner) vehicle.requireView().findViewById(R.id.motorModelSpinner)).getSelectedItem()).getDescription());

        vehicleValue(stepper, "95000");

        // Once the value is priced, the bottom container is visible and shows 3275 plus 15% VAT,
        // which is 3766.25.
        assertEquals(View.VISIBLE, stepper.bottomContainerMotor.getVisibility());
        assertEquals(" 3766.25", stepper.insurance_sr.getText().toString());
    }

    @Test
    public void anEmptyVehicleValueShowsItsMessage() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        buyNew(activity, stepper);
        ProgressVehicleMotorFragment vehicle = vehicleStep(stepper);

        tap(vehicle, R.id.txt_next);

        // The validation_vehicle_value toast shows, and the pager stays on page 1.
        assertEquals(activity.getString(R.string.validation_vehicle_value), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stepper.mViewPager.getCurrentItem());
    }

    @Test
    public void aValueOutsideTheModelsRangeShowsTheServersMessage() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        buyNew(activity, stepper);
        ProgressVehicleMotorFragment vehicle = vehicleStep(stepper);

        typeIn(vehicle, R.id.edtVehicleValue, "5000");
        tap(vehicle, R.id.txt_next);

        // The range 60000 to 200000 comes from the server's message, and 5000 falls below it.
        awaitMessage("The vehicle value must be between 60000 and 200000.");
        assertEquals(1, stepper.mViewPager.getCurrentItem());
    }

    @Test
    public void sanadPlusHasItsDeductibleOf5000ChosenAndLockedAndItsSummaryShowsIt() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeSP");
        ProgressAddOnsMotorFragment addOns = upToAddOns(activity, stepper);
        // The deductible spinner on the vehicle step is read after the flow has reached add-ons.
        Spinner deductibles = stepper.mSectionsPagerAdapter.step2.requireView().findViewById(R.id.spinnerDiductable);
        assertEquals("5000", ((DeductableArray) deductibles.getSelectedItem()).getDeductibleCode());
        // The spinner is disabled, so no other deductible can be chosen.
        assertFalse(deductibles.isEnabled());

        // Here the summary's deductible is compared without the currency prefix.
        assertEquals("5000", text(openSummary(activity, addOns), R.id.tvDeductableValue));
    }
}
