/*
 * Takes the motor flow up to the drivers step and adds one additional driver. It then changes his
 * mobile through the edit form and checks that the change reaches the stepper's list. Finally it
 * shows that looking up the same ID in a new driver form is refused with the duplicate message,
 * and that the form stays open.
 */
package com.mirera.MotorInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding and editing a driver.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEditDriverActivityTest extends MotorFlow {

    @Test
    public void anAdditionalDriverIsAddedEditedAndHisIdCannotBeAddedTwice() throws Exception {
        NavigationActivity activity = startApp();
        // PRMotorImtiazeCO is index 3 in the product list that openInfoSheet uses to find the
        // catalogue card.
        MotorProgressStepperFragment stepper = startProduct(activity, "PRMotorImtiazeCO");
        ProgressDriverMotorFragment drivers = upToDrivers(activity, stepper);

        addDriver(activity, drivers);

        RecyclerView list = drivers.requireView().findViewById(R.id.listDriver);
        assertEquals(1, list.getAdapter().getItemCount());
        // The RecyclerView has no child rows until it is measured and laid out: 720 px wide and at
        // most 4000 px tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        assertEquals("Saleh Ahmed Ali", ((TextView) list.getChildAt(0).findViewById(R.id.driverName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.imgEdit).performClick();
        // peek leaves the intent on the started-activity queue; openDriverForm later drains such
        // leftovers before opening a new form.
        Intent editing = shadowOf(activity).peekNextStartedActivity();
        assertEquals("Edit Driver", editing.getStringExtra("fromFlag"));
        AddEditDriverActivity edit = Robolectric.buildActivity(AddEditDriverActivity.class, editing).setup().get();
        idle();
        ((TextView) edit.findViewById(R.id.edit_text_mobile)).setText("966500000099");
        edit.findViewById(R.id.txt_save_driver).performClick();
        idle();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The edit form was built directly rather than launched for a result, so its result is
        // handed to the step by hand with the same request code 5 that addDriver uses.
        drivers.onActivityResult(5, android.app.Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, list.getAdapter().getItemCount());
        // Index 0 of the stepper's list is the main driver and index 1 the added one. The number
        // typed as 966500000099 comes back with a leading plus sign.
        assertEquals("+966500000099", stepper.getList().get(1).getMobile());
        // The step's own delayed loads and their replies come first, as they would while the user reads.
        long settled = System.currentTimeMillis() + 1000;
        // settled is fixed before the wait starts, so the main looper keeps running for at least
        // one real second.
        awaitRunning("the step's replies", () -> System.currentTimeMillis() > settled);
        AddEditDriverActivity again = openDriverForm(activity, drivers);
        lookUpDriver(again, "1000000021", "1410");
        awaitRunning("the duplicate driver's message",
                () -> activity.getString(R.string.duplicate_driver).equals(ShadowToast.getTextOfLatestToast()));
        // A form that is not finishing means the duplicate ID was refused instead of being saved.
        assertTrue(!again.isFinishing());
    }
}
