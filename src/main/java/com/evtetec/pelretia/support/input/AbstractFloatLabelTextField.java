package com.evtetec.pelretia.support.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.input.validation.AbstractValidator;
import com.evtetec.pelretia.support.input.validation.Validator;
import com.evtetec.pelretia.support.util.AccessibilityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A text field with a label that floats above the text once there is some, validators run on every
 * change, an error shown in place of the label, and a button to clear the text.
 * <p>
 * Layout attributes read: android:hint (the label), android:inputType, android:imeOptions and
 * android:maxLength.
 */
public abstract class AbstractFloatLabelTextField extends RelativeLayout {

    /**
     * Look of the edit box: the platform underline, or a box with rounded corners.
     */
    public enum EditBackgroundType {
        UNDERLINE,
        ROUND_CORNER
    }

    /**
     * Told each time the field shows its error.
     */
    public interface ValidationFieldListener {
        void onValidationErrorFired();
    }

    private static final int[] ATTRS = new int[] {
            android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType, android.R.attr.imeOptions };
    private static final int ROUND_CORNER_RADIUS_DP = 4;
    private static final int ROUND_CORNER_STROKE_DP = 1;

    protected EditText editText;
    protected TextView labelTextView;
    protected TextView helperTextView;
    protected ImageButton clearButton;

    private String label;
    private String errorMessage;
    private String oneTimeErrorMessage;
    private int validationColor = Color.RED;
    private int labelColor;

    private boolean valid = true;
    private boolean emptyAllowed;
    private boolean isNotValidShown;
    private boolean isNotValidShownOnFocus = true;
    private boolean isLabelShown;
    private boolean clearButtonEnabled = true;
    private boolean announceForAccessibilityOnError = true;
    private EditBackgroundType editBackgroundType = EditBackgroundType.UNDERLINE;

    private final List<Validator> validators = new ArrayList<>();
    private Validator activatedValidator;
    private final List<OnFocusChangeListener> onFocusChangeListeners = new ArrayList<>();
    private ValidationFieldListener validationFieldListener;

    public AbstractFloatLabelTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelColor = ContextCompat.getColor(context, R.color.text_hint);

        labelTextView = new TextView(context);
        labelTextView.setId(View.generateViewId());
        labelTextView.setTextColor(labelColor);
        labelTextView.setVisibility(INVISIBLE);
        labelTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(ALIGN_PARENT_TOP);
        addView(labelTextView, labelParams);

        editText = initializeEditText(context);
        editText.setId(View.generateViewId());
        // The field saves the text itself, since generated ids do not survive recreation.
        editText.setSaveEnabled(false);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParams.addRule(BELOW, labelTextView.getId());
        addView(editText, editParams);

        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setBackgroundColor(Color.TRANSPARENT);
        clearButton.setVisibility(GONE);
        clearButton.setContentDescription(context.getString(R.string.accessibility_text_field_clear));
        LayoutParams clearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearParams.addRule(ALIGN_PARENT_END);
        clearParams.addRule(ALIGN_TOP, editText.getId());
        clearParams.addRule(ALIGN_BOTTOM, editText.getId());
        addView(clearButton, clearParams);

        helperTextView = new TextView(context);
        helperTextView.setTextColor(labelColor);
        helperTextView.setVisibility(GONE);
        LayoutParams helperParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        helperParams.addRule(BELOW, editText.getId());
        addView(helperTextView, helperParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            String hint = a.getString(0);
            if (hint != null) {
                setLabel(hint);
            }
            int inputType = a.getInt(2, InputType.TYPE_NULL);
            if (inputType != InputType.TYPE_NULL) {
                editText.setInputType(inputType);
            }
            int imeOptions = a.getInt(3, 0);
            if (imeOptions != 0) {
                editText.setImeOptions(imeOptions);
            }
            int maxLength = a.getInt(1, -1);
            if (maxLength >= 0) {
                addFilter(new InputFilter.LengthFilter(maxLength));
            }
            a.recycle();
        }

        initialize();
    }

    /**
     * Creates the inner edit text; subclasses may return a subclass of EditText.
     */
    protected EditText initializeEditText(Context context) {
        EditText field = new AccessibilityEditText(context);
        field.setSingleLine(true);
        return field;
    }

    /**
     * Wires the listeners of the inner views. Runs at the end of construction.
     */
    protected void initialize() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A one-time error lasts until the text changes.
                oneTimeErrorMessage = null;
                displayValidationStatus();
                showClearButton(editText.hasFocus() && s.length() > 0);
                setContentDescriptionWithEditTextMessage();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.setImportantForAccessibility(getEditTextImportantForAccessibilityOnFocus());
                } else if (!validate()) {
                    if (shouldDisplayErrorWhenHasNoFocus()) {
                        showNotValid(!isNotValidShown);
                    }
                }
                showClearButton(hasFocus && editText.getText().length() > 0);
                updateBackground();
                setContentDescriptionWithEditTextMessage();
                for (OnFocusChangeListener listener : new ArrayList<>(onFocusChangeListeners)) {
                    listener.onFocusChange(v, hasFocus);
                }
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                editText.requestFocus();
            }
        });
        updateBackground();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        editText.setHint(label);
        refreshFloatingLabel();
        setContentDescriptionWithEditTextMessage();
    }

    /**
     * Shows again what the floating label should show: the error while one is shown, otherwise the
     * label when there is text.
     */
    public void refreshFloatingLabel() {
        if (isNotValidShown) {
            labelTextView.setText(getErrorMessage());
        } else if (isLabelShown) {
            labelTextView.setText(label);
        } else if (!TextUtils.isEmpty(getText())) {
            showLabel();
        }
    }

    /**
     * The message shown when validation fails and no failing validator has a message of its own.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        if (isNotValidShown) {
            labelTextView.setText(getErrorMessage());
        }
    }

    /**
     * The one-time error if one is shown, else the message of the failing validator, else the
     * field's own message.
     */
    public String getErrorMessage() {
        if (oneTimeErrorMessage != null) {
            return oneTimeErrorMessage;
        }
        if (activatedValidator instanceof AbstractValidator
                && !TextUtils.isEmpty(((AbstractValidator) activatedValidator).getErrorMessage())) {
            return ((AbstractValidator) activatedValidator).getErrorMessage();
        }
        return errorMessage;
    }

    public void setHelperText(String helperText) {
        helperTextView.setText(helperText);
        helperTextView.setVisibility(TextUtils.isEmpty(helperText) ? GONE : VISIBLE);
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public void setValidators(List<Validator> validators) {
        this.validators.clear();
        if (validators != null) {
            this.validators.addAll(validators);
        }
    }

    /**
     * The live list: changes to it change the rules of the field.
     */
    public List<Validator> getValidators() {
        return validators;
    }

    /**
     * Appends a filter to the filters the edit text already has.
     */
    public void addFilter(InputFilter filter) {
        InputFilter[] current = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(current, current.length + 1);
        filters[current.length] = filter;
        editText.setFilters(filters);
    }

    public boolean isEmptyAllowed() {
        return emptyAllowed;
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }

    /**
     * Runs the validators in order; the first one that fails stops the run and its message becomes
     * the error message. Empty text passes when empty is allowed. Shows nothing.
     */
    public boolean validate() {
        activatedValidator = null;
        String text = getText();
        if (text.isEmpty() && emptyAllowed) {
            valid = true;
            return true;
        }
        valid = true;
        for (Validator validator : validators) {
            if (!validator.validate(text)) {
                valid = false;
                activatedValidator = validator;
                break;
            }
        }
        return valid;
    }

    /**
     * Like {@link #validate()}, but empty text fails unless empty is allowed.
     */
    public boolean isValid() {
        boolean passes = validate();
        return passes && (emptyAllowed || !getText().isEmpty());
    }

    /**
     * Shows the label or the error as the text and focus call for.
     */
    public void displayValidationStatus() {
        boolean isEmpty = getText().isEmpty();
        if (oneTimeErrorMessage != null) {
            showNotValid(!isNotValidShown);
        } else if (validate()) {
            showLabelForText(isEmpty);
        } else if (editText.hasFocus()) {
            if (isNotValidShownOnFocus) {
                showNotValid(!isNotValidShown);
            } else {
                showLabelForText(isEmpty);
            }
        } else if (shouldDisplayErrorWhenHasNoFocus()) {
            showNotValid(!isNotValidShown);
        } else {
            showLabelForText(isEmpty);
        }
        updateBackground();
    }

    /**
     * Off focus, an error shows only for text that was typed, so an untouched field stays clean.
     */
    protected boolean shouldDisplayErrorWhenHasNoFocus() {
        return !getText().isEmpty();
    }

    /**
     * Whether a failed validation is shown while the field has focus.
     */
    public void setIsNotValidShownOnFocus(boolean isNotValidShownOnFocus) {
        this.isNotValidShownOnFocus = isNotValidShownOnFocus;
    }

    /**
     * Shows the error message in place of the label and tells the listener.
     *
     * @param animated whether the label slides in; only when the error was not already shown
     */
    public void showNotValid(boolean animated) {
        boolean wasShown = isNotValidShown;
        String message = getErrorMessage();
        labelTextView.setText(message);
        labelTextView.setTextColor(validationColor);
        labelTextView.setVisibility(VISIBLE);
        if (animated && !wasShown) {
            startLabelAnimation(R.anim.txt_go_up);
        }
        isNotValidShown = true;
        isLabelShown = false;
        valid = false;
        updateBackground();
        if (!wasShown && announceForAccessibilityOnError && !TextUtils.isEmpty(message)
                && AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled()) {
            announceForAccessibility(message);
        }
        if (validationFieldListener != null) {
            validationFieldListener.onValidationErrorFired();
        }
    }

    /**
     * Shows the message as the error until the text next changes, whatever the validators say.
     */
    public void showOneTimeError(String message) {
        oneTimeErrorMessage = message == null ? "" : message;
        showNotValid(!isNotValidShown);
    }

    public boolean isNotValidShown() {
        return isNotValidShown;
    }

    private void showLabelForText(boolean isEmpty) {
        if (isEmpty) {
            hideLabel();
        } else {
            showLabel();
        }
    }

    private void showLabel() {
        if (isLabelShown) {
            return;
        }
        labelTextView.setText(label);
        labelTextView.setTextColor(labelColor);
        labelTextView.setVisibility(VISIBLE);
        startLabelAnimation(R.anim.txt_go_up);
        isLabelShown = true;
        isNotValidShown = false;
    }

    private void hideLabel() {
        if (!isLabelShown && !isNotValidShown) {
            return;
        }
        labelTextView.setText(label);
        labelTextView.setTextColor(labelColor);
        labelTextView.setVisibility(INVISIBLE);
        startLabelAnimation(R.anim.txt_go_down);
        isLabelShown = false;
        isNotValidShown = false;
    }

    private void startLabelAnimation(int animationResId) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), animationResId);
        labelTextView.startAnimation(animation);
    }

    /**
     * Empties the field and leaves it without error or floating label.
     */
    public void clear() {
        oneTimeErrorMessage = null;
        editText.setText("");
        activatedValidator = null;
        valid = true;
        hideLabel();
        updateBackground();
    }

    /**
     * {@link #clear()} without the screen reader announcing an error on the way.
     */
    public void clearWithoutAnnouncingAccessibilityError() {
        boolean announce = announceForAccessibilityOnError;
        announceForAccessibilityOnError = false;
        clear();
        announceForAccessibilityOnError = announce;
    }

    public void setEnableAnnounceForAccessibilityOnError(boolean enable) {
        this.announceForAccessibilityOnError = enable;
    }

    public void setValidationFieldListener(ValidationFieldListener validationFieldListener) {
        this.validationFieldListener = validationFieldListener;
    }

    /**
     * Listeners are told of focus changes of the edit text, after the field has updated itself.
     */
    public void addOnFocusChangeListener(OnFocusChangeListener listener) {
        if (listener != null) {
            onFocusChangeListeners.add(listener);
        }
    }

    /**
     * Gives the edit text the focus and opens the keyboard.
     */
    public void focus() {
        if (editText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Whether the clear button may show (while focused with text).
     */
    public void setClearButtonEnable(boolean enabled) {
        this.clearButtonEnabled = enabled;
        if (!enabled) {
            clearButton.setVisibility(GONE);
        }
    }

    protected void showClearButton(boolean show) {
        clearButton.setVisibility(show && clearButtonEnabled && isEnabled() ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        labelTextView.setEnabled(enabled);
        if (!enabled) {
            clearButton.setVisibility(GONE);
        }
    }

    public void setEditTextStyle(int style) {
        TextViewCompat.setTextAppearance(editText, style);
    }

    public void setLabelStyle(int style) {
        TextViewCompat.setTextAppearance(labelTextView, style);
        labelColor = labelTextView.getCurrentTextColor();
        if (isNotValidShown) {
            labelTextView.setTextColor(validationColor);
        }
    }

    public void setValidationColor(int validationColor) {
        this.validationColor = validationColor;
    }

    public EditBackgroundType getEditBackgroundType() {
        return editBackgroundType;
    }

    public void setEditBackgroundType(EditBackgroundType editBackgroundType) {
        this.editBackgroundType = editBackgroundType;
        updateBackground();
    }

    /**
     * Colours the edit box for its state: error, focused or normal.
     */
    protected void updateBackground() {
        int color;
        if (isNotValidShown) {
            color = validationColor;
        } else if (editText.hasFocus()) {
            color = Color.DKGRAY;
        } else {
            color = labelColor;
        }
        if (editBackgroundType == EditBackgroundType.ROUND_CORNER) {
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.TRANSPARENT);
            box.setCornerRadius(dpToPx(ROUND_CORNER_RADIUS_DP));
            box.setStroke((int) dpToPx(ROUND_CORNER_STROKE_DP), color);
            editText.setBackground(box);
        } else {
            Drawable background = editText.getBackground();
            if (background != null) {
                background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setEditTextImportantForAccessibility(int mode) {
        editText.setImportantForAccessibility(mode);
    }

    /**
     * How the edit text is exposed to accessibility while it has focus.
     */
    protected int getEditTextImportantForAccessibilityOnFocus() {
        return View.IMPORTANT_FOR_ACCESSIBILITY_YES;
    }

    /**
     * Builds what the screen reader says for the field: label, kind of field, value, whether it is
     * required, and the error if one is shown.
     */
    public void setContentDescriptionWithEditTextMessage() {
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());
        appendAccessibilityTextAtTheBeginning(builder);
        appendAccessibilityTextBeforeValue(builder);
        builder.appendWithSeparator(getContentDescriptionForEditText());
        appendAccessibilityTextAtTheEnd(builder);
        setContentDescription(builder.toString());
    }

    protected void appendAccessibilityTextAtTheBeginning(ContentDescriptionBuilder builder) {
        if (!TextUtils.isEmpty(label)) {
            builder.appendWithSeparator(label);
        }
    }

    protected void appendAccessibilityTextBeforeValue(ContentDescriptionBuilder builder) {
        appendAccessibilityTextBeforeRequired(builder);
        builder.appendWithSeparator(R.string.accessibility_text_field_edit_box);
    }

    protected void appendAccessibilityTextBeforeRequired(ContentDescriptionBuilder builder) {
        if (!emptyAllowed) {
            builder.appendWithSeparator(R.string.accessibility_text_field_required);
        }
    }

    /**
     * The value read for the field; a word for "blank" when it is empty.
     */
    protected String getContentDescriptionForEditText() {
        String text = getText();
        return text.isEmpty() ? getContext().getString(R.string.accessibility_text_field_blank) : text;
    }

    protected void appendAccessibilityTextAtTheEnd(ContentDescriptionBuilder builder) {
        if (isNotValidShown && !TextUtils.isEmpty(getErrorMessage())) {
            builder.appendWithSeparator(getErrorMessage());
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putString("text", getText());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("superState"));
            editText.setText(bundle.getString("text"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
