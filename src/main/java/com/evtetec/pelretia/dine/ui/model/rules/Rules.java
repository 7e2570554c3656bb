package com.evtetec.pelretia.dine.ui.model.rules;

import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Rules {

    /**
     * Views are keyed in a HashMap. Different views are validated, and their messages collected,
     * in no guaranteed order.
     */
    Map<TextView, List<Rule>> mRulesMap = Maps.newHashMap();
    List<String> mErrorMessages = Lists.newArrayList();

    /**
     * Add a rule for the given TextView, multiple rules per {@link TextView} are allowed. Rules will be validated
     * in the order they were added, order does matter.
     *
     * @param view The {@link TextView} to validate.
     * @param rule One of the {@link Rule} subclasses or any other implementing the validate method on
     * {@link Rule#validate(TextView)}.
     */
    public Rules addRule(TextView view, Rule rule) {
        List<Rule> rules = mRulesMap.get(view);
        if (rules == null) {
            rules = new ArrayList<>();
            mRulesMap.put(view, rules);
        }
        rules.add(rule);
        return this;
    }

    /**
     * Validates all {@link TextView}s with the rules passed in {@link Rules#addRule(TextView, Rule)}
     *
     * @return true if all rules pass, false otherwise.
     */
    public boolean validate() {
        // Clearing first removes stale errors from fields that now pass. It also stops messages
        // piling up across calls.
        clearErrors();

        boolean isValid = true;
        for (Map.Entry<TextView, List<Rule>> entry : mRulesMap.entrySet()) {
            for (Rule rule : entry.getValue()) {
                if (!rule.validate(entry.getKey())) {
                    // Other views are still checked, so every failing field shows its own error.
                    isValid = false;
                    mErrorMessages.add(rule.getMessage());
                    // Only the first failing rule per view runs and reports. Each failing view
                    // adds exactly one message.
                    break;
                }
            }
        }
        // True when no rules have been added.
        return isValid;
    }

    private void clearErrors() {
        for (TextView view : mRulesMap.keySet()) {
            view.setError(null);
        }
        mErrorMessages.clear();
    }

}
