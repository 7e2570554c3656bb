/*
 * Binds one party member row: the display name, a checkbox whose state comes from the listener,
 * and a ticket-type icon. It also wires two debounced tap targets that both send the member to the
 * guest photo screen, one in photo mode and one in edit-name mode. The listener may be null; in
 * that case the checkbox is shown unchecked and taps do nothing. The listener and reveal callbacks
 * are handed to each holder when it is created, so every row shares them.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforce;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;
import com.evtetec.pelretia.harmony_ui.create_party.listener.SHDRHarmonyChoosePartyMemberListener;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyTicketTypes;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyMemberViewHolder;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

/**
 * This class is the adapter for Choose party member section
 *
 */

@HarmonyInteractionEnforce("DLRFastpassPartyAdapterEnforcer")
public class SHDRHarmonyChoosePartyMemberAdapter implements DelegateAdapter<HarmonyMemberViewHolder, HarmonyPartyMemberModel> {

    protected SHDRHarmonyChoosePartyMemberListener listener;
    protected HarmonyBasePartyAdapter.RevealedButtonCallbacks revealedButtonCallbacks;
    protected HarmonyInteractionEnforcementManager enforcementManager;

    private final Context context;

    protected SHDRHarmonyChoosePartyMemberAdapter(Context context,
                                                  SHDRHarmonyChoosePartyMemberListener listener,
                                                  HarmonyBasePartyAdapter.RevealedButtonCallbacks revealedButtonCallbacks,
                                                  HarmonyInteractionEnforcementManager enforcementManager) {
        this.context = context;
        this.enforcementManager = enforcementManager;
        this.listener = listener;
        this.revealedButtonCallbacks = revealedButtonCallbacks;
    }

    @Override
    public HarmonyMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HarmonyMemberViewHolder(parent, listener, revealedButtonCallbacks);
    }

    @Override
    public void onBindViewHolder(HarmonyMemberViewHolder holder, HarmonyPartyMemberModel model) {
        String name;
        boolean checked;
        final HarmonyPartyMemberModel partyMember = model;
        // The row's click listener is cleared first and reattached only after holder.member and
        // the views point at the new model.
        holder.itemView.setOnClickListener(null);
        name = model.getDisplayString(context.getResources());
        // A null listener means nothing can be selected, so the row is always unchecked.
        checked = listener != null && listener.isMemberSelected(model);

        holder.member = model;

        // trim drops any spaces around the display string before it is shown.
        holder.nameView.setText(name.trim());
        holder.checkBox.setChecked(checked);
        holder.avatar.setVisibility(View.GONE);
        holder.avatarGuestPass.setVisibility(View.VISIBLE);
        holder.checkBox.setButtonDrawable(R.drawable.dlr_fp_checkbox);
        // PASS hides the edit-name control and TICKET shows it. Any other type leaves the icon
        // text and edit-name visibility from whatever this recycled holder last displayed.
        if (model.getTicketType().equals(HarmonyTicketTypes.PASS)) {
            holder.avatarGuestPass.setText(R.string.icon_shdr_seasonal_pass);
            holder.editNameView.setVisibility(View.GONE);
        } else if (model.getTicketType().equals(HarmonyTicketTypes.TICKET)) {
            holder.avatarGuestPass.setText(R.string.icon_tickets);
            holder.editNameView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(holder.clickListener);
        setGustPhotoClickListener(holder.guestPhoto, partyMember);
        setEditNameClickListener(holder.editNameView, partyMember);
    }

    private void setGustPhotoClickListener(LinearLayout guestPhoto, final HarmonyPartyMemberModel model) {
        // Taps within 1500L of an accepted one are dropped. The listener is checked for null at
        // click time, not at bind time.
        guestPhoto.setOnClickListener(new DebouncedOnClickListener(1500L) {
            @Override
            public void onDebouncedClick(View view) {
                if(listener != null) {
                    listener.navigateToGuestPhoto(model, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO);
                }
            }
        });
    }

    private void setEditNameClickListener(View editNameTextView, final HarmonyPartyMemberModel model) {
        // This routes the same model to the same screen as the photo tap, but opens it in
        // edit-name mode.
        editNameTextView.setOnClickListener(new DebouncedOnClickListener(1500L) {
            @Override
            public void onDebouncedClick(View v) {
                if(listener != null) {
                    listener.navigateToGuestPhoto(model, GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME);
                }
            }
        });
    }
}
