/*
 * Tests the stepper that holds the purchase steps. The price bar under it is hidden on step 0 and
 * shown from step 1 with the catalogue price. After the activity is recreated, the stepper still
 * shows step 1 and can move on. Back on step 0 asks for confirmation, after which a new navigation
 * activity shows the insurance list.
 */
package com.mirera.medicalMalpractice.ui.fragment.stepper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.PopUpDialogBack;
import com.mirera.fragments.insurance.InsuranceListingFragment;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The stepper and its price bar; leaving the purchase from its first step. */
@RunWith(RobolectricTestRunner.class)
public class MedicalProgressStepperFragmentTest extends MalpracticePurchase {

    @Test
    public void theStepsFollowInOrderAndThePriceBarShowsTheCataloguePrice() throws Exception {
        NavigationActivity activity = startApp();
        MedicalProgressStepperFragment stepper = startPurchase(activity);
        assertEquals(0, currentStep(activity));
        assertEquals(View.GONE, stepper.requireView().findViewById(R.id.bottomContainerMedical).getVisibility());

        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));

        assertEquals(1, currentStep(activity));
        assertEquals(View.VISIBLE, stepper.requireView().findViewById(R.id.bottomContainerMedical).getVisibility());
        // 330 plus the 1% loading of 3.30 plus the 20 fee is 353.30; 15% VAT makes 406.295, shown
        // as 406.30.
        assertEquals("SR 406.30", ((TextView) stepper.requireView().findViewById(R.id.insurance_sr)).getText().toString());
    }

    @Test
    public void aStepperThatTheSystemRecreatedGoesOnToTheNextStep() throws Exception {
        // The activity is built through a controller instead of startApp so that recreate can be
        // called on it; app.get() returns the new instance after recreation, which is why every
        // later call goes through it.
        ActivityController<NavigationActivity> app = Robolectric.buildActivity(NavigationActivity.class).setup();
        idle();
        startPurchase(app.get());
        buyNew(app.get(), page(app.get(), ProgressMedicalPolicyFragment.class));

        app.recreate();
        idle();

        // The step survives recreation.
        assertEquals(1, currentStep(app.get()));
        profession(app.get());
        assertEquals(2, currentStep(app.get()));
    }

    @Test
    public void backOnTheFirstStepAsksAndYesReopensTheCatalogue() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);

        activity.onBackPressed();
        idle();
        assertTrue(latestDialog() instanceof PopUpDialogBack);
        // Confirms leaving in the back dialog.
        latestDialog().findViewById(R.id.positiveBtn).performClick();
        idle();

        // A new NavigationActivity is started, and it must show the insurance catalogue.
        NavigationActivity reopened = next(activity, NavigationActivity.class);
        assertTrue(shown(reopened) instanceof InsuranceListingFragment);
    }
}
