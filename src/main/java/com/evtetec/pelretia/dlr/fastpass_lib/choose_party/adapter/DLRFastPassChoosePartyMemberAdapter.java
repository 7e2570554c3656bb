/*
 * Binds each party-member row: the name, the checkbox state, a ticket or pass icon, the
 * accessibility text and three click targets (the row, the guest photo and the edit-name control).
 * Selection state and the disable rule come from the listener, which the choose-party adapter
 * supplies as itself. With a null listener, rows bind as unselected and photo or edit-name taps do
 * nothing. Each click handler is passed through the interaction enforcement manager before it is
 * attached.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyMemberListener;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

/**
 * Adapter for FastPass party members.
 */
@DLRFastPassInteractionEnforce("DLRFastpassPartyAdapterEnforcer")
public class DLRFastPassChoosePartyMemberAdapter implements DelegateAdapter<DLRFastPassMemberViewHolder, DLRFastPassPartyMemberModel> {

    private final Context context;
    protected DLRFastPassChoosePartyMemberListener listener;
    protected DLRFastPassChoosePartyAdapter.RevealedButtonCallbacks revealedButtonCallbacks;
    protected DLRFastPassInteractionEnforcementManager enforcementManager;

    protected DLRFastPassChoosePartyMemberAdapter(Context context,
            DLRFastPassChoosePartyMemberListener listener,
            DLRFastPassChoosePartyAdapter.RevealedButtonCallbacks revealedButtonCallbacks,
            DLRFastPassInteractionEnforcementManager enforcementManager) {
        this.context = context;
        this.enforcementManager = enforcementManager;
        this.listener = listener;
        this.revealedButtonCallbacks = revealedButtonCallbacks;
    }

    public DLRFastPassChoosePartyMemberAdapter(Context context,
            DLRFastPassChoosePartyMemberListener listener,
            DLRFastPassChoosePartyAdapter.RevealedButtonCallbacks revealedButtonCallbacks,
            DLRFastPassInteractionEnforcementManager enforcementManager,
            boolean injectEnforcers) {
        this(context, listener, revealedButtonCallbacks, enforcementManager);
    }

    @Override
    public DLRFastPassMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DLRFastPassMemberViewHolder(parent, listener, revealedButtonCallbacks);
    }

    @Override
    public void onBindViewHolder(DLRFastPassMemberViewHolder holder, final DLRFastPassPartyMemberModel member) {
        // The listener is cleared first because holders are recycled; it is set again below once
        // the member is bound.
        holder.itemView.setOnClickListener(null);
        String name = member.getDisplayString(context.getResources());
        // A null listener makes every row bind as unselected.
        boolean selected = listener != null && listener.isMemberSelected(member);
        String selectionState = selected ? context.getString(R.string.dlr_fp_accessibility_choose_party_member_checked) :
                context.getString(R.string.dlr_fp_accessibility_choose_party_member_not_checked);

        if (holder instanceof SwipeViewHolder) {
            ((SwipeViewHolder) holder).setId(member.getId());
        }

        holder.member = member;
        holder.nameView.setText(name.trim());
        holder.checkBox.setChecked(selected);
        //get views visible/gone appropriately...
        holder.avatar.setVisibility(View.GONE);
        holder.avatarGuestPass.setVisibility(View.VISIBLE);
        // Setting this drawable on every bind undoes the disabled drawable that a recycled holder
        // may still carry from an earlier member.
        holder.checkBox.setButtonDrawable(R.drawable.dlr_fp_checkbox);
        //accessibility

        String ticketTypeContentDesc = context.getString(R.string.dlr_fp_accessibility_ticket_type_none);

        // Passes hide the edit-name control and tickets show it.
        if (member.getTicketType().equals(DLRFastPassTicketTypes.PASS)) {
            ticketTypeContentDesc = context.getString(R.string.dlr_fp_accessibility_party_member_pass);
            holder.avatarGuestPass.setText(R.string.icon_shdr_seasonal_pass);
            holder.editNameView.setVisibility(View.GONE);
        } else if (member.getTicketType().equals(DLRFastPassTicketTypes.TICKET)) {
            ticketTypeContentDesc = context.getString(R.string.dlr_fp_accessibility_party_member_ticket);
            holder.avatarGuestPass.setText(R.string.icon_tickets);
            holder.editNameView.setVisibility(View.VISIBLE);
        }

        // The holder's own click listener is attached through the enforcement manager, like the
        // photo and edit-name handlers.
        holder.itemView.setOnClickListener(
                enforcementManager.getViewOnClickListenerFromHandler(holder.clickListener));
        holder.itemView.setContentDescription(
                getPartyMemberContentDescription(selectionState, ticketTypeContentDesc, member.getFirstName(),
                        member.getIdForAccessibility())
        );

        setGustPhotoClickListener(holder.guestPhoto, member);
        setEditNameClickListener(holder.editNameView, member);

        // Only unselected rows can be drawn disabled, when the listener reports the limit, such as
        // five selected in the choose-party adapter; selected rows keep the normal checkbox.
        if (listener != null && !listener.isMemberSelected(member)) {
            if (listener.isDisableUnSelectedItemClick(member)) {
                /*Disable the item background.*/
                holder.checkBox.setBackground(null);
                holder.checkBox.setButtonDrawable(R.drawable.fp_cb_disabled);
            }
        }
    }

    private String getPartyMemberContentDescription(String selectionState, String ticketTypeContentDesc, String firstName,
            String idForAccessibility) {
        // A null or empty first name falls back to the default-name description.
        if (firstName == null) {
            return getDefaultPartyMemberDescription(selectionState, ticketTypeContentDesc, idForAccessibility);
        } else if (firstName.isEmpty()) {
            return getDefaultPartyMemberDescription(selectionState, ticketTypeContentDesc, idForAccessibility);
        } else {
            // Spoken order: selection state, checkbox role, ticket type, the owner's first name,
            // the id, then the button role. replace with an empty target inserts the space string
            // before every character and at the end, so with a single space "AB" becomes " A B ".
            // This applies only to idForAccessibility.
            return selectionState + context.getString(R.string.fp_accessibility_comma) +
                    context.getString(R.string.accessibility_checkbox) + context.getString(R.string.fp_accessibility_dot_separator) +
                    ticketTypeContentDesc + context.getString(R.string.dlr_fp_accessibility_party_ticket_for) +
                    context.getString(R.string.dlr_fp_accessibility_space) + firstName +
                    context.getString(R.string.fp_accessibility_dot_separator) + idForAccessibility
                    .replace("", context.getString(R.string.dlr_fp_accessibility_space)) +
                    context.getString(R.string.dlr_fp_accessibility_button);
        }

    }

    private String getDefaultPartyMemberDescription(String selectionState,
            String ticketTypeContentDesc,
            String idForAccessibility) {
        // Same order and id spacing as the named version, but it uses the default-name string and
        // has no ticket-for phrase.
        return selectionState + context.getString(R.string.fp_accessibility_comma) +
                context.getString(R.string.accessibility_checkbox) + context.getString(R.string.fp_accessibility_dot_separator) +
                ticketTypeContentDesc + context.getString(R.string.dlr_fp_accessibility_space) +
                context.getString(R.string.dlr_fp_default_name) + context.getString(R.string.dlr_fp_accessibility_space) +
                context.getString(R.string.fp_accessibility_dot_separator) + idForAccessibility
                .replace("", context.getString(R.string.dlr_fp_accessibility_space)) +
                context.getString(R.string.dlr_fp_accessibility_button);
    }

    private void setGustPhotoClickListener(LinearLayout guestPhoto, final DLRFastPassPartyMemberModel member) {
        // Photo and edit-name taps both call navigateToGuestPhoto and differ only in the entry
        // view type. Each is debounced with 1500L inside the enforcement wrapper.
        guestPhoto.setOnClickListener(enforcementManager.getViewOnClickListenerFromHandler(new DebouncedOnClickListener(1500L) {
            @Override
            public void onDebouncedClick(View clickedView) {
                if (listener != null) {
                    listener.navigateToGuestPhoto(member, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO);
                }
            }
        }));
    }

    private void setEditNameClickListener(View editNameView, final DLRFastPassPartyMemberModel member) {
        editNameView.setOnClickListener(enforcementManager.getViewOnClickListenerFromHandler(new DebouncedOnClickListener(1500L) {
            @Override
            public void onDebouncedClick(View clickedView) {
                if (listener != null) {
                    listener.navigateToGuestPhoto(member, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME);
                }
            }
        }));
    }
}
