/*
 * Feeds a Spinner of security questions and lets several spinners avoid offering the same
 * question. setAllQuestions loads the items and keeps a master copy. refreshQuestions later
 * rebuilds the shown list from that copy, minus a question chosen elsewhere, and restores this
 * spinner's own selection by question code. Both the closed view and the dropdown show the
 * question text over multiple lines.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.evtetec.pelretia.service.model.SecurityQuestion;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionAdapter extends ArrayAdapter<SecurityQuestion> {

    @LayoutRes
    private int layoutResourceId;
    /**
     * The spinner this adapter feeds; refreshQuestions reads its selection and restores it.
     */
    private Spinner spinner;
    private LayoutInflater layoutInflater;

    // TODO define enum instead of using number technique
    private int questionDisabledPosition = -1;
    /**
     * Master list of every question, copied so that filtering the shown items never loses one. It
     * is null until setAllQuestions runs, so that call must come before refreshQuestions.
     */
    private List<SecurityQuestion> allQuestionsList;

    public SecurityQuestionAdapter(Context context, @LayoutRes int layoutResource, Spinner spinner) {
        super(context, layoutResource, new ArrayList<SecurityQuestion>());
        layoutResourceId = layoutResource;
        this.spinner = spinner;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecurityQuestionHolder holder;
        View layoutView = convertView;
        // A fresh row gets a holder stored as its tag. A recycled convertView reuses that holder
        // and skips the findViewById lookup.
        if (convertView == null) {
            holder = new SecurityQuestionHolder();
            layoutView = layoutInflater.inflate(layoutResourceId, parent, false);

            holder.txtTitle = (TextView) layoutView.findViewById(android.R.id.text1);
            holder.txtTitle.setSingleLine(false);
            layoutView.setTag(holder);
        } else {
            holder = (SecurityQuestionHolder) convertView.getTag();
        }

        SecurityQuestion location = getItem(position);
        holder.txtTitle.setText(location.getQuestion());

        return layoutView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the position equal to questionDisabledPosition is refused, and that refusal shows a
        // toast. The initial -1 never matches a real position.
        if (questionDisabledPosition == -1 || questionDisabledPosition != position) {
            return true;
        } else {
            Toast.makeText(getContext(), "Security question already selected", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    static class SecurityQuestionHolder {
        TextView txtTitle;
    }


    public void setAllQuestions(List<SecurityQuestion> allQuestions) {
        // addAll appends to any items already shown, while the master copy is replaced outright.
        addAll(allQuestions);
        allQuestionsList = Lists.newArrayList(allQuestions);
        notifyDataSetChanged();
    }

    /**
     * Selected security question can't be selected on other spinners.
     */
    public void refreshQuestions(final SecurityQuestion questionSecuritySelected) {
        final List<SecurityQuestion> questionSecurities = Lists.newArrayList(allQuestionsList);
        filterQuestions(questionSecurities, questionSecuritySelected);

        // Read before clear(), because clear() empties the items and the current selection would
        // be lost.
        SecurityQuestion oldSelection = (SecurityQuestion) spinner.getSelectedItem();
        clear();
        addAll(questionSecurities);
        notifyDataSetChanged();

        // Matching is by question code, not by index. With master [A, B, C], B picked elsewhere
        // and C selected here, the list becomes [A, C] and setSelection(1) is called. If the
        // selected question is the one removed, nothing matches and setSelection is not called.
        if (oldSelection != null) {
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).getQuestionCode().equals(oldSelection.getQuestionCode()))
                    spinner.setSelection(i);
            }
        }
    }

    private void filterQuestions(List<SecurityQuestion> questionSecurities, final SecurityQuestion questionSecuritySelected) {
        Iterables.removeIf(questionSecurities, new Predicate<SecurityQuestion>() {
            @Override
            public boolean apply(SecurityQuestion input) {
                return input.getQuestionCode().equals(questionSecuritySelected.getQuestionCode());
            }
        });
    }


    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {

        //Dropdown with long text on multiple lines
        final TextView textView = (convertView == null)
                ? new TextView(getContext()) : (TextView) convertView;

        // The text is filled in after the view has been returned. The position check skips the
        // update when the list has shrunk in the meantime.
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (position < getCount()) {
                    textView.setSingleLine(false);
                    final float scale = getContext().getResources().getDisplayMetrics().density;
                    // Converts 10 dp to pixels and truncates the result: a density of 1.5 gives
                    // 15, and a density of 3 gives 30.
                    int padding = (int) (10.0f * scale);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setText(getItem(position).getQuestion());
                }
            }
        });

        return textView;
    }


}
