/*
 * Shows a list of terms as collapsible rows in a RecyclerView. Each row is a map whose "title" and
 * "content" values are rendered as HTML through ListTagHandler. Tapping the arrow text toggles the
 * content's visibility and swaps the arrow icon. The constructor flag decides whether rows are
 * bound already expanded, and the first row hides its divider.
 */
package com.evtetec.pelretia.hybrid_framework.ui;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.hybrid_framework.R;

import java.util.ArrayList;
import java.util.Map;

public class MultiTermsAndConditionsAdapter extends RecyclerView.Adapter<MultiTermsAndConditionsAdapter.MultiTermsAndConditionsViewHolder> {

    /**
     * Each map is read for the keys "title" and "content". The list itself is stored, not copied,
     * and its size sets the row count.
     */
    private ArrayList<Map<String, String>> multiTermsAndConditionsList;
    /**
     * When true, each bound row starts with content shown and the up arrow.
     */
    private boolean shouldButtonBeVisible;

    public MultiTermsAndConditionsAdapter(ArrayList<Map<String, String>> multiTermsAndConditionsList, boolean shouldButtonBeVisible) {
        this.multiTermsAndConditionsList = multiTermsAndConditionsList;
        this.shouldButtonBeVisible = shouldButtonBeVisible;
    }

    @Override
    public MultiTermsAndConditionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multi_terms_and_condition_detail, parent, false);
        return new MultiTermsAndConditionsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(
            final MultiTermsAndConditionsViewHolder holder, int position) {

        Map<String, String> multiTermsAndConditions = multiTermsAndConditionsList.get(position);

        // A missing key gives "", so fromHtml renders an empty title.
        String title = multiTermsAndConditions.containsKey("title") ?
                multiTermsAndConditions.get("title") : "";
        holder.titleText.setText(Html.fromHtml(title, null, new ListTagHandler()));

        // Set before the text so that links in the HTML content respond to taps.
        holder.contentsText.setMovementMethod(LinkMovementMethod.getInstance());

        String contents = multiTermsAndConditions.containsKey("content") ?
                multiTermsAndConditions.get("content") : "";
        holder.contentsText.setText(Html.fromHtml(contents, null, new ListTagHandler()));

        // When the flag is false, nothing here changes the content's visibility or the arrow.
        if (shouldButtonBeVisible) {
            holder.contentsText.setVisibility(View.VISIBLE);
            holder.showContentsText.setText(R.string.icon_arrow_up);
        }

        //Remove divider for first term at index 0
        if (position == 0) {
            holder.termsAndConditionDivider.setVisibility(View.GONE);
        } else {
            holder.termsAndConditionDivider.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind. It reads the current visibility on each tap, so the
        // toggle works from whatever state the row is in.
        holder.showContentsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.contentsText.getVisibility() == View.VISIBLE) {
                    holder.contentsText.setVisibility(View.GONE);
                    holder.showContentsText.setText(R.string.icon_arrow_down);
                } else {
                    holder.contentsText.setVisibility(View.VISIBLE);
                    holder.showContentsText.setText(R.string.icon_arrow_up);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return multiTermsAndConditionsList.size();
    }

    /**
     * Looks up the four views once per holder, so binding does not search the layout again.
     */
    class MultiTermsAndConditionsViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView contentsText;
        TextView showContentsText;
        View termsAndConditionDivider;

        public MultiTermsAndConditionsViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.termsAndConditionTitleText);
            showContentsText = view.findViewById(R.id.showContentsText);
            contentsText = view.findViewById(R.id.termsAndConditionContentsText);
            termsAndConditionDivider = view.findViewById(R.id.termsAndConditionDivider);
        }
    }
}
