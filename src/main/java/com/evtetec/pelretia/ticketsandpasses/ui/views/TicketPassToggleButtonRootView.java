/*
 * Wraps an inflated radio group in a tab control that passes user tab selections to one registered
 * listener. The constructor installs the checked-change handler and
 * setCustomToggleButtonActionsListener supplies the receiver. setClickButton selects a button from
 * code without notifying that receiver.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtetec.pelretia.ticketsandpasses.ui.R;

public class TicketPassToggleButtonRootView extends LinearLayout {

    private View rootView;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private TicketPassToggleButtonChangedListener ticketPassToggleButtonChangedListener;

    public interface TicketPassToggleButtonChangedListener {
        void onTabSelected(int tabId);
    }

    public TicketPassToggleButtonRootView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // With attachToRoot true, inflate returns this view itself, so rootView and this are the
        // same object and lookups search the inflated children.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.include_tickets_and_passes_tab_view, this, true);
        radioGroup = (RadioGroup) this.rootView.findViewById(R.id.tickets_toggle_button_radio_group);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int ticket_tab_selected = radioGroup.getCheckedRadioButtonId();
                // The pressed check lets only touch selections through, not calls to check(). The
                // listener must be set before the user taps a button.
                if (radioGroup.findViewById(i).isPressed()) {
                    ticketPassToggleButtonChangedListener.onTabSelected(ticket_tab_selected);
                }
            }
        });

    }

    public void setCustomToggleButtonActionsListener(final TicketPassToggleButtonChangedListener toggleButtonActionsListener) {
        this.ticketPassToggleButtonChangedListener = toggleButtonActionsListener;
    }

    public void setClickButton(int id) {
        // The id must belong to a radio button in this group. check() fires the handler above,
        // which skips the listener because nothing is pressed.
        this.radioButton = (RadioButton) rootView.findViewById(id);
        this.radioGroup.check(radioButton.getId());
    }
}
