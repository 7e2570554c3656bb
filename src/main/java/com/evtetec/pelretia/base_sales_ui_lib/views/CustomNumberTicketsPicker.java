/*
 * A ticket-count stepper that shows the count in a TextSwitcher between a minus and a plus button,
 * together with an age-range label. The count lives in numOfTicketsSelected: initializeValue seeds
 * it, and the listeners installed by addButtonListeners move it down or up by one. Each change
 * animates the number in the matching direction, notifies the caller's delegate and refreshes the
 * spoken button descriptions. The class does not clamp the count; the caller keeps it in range by
 * enabling or disabling the buttons with setMinusButtonState and setPlusButtonState, because a
 * disabled button changes nothing.
 */
package com.evtetec.pelretia.base_sales_ui_lib.views;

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

import com.evtetec.pelretia.base_sales_ui_lib.R;

public class CustomNumberTicketsPicker extends LinearLayout {

    private Button minusButton;
    private Button plusButton;
    private TextSwitcher contentTextView;
    private TextView ageRangeTextView;
    /**
     * Current count; it is changed only by initializeValue and the enabled-button click handlers,
     * and it is read by getValue and the content descriptions.
     */
    private int numOfTicketsSelected;
    private TextWatcher textWatcher;
    private Animation plusIn;
    private Animation plusOut;
    private Animation minusIn;
    private Animation minusOut;

    public CustomNumberTicketsPicker(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.ticket_sales_custom_number_tickets_picker, this, true);

        minusButton = (Button) root.findViewById(R.id.minus_button);
        plusButton = (Button) root.findViewById(R.id.plus_button);
        contentTextView = (TextSwitcher) root.findViewById(R.id.content_text_view);
        ageRangeTextView = (TextView) root.findViewById(R.id.ticket_age_range);

        // The factory builds both of the child TextViews that the switcher alternates between, so
        // each one gets the same centered large-number style.
        contentTextView.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(context);
                myText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                myText.setTextAppearance(context, R.style.Avenir_Roman_LargeNumberPicker);
                return myText;
            }
        });

        // Plus slides the new number in from the right and the old one out to the left; minus uses
        // the platform's opposite slides, so the motion shows the direction of the change.
        plusIn = AnimationUtils.loadAnimation(context, R.anim.ts_slide_in_right);
        plusOut = AnimationUtils.loadAnimation(context, R.anim.ts_slide_out_left);
        minusIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        minusOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);

        // All four slides are set to 150 ms, overriding the durations in the animation resources.
        minusIn.setDuration(150);
        minusOut.setDuration(150);
        plusIn.setDuration(150);
        plusOut.setDuration(150);
    }

    public void startFadeInAnimation() {
        // The buttons start at zero scale so they stay hidden while the whole picker fades in; the
        // end listener then grows them back, giving a 200 ms fade followed by a 300 ms button pop.
        minusButton.setScaleX(0);
        minusButton.setScaleY(0);
        plusButton.setScaleX(0);
        plusButton.setScaleY(0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startButtonsAnimation();
            }
        });
        animator.start();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        textWatcher = watcher;
        // Only the switcher's existing children get the watcher; the factory created both of them
        // in the constructor, so every number shown later fires it.
        for (int i = 0; i < contentTextView.getChildCount(); i++) {
            TextView currentView = (TextView) contentTextView.getChildAt(i);
            currentView.addTextChangedListener(watcher);
        }
    }

    public int getValue() {
        return numOfTicketsSelected;
    }

    public void initializeValue(int value) {
        this.numOfTicketsSelected = value;
        // Sets the text with whatever in/out animations the switcher holds: none before the first
        // click, and after that the direction of the last click. Content descriptions are not
        // updated here.
        contentTextView.setText(String.valueOf(value));
    }

    public void setRangeText(CharSequence text) {
        ageRangeTextView.setText(text);
    }

    public void addButtonListeners(final OnClickListener delegateClickListener) {
        minusButton.setOnClickListener(new OnClickListener() {

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // A disabled button leaves the count untouched and skips the delegate, but the
                // descriptions and live regions below are still refreshed.
                if (v.isEnabled()) {
                    contentTextView.setInAnimation(minusIn);
                    contentTextView.setOutAnimation(minusOut);
                    // The count changes before setText and before the delegate call, so a delegate
                    // reading getValue sees the new number; for example, a count of 2 becomes 1.
                    numOfTicketsSelected--;
                    contentTextView.setText(String.valueOf(numOfTicketsSelected));
                    if (delegateClickListener != null) {
                        delegateClickListener.onClick(v);
                    }
                }
                updateContentDescription();
                // Only the button just pressed is a polite live region, so its refreshed
                // description is announced while the other button stays silent.
                plusButton.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_NONE);
                minusButton.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_POLITE);
            }
        });
        plusButton.setOnClickListener(new OnClickListener() {

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Mirrors the minus handler: with a count of 2, an enabled tap shows 3 sliding in
                // from the right and then calls the delegate.
                if (v.isEnabled()) {
                    contentTextView.setInAnimation(plusIn);
                    contentTextView.setOutAnimation(plusOut);
                    numOfTicketsSelected++;
                    contentTextView.setText(String.valueOf(numOfTicketsSelected));
                    if (delegateClickListener != null) {
                        delegateClickListener.onClick(v);
                    }
                }
                updateContentDescription();
                minusButton.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_NONE);
                plusButton.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_POLITE);
            }
        });
    }

    private void startButtonsAnimation() {
        // ViewPropertyAnimator starts on its own without start(); both buttons grow from zero to
        // full size over 300 ms.
        minusButton.animate()
            .scaleX(1)
            .scaleY(1)
            .setDuration(300);

        plusButton.animate()
            .scaleX(1)
            .scaleY(1)
            .setDuration(300);
    }

    public void setPlusButtonState(boolean enabled) {
        plusButton.setEnabled(enabled);
    }

    public void setMinusButtonState(boolean enabled) {
        minusButton.setEnabled(enabled);
    }

    /**
     * Both descriptions depend on getValue and the age-range text, so this has to run after either
     * of them changes to stay accurate.
     */
    public void updateContentDescription() {
        setPlusMinusButtonContentDescription(minusButton,getResources().getString(R.string.ticket_sales_cd_decrease));
        setPlusMinusButtonContentDescription(plusButton,getResources().getString(R.string.ticket_sales_cd_increase));
    }

   private void setPlusMinusButtonContentDescription(Button plusMinusButton,String plusMinusDescription) {
       // Picks the plural form of the ticket word for the current count, for example the singular
       // form for 1 in English.
       final String numberTickets = getResources().getQuantityString(R.plurals.tickets, getValue(), getValue());
       // Swaps the hyphen string in the age range for the "through" string so the range reads as
       // words; replaceAll treats the hyphen string as a regular expression.
       final String ageRange = ageRangeTextView.getText().toString().replaceAll(getContext().getString(R.string.ticket_sales_cd_hyphen), getContext().getString(R.string.ticket_sales_cd_through));

       // Combines the action, the spoken age range, the count digits and the plural word into the
       // description format, which must accept these four arguments in that order.
       plusMinusButton.setContentDescription(
            this.getResources().getString(
                R.string.ticket_sales_cd_plus_minus_button, plusMinusDescription, ageRange, Integer.toString(getValue()), numberTickets));
    }
}
