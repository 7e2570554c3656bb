package com.evtetec.pelretia.profile_ui.ui.views;

import android.view.View;

import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

/**
 * Based on a view, given a text String and a disable message it properly updates its content description
 * allowing TalkBack to speak relevant information.
 */
public class AccessibilityStatefulBehavior {

    /**
     * The view text and component name are fixed at construction. Only the default disable message
     * can change later.
     */
    private final String componentName, viewText;
    private String defaultDisableMessage;
    private View view;

    /**
     * Constructor
     * @param view View state the behavior depends on
     * @param viewText String text the of view
     * @param defaultDisableMessage String message explaining why disabled the view
     * @param componentName String name of the component, appended to the content description
     */
    public AccessibilityStatefulBehavior(View view, String viewText, String defaultDisableMessage
            , String componentName) {
        this.view = view;
        this.viewText = viewText;
        this.defaultDisableMessage = defaultDisableMessage;
        this.componentName = componentName;
    }

    /**
     * Updates the view state setting enable or disable, but it properly updates its content
     * description using the disableMessage passed
     * @param enabledState boolean True if {@link View} should be enabled
     * @param disableMessage String message that speaks why the field should NOT be clicked,
     *                       nothing will be added to the content description if the field
     *                       is enabled
     */
    public void setEnabled(boolean enabledState, String disableMessage) {
        // The description is rebuilt from scratch on every call. Enabling therefore drops any
        // earlier disable message, and the order is always view text, then the disable message if
        // disabled, then the component name.
        view.setEnabled(enabledState);
        ContentDescriptionBuilder descriptionBuilder = new ContentDescriptionBuilder(view.getContext());
        descriptionBuilder.append(viewText);
        if(!enabledState) {
            descriptionBuilder.appendWithSeparator(disableMessage);
        }
        descriptionBuilder.appendWithSeparator(componentName);
        view.setContentDescription(descriptionBuilder.toString());
    }

    /**
     * Updates the view state setting enable or disable; when enabled it will not set a message at all,
     * when it is not enabled the defaultDisableMessage (from constructor)
     * will be added to the field content description
     * @param enabledState boolean True if {@link View} should be enabled
     */
    public void setEnabled(boolean enabledState) {
        // Reads the current default, so a message set through setDisabledMessage is used from the
        // next call on.
        setEnabled(enabledState, defaultDisableMessage);
    }

    /**
     * Simple wrap to add a click listener
     * @param onClickListener the click listener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
    }

    /**
     * Gets the view being hosted in this behavior's instance
     * @return {@link View} the hosted view
     */
    public View getView() {
        return view;
    }

    /**
     * Sets the default disable message; it does not update the content description by itself
     * @param defaultDisableMessage String default message for disabled views
     */
    public void setDisabledMessage(String defaultDisableMessage) {
        // The view's content description keeps its old text until setEnabled is called again.
        this.defaultDisableMessage = defaultDisableMessage;
    }
}
