/*
 * Draws one choice in a number-of-days selector: a day count, a caption view and a minimum per-day
 * price, with a background behind the number. Callers fill it through the setters. setSelected
 * swaps the text styles and scales the background in or out, and startPriceAnimation reveals the
 * price block by sliding it up while fading it in.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.ticket_sales_ui.R;

public class CustomRadioButtonNumberOfDaysSelection extends LinearLayout{

    private TextView daysNumberTextView;
    private TextView minimumTextPricePerDay;
    private TextView startingFromText;
    private LinearLayout priceLayout;
    private View numberOfDaysBackground;

    public CustomRadioButtonNumberOfDaysSelection(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_custom_radio_button_ticket_sales, this, true);

        daysNumberTextView = (TextView) view.findViewById(R.id.number_of_days_text_view);
        minimumTextPricePerDay = (TextView) view.findViewById(R.id.minimum_price_per_day_text_view);
        startingFromText = (TextView) view.findViewById(R.id.starting_from_text_view);
        priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        numberOfDaysBackground = view.findViewById(R.id.number_of_days_background);
    }

    public void setNumberOfDays(String value){
        daysNumberTextView.setText(value);
    }

    /**
     * Showing a price also makes the caption view visible again, undoing hidePriceTextViews.
     */
    public void setMinimumTextPricePerDay(Spanned value){
        minimumTextPricePerDay.setText(value);
        startingFromText.setVisibility(View.VISIBLE);
    }

    public void hidePriceTextViews(){
        priceLayout.setVisibility(View.GONE);
        startingFromText.setVisibility(View.GONE);
    }

    /**
     * The policy text reuses the caption view and hides the price block, so the choice shows the
     * policy in place of a price.
     */
    public void setPolicyText(String policyText){
        startingFromText.setText(policyText);
        priceLayout.setVisibility(View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected) {
            startingFromText.setTextAppearance(getContext(),R.style.Avenir_Roman_C2_D);
            minimumTextPricePerDay.setTextAppearance(getContext(),R.style.Avenir_Roman_H4_D_Bold);
            // When selected, the price block grows to 102% and the background scales up to full
            // size over 150 ms. Deselecting reverses both, so the background shrinks to nothing
            // while the choice is unselected.
            priceLayout.animate().scaleX(1.02f).scaleY(1.02f).setDuration(150);
            numberOfDaysBackground.animate().scaleX(1f).scaleY(1f).setDuration(150);
        }else{
            startingFromText.setTextAppearance(getContext(),R.style.Avenir_Roman_C3_G);
            minimumTextPricePerDay.setTextAppearance(getContext(),R.style.Avenir_Roman_B2_G);
            priceLayout.animate().scaleX(1f).scaleY(1f).setDuration(150);
            numberOfDaysBackground.animate().scaleX(0f).scaleY(0f).setDuration(150);
        }
    }

    public void startPriceAnimation(long delay) {

        // The 75-pixel upward slide starts at once and lasts 250 ms, while the fade waits delay
        // milliseconds first. With a non-zero delay, the slide can finish before the fade begins,
        // even though playTogether starts both together.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(priceLayout, "translationY", 75, 0);
        fadeIn.setDuration(250);
        ObjectAnimator fiz = ObjectAnimator.ofFloat(priceLayout, "alpha", 0f, 1f);
        fiz.setStartDelay(delay);
        fiz.setDuration(250);
        fiz.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The block is made visible only when the fade actually starts, after the delay,
                // so a layout hidden with GONE stays hidden until then.
                priceLayout.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fiz, fadeIn);
        animatorSet.start();

    }
}
