/*
 * Logs in and opens the profile from the toolbar, then checks the shown details or edits them.
 * Changing the mobile number goes through a code dialog. The test reads the code the backend sent
 * to the new number, or types one made to differ, then checks the stored profile both on the
 * backend and in the local user record read through UserORM.
 */
package com.mirera.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.database.UserORM;
import com.mirera.dialogs.OtpDialog;
import com.mirera.fragments.login.LoggedInHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Viewing my profile from the toolbar's profile icon and editing it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest extends OnBackend {

    private NavigationActivity profile() throws InterruptedException {
        NavigationActivity activity = startApp();
        logIn(activity, "ahmed.ali", "Mirera#2026");
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        // Clicks the options item with id Menu.FIRST through Robolectric's shadow; the first test
        // shows that this item opens the profile.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        idle();
        return activity;
    }

    private static String text(NavigationActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static void enterCode(String code) {
        // Takes the latest dialog, so this must run only after the code dialog has appeared.
        OtpDialog dialog = (OtpDialog) ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.edtOtp1, R.id.edtOtp2, R.id.edtOtp3, R.id.edtOtp4};
        // Puts one character in each of the four boxes; a code shorter than four characters would
        // make substring throw.
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        dialog.findViewById(R.id.submit).performClick();
        idle();
    }

    @Test
    public void theProfileIconShowsMyDetails() throws Exception {
        NavigationActivity activity = profile();

        assertTrue(shown(activity) instanceof UserProfileFragment);
        assertEquals("Ahmed Ali", text(activity, R.id.name));
        assertEquals("1000000001", text(activity, R.id.saudi_iqma_num_val));
        assertEquals("ahmed.ali@mail.example", text(activity, R.id.email));
        assertEquals("0500000001", text(activity, R.id.mobile));
    }

    @Test
    public void aNewMobileNumberIsVerifiedBySmsCodeBeforeTheProfileIsSaved() throws Exception {
        NavigationActivity activity = profile();
        click(activity, R.id.edit_profile);
        assertTrue(shown(activity) instanceof EditProfileFragment);
        // The edit form starts from the stored profile, so its mobile box holds the current
        // number.
        assertEquals("0500000001", text(activity, R.id.edit_text_mobile));

        type(activity, R.id.edit_text_mobile, "0500000009");
        type(activity, R.id.edit_text_email, "ahmed@mail.example");
        click(activity, R.id.save);
        // Saving with a changed mobile number brings up the code dialog instead of saving at once.
        await("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof OtpDialog);
        // The code goes to the new number, so that is where the test looks for it.
        String code = backend.lastMessageTo("0500000009");
        assertNotNull(code);
        enterCode(code);

        awaitMessage("Your profile was updated.");
        assertMessageStaysOpen();
        assertEquals("0500000009", backend.user("ahmed.ali").get("mobile").getAsString());
        assertEquals("ahmed@mail.example", backend.user("ahmed.ali").get("EMail").getAsString());
        // The new number is now in the backend and in the local user record alike.
        assertEquals("0500000009", UserORM.getUser(activity).getMobile());
        // After saving, the app returns from the edit form to the profile.
        assertTrue(shown(activity) instanceof UserProfileFragment);
    }

    @Test
    public void anInvalidEmailShowsItsError() throws Exception {
        NavigationActivity activity = profile();
        click(activity, R.id.edit_profile);

        type(activity, R.id.edit_text_email, "ahmed.mail.example");
        click(activity, R.id.save);

        EditText email = (EditText) view(activity, R.id.edit_text_email);
        // The error shows as the field's hint, and the backend still holds the old address.
        assertEquals(activity.getString(R.string.reg_email_error), String.valueOf(email.getHint()));
        assertEquals("ahmed.ali@mail.example", backend.user("ahmed.ali").get("EMail").getAsString());
    }

    @Test
    public void aWrongSmsCodeLeavesTheProfileUnchanged() throws Exception {
        NavigationActivity activity = profile();
        click(activity, R.id.edit_profile);

        type(activity, R.id.edit_text_mobile, "0500000009");
        click(activity, R.id.save);
        await("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof OtpDialog);
        // Types 4321 if the real code is 1234 and 1234 otherwise, so the code entered is always
        // wrong.
        enterCode(backend.lastMessageTo("0500000009").equals("1234") ? "4321" : "1234");

        awaitMessage("The code is incorrect.");
        // A wrong code keeps the edit form open, and neither the backend nor the local record
        // takes the new number.
        assertTrue(shown(activity) instanceof EditProfileFragment);
        assertEquals("0500000001", backend.user("ahmed.ali").get("mobile").getAsString());
        assertEquals("0500000001", UserORM.getUser(activity).getMobile());
    }
}
