/*
 * Lets the user step a ticket count up or down with minus and plus buttons around an animated
 * number, alongside an age-range caption. numOfTicketsSelected is the only store of the value:
 * initializeValue seeds it, each enabled button click changes it by one and redraws the
 * TextSwitcher, and then the delegate listener is told. Limits are not checked here; callers
 * enforce them by enabling or disabling the buttons through setPlusButtonState and
 * setMinusButtonState. After every click, both buttons' content descriptions are rebuilt from the
 * count and the range text.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.pelretia.ticket_sales_ui.R;

public class CustomNumberTicketsPicker extends LinearLayout{

    private TextSwitcher contentTextView;
    private Button minusButton, plusButton;
    private TextView ageRangeTextView;
    /**
     * The current count; it is never parsed back from the displayed text.
     */
    private int numOfTicketsSelected;
    private Animation plusIn, plusOut, minusIn, minusOut;
    private TextWatcher textWatcher;

    public CustomNumberTicketsPicker(final Context context, AttributeSet attrs) {

        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_custom_number_tickets_picker, this, true);

        minusButton = (Button) view.findViewById(R.id.minus_button);
        plusButton = (Button) view.findViewById(R.id.plus_button);
        contentTextView = (TextSwitcher) view.findViewById(R.id.content_text_view);
        ageRangeTextView = (TextView) view.findViewById(R.id.ticket_age_range);

        // The factory builds both of the switcher's TextViews with the same style, so the old and
        // the new number can animate at the same time.
        contentTextView.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(context);
                myText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
                myText.setTextAppearance(context, R.style.Avenir_Roman_LargeNumberPicker);
                return myText;
            }
        });

        // Declare the in and out animations and initialize them
        plusIn = AnimationUtils.loadAnimation(context, R.anim.ts_slide_in_right);
        // Plus and minus get separate in/out animation pairs, and each click swaps its pair onto
        // the switcher, so the slide direction can follow the direction of the change.
        plusOut= AnimationUtils.loadAnimation(context, R.anim.ts_slide_out_left);

        minusIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        minusOut= AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);

        //Set the duration of the animations
        minusIn.setDuration(150);
        minusOut.setDuration(150);
        plusIn.setDuration(150);
        plusOut.setDuration(150);
    }

    /**
     * Hides both buttons by scaling them to zero, fades the whole picker from transparent to
     * opaque over 200 ms, and only when that fade ends grows the buttons back to full size over
     * 300 ms.
     */
    public void startFadeInAnimation(){
        //Set the scale of the buttons to zero
        minusButton.setScaleX(0);
        minusButton.setScaleY(0);
        plusButton.setScaleX(0);
        plusButton.setScaleY(0);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startButtonsAnimation();
            }
        });
        fadeIn.start();
    }

    /**
     * Attaches the watcher to every child the factory created, so a change is reported whichever
     * of the two TextViews receives the new number.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
        for(int i = 0; i < contentTextView.getChildCount(); i++ ){
            TextView view = (TextView)contentTextView.getChildAt(i);
            view.addTextChangedListener(textWatcher);
        }
    }

    public int getValue() {
        return numOfTicketsSelected;
    }

    /**
     * Sets the count and the shown text without calling the click delegate or refreshing the
     * content descriptions.
     */
    public void initializeValue(int value) {
        numOfTicketsSelected = value;
        contentTextView.setText(String.valueOf(value));
    }

    public void setRangeText(CharSequence range) {
        ageRangeTextView.setText(range);
    }

    /**
     * Wires both buttons. delegateClickListener may be null; when it is set, it runs after the
     * count and text have already changed, so getValue() inside it returns the new count.
     */
    public void addButtonListeners(final View.OnClickListener delegateClickListener) {

        minusButton.setOnClickListener(new OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                // Only an enabled button changes the count; the descriptions and live regions
                // below are updated on every click either way.
                if(v.isEnabled()) {

                    contentTextView.setInAnimation(minusIn);
                    contentTextView.setOutAnimation(minusOut);
                    numOfTicketsSelected--;
                    contentTextView.setText(String.valueOf(numOfTicketsSelected));
                    if (delegateClickListener != null) {
                        delegateClickListener.onClick(v);
                    }
                }
                updateContentDescription();
                // The clicked button becomes the polite live region and the other one is cleared,
                // so only the pressed button's new description is announced.
                plusButton.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
                minusButton.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
            }
        });

        plusButton.setOnClickListener(new OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                if(v.isEnabled()) {

                    contentTextView.setInAnimation(plusIn);
                    contentTextView.setOutAnimation(plusOut);

                    numOfTicketsSelected++;
                    contentTextView.setText(String.valueOf(numOfTicketsSelected));
                    if (delegateClickListener != null) {
                        delegateClickListener.onClick(v);
                    }
                }
                updateContentDescription();
                minusButton.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
                plusButton.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
            }
        });
    }

    /**
     * Runs after the fade in startFadeInAnimation ends, growing both buttons back from the zero
     * scale set there.
     */
    private void startButtonsAnimation(){
        minusButton.animate().scaleX(1).scaleY(1).setDuration(300);
        plusButton.animate().scaleX(1).scaleY(1).setDuration(300);
    }

    public void setPlusButtonState(boolean state) {
        plusButton.setEnabled(state);
    }
    
    public void setMinusButtonState(boolean state) {
    	minusButton.setEnabled(state);
    }

    public void updateContentDescription() {
        setPlusMinusButtonContentDescription(minusButton,
                getResources().getString(R.string.ticket_sales_cd_decrease));

        setPlusMinusButtonContentDescription(plusButton,
                getResources().getString(R.string.ticket_sales_cd_increase));
    }
	private void setPlusMinusButtonContentDescription(Button button, String increase_or_decrease){

		// The count selects the plural form of the tickets word and is also its format argument.
		// replaceAll treats the hyphen string as a regular expression pattern when it swaps in the
		// "through" string.
		String ticketsQuantity = getResources().getQuantityString(R.plurals.tickets, getValue(), getValue());
		String rangeText = ageRangeTextView.getText().toString().replaceAll(getContext().getString(R.string.ticket_sales_cd_hyphen),
				getContext().getString(R.string.ticket_sales_cd_through));

		String contentDescription = getResources().getString(R.string.ticket_sales_cd_plus_minus_button,
				increase_or_decrease,rangeText, Integer.toString(getValue()), ticketsQuantity);
		button.setContentDescription(contentDescription);
	}
}
