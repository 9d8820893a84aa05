/*
 * Exercises the history step, whose list shows six questions, each answered yes or no. Answering
 * all of them no stores the question list as JSON in TinyDB and moves to step 4. Pressing Next
 * with answers missing shows a toast and keeps step 3. A yes on one question opens a dialog with a
 * pager of the questions at that question's index. Saving the typed text there writes it back into
 * the list adapter's model for that row.
 */
package com.mirera.medicalMalpractice.ui.fragment.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.adapter.MedicalHistoryListSelectedAdapter;
import com.mirera.medicalMalpractice.ui.fragment.policy.ProgressMedicalPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The history step: the questions of getQuestions, each answered; a "yes" opens its details. */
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

        // The answers are kept as one JSON string; the test looks for a question text and for
        // "isClose":true inside it rather than parsing it.
        String answers = new TinyDB(activity).getString("MEDICAL_HISTORY_QUESTIONLIST");
        assertTrue(answers, answers.contains("Has a claim ever been made against you?"));
        assertTrue(answers, answers.contains("\"isClose\":true"));
        // Step 4 is the personal step.
        assertEquals(4, currentStep(activity));
    }

    /** The purchase up to the history step, its questions shown. */
    private ProgressMedicalHistoryFragment questionsShown(NavigationActivity activity) throws Exception {
        startPurchase(activity);
        buyNew(activity, page(activity, ProgressMedicalPolicyFragment.class));
        profession(activity);
        customize(activity, 1);
        ProgressMedicalHistoryFragment page = page(activity, ProgressMedicalHistoryFragment.class);
        RecyclerView questions = page.requireView().findViewById(R.id.rvQuestions);
        // The page is used only once its adapter holds all six questions.
        await("the questions", () -> questions.getAdapter().getItemCount() == 6);
        return page;
    }

    @Test
    public void nextWithAQuestionUnansweredAsksForTheAnswers() throws Exception {
        NavigationActivity activity = startApp();
        ProgressMedicalHistoryFragment page = questionsShown(activity);

        click(page, R.id.txt_next);

        assertEquals(activity.getString(R.string.tost_ans_question), ShadowToast.getTextOfLatestToast());
        // The history step, 3, stays current.
        assertEquals(3, currentStep(activity));
    }

    @Test
    public void aYesAnswerOpensItsDetailsWhereTheAnswerIsTyped() throws Exception {
        NavigationActivity activity = startApp();
        RecyclerView questions = questionsShown(activity).requireView().findViewById(R.id.rvQuestions);
        // findViewHolderForAdapterPosition returns holders only for laid-out rows, so the list is
        // laid out first; without that the lookup below would give null.
        layOut(questions);

        // Taps the yes icon on the second question, adapter position 1.
        questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.right_icon).performClick();
        idle();

        Dialog details = latestDialog();
        ViewPager pager = details.findViewById(R.id.pagerQuestion);
        // The pager opens at the same index as the tapped question.
        assertEquals(1, pager.getCurrentItem());
        layOut(pager);
        // A ViewPager keeps neighbouring pages as children too, so the page on screen is found as
        // the child whose left edge equals the pager's scroll position, and the text goes into
        // that child's description box.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // the page shown
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                ((EditText) pager.getChildAt(i).findViewById(R.id.edtDescription)).setText("A claim in 2019, dismissed");
            }
        }
        details.findViewById(R.id.saveQuestion).performClick();
        idle();
        MedicalHistoryListSelectedAdapter adapter = (MedicalHistoryListSelectedAdapter) questions.getAdapter();
        assertEquals("A claim in 2019, dismissed", adapter.getQuestions().get(1).getQuestionAns());
        // isRight marks the row as answered yes.
        assertTrue(adapter.getQuestions().get(1).isRight());
    }
}
