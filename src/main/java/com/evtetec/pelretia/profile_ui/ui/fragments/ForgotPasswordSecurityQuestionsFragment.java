/*
 * Asks the user to answer two security questions and has them checked before a password reset.
 * newInstance packs both questions and the user into the arguments, onAttach requires the host
 * activity to implement OnSecurityQuestionsListener, onCreate reads the arguments back, and
 * onCreateView builds the form. The reset button stays disabled until both answers validate.
 * Clicking it sends the answers to profileManager, and the verification event then either hands
 * the answers to the host or shows a banner.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.service.model.SecurityAnswers;
import com.evtetec.pelretia.service.model.SecurityQuestion;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The view provides the user an opportunity to respond to the security questions.
 */
public class ForgotPasswordSecurityQuestionsFragment extends ProfileBaseFragment {

  /**
   * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
   */
  private static final String QUESTION_1 = "questionOne";

  private static final String QUESTION_2 = "questionTwo";

  private static final String USER = "user";

  /**
   * Host callback. onAttach fails with a ClassCastException when the activity does not implement
   * it.
   */
  public interface OnSecurityQuestionsListener {
    public void securityQuestionsAnswered(SecurityAnswers.SecurityAnswer answer1,
        SecurityAnswers.SecurityAnswer answer2, String user);
  }

  private FloatLabelTextField txtAnswerOne;

  private FloatLabelTextField txtAnswerTwo;

  private String user;

  private SecurityQuestion securityQuestionOne;

  private SecurityQuestion securityQuestionTwo;

  private Button buttonResetPassword;

  /**
   * Set in onAttach and cleared in onDetach, so it is null while the fragment has no activity.
   */
  private OnSecurityQuestionsListener mListener;

  /**
   * The questions go in as Serializable and the user as a String. Fragment arguments survive
   * recreation, so onCreate can read them back afterwards.
   */
  public static ForgotPasswordSecurityQuestionsFragment newInstance(SecurityQuestion question1,
      SecurityQuestion question2, String user) {
    ForgotPasswordSecurityQuestionsFragment fragment =
        new ForgotPasswordSecurityQuestionsFragment();
    Bundle args = new Bundle();
    args.putSerializable(QUESTION_1, question1);
    args.putSerializable(QUESTION_2, question2);
    args.putString(USER, user);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments all three fields stay null, and onCreateView then throws when it reads the
    // first question's text.
    if (getArguments() != null) {
      securityQuestionOne = (SecurityQuestion) getArguments().getSerializable(QUESTION_1);
      securityQuestionTwo = (SecurityQuestion) getArguments().getSerializable(QUESTION_2);
      user = getArguments().getString(USER);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_forgot_password_security_questions,
        container, false);
    buttonResetPassword = (Button) rootView.findViewById(R.id.btn_reset_password);
    buttonResetPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        showProgress();
        // Answers are keyed by question in a HashMap. If the two questions are equal under equals,
        // the second put replaces the first and only one entry is sent.
        final Map<SecurityQuestion, String> mapResponses = new HashMap<>();
        mapResponses.put(securityQuestionOne, txtAnswerOne.getText());
        mapResponses.put(securityQuestionTwo, txtAnswerTwo.getText());
        // onVerifySecurityQuestionsResponsesEvent handles the outcome and hides the progress shown
        // above.
        profileManager.verifySecurityQuestionsResponses(user, mapResponses);
        analyticsHelper.trackAction("ResetMyPassword_SQ",
            AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    // Starts disabled; only the text watchers on the two answer fields enable it.
    buttonResetPassword.setEnabled(false);

    txtAnswerOne = (FloatLabelTextField) rootView.findViewById(R.id.txt_answer_one);
    // Both answers use the same regex resource and the same error message.
    txtAnswerOne.addValidator(new RegExpValidator(getString(R.string.regex_answer)));
    txtAnswerOne.setErrorMessage(getString(R.string.forgot_security_questions_validation));
    // Each field gets its own watcher instance, but every watcher re-checks both fields, so
    // editing either answer updates the button.
    txtAnswerOne.getEditText().addTextChangedListener(fieldsValidatorWatcher());

    txtAnswerTwo = (FloatLabelTextField) rootView.findViewById(R.id.txt_answer_two);
    txtAnswerTwo.addValidator(new RegExpValidator(getString(R.string.regex_answer)));
    txtAnswerTwo.setErrorMessage(getString(R.string.forgot_security_questions_validation));
    txtAnswerTwo.getEditText().addTextChangedListener(fieldsValidatorWatcher());

    ((TextView) rootView.findViewById(R.id.text_view_question_one)).setText(securityQuestionOne.getQuestion());
    ((TextView) rootView.findViewById(R.id.text_view_question_two)).setText(securityQuestionTwo.getQuestion());

    return rootView;
  }


  @Override
  public String getAnalyticsPageName() {
    return "tools/forgotpassword/securityquestions";
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast fails at attach time, with a message naming the activity, instead of at the first
    // callback.
    try {
      mListener = (OnSecurityQuestionsListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnSecurityQuestionsListener");
    }
  }

  @Override
  protected int getHeaderTitle() {
    return R.string.forgot_questions_title;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Subscribe
  public void onVerifySecurityQuestionsResponsesEvent(ProfileManager.VerifySecurityQuestionsResponsesEvent event) {
    hideProgress();
    if (event.isSuccess()) {
      // The answers passed on are read again from the fields when the event arrives, each paired
      // with its question.
      final SecurityAnswers.SecurityAnswer securityAnswerOne = new SecurityAnswers.SecurityAnswer(securityQuestionOne, txtAnswerOne.getText());
      final SecurityAnswers.SecurityAnswer securityAnswerTwo = new SecurityAnswers.SecurityAnswer(securityQuestionTwo, txtAnswerTwo.getText());
      mListener.securityQuestionsAnswered(securityAnswerOne, securityAnswerTwo, user);
    } else {
      // On failure the listener is not called. The banner uses the network-error style and the tag
      // given here.
      Banner.Builder builder = Banner.from(getString(R.string.forgot_answers_do_not_match), "SECURITY_BANNER", getActivity());
      builder.withNetworkError();
      builder.show();
    }
  }

  /**
   * Returns a new watcher on each call; only afterTextChanged does anything.
   */
  private TextWatcher fieldsValidatorWatcher() {
    return new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // && short-circuits, so while the first answer is invalid the second is not validated. The
        // button is enabled only when both pass.
        buttonResetPassword.setEnabled(txtAnswerOne.validate() && txtAnswerTwo.validate());
      }
    };
  }

}
