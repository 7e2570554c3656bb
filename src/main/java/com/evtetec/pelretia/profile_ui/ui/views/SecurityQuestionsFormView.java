package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.adapters.SecurityQuestionAdapter;
import com.evtetec.pelretia.service.model.SecurityAnswers;
import com.evtetec.pelretia.service.model.SecurityQuestion;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;

import java.util.List;

/**
 * Two security questions, each picked from a spinner and answered in a text field. A question
 * chosen on one spinner is not offered on the other.
 */
public class SecurityQuestionsFormView extends LinearLayout {

    /**
     * Told whenever a question or an answer changes, so the host can re-check its form.
     */
    public interface SecurityQuestionsListener {
        void onAnswerChanged();
    }

    private final Spinner spinnerQuestionOne;
    private final Spinner spinnerQuestionTwo;
    private final FloatLabelTextField txtAnswerOne;
    private final FloatLabelTextField txtAnswerTwo;
    private SecurityQuestionAdapter adapterOne;
    private SecurityQuestionAdapter adapterTwo;
    private SecurityQuestionsListener securityQuestionsListener;

    public SecurityQuestionsFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_security_questions_form, this, true);
        spinnerQuestionOne = (Spinner) findViewById(R.id.spinner_question_one);
        spinnerQuestionTwo = (Spinner) findViewById(R.id.spinner_question_two);
        txtAnswerOne = (FloatLabelTextField) findViewById(R.id.txt_answer_one);
        txtAnswerTwo = (FloatLabelTextField) findViewById(R.id.txt_answer_two);

        setUpAnswer(txtAnswerOne);
        setUpAnswer(txtAnswerTwo);
    }

    private void setUpAnswer(FloatLabelTextField answer) {
        answer.addValidator(new RegExpValidator(getContext().getString(R.string.regex_answer)));
        answer.setErrorMessage(getContext().getString(R.string.forgot_security_questions_validation));
        answer.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyAnswerChanged();
            }
        });
    }

    public void setSecurityQuestionsListener(SecurityQuestionsListener securityQuestionsListener) {
        this.securityQuestionsListener = securityQuestionsListener;
    }

    /**
     * Fills both spinners with the questions, the first question selected on the first spinner and
     * the next one on the second.
     */
    public void renderQuestions(List<SecurityQuestion> questions) {
        adapterOne = new SecurityQuestionAdapter(getContext(), android.R.layout.simple_spinner_item, spinnerQuestionOne);
        adapterTwo = new SecurityQuestionAdapter(getContext(), android.R.layout.simple_spinner_item, spinnerQuestionTwo);
        adapterOne.setAllQuestions(questions);
        adapterTwo.setAllQuestions(questions);
        spinnerQuestionOne.setAdapter(adapterOne);
        spinnerQuestionTwo.setAdapter(adapterTwo);
        if (questions.size() > 1) {
            spinnerQuestionTwo.setSelection(1);
        }

        spinnerQuestionOne.setOnItemSelectedListener(excludeFrom(adapterTwo));
        spinnerQuestionTwo.setOnItemSelectedListener(excludeFrom(adapterOne));
    }

    private AdapterView.OnItemSelectedListener excludeFrom(final SecurityQuestionAdapter otherAdapter) {
        return new AdapterView.OnItemSelectedListener() {
            /**
             * Refilling the other spinner can report this one's selection again: the other list is
             * refilled only when the choice really changed, so the two spinners do not keep
             * refilling each other.
             */
            private String excludedCode;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SecurityQuestion selected = (SecurityQuestion) parent.getItemAtPosition(position);
                if (!selected.getQuestionCode().equals(excludedCode)) {
                    excludedCode = selected.getQuestionCode();
                    otherAdapter.refreshQuestions(selected);
                }
                notifyAnswerChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /**
     * True when two different questions are chosen and both answers pass validation.
     */
    public boolean isValid() {
        SecurityQuestion questionOne = getSelectedQuestion(spinnerQuestionOne);
        SecurityQuestion questionTwo = getSelectedQuestion(spinnerQuestionTwo);
        return questionOne != null && questionTwo != null
                && !questionOne.getQuestionCode().equals(questionTwo.getQuestionCode())
                && txtAnswerOne.isValid() && txtAnswerTwo.isValid();
    }

    /**
     * The chosen questions with their answers, or null while the form is not valid.
     */
    public SecurityAnswers getSecurityAnswers() {
        if (!isValid()) {
            return null;
        }
        return new SecurityAnswers(
                new SecurityAnswers.SecurityAnswer(getSelectedQuestion(spinnerQuestionOne), txtAnswerOne.getText()),
                new SecurityAnswers.SecurityAnswer(getSelectedQuestion(spinnerQuestionTwo), txtAnswerTwo.getText()));
    }

    /**
     * Marks the second answer: the service refused two answers that are the same.
     */
    public void showSameAnswersError() {
        txtAnswerTwo.showOneTimeError(getContext().getString(R.string.profile_security_answers_same_error));
    }

    private SecurityQuestion getSelectedQuestion(Spinner spinner) {
        return (SecurityQuestion) spinner.getSelectedItem();
    }

    private void notifyAnswerChanged() {
        if (securityQuestionsListener != null) {
            securityQuestionsListener.onAnswerChanged();
        }
    }
}
