package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseActvity;
import com.mirera.fragments.insurance.InsuranceItem;
import com.mirera.fragments.insurance.InsuranceListingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying motor insurance (J78–J89), as a guest, on the backend's motor gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class MotorPurchaseTest extends OnBackend {

    /**
     * Opens the catalogue from the drawer and the product's info sheet as the catalogue's card
     * does (the catalogue's starting prices come from another service of the backend).
     */
    static MotorInsuranceInfoDialog openInfoSheet(NavigationActivity activity, String productCode) {
        tapDrawerRow(activity, R.string.menu_buy_insurance);
        assertTrue(shown(activity) instanceof InsuranceListingFragment);
        InsuranceItem item = new InsuranceItem("al_shamel_rounded", activity.getString(R.string.shamel_insurance),
                "SR 2,100", null, productCode);
        MotorInsuranceInfoDialog dialog = new MotorInsuranceInfoDialog((BaseActvity) activity, R.style.AnimatedDialog, item);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.dialog_insurance_info_motors);
        dialog.show();
        idle();
        return dialog;
    }

    /** Starts the product from its info sheet and waits for the stepper. */
    static MotorProgressStepperFragment startProduct(NavigationActivity activity, String productCode) throws Exception {
        MotorInsuranceInfoDialog dialog = openInfoSheet(activity, productCode);
        dialog.findViewById(R.id.get_started).performClick();
        idle();
        await("the motor stepper", () -> shown(activity) instanceof MotorProgressStepperFragment);
        return (MotorProgressStepperFragment) shown(activity);
    }

    static View stepView(MotorProgressStepperFragment stepper, MotorBaseFrag step, int id) {
        return step.requireView().findViewById(id);
    }

    static void typeIn(MotorBaseFrag step, int id, String text) {
        ((TextView) step.requireView().findViewById(id)).setText(text);
    }

    static void tap(MotorBaseFrag step, int id) {
        step.requireView().findViewById(id).performClick();
        idle();
    }

    /** The policy step: buy new for ahmed's Camry (sequence number 123456789). */
    static void buyNew(NavigationActivity activity, MotorProgressStepperFragment stepper) throws Exception {
        ProgressPolicyMotorFragment policy = stepper.mSectionsPagerAdapter.step1;
        typeIn(policy, R.id.edit_text_saudi_id, "1000000001");
        typeIn(policy, R.id.edit_text_year_of_birth, "1985");
        typeIn(policy, R.id.edit_text_mobile, "966500000001");
        typeIn(policy, R.id.edit_text_vehicle_id, "123456789");
        tap(policy, R.id.txt_next);
        await("the vehicle step", () -> stepper.mViewPager.getCurrentItem() == 1);
    }

    @Test
    public void getStartedOpensTheStepperWithItsSteps() throws Exception {
        NavigationActivity activity = startApp();

        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");

        ViewPager pager = stepper.mViewPager;
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.step_policy), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.step_add_ons), pager.getAdapter().getPageTitle(3));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("no", new com.mirera.MotorInsurance.motorApiCall.TinyDB(activity).getString("coverage"));
    }

    @Test
    public void buyingNewLooksUpTheCustomerAndTheVehicle() throws Exception {
        NavigationActivity activity = startApp();
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");

        buyNew(activity, stepper);

        ProgressVehicleMotorFragment vehicle = stepper.mSectionsPagerAdapter.step2;
        await("the vehicle's chassis number", () -> "JT2BF22K1W0123456".contentEquals(
                ((TextView) vehicle.requireView().findViewById(R.id.tvChassisNoText)).getText()));
        assertNotNull(stepper.gecustomerInformation());
    }
}
