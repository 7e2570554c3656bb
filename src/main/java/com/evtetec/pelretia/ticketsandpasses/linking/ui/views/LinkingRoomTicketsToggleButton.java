/*
 * Compound view that inflates a two-button radio layout and reports taps on the left or right
 * button to one listener set by the caller. Each click sets its own button checked, then calls the
 * left or right callback. The listener starts null, so it has to be set before the first tap.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evtetec.pelretia.ticketsandpasses.linking.R;

public class LinkingRoomTicketsToggleButton extends LinearLayout {
    private RadioButton toggleButtonLeft;
    private RadioButton toggleButtonRight;
    private ToggleButtonActionsListener toggleButtonActionsListener;

    /**
     * Only the XML constructor exists, so the view must be declared in a layout.
     */
    public LinkingRoomTicketsToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated buttons its children, which lets findViewById
        // on the result locate them.
        View mainView = inflater.inflate(R.layout.linking_room_tickets_toggle_button, this, true);
        toggleButtonLeft = (RadioButton) mainView.findViewById(R.id.toggle_button_left);
        toggleButtonRight = (RadioButton) mainView.findViewById(R.id.toggle_button_right);

        toggleButtonLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            // Checking comes before the callback, so the listener sees the new state.
            toggleButtonLeft.setChecked(true);
            toggleButtonActionsListener.onToggleButtonLeftSelected();
            }
        });

        toggleButtonRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            toggleButtonRight.setChecked(true);
            toggleButtonActionsListener.onToggleButtonRightSelected();
            }
        });

    }

    /**
     * Keeps only the latest listener passed in.
     */
    public void setCustomToggleButtonActionsListener(ToggleButtonActionsListener toggleButtonActionsListener) {
        this.toggleButtonActionsListener = toggleButtonActionsListener;
    }

    /**
     * One method per side, matching the left and right button ids in the layout.
     */
    public interface ToggleButtonActionsListener {
        void onToggleButtonLeftSelected();

        void onToggleButtonRightSelected();
    }
}
