package com.mirera.medicalMalpractice.ui.fragment.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The history step (J95): the questions of getQuestions, each answered. */
@RunWith(RobolectricTestRunner.class)
public class ProgressMedicalHistoryFragmentTest extends MalpracticePurchase {

    @Test
    public void everyQuestionAnsweredNoLeadsToThePersonalStep() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));
        profession(activity);
        customize(activity, 1);

        history(activity);

        String answers = new TinyDB(activity).getString("MEDICAL_HISTORY_QUESTIONLIST");
        assertTrue(answers, answers.contains("Has a claim ever been made against you?"));
        assertTrue(answers, answers.contains("\"isClose\":true"));
        assertEquals(4, currentStep(activity));
    }

    @Test
    public void nextWithAQuestionUnansweredAsksForTheAnswers() throws Exception {
        NavigationActivity activity = startApp();
        startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));
        profession(activity);
        customize(activity, 1);
        ProgressMedicalHistoryFragment page = page(activity, ProgressMedicalHistoryFragment.class);
        await("the questions", () -> {
            androidx.recyclerview.widget.RecyclerView list = page.requireView().findViewById(R.id.rvQuestions);
            return list.getAdapter().getItemCount() == 6;
        });

        click(page, R.id.txt_next);

        assertEquals(activity.getString(R.string.tost_ans_question), ShadowToast.getTextOfLatestToast());
        assertEquals(3, currentStep(activity));
    }
}
