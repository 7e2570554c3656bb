/*
 * Shows terms-and-conditions HTML as one row of a delegate-driven list. The constructor stores the
 * given StringBuilder, and onBindViewHolder turns its current text into styled text each time a
 * row is bound. That means anything appended to the builder before binding appears on screen. List
 * tags are handled by ListTagHandler, and links respond to taps through SafeLinkMovementMethod.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SafeLinkMovementMethod;

public class SHDRPremiumTermsAndConditionsContentAdapter implements DelegateAdapter<SHDRPremiumTermsAndConditionsContentAdapter.TermsAndConditionTextViewHolder, SHDRPremiumTermsAndConditionsContentAdapter.TermsAndConditionContentViewType> {
    protected Context context;
    /**
     * The caller's builder is kept as given, not copied, and is read on every bind.
     */
    private StringBuilder contentTermsAndConditions;

    public SHDRPremiumTermsAndConditionsContentAdapter(Context context, StringBuilder contentTermsAndConditions) {
        this.context = context;
        this.contentTermsAndConditions = contentTermsAndConditions;
    }

    @Override
    public TermsAndConditionTextViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TermsAndConditionTextViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(TermsAndConditionTextViewHolder viewHolder, TermsAndConditionContentViewType viewType) {
        // No image getter is supplied; ListTagHandler handles list tags that Html.fromHtml does
        // not support on its own.
        Spanned spanned = Html.fromHtml(contentTermsAndConditions.toString(), null, new ListTagHandler());
        viewHolder.tvTermsTextView.setText(new SpannableStringBuilder(spanned));
        viewHolder.tvTermsTextView.setText(spanned);
        // Without a movement method, links in the spanned text would show but not respond to taps.
        viewHolder.tvTermsTextView.setMovementMethod(SafeLinkMovementMethod.getInstance());
    }

    class TermsAndConditionTextViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTermsTextView;

        public TermsAndConditionTextViewHolder(ViewGroup parent) {
            // The item view is inflated with attachToRoot false because RecyclerView attaches it
            // to the parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_terms_and_condition_content, parent, false));
            tvTermsTextView = (TextView) itemView.findViewById(R.id.terms_and_conditions_ticket_sales);
        }
    }

    public static class TermsAndConditionContentViewType implements RecyclerViewType {
        @Override
        public int getViewType() {
            return SHDRPremiumViewTypeConstants.PREMIUM_TERMS_AND_CONDITION;
        }
    }
}
