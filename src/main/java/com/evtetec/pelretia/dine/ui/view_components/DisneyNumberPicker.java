/*
 * A counter widget that shows an integer kept between a lower and an upper bound. Minus and plus
 * buttons step it by one, and a text switcher slides the new number in. Construction inflates the
 * layout into this view, wires the switcher and buttons, then fades the whole picker in. Only when
 * that fade ends are the buttons and number scaled to full size and the stored value written to
 * the display. Clicks and setValue all work on mCurrentValue, mMinValue and mMaxValue, and each
 * change made through them recomputes both buttons' enabled states.
 */
package com.evtetec.pelretia.dine.ui.view_components;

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

import com.evtetec.pelretia.dine.ui.R;

public class DisneyNumberPicker extends RelativeLayout {

    private Button mMinusButton;
    private Button mPlusButton;
    private TextSwitcher mNumberTextView;
    private TextView mDisplayText;

    private PlusButtonClickListener mPlusButtonClickListener;
    private MinusButtonClickListener mMinusButtonClickListener;

    private Animation mPlusIn;

    private Animation mPlusOut;

    private Animation mMinusIn;

    private Animation mMinusOut;

    /**
     * Starts at 0 and reaches the display only when the entry fade ends or setValue runs;
     * setDefaultValue changes it without touching the display.
     */
    private int mCurrentValue;
    private int mMinValue = 0;
    /**
     * With these defaults the range is 0 up to Integer.MAX_VALUE, so plus is not blocked in
     * practice unless a smaller maximum is set.
     */
    private int mMaxValue = Integer.MAX_VALUE;
    /**
     * The standard View alpha property, so the entry animator fades the picker's opacity rather
     * than moving it.
     */
    private static final Property<View, Float> PROPERTY_NAME = ALPHA;

    public DisneyNumberPicker(final Context context) {
        super(context);
        createNumberPickerView(context);
    }

    public DisneyNumberPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        createNumberPickerView(context);
    }

    public DisneyNumberPicker(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createNumberPickerView(context);
    }

    /**
     * Every constructor ends here, so each instance runs the inflation, the animation setup and
     * the entry fade whichever constructor was used.
     */
    private void createNumberPickerView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.disney_number_picker, this, true);

        mMinusButton = (Button) view.findViewById(R.id.minus_button);
        mPlusButton = (Button) view.findViewById(R.id.plus_button);
        mNumberTextView = (TextSwitcher) view.findViewById(R.id.content_text_view);
        mDisplayText = (TextView) view.findViewById(R.id.display_text);

        // The switcher asks this factory for the TextViews it swaps between; all are centered and
        // styled alike so old and new numbers line up during the slide.
        mNumberTextView.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(context);
                myText.setGravity(Gravity.CENTER);
                myText.setTextAppearance(context, R.style.Text_LargeNumberPicker_Dark);
                return myText;
            }
        });

        // Plus slides the new number in from the right and the old one out to the left; minus uses
        // the platform animations in the opposite direction, so the motion shows which button was
        // pressed.
        mPlusIn = AnimationUtils.loadAnimation(context, R.anim.dine_slide_in_right);
        mPlusOut = AnimationUtils.loadAnimation(context, R.anim.dine_slide_out_left);

        mMinusIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        mMinusOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);

        // All four are forced to 150 ms whatever the resources define, so a quick run of taps
        // keeps up.
        mMinusIn.setDuration(150);
        mMinusOut.setDuration(150);
        mPlusIn.setDuration(150);
        mPlusOut.setDuration(150);

        addButtonListeners();

        // Fades the picker from fully transparent to opaque over 800 ms; it starts during
        // construction.
        final ObjectAnimator numberPickerAnimator = ObjectAnimator.ofFloat(this, PROPERTY_NAME, 0f, 1f);
        numberPickerAnimator.setDuration(800);

        numberPickerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Deferred to the end of the fade so the inner scale-up and the first number
                // display follow the picker becoming visible.
                startComponentsAnimation();
            }
        });

        numberPickerAnimator.start();

    }

    private void startComponentsAnimation() {
        // Each view scales to full size over 300 ms from whatever scale it has when the fade ends.
        mMinusButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
        mPlusButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
        mNumberTextView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
        // Displays the stored value, which also sets both buttons' enabled states for the first
        // time; for example with bounds 0 to 3 and value 0, minus is disabled and plus enabled.
        setValue(mCurrentValue==0 ? 0: mCurrentValue);
    }

    private void addButtonListeners() {

        mMinusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A step down happens only while the value is above mMinValue, which the button's
                // enabled state follows too.
                if (mCurrentValue > mMinValue) {
                    mNumberTextView.setInAnimation(mMinusIn);
                    mNumberTextView.setOutAnimation(mMinusOut);
                    mCurrentValue--;

                    mNumberTextView.setText(String.valueOf(mCurrentValue));

                    setPlusButtonState();
                    setMinusButtonState();
                }

                // The listener is told after the value and buttons are updated, and is called on
                // every click even when the value stayed at the minimum.
                if (mMinusButtonClickListener != null) {
                    mMinusButtonClickListener.onMinusButtonClicked();
                }
            }
        });

        mPlusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // For example with bounds 0 to 3 and value 2, a tap makes it 3, disables plus and
                // leaves minus enabled.
                if (mCurrentValue < mMaxValue) {
                    mNumberTextView.setInAnimation(mPlusIn);
                    mNumberTextView.setOutAnimation(mPlusOut);
                    mCurrentValue++;
                    mNumberTextView.setText(String.valueOf(mCurrentValue));

                    setPlusButtonState();
                    setMinusButtonState();
                }

                // As with minus, this fires even when the step was refused at the maximum.
                if (mPlusButtonClickListener != null) {
                    mPlusButtonClickListener.onPlusButtonClicked();
                }
            }
        });

    }

    private void setPlusButtonState() {

        mPlusButton.setEnabled(mCurrentValue < mMaxValue);
    }

    private void setMinusButtonState() {

        mMinusButton.setEnabled(mCurrentValue > mMinValue);
    }

    public int getValue() {
        return mCurrentValue;
    }

    /**
     * Only the upper bound is checked: with a maximum of 5, setValue(6) is ignored and the old
     * value stays, while a value below mMinValue is accepted and just disables minus.
     */
    public void setValue(int value) {
        if (value > mMaxValue)
            return;

        mNumberTextView.setText(String.valueOf(value));
        mCurrentValue = value;

        setMinusButtonState();
        setPlusButtonState();
    }

    /**
     * Stores the value without updating text or buttons; it shows up when the entry fade finishes
     * or on the next setValue.
     */
    public void setDefaultValue(int defaultValue) {
        mCurrentValue = defaultValue;
    }

    /**
     * Neither bound setter recomputes the button states; the new bound takes effect on the next
     * click or setValue.
     */
    public void setMaxValueSupported(int maxValueSupported) {
        mMaxValue = maxValueSupported;
    }

    public void setMinValueSupported(int minValueSupported) {
        mMinValue = minValueSupported;
    }

    public void setDisplayText(String text) {
        mDisplayText.setText(text);
    }

    /**
     * The inner views are handed out so callers can restyle them directly.
     */
    public TextView getDisplayText() {
        return mDisplayText;
    }

    public TextSwitcher getNumberTextView() {
        return mNumberTextView;
    }

    public void changeMinusButtonBackground(int drawableResId) {
        mMinusButton.setBackgroundResource(drawableResId);
    }

    public void changePlusButtonBackground(int drawableResId) {
        mPlusButton.setBackgroundResource(drawableResId);
    }

    public void setPlusButtonClickListener(PlusButtonClickListener plusButtonClickListener) {
        mPlusButtonClickListener = plusButtonClickListener;
    }

    public void setMinusButtonClickListener(MinusButtonClickListener minusButtonClickListener) {
        mMinusButtonClickListener = minusButtonClickListener;
    }

    public interface PlusButtonClickListener {
        public void onPlusButtonClicked();
    }

    public interface MinusButtonClickListener {
        public void onMinusButtonClicked();
    }

}
