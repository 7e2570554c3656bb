/*
 * Delegate adapter for the confirmation info rows. Its view type carries an optional title, body
 * text, code label with code value, and a divider flag, and the holder inflates the info layout.
 * Binding shows each text only when it is non-empty. The code label and code value are shown or
 * hidden together.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.shdr.fastpass_lib.R;

public class SHDRPremiumConfirmationInfoAdapter implements DelegateAdapter<SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoHolder, SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoViewType> {

    /**
     * View type key. Every info view type returns it, and SHDRPremiumConfirmationAdapter registers
     * this delegate under it.
     */
    public static final int SHDR_PREMIUM_CONFIRMATION_INFO = 29993;

    @Override
    public SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoHolder onCreateViewHolder(ViewGroup parent) {
        return new SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoHolder(parent);
    }

    @Override
    public void onBindViewHolder(SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoHolder holder, SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoViewType item) {
        // Empty text is not set but hidden. A recycled holder may keep old text, but that view
        // stays GONE.
        if (!TextUtils.isEmpty(item.title))
            holder.title.setText(item.title);
        holder.title.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(item.titleText))
            holder.titleText.setText(item.titleText);
        holder.titleText.setVisibility(TextUtils.isEmpty(item.titleText) ? View.GONE : View.VISIBLE);

        // The code pair becomes visible only when both strings are non-empty. Otherwise this
        // method hides them.
        if (!TextUtils.isEmpty(item.code) && !TextUtils.isEmpty(item.codeText)) {
            holder.code.setVisibility(View.VISIBLE);
            holder.codeText.setVisibility(View.VISIBLE);
            holder.code.setText(item.code);
            holder.codeText.setText(item.codeText);
        } else {
            holder.code.setVisibility(View.GONE);
            holder.codeText.setVisibility(View.GONE);
        }

        // lineVisible is false unless setLineVisible was called, so the divider is hidden by
        // default.
        holder.line.setVisibility(item.lineVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Mutable row model. Its strings stay null until the setters run, and the owning adapter
     * refills the same instance and rebinds it.
     */
    public static class SHDRPremiumConfirmationInfoViewType implements RecyclerViewType {

        private String title;
        private String titleText;
        private String code;
        private String codeText;
        private boolean lineVisible;

        public void setTitleAndText(String title, String titleText) {
            this.title = title;
            this.titleText = titleText;
        }

        public void setLineVisible(boolean visible) {
            this.lineVisible = visible;
        }

        public void setCodeAndText(String code, String codeText) {
            this.code = code;
            this.codeText = codeText;
        }

        @Override
        public int getViewType() {
            return SHDR_PREMIUM_CONFIRMATION_INFO;
        }
    }

    /**
     * An inner class, so each holder is tied to an adapter instance. onCreateViewHolder creates it
     * through this.
     */
    public class SHDRPremiumConfirmationInfoHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private TextView titleText;

        private TextView code;

        private TextView codeText;

        private View line;

        public SHDRPremiumConfirmationInfoHolder(ViewGroup parent) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the item view
            // itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_confirmation_info, parent, false));
            this.line = itemView.findViewById(R.id.line_split);
            this.title = itemView.findViewById(R.id.premium_confirmation_title);
            this.titleText = itemView.findViewById(R.id.premium_confirmation_title_text);
            this.code = itemView.findViewById(R.id.premium_confirmation_code);
            this.codeText = itemView.findViewById(R.id.premium_confirmation_code_text);
        }
    }

}
