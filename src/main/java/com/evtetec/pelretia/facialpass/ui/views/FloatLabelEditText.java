/*
 * Shows a text field with a title line above it that is in one of three states: hidden, a floating
 * label in the hint colour, or an error message in the validation colour. Text changes and focus
 * loss run validate, which rejects empty text and then applies the added validators in order,
 * remembering the first one that fails. displayValidationStatus then picks the state. isLabelShown
 * and isNotValidShown record the current state, and every transition method updates both. XML
 * attributes read in init supply the label, the initial title visibility, the error text, whether
 * errors appear while focused, and the error colour, which defaults to red.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.AbstractValidator;
import com.evtetec.pelretia.support.input.validation.Validator;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * FloatLabelEditText contains an {@link EditText} which has a floating label on top of it. Validation process can be
 * added to perform validation on it. See {@link FloatLabelEditText#init(Context, AttributeSet)} method to
 * get more info on the Xml attributes supported.
 */
public class FloatLabelEditText extends LinearLayout {

    private EditText editText;
    private TextView titleTextView;

    private String label;
    private String errorText;
    private int validationColor;

    /**
     * Holds the result of the last validate or showNotValid call; showNotValid forces it to false.
     */
    private boolean valid;
    private boolean isNotValidShown;
    /**
     * When true, invalid text shows the error while the field is still focused; when false, the
     * label is shown or hidden as usual until focus leaves.
     */
    private boolean isNotValidShownOnFocus;
    private boolean isLabelShown;

    private List<Validator> validators;
    private Validator activatedValidator;
    private AbstractFloatLabelTextField.ValidationFieldListener validationFieldListener;

    private List<View.OnFocusChangeListener> onFocusChangeListeners;

    Context context;
    private int hint_color;
    private EdittextFocusChangeListener edittextFocusChangeListener;


    public FloatLabelEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabelEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read before init because the label transitions reuse this colour.
        hint_color = getResources().getColor(R.color.text_hint);
        this.context = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        valid = true;
        isNotValidShown = false;
        isLabelShown = false;

        validators = new ArrayList<Validator>();

        onFocusChangeListeners = new ArrayList<View.OnFocusChangeListener>();

        //Inherit from XML specifics
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.evtetec.pelretia.facialpass.R.styleable.FloatLabelEditTextView);
        label = a.getString(com.evtetec.pelretia.facialpass.R.styleable.FloatLabelEditTextView_floatLabel);
        // Defaults to true, so the title starts visible; with labelVisible false it starts hidden
        // and showLabel animates it in on the first valid text.
        isLabelShown = a.getBoolean(com.evtetec.pelretia.facialpass.R.styleable.FloatLabelEditTextView_labelVisible, true);
        errorText = a.getString(com.evtetec.pelretia.facialpass.R.styleable.FloatLabelEditTextView_errorText);
        isNotValidShownOnFocus = a.getBoolean(
                com.evtetec.pelretia.facialpass.R.styleable.FloatLabelEditTextView_validMessageShownOnFocus, true);
        validationColor = a.getColor(com.evtetec.pelretia.facialpass.R.styleable.FloatLabelEditTextView_validationColor,
                Color.RED);
        a.recycle();

        inflate(context, com.evtetec.pelretia.facialpass.R.layout.float_label_edit_text, this);
        titleTextView = (TextView) findViewById(com.evtetec.pelretia.facialpass.R.id.title_text_view);
        titleTextView.setVisibility(isLabelShown ? VISIBLE : INVISIBLE);

        editText = (EditText) findViewById(com.evtetec.pelretia.facialpass.R.id.edit_text);

        // The label doubles as the field hint, so it stays readable before the title floats up.
        if (!TextUtils.isEmpty(label)) {
            titleTextView.setText(label);
            editText.setHint(label);
        }
        attachListeners();
    }

    protected void attachListeners() {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                //Not requested
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Runs on every keystroke, including changes made through setText.
                displayValidationStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Not requested
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field with invalid text shows the error, animated only if no error
                // was showing yet; the registered focus listeners and then the single edit-text
                // listener run afterwards for every focus change.
                if (!hasFocus && !validate()) {
                    showNotValid(!isNotValidShown);
                }
                for (OnFocusChangeListener next : onFocusChangeListeners) {
                    next.onFocusChange(v, hasFocus);
                }
                if (edittextFocusChangeListener != null) {
                    edittextFocusChangeListener.onEdittextFocusChange(v, hasFocus);
                }
            }
        });
    }


    public void setText(String text) {
        editText.setText(text);
        editText.setVisibility(VISIBLE);
    }


    public void setLabel(String label) {
        this.label = label;
        // Only the hint and, through refreshFloatingLabel, the visible title are updated; the
        // hidden state is left as it is.
        editText.setHint(label);
        refreshFloatingLabel(label);
    }

    public void setErrorLabel(String label) {
        this.errorText = label;
        titleTextView.setText(errorText);
        // showNotValid may replace this text with the failing validator's own message if one was
        // recorded by the last validate call.
        showNotValid(false);
    }


    public void refreshFloatingLabel(String labelText) {
        // When the label is visible only its text changes; when an error is showing, the error is
        // redrawn without animation; a hidden title stays hidden.
        if (isLabelShown) {
            titleTextView.setText(labelText);
        } else if (isNotValidShown) {
            titleTextView.setText(errorText);
            showNotValid(false);
        }
    }


    private void showLabel() {
        // The guard keeps the upward animation from replaying on every keystroke while the label
        // is already up.
        if (isLabelShown) {
            return;
        }
        titleTextView.setText(label);
        titleTextView.setTextColor(hint_color);
        titleTextView.setVisibility(VISIBLE);
        Animation txt_go_up = AnimationUtils.loadAnimation(context, R.anim.txt_go_up);
        titleTextView.startAnimation(txt_go_up);
        this.isLabelShown = true;
        this.isNotValidShown = false;
    }

    public void hideLabel() {
        if (!isLabelShown) {
            return;
        }
        titleTextView.setText(label);
        titleTextView.setTextColor(hint_color);
        titleTextView.setVisibility(INVISIBLE);
        Animation txt_go_down = AnimationUtils.loadAnimation(context, R.anim.txt_go_down);
        titleTextView.startAnimation(txt_go_down);
        this.isLabelShown = false;
        this.isNotValidShown = false;
    }


    private void setTitleTextVisibility(boolean showLabel) {
        // Combines showLabel and hideLabel, choosing the direction and animation from the flag and
        // doing nothing when already in that state.
        if (this.isLabelShown == showLabel) {
            return;
        }
        titleTextView.setText(label);
        titleTextView.setTextColor(hint_color);
        titleTextView.setVisibility(showLabel ? VISIBLE : INVISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context,
                showLabel ? R.anim.txt_go_up : R.anim.txt_go_down);
        titleTextView.startAnimation(anim);
        this.isLabelShown = showLabel;
        this.isNotValidShown = false;
    }


    public void displayValidationStatus() {
        // validate treats empty text as invalid, so the empty case is decided in the invalid
        // branch. Example: clearing a focused field with default attributes shows the error; with
        // validMessageShownOnFocus false it hides the label instead.
        boolean isEmpty = editText.getText().toString().isEmpty();
        //Display label
        if (validate()) {
            if (isEmpty) {
                hideLabel();
            } else {
                showLabel();
            }
        } else {
            if (editText.hasFocus()) {
                if (isNotValidShownOnFocus) {
                    showNotValid(!isNotValidShown);
                } else {
                    if (isEmpty) {
                        hideLabel();
                    } else {
                        showLabel();
                    }
                }
            } else {
                // An unfocused field only shows the error when the subclass hook allows it; by
                // default empty unfocused text stays quiet.
                if (shouldDisplayErrorWhenHasNoFocus()) {
                    showNotValid(!isNotValidShown);
                }
            }
        }
    }


    public boolean validate() {
        activatedValidator = null;
        String text = editText.getText().toString();
        // Empty text always fails, whatever validators are set; non-empty text passes when there
        // are no validators.
        if (text.isEmpty()) {
            valid = false;
        } else {
            valid = ((validators == null) || validators.isEmpty());
            if (!valid) {
                // Validators run in the order added and stop at the first failure, which is kept
                // so showNotValid can use its message.
                for (Validator validator : validators) {
                    valid = validator.validate(text);
                    if (!valid) {
                        activatedValidator = validator;
                        break;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Subclasses can override this to show errors on empty fields after focus is lost.
     */
    protected boolean shouldDisplayErrorWhenHasNoFocus() {
        return !editText.getText().toString().isEmpty();
    }


    public void showNotValid(boolean animated) {
        // A validator's message is used only when it extends AbstractValidator and its message is
        // non-empty; otherwise errorText is shown.
        final boolean showActiveValidator = activatedValidator != null
                && activatedValidator instanceof AbstractValidator
                && !Strings
                .isNullOrEmpty(((AbstractValidator) activatedValidator).getErrorMessage());

        final String message = showActiveValidator
                ? ((AbstractValidator) activatedValidator).getErrorMessage()
                : errorText;

        titleTextView.setText(message);
        titleTextView.setTextColor(validationColor);
        titleTextView.setVisibility(VISIBLE);

        // The animation plays only on the switch into the error state, not when an error already
        // on screen is refreshed.
        if (animated && !isNotValidShown) {
            Animation txt_go_up = AnimationUtils.loadAnimation(context, R.anim.txt_go_up);
            titleTextView.startAnimation(txt_go_up);
        }
        boolean wasNotValidShown = this.isNotValidShown;
        this.isNotValidShown = true;
        this.isLabelShown = false;
        this.valid = false;
        // The listener is told on every call, even when the error was already showing.
        if (validationFieldListener != null) {
            validationFieldListener.onValidationErrorFired();
        }
    }

    public void addValidator(final Validator validator) {
        // Duplicates are kept and run once per entry.
        validators.add(validator);
    }

    public void clearValidator() {
        if (!validators.isEmpty()) {
            validators.clear();
        }
    }

    public void setValidationFieldListener(AbstractFloatLabelTextField.ValidationFieldListener validationFieldListener) {
        this.validationFieldListener = validationFieldListener;
    }


    public String getText() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }


    public void saveInstanceState(Bundle outState) {
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    public void setEdittextFocusChangeListener(EdittextFocusChangeListener edittextFocusChangeListener) {
        this.edittextFocusChangeListener = edittextFocusChangeListener;
    }

    public interface EdittextFocusChangeListener {
        void onEdittextFocusChange(View v, boolean hasFocus);
    }
}
