package com.mirera.medicalMalpractice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.insurance.InsuranceListingFragment;
import com.mirera.medicalMalpractice.ui.activity.payment.MedicalPaymentActivity;
import com.mirera.medicalMalpractice.ui.activity.summary.MedicalSummeryActivity;
import com.mirera.medicalMalpractice.ui.dialog.MedicalMalPracticeInfoDialog;
import com.mirera.medicalMalpractice.ui.dialog.OtpDialogMedicalMalpractice;
import com.mirera.medicalMalpractice.ui.fragment.customize.ProgressMedicalCustomizeFragment;
import com.mirera.medicalMalpractice.ui.fragment.history.ProgressMedicalHistoryFragment;
import com.mirera.medicalMalpractice.ui.fragment.personal.ProgressMedicalPersonalInfoFragment;
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment;
import com.mirera.medicalMalpractice.ui.fragment.profession.ProgressMedicalProfessionFragment;
import com.mirera.medicalMalpractice.ui.fragment.stepper.MedicalProgressStepperFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way a user goes into the malpractice purchase: the drawer's Buy insurance, the malpractice
 * tile of the catalogue, its info sheet; and the stepper's pages as the user sees them.
 */
public abstract class MalpracticePurchase extends OnBackend {

    /** A resident's ID (starts with 2, so the date of birth is Gregorian) known to the backend. */
    protected static final String ID = "2012345678";
    protected static final String DOB = "1985-04-12";
    protected static final String MOBILE = "966512345678";

    /** Spinners select as on a device (Robolectric's own selection hands the listener no row). */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void clearSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The catalogue from the drawer, then a tap on the malpractice tile once it is priced. */
    protected MedicalMalPracticeInfoDialog openInfoSheet(NavigationActivity activity) throws InterruptedException {
        tapDrawerRow(activity, R.string.menu_buy_insurance);
        assertTrue(shown(activity) instanceof InsuranceListingFragment);
        RecyclerView list = activity.findViewById(R.id.childRecylerView);
        await("the malpractice price", () -> {
            layOut(list);
            RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(4);
            if (tile == null) {
                return false;
            }
            tile.itemView.performClick();
            idle();
            return ShadowDialog.getLatestDialog() instanceof MedicalMalPracticeInfoDialog;
        });
        return (MedicalMalPracticeInfoDialog) ShadowDialog.getLatestDialog();
    }

    /** The info sheet's Get started: the stepper opens on its first step. */
    protected MedicalProgressStepperFragment startPurchase(NavigationActivity activity) throws InterruptedException {
        MedicalMalPracticeInfoDialog sheet = openInfoSheet(activity);
        sheet.findViewById(R.id.get_started).performClick();
        idle();
        assertTrue(shown(activity) instanceof MedicalProgressStepperFragment);
        return (MedicalProgressStepperFragment) shown(activity);
    }

    /** The stepper page of this class. */
    protected static <T extends Fragment> T page(NavigationActivity activity, Class<T> type) {
        for (Fragment fragment : shown(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    protected static int currentStep(NavigationActivity activity) {
        return ((androidx.viewpager.widget.ViewPager) shown(activity).requireView().findViewById(R.id.container)).getCurrentItem();
    }

    protected static void type(Fragment page, int id, String text) {
        ((TextView) page.requireView().findViewById(id)).setText(text);
    }

    protected static void click(Fragment page, int id) {
        page.requireView().findViewById(id).performClick();
        idle();
    }

    /** Waits until the spinner holds its loaded entries (more than the "select" row), then picks one. */
    protected static void choose(Fragment page, int id, int position) throws InterruptedException {
        Spinner spinner = page.requireView().findViewById(id);
        await("the entries of a list", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        // Laid out, the spinner shows its selected row, which its listeners are handed as on a device.
        layOut(spinner);
        spinner.setSelection(position);
        layOut(spinner);
        idle();
    }

    /** The buy-new panel filled in and sent: the profession step follows. */
    protected void buyNew(NavigationActivity activity, Fragment policy) throws InterruptedException {
        click(policy, R.id.buy_policy);
        type(policy, R.id.edit_text_saudi_id, ID);
        type(policy, R.id.edit_text_date_of_birth, DOB);
        type(policy, R.id.edit_text_mobile, MOBILE);
        type(policy, R.id.edit_email_address, "omar@example.com");
        choose(policy, R.id.professionSpinner, 1);
        click(policy, R.id.txt_next_buy_new);
        await("the profession step", () -> currentStep(activity) == 1);
    }


    /** The profession step filled in: the customize step follows. */
    protected void profession(NavigationActivity activity) throws InterruptedException {
        Fragment page = page(activity, ProgressMedicalProfessionFragment.class);
        choose(page, R.id.qualificationSpinner, 2);
        choose(page, R.id.yearOfExpSpinner, 1);
        choose(page, R.id.typeOfEmpSpinner, 2);
        choose(page, R.id.locationSpinner, 1);
        click(page, R.id.txt_next);
        await("the customize step", () -> currentStep(activity) == 2);
    }

    /** The customize step: a period and an indemnity, priced by the backend; the history step follows. */
    protected void customize(NavigationActivity activity, int indemnityKey) throws InterruptedException {
        Fragment page = page(activity, ProgressMedicalCustomizeFragment.class);
        choose(page, R.id.insurancePeriodSpinner, 1);
        await("the indemnity options", () -> page.requireView().findViewById(indemnityKey) != null);
        ((RadioButton) page.requireView().findViewById(indemnityKey)).setChecked(true);
        click(page, R.id.txt_next);
        await("the history step", () -> currentStep(activity) == 3);
    }

    /** The history step: each question answered "no" (or "yes" with details); the personal step follows. */
    protected void history(NavigationActivity activity) throws InterruptedException {
        Fragment page = page(activity, ProgressMedicalHistoryFragment.class);
        RecyclerView questions = page.requireView().findViewById(R.id.rvQuestions);
        await("the questions", () -> {
            layOut(questions);
            return questions.getAdapter() != null && questions.getAdapter().getItemCount() == 6;
        });
        for (int i = 0; i < 6; i++) {
            layOut(questions);
            questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.close_icon).performClick();
            idle();
        }
        click(page, R.id.txt_next);
        await("the personal step", () -> currentStep(activity) == 4);
    }

    /** The personal step filled in around what the registry gave: the summary opens. */
    protected MedicalSummeryActivity personal(NavigationActivity activity) throws InterruptedException {
        Fragment page = page(activity, ProgressMedicalPersonalInfoFragment.class);
        Spinner region = page.requireView().findViewById(R.id.spinnerRegion);
        await("the region of the registry", () -> region.getSelectedItemPosition() > 0);
        // The region shown (from the registry) loads its cities; the user picks one.
        layOut(region);
        idle();
        Spinner city = page.requireView().findViewById(R.id.spinnerCity);
        await("the city picked", () -> {
            if (city.getAdapter().getCount() > 1 && city.getSelectedItemPosition() == 0) {
                layOut(city);
                city.setSelection(1);
                layOut(city);
            }
            settled(300);
            return city.getSelectedItemPosition() == 1;
        });
        type(page, R.id.edit_text_mobile, MOBILE);
        type(page, R.id.edt_email_verify, "omar@example.com");
        type(page, R.id.edtCountry, "Saudi Arabia");
        type(page, R.id.edit_text_expire_date, "2027-06-30");
        type(page, R.id.etPlaceOfBirth, "Cairo");
        type(page, R.id.etEmployer, "Riyadh Clinic");
        type(page, R.id.etSourceOfIncome, "Salary");
        click(page, R.id.txt_next);
        return next(activity, MedicalSummeryActivity.class);
    }

    /** The whole path from the start to the summary of a new quotation. */
    protected MedicalSummeryActivity toSummary(NavigationActivity activity) throws InterruptedException {
        startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));
        profession(activity);
        customize(activity, 2);
        history(activity);
        return personal(activity);
    }

    /** A section's Edit on the summary, then Proceed: the summary's result goes back to the step that opened it. */
    protected static void edit(NavigationActivity activity, MedicalSummeryActivity summary, int section) {
        summary.findViewById(section).performClick();
        tapWords(latestDialog(), "Proceed");
        assertTrue(summary.isFinishing());
        shadowOf(activity).receiveResult(summary.getIntent(), shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        idle();
    }

    /** Submit on the summary, the SMS code that came to the mobile typed into the code dialog: payment opens. */
    protected MedicalPaymentActivity submitWithCode(MedicalSummeryActivity summary) throws InterruptedException {
        return submitWithCode(summary, MOBILE);
    }

    protected MedicalPaymentActivity submitWithCode(MedicalSummeryActivity summary, String mobile) throws InterruptedException {
        summary.findViewById(R.id.txtSubmit).performClick();
        await("the code dialog", () -> latestDialog() instanceof OtpDialogMedicalMalpractice && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        String code = backend.lastMessageTo(mobile);
        assertNotNull("no SMS code was sent to " + mobile, code);
        int[] boxes = {R.id.edtOtp1, R.id.edtOtp2, R.id.edtOtp3, R.id.edtOtp4};
        for (int i = 0; i < 4; i++) {
            ((TextView) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        dialog.findViewById(R.id.submit).performClick();
        await("the payment screen", () -> shadowOf(summary).peekNextStartedActivity() != null);
        return next(summary, MedicalPaymentActivity.class);
    }

    /** Runs the main thread for a while, so that replies still on their way arrive. */
    protected static boolean settled(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view instanceof Spinner ? 120 : 4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, view instanceof Spinner ? 120 : 4000);
    }

    /** The activity that the app started last, built and shown. */
    protected static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
