/*
 * Collects validation rules per TextView and checks them all at once, gathering one error message
 * for each failing view.
 */
package com.evtetec.pelretia.fastpassui.commons.utils;

import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Rules {

    /**
     * HashMap keyed by view, so views are visited, and messages collected, in hash order rather
     * than insertion order; the rules for one view keep the order in which they were added.
     */
    Map<TextView, List<Rule>> mRulesMap = Maps.newHashMap();
    List<String> mErrorMessages = Lists.newArrayList();

    public Rules addRule(TextView textView, Rule rule) {
        List<Rule> rules = mRulesMap.get(textView);
        if (rules == null) {
            rules = new ArrayList<Rule>();
            mRulesMap.put(textView, rules);
        }
        rules.add(rule);
        return this;
    }

    /**
     * Clears every view's error and the previous messages first, so a view fixed since the last
     * call no longer shows an error; with no rules it returns true.
     */
    public boolean validate() {

        clearErrors();
        boolean validated = true;
        for (Map.Entry<TextView, List<Rule>> entry : mRulesMap.entrySet()) {
            // Only the first failing rule of each view is reported
            for (Rule rule : entry.getValue()) {
                if (!rule.validate(entry.getKey())) {
                    validated = false;
                    mErrorMessages.add(rule.getMessage());
                    break;
                }
            }
        }

        return validated;
    }

    private void clearErrors() {

        for (TextView view : mRulesMap.keySet()) {
            view.setError(null);
        }

        mErrorMessages.clear();
    }
}
