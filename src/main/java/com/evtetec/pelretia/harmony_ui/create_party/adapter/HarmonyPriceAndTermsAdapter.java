/*
 * Renders the terms row: a checkbox and a sentence in which the terms phrase is coloured. The
 * checked state lives in the PriceAndTermsViewType item, which the party adapter owns and can set
 * from outside. Touching the checkbox reports the new state to the action and stores it in the
 * item. When the hosting activity's isCanada is true, the touch is consumed and the state forced
 * to false; in that case the action's text-click callback also runs if the box was unchecked. The
 * context must be a HarmonyChoosePartyActivity, because both handlers cast it to one.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity;
import com.evtetec.pelretia.harmony_ui.create_party.common.SafeLinkMovementMethod;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyConstants;
import com.evtetec.pelretia.harmony_ui.create_party.listener.OnNetworkTouchListener;
import com.evtetec.pelretia.harmony_ui.create_party.listener.OnTermsAndConditionsTextClickAction;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;

public class HarmonyPriceAndTermsAdapter implements DelegateAdapter<HarmonyPriceAndTermsAdapter.PriceAndTermsViewHolder, HarmonyPriceAndTermsAdapter.PriceAndTermsViewType> {

    /**
     * Cast to HarmonyChoosePartyActivity inside the handlers, so any other context type throws a
     * ClassCastException there.
     */
    private final Context context;
    private final OnTermsAndConditionsTextClickAction action;

    public HarmonyPriceAndTermsAdapter(Context context, OnTermsAndConditionsTextClickAction action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public PriceAndTermsViewHolder onCreateViewHolder(ViewGroup parent) {
        PriceAndTermsViewHolder priceAndTermsViewHolder = new PriceAndTermsViewHolder(parent);

        return priceAndTermsViewHolder;
    }

    @Override
    public void onBindViewHolder(final PriceAndTermsViewHolder viewHolder, final PriceAndTermsViewType item) {

        viewHolder.cbPremiumTerms.setOnTouchListener(new OnNetworkTouchListener(context) {
            @Override
            public boolean OnNetworkTouch(View v, MotionEvent event) {
                // isChecked() still holds the state from before this touch, so its negation is the
                // state the box takes if the touch is left to the checkbox.
                CompoundButton target = (CompoundButton)v;

                // Returning true consumes the touch, so the checkbox's own toggle does not run and
                // the item is stored as unchecked.
                if(((HarmonyChoosePartyActivity)context).isCanada()) {
                    if (!target.isChecked()) {
                        action.onTermsAndConditionsTextClick(false, true);
                    }
                    action.onTermsAndConditionsCheckboxChecked(false);
                    item.setChecked(false);
                    return true;
                } else {
                    // Returning false afterwards lets the checkbox toggle itself to the value just
                    // reported and stored.
                    action.onTermsAndConditionsCheckboxChecked(!target.isChecked());
                    item.setChecked(!target.isChecked());
                }

                return false;
            }
        });

        String readTermsAndConditions = context.getString(R.string.premium_harmony_reg_chk_read_terms_conditions);
        // The phrase is placed into the check sentence, and the span is placed over the phrase
        // where it occurs in the result. The check string must contain the phrase, because indexOf
        // returning -1 would give setSpan an invalid range.
        String str = String.format(context.getString(R.string.premium_harmony_reg_chk_read_terms_conditions_check), readTermsAndConditions);
        SpannableString spannableStr = new SpannableString(str);

        int start = str.indexOf(readTermsAndConditions);
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Colours the phrase blue and removes the default link underline.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either of its
        // ends.
        spannableStr.setSpan(myClickableSpan, start, start + readTermsAndConditions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvPremiumTerms.setText(spannableStr);
        viewHolder.tvPremiumTerms.setMovementMethod(SafeLinkMovementMethod.getInstance());
        viewHolder.tvPremiumTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored checked state and the activity's isCanada result each time the
                // text is tapped.
                action.onTermsAndConditionsTextClick(item.getChecked(), ((HarmonyChoosePartyActivity)context).isCanada());
            }
        });
        // Set last, from the item, so each rebind, including the one setPriceAndTermsChecked
        // triggers, shows the stored state; a programmatic setChecked does not fire the touch
        // listener.
        viewHolder.cbPremiumTerms.setChecked(item.getChecked());
    }

    class PriceAndTermsViewHolder extends AnimateRecyclerViewHolder {

        private CheckBox cbPremiumTerms = (CheckBox) itemView.findViewById(R.id.premium_terms_check_box);
        private TextView tvPremiumTerms = (TextView) itemView.findViewById(R.id.premium_terms_text);

        public PriceAndTermsViewHolder(ViewGroup parentView) {
            super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.premium_price_and_terms_harmony, parentView, false));

        }
    }

    /**
     * A single instance is held by the party adapter and placed in its item list, and the flag is
     * read on each bind.
     */
    public static class PriceAndTermsViewType implements RecyclerViewType {
        /**
         * Starts unchecked; only the touch handler and setChecked change it.
         */
        boolean isChecked = false;

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean getChecked() {
            return isChecked;
        }

        @Override
        public int getViewType() {
            // HarmonyPartyAdapter registers the terms delegate under this value.
            return HarmonyConstants.PREMIUM_PRICE_AND_TERMS;
        }
    }
}
