package com.mirera.medicalMalpractice.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The malpractice info sheet: its price and Get started. */
@RunWith(RobolectricTestRunner.class)
public class MedicalMalPracticeInfoDialogTest extends MalpracticePurchase {

    @Test
    public void getStartedOpensTheStepperForTheMalpracticeProduct() throws Exception {
        NavigationActivity activity = startApp();
        MedicalMalPracticeInfoDialog sheet = openInfoSheet(activity);
        // The catalogue's price: General practitioner, indemnity 1, one year, 1% loading:
        // 330 + 3.30 + 20 fee + 15% VAT. The catalogue and its adapter both ask for it; the last
        // answer stands, "SAR 406.30" or "SR 406.30", and the sheet drops the letters "SR".
        String label = ((TextView) sheet.findViewById(R.id.get_started)).getText().toString();
        assertTrue(label, label.equals(activity.getString(R.string.price_starting_from, "SAR 406.30"))
                || label.equals(activity.getString(R.string.price_starting_from, " 406.30")));

        sheet.findViewById(R.id.get_started).performClick();
        idle();

        assertTrue(shown(activity) instanceof MedicalProgressStepperFragment);

        assertEquals("PNC_MM", new TinyDB(activity).getString("productCode"));
        assertFalse(sheet.isShowing());
    }
}
