/*
 * A labeled two-option toggle made of a header with an info icon, a subheader, and left and right
 * radio buttons, all inflated from a layout into this view. The initial texts and which button is
 * checked come from XML attributes, and setters can replace the texts later. Clicks on either
 * button or on the info icon are reported to one CustomToggleButtonActions listener. That listener
 * must be set with setCustomToggleButtonActionsListener before the user can tap anything, because
 * the handlers call it without a null check.
 */
package com.evtetec.pelretia.base_sales_ui_lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;

/**
 * A Custom toggle button that allows styling.
 */
public class CustomToggleButton extends LinearLayout {

    private RadioButton toggleButtonLeft;
    private RadioButton toggleButtonRight;
    private TextView headerTextView;
    private TextView subHeaderTextView;
    private ImageView infoIconImageView;
    /**
     * Receives all three click callbacks; while it is null, any click throws a
     * NullPointerException.
     */
    private CustomToggleButtonActions customToggleButtonActionsListener;

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.ticket_sales_custom_toggle_button, this, true);

        toggleButtonLeft = (RadioButton) root.findViewById(R.id.toggle_button_left);
        toggleButtonRight = (RadioButton) root.findViewById(R.id.toggle_button_right);
        headerTextView = (TextView) root.findViewById(R.id.toggle_header);
        infoIconImageView = (ImageView) root.findViewById(R.id.info_icon);
        subHeaderTextView = (TextView) root.findViewById(R.id.toggle_subheader);

        // Unset attributes fall back to null strings, which show as empty text, and to false for
        // the two selected flags.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomToggleButton, 0, 0);
        try {
            headerTextView.setText(a.getString(R.styleable.CustomToggleButton_headerText));
            subHeaderTextView.setText(a.getString(R.styleable.CustomToggleButton_subheaderText));
            toggleButtonLeft.setText(a.getString(R.styleable.CustomToggleButton_leftButtonText));
            toggleButtonRight.setText(a.getString(R.styleable.CustomToggleButton_rightButtonText));
            // Rejects XML that marks both buttons as selected by throwing
            // IllegalArgumentException; having neither button selected is allowed.
            Preconditions.checkArgument(!(a.getBoolean(R.styleable.CustomToggleButton_leftButtonSelected, false)
                            && a.getBoolean(R.styleable.CustomToggleButton_rightButtonSelected, false)),
                    "Only one button can be selected at the same time");
            toggleButtonLeft.setChecked(a.getBoolean(R.styleable.CustomToggleButton_leftButtonSelected, false));
            toggleButtonRight.setChecked(a.getBoolean(R.styleable.CustomToggleButton_rightButtonSelected, false));
        } finally {
            // Runs even when the precondition throws, so the TypedArray is always recycled.
            a.recycle();
        }

        toggleButtonLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the clicked button before notifying the listener, so the listener already
                // sees the new selection through isButtonLeftSelected.
                toggleButtonLeft.setChecked(true);
                customToggleButtonActionsListener.onToggleButtonLeftSelected();
            }
        });

        toggleButtonRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButtonRight.setChecked(true);
                customToggleButtonActionsListener.onToggleButtonRightSelected();
            }
        });

        // Only onDebouncedClick is overridden; the 1500 passed to DebouncedOnClickListener decides
        // which taps reach it.
        infoIconImageView.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                customToggleButtonActionsListener.onHeaderIconClicked();
            }
        });
    }

    public void setCustomToggleButtonActionsListener(CustomToggleButtonActions customToggleButtonActionsListener) {
        this.customToggleButtonActionsListener = customToggleButtonActionsListener;
    }

    /**
     * The resource-id overloads resolve the string through TextView.setText(int); the CharSequence
     * overloads below set the text directly.
     */
    public void setHeaderText(int strId) {
        headerTextView.setText(strId);
    }

    public void setSubheaderText(int strId) {
        subHeaderTextView.setText(strId);
    }

    public void setToggleButtonLeftText(int strId) {
        toggleButtonLeft.setText(strId);
    }

    public void setToggleButtonRightText(int strId) {
        toggleButtonRight.setText(strId);
    }

    public void setHeaderText(CharSequence charSequence) {
        headerTextView.setText(charSequence);
    }

    public void setSubheaderText(CharSequence charSequence) {
        subHeaderTextView.setText(charSequence);
    }

    public void setToggleButtonLeftText(CharSequence charSequence) {
        toggleButtonLeft.setText(charSequence);
    }

    public void setToggleButtonRightText(CharSequence charSequence) {
        toggleButtonRight.setText(charSequence);
    }

    /**
     * Reads only the left button, so false means the right button is checked or neither is.
     */
    public boolean isButtonLeftSelected() {
        return toggleButtonLeft.isChecked();
    }

    /**
     * The left and right callbacks fire after their button has been checked; onHeaderIconClicked
     * fires from the info icon.
     */
    public interface CustomToggleButtonActions {

        void onToggleButtonLeftSelected();

        void onToggleButtonRightSelected();

        void onHeaderIconClicked();
    }
}
