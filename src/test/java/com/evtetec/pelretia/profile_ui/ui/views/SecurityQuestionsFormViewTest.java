/*
 * Exercises SecurityQuestionsFormView with three questions built from JSON. One test fills the two
 * answer fields and checks when the form counts as valid and which SecurityAnswers it returns. The
 * other checks that a question picked on the first spinner is withheld from the second. Each test
 * idles the main looper so posted view updates run before the views are read.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Spinner;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.service.model.SecurityAnswers;
import com.evtetec.pelretia.service.model.SecurityQuestion;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityQuestionsFormViewTest {

    /**
     * Builds a SecurityQuestion through Gson from a code and a derived text; for example, Q1 gives
     * questionCode Q1 and the question Question Q1?.
     */
    private static SecurityQuestion question(String code) {
        return new Gson().fromJson("{\"questionCode\":\"" + code + "\",\"question\":\"Question " + code + "?\"}",
                SecurityQuestion.class);
    }

    @Test
    public void answersAreGivenOnlyForTwoValidAnswersToTwoDifferentQuestions() {
        SecurityQuestionsFormView form = new SecurityQuestionsFormView(RuntimeEnvironment.getApplication(), null);
        // A one-slot array lets the listener lambda count calls, since a captured local would have
        // to be effectively final.
        final int[] changes = {0};
        form.setSecurityQuestionsListener(() -> changes[0]++);
        form.renderQuestions(Arrays.asList(question("Q1"), question("Q2"), question("Q3")));
        ShadowLooper.idleMainLooper();

        FloatLabelTextField answerOne = form.findViewById(R.id.txt_answer_one);
        FloatLabelTextField answerTwo = form.findViewById(R.id.txt_answer_two);
        answerOne.setText("Pluto");
        // With only one answer the form is invalid and returns no answers object.
        assertFalse(form.isValid());
        assertNull(form.getSecurityAnswers());

        answerTwo.setText("Goofy");
        assertTrue(form.isValid());
        SecurityAnswers answers = form.getSecurityAnswers();
        assertNotNull(answers);
        // The answers pair the first field with Q1 and the second with Q2, the first two questions
        // rendered.
        assertEquals("Q1", answers.getSecurityQuestionAnswers()[0].getQuestionCode());
        assertEquals("Pluto", answers.getSecurityQuestionAnswers()[0].getAnswer());
        assertEquals("Q2", answers.getSecurityQuestionAnswers()[1].getQuestionCode());
        // Expects at least one change callback for each answer typed.
        assertTrue(changes[0] >= 2);

        // A leading space makes an otherwise filled answer invalid again.
        answerTwo.setText(" starts with a space");
        assertFalse(form.isValid());
    }

    @Test
    public void aQuestionPickedOnOneSpinnerIsNotOfferedOnTheOther() {
        SecurityQuestionsFormView form = new SecurityQuestionsFormView(RuntimeEnvironment.getApplication(), null);
        form.renderQuestions(Arrays.asList(question("Q1"), question("Q2"), question("Q3")));
        Spinner first = form.findViewById(R.id.spinner_question_one);
        Spinner second = form.findViewById(R.id.spinner_question_two);
        // Selects position 2 on the first spinner; the loop then expects Q3 to be missing from
        // every item in the second spinner's adapter.
        first.setSelection(2);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < second.getAdapter().getCount(); i++) {
            assertFalse("Q3".equals(((SecurityQuestion) second.getAdapter().getItem(i)).getQuestionCode()));
        }
    }
}
