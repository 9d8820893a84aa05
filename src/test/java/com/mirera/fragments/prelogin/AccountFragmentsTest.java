/*
 * Walks the account screens that come before login, against a backend whose stored users and sent
 * messages the tests read back. Registration fills the form, waits for the code dialog and types
 * either the code the backend sent to the mobile or one made to differ from it. The password reset
 * tests send an ID and e-mail pair, then compare the backend's stored password with the one that
 * was mailed.
 */
package com.mirera.fragments.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.OtpDialog;
import com.mirera.fragments.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * Registering with the SMS code and the forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentsTest extends OnBackend {

    /**
     * Returns right after submitting; the caller must still wait for the code dialog, which
     * appears asynchronously.
     */
    private NavigationActivity openRegistration() {
        NavigationActivity activity = startApp();
        click(activity, R.id.createNewAcc);
        assertTrue(shown(activity) instanceof RegisterFragment);
        type(activity, R.id.edit_text_saudi_iqma_num, "1000000003");
        type(activity, R.id.edit_text_policy_num, "CO-770001");
        click(activity, R.id.policy_expiry_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate expiry = LocalDate.now().plusDays(105);
        // DatePickerDialog counts months from 0 while LocalDate counts them from 1, hence the
        // minus one: a June expiry is passed as 5.
        picker.updateDate(expiry.getYear(), expiry.getMonthValue() - 1, expiry.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(activity, R.id.edit_text_username, "khalid.omar");
        type(activity, R.id.edit_text_mobile, "0500000003");
        type(activity, R.id.edit_text_email, "khalid.omar@mail.example");
        type(activity, R.id.edit_text_re_email, "khalid.omar@mail.example");
        view(activity, R.id.terms_checkbox).performClick();
        // Same id as the tap that opened the form, but here it is the form's own button and
        // submits the registration.
        click(activity, R.id.createNewAcc);
        return activity;
    }

    private static void enterCode(OtpDialog dialog, String code) {
        int[] boxes = {R.id.edtOtp1, R.id.edtOtp2, R.id.edtOtp3, R.id.edtOtp4};
        // One character per box, so code 2580 puts 2, 5, 8 and 0 into the four boxes; a code
        // shorter than four characters would make substring throw.
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        dialog.findViewById(R.id.submit).performClick();
        idle();
    }

    @Test
    public void aPolicyHolderRegistersWithTheSmsCode() throws Exception {
        NavigationActivity activity = openRegistration();
        await("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof OtpDialog);
        // The code is read from the backend's record of what it sent to the form's mobile number,
        // so the test never has to know it beforehand.
        String code = backend.lastMessageTo("0500000003");
        assertNotNull(code);

        enterCode((OtpDialog) ShadowDialog.getLatestDialog(), code);

        awaitMessage("You are registered. Your password was sent to your e-mail address.");
        assertMessageStaysOpen();
        // The user exists only after a correct code, stored under the chosen username with the ID
        // typed in the form.
        assertEquals("1000000003", backend.user("khalid.omar").get("iqamahID").getAsString());
        // The mailed password is the one the backend stored for the new user.
        assertEquals(backend.user("khalid.omar").get("password").getAsString(),
                backend.lastMessageTo("khalid.omar@mail.example"));
        assertTrue(shown(activity) instanceof LoginFragment);
    }

    @Test
    public void aWrongSmsCodeRegistersNobody() throws Exception {
        openRegistration();
        await("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof OtpDialog);
        // Picks a code that surely differs from the real one: if the sent code is 1234 it types
        // 4321, otherwise 1234.
        String wrong = backend.lastMessageTo("0500000003").equals("1234") ? "4321" : "1234";

        enterCode((OtpDialog) ShadowDialog.getLatestDialog(), wrong);

        awaitMessage("The code is incorrect.");
        assertNull(backend.user("khalid.omar"));
    }

    @Test
    public void aForgottenPasswordIsReplacedByOneSentByMail() throws Exception {
        NavigationActivity activity = startApp();
        click(activity, R.id.forgotPass);
        type(activity, R.id.edit_text_saudi_iqma_num, "1000000001");
        type(activity, R.id.edit_text_email, "ahmed.ali@mail.example");
        click(activity, R.id.resetPassword);

        awaitMessage("A new password was sent to your e-mail address.");
        assertMessageStaysOpen();
        String mailed = backend.lastMessageTo("ahmed.ali@mail.example");
        assertEquals(mailed, backend.user("ahmed.ali").get("password").getAsString());
        assertEquals("1", backend.user("ahmed.ali").get("passChange").getAsString());
    }

    @Test
    public void aForgottenPasswordNeedsTheUsersOwnEmail() throws Exception {
        NavigationActivity activity = startApp();
        click(activity, R.id.forgotPass);
        type(activity, R.id.edit_text_saudi_iqma_num, "1000000001");
        type(activity, R.id.edit_text_email, "someone.else@mail.example");
        click(activity, R.id.resetPassword);

        awaitMessage("No user has this ID number and e-mail address.");
        // The password is still the one the other tests log in with, so the wrong e-mail changed
        // nothing.
        assertEquals("Mirera#2026", backend.user("ahmed.ali").get("password").getAsString());
    }
}
