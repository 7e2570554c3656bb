/*
 * Compound view that inflates a layout holding a park tickets radio button and an annual passes
 * radio button, and passes each tap on to one caller-supplied listener. A tap first marks its own
 * button checked and then calls the matching listener method. The listener field starts null, so
 * setCustomToggleButtonActionsListener must run before the user can tap either button.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evtetec.pelretia.ticketsandpasses.linking.R;

public class LinkingHelpViewToggleButton extends LinearLayout {
    private RadioButton leftParkTicketsToggleButton;
    private RadioButton rightAnnualPassesToggleButton;
    private HelpViewToggleButtonActionsListener helpViewToggleButtonActionsListener;

    /**
     * The only constructor takes attributes, so the view is built from XML.
     */
    public LinkingHelpViewToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the returned view is this layout, so both lookups search the
        // children that were just added.
        View mainView = inflater.inflate(R.layout.linking_help_view_toggle_button, this, true);
        leftParkTicketsToggleButton = (RadioButton) mainView.findViewById(R.id.park_tickets_toggle_button_left);
        rightAnnualPassesToggleButton = (RadioButton) mainView.findViewById(R.id.annual_passes_toggle_button_right);

        leftParkTicketsToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is set before the listener runs, so the callback already sees
                // this button as checked.
                leftParkTicketsToggleButton.setChecked(true);
                helpViewToggleButtonActionsListener.onParkTicketsSelected();
            }
        });

        rightAnnualPassesToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightAnnualPassesToggleButton.setChecked(true);
                helpViewToggleButtonActionsListener.onAnnualPassesSelected();
            }
        });

    }

    /**
     * Holds one listener at a time; a later call replaces the earlier one.
     */
    public void setCustomToggleButtonActionsListener(HelpViewToggleButtonActionsListener helpViewToggleButtonActionsListener) {
        this.helpViewToggleButtonActionsListener = helpViewToggleButtonActionsListener;
    }

    /**
     * Callbacks for each button, one per tap, on the UI thread that handles the click.
     */
    public interface HelpViewToggleButtonActionsListener {
        void onParkTicketsSelected();

        void onAnnualPassesSelected();
    }
}
