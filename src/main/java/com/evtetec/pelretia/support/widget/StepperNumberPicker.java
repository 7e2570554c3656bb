/*
 * Shows a number between minus and plus buttons, steps it by one within minValue and maxValue, and
 * slides the new number in from the side that matches the direction. Construction inflates the
 * layout, prepares the TextSwitcher and the animations, wires the buttons, and starts an 800 ms
 * fade-in of the whole view. Only when that fade ends are the controls scaled to 1.0 and the
 * current value written to the display. That means values and bounds set before then, such as
 * through setDefaultValue, are what first appears. currentValue is the single state that the click
 * handlers, setValue and both button-state methods read and write.
 */
package com.evtetec.pelretia.support.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.pelretia.support.R;

/**
 * This class is a step number picker includes two number step buttons(minus, plus) and one number display panel(center)
 * which support customized number range and show number display animation.
 */
public class StepperNumberPicker extends RelativeLayout {

    /**
     * Alpha property animated by the fade-in, from fully transparent to opaque.
     */
    private static final Property<View, Float> PROPERTY_NAME = View.ALPHA;

    private Button minusButton;
    private Button plusButton;
    private TextSwitcher numberTextView;

    private TextView displayText;
    private MinusButtonClickListener minusButtonClickListener;
    private PlusButtonClickListener plusButtonClickListener;
    private int currentValue;
    private int minValue = 0;
    /**
     * With the default Integer.MAX_VALUE, the plus guard currentValue < maxValue keeps
     * currentValue + 1 from overflowing.
     */
    private int maxValue = Integer.MAX_VALUE;

    /**
     * Slide animations are picked per click, so the number moves left on plus and right on minus;
     * all of them run for 150 ms.
     */
    private Animation minusIn;
    private Animation minusOut;
    private Animation plusIn;
    private Animation plusOut;

    public StepperNumberPicker(Context context) {
        super(context);
        createNumberPickerView(context);
    }

    public StepperNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        createNumberPickerView(context);
    }

    public StepperNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createNumberPickerView(context);
    }

    private void createNumberPickerView(final Context context) {
        // Attached to this layout, so the child views can be looked up in it right away.
        View view = LayoutInflater.from(context).inflate(R.layout.stepper_number_picker, this, true);

        minusButton = (Button) view.findViewById(R.id.minus_button);
        plusButton = (Button) view.findViewById(R.id.plus_button);
        numberTextView = (TextSwitcher) view.findViewById(R.id.content_text_view);

        displayText = (TextView) view.findViewById(R.id.display_text);
        // Set the factory
        numberTextView.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {

                // Create a new TextView
                TextView myText = new TextView(context);
                // Each TextView the switcher makes is centered and styled alike, so the outgoing
                // and incoming numbers line up during the slide.
                myText.setGravity(Gravity.CENTER);
                myText.setTextAppearance(context, R.style.Avenir_Roman_LargeNumberPicker);
                return myText;
            }
        });

        plusIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        plusOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
        minusIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        minusOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
        // Overrides the durations the animation resources carry, so each step finishes in 150 ms.
        minusIn.setDuration(150);
        minusOut.setDuration(150);
        plusIn.setDuration(150);
        plusOut.setDuration(150);

        addButtonListeners();

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, PROPERTY_NAME, 0f, 1f);
        fadeIn.setDuration(800);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Deferred to the end of the fade, so the first number and the button states
                // appear only once the view is visible.
                startComponentsAnimation();
            }
        });
        fadeIn.start();
    }

    private void startComponentsAnimation() {
        minusButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
        plusButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
        numberTextView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
        // Passes currentValue through setValue, which updates the text and enables or disables
        // both buttons; a value above maxValue is not shown.
        setValue(currentValue == 0 ? 0 : currentValue);
    }

    private void addButtonListeners() {
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decrement stops at minValue, which also decides whether the minus button
                // is enabled.
                if (currentValue > minValue) {
                    // Minus slides the old number out to the right and brings the new one in from
                    // the left.
                    numberTextView.setInAnimation(minusIn);
                    numberTextView.setOutAnimation(minusOut);
                    currentValue -= 1;
                    numberTextView.setText(String.valueOf(currentValue));
                    setPlusButtonState();
                    setMinusButtonState();
                }
                // Called on every click, including one where the bound left the value unchanged.
                if (minusButtonClickListener != null) {
                    minusButtonClickListener.onMinusButtonClicked();
                }

            }
        });

        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentValue < maxValue) {
                    numberTextView.setInAnimation(plusIn);
                    numberTextView.setOutAnimation(plusOut);
                    currentValue += 1;
                    numberTextView.setText(String.valueOf(currentValue));
                    setPlusButtonState();
                    setMinusButtonState();
                }
                if (plusButtonClickListener != null) {
                    plusButtonClickListener.onPlusButtonClicked();
                }

            }
        });
    }

    private void setPlusButtonState() {
        // Example: with maxValue 5, a value of 5 disables plus, and a value of 4 enables it again.
        plusButton.setEnabled(currentValue < maxValue);
    }

    private void setMinusButtonState() {
        minusButton.setEnabled(currentValue > minValue);
    }

    /**
     * Returns the current selected number.
     */
    public int getValue() {
        return currentValue;
    }

    /**
     * Sets the current value by set number text string.
     */
    public void setValue(int value) {
        // Only values up to maxValue take effect; a larger one leaves the text, currentValue and
        // button states as they were.
        if (value <= maxValue) {
            numberTextView.setText(String.valueOf(value));
            currentValue = value;
            setMinusButtonState();
            setPlusButtonState();
        }

    }

    /**
     * Sets the default value.
     */
    public void setDefaultValue(int defaultValue) {
        // Sets only the field; the display and buttons pick it up when the fade-in ends or on the
        // next setValue.
        currentValue = defaultValue;
    }

    /**
     * Sets the max number display value.
     */
    public void setMaxValueSupported(int maxValueSupported) {
        // Button states are not refreshed here; they follow the new bound on the next click or
        // setValue.
        maxValue = maxValueSupported;
    }

    /**
     * Sets the min number display value.
     */
    public void setMinValueSupported(int minValueSupported) {
        minValue = minValueSupported;
    }

    public void setDisplayText(String text) {
        displayText.setText(text);
    }

    public TextView getDisplayText() {
        return displayText;
    }

    public TextSwitcher getNumberTextView() {
        return this.numberTextView;
    }

    public interface PlusButtonClickListener {

        void onPlusButtonClicked();
    }

    public void setPlusButtonClickListener(PlusButtonClickListener plusButtonClickListener) {
        this.plusButtonClickListener = plusButtonClickListener;
    }

    public void setMinusButtonClickListener(MinusButtonClickListener minusButtonClickListener) {
        this.minusButtonClickListener = minusButtonClickListener;
    }

    public interface MinusButtonClickListener {

        void onMinusButtonClicked();
    }
}
