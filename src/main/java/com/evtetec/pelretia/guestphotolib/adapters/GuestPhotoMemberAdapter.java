/*
 * Binds the member row: a ticket-type icon, the full name, an optional entitlement name and,
 * unless the view type is VIEW_BY_PHOTO, an editable nickname field prefilled from the full name.
 * Each bind swaps the holder's text watcher for a new one. The new watcher captures the member id,
 * the prefilled nickname and the field, and reports edits to the listener given at construction.
 * The listener gets the typed name only when it is non-empty and differs from the prefill;
 * otherwise it gets an empty string.
 */
package com.evtetec.pelretia.guestphotolib.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.R;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoTicketTypes;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.filter.MaxCharacterInputFilter;

public class GuestPhotoMemberAdapter implements DelegateAdapter<GuestPhotoMemberAdapter.GuestPhotoMemberViewHolder,
        GuestPhotoMemberModel> {
    /**
     * Holds the prefilled nickname of the latest bind. It is copied into each new watcher, so
     * later binds do not change what earlier watchers compare against.
     */
    private String oldNickName = "";
    /**
     * memberId and nickNameView are adapter-wide and overwritten on each bind. Each holder's
     * watcher captures them at bind time, so it reports for its own member.
     */
    private String memberId;
    private FloatLabelTextField nickNameView;
    private OnNickNameViewChangeListener nickNameViewChangeListener;
    /**
     * Taking the values as parameters freezes them for each watcher, since the adapter fields
     * change with every bind.
     */
    private TextWatcher boundTextWatcher(final String memberId, final String oldNickName,
                                         final FloatLabelTextField nickNameView) {
        return new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, with a prefill of Anna, typing Annie reports Annie, while retyping Anna
            // or clearing the field reports an empty string.
            if (!TextUtils.isEmpty(s) && !s.toString().equals(oldNickName)) {
                // The listener is called without a null check, so it must be non-null.
                nickNameViewChangeListener.onNickNameViewChange(memberId, s.toString(), nickNameView);
            } else {
                nickNameViewChangeListener.onNickNameViewChange(memberId, "", nickNameView);
            }
        }
        };
    }

    private GuestPhotoLauncher.PhotoEntryViewType type;

    public GuestPhotoMemberAdapter(GuestPhotoLauncher.PhotoEntryViewType type, GuestPhotoMemberAdapter.OnNickNameViewChangeListener
            nickNameViewChangeListener) {
        this.nickNameViewChangeListener = nickNameViewChangeListener;
        this.type = type;
    }

    @Override
    public GuestPhotoMemberViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GuestPhotoMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(GuestPhotoMemberViewHolder holder, GuestPhotoMemberModel item) {
        // PASS and TICKET each get an icon; any other type leaves the avatar text as it was.
        if (GuestPhotoTicketTypes.PASS.equals(item.getTicketType())) {
            holder.avatar.setText(R.string.icon_shdr_seasonal_pass);
        } else if (GuestPhotoTicketTypes.TICKET.equals(item.getTicketType())) {
            holder.avatar.setText(R.string.icon_tickets);
        }

        holder.nameView.setText(item.getFullName());
        // A non-empty entitlement name is shown trimmed; an empty or null one hides the line.
        if (!TextUtils.isEmpty(item.getEntitlementName())) {
            holder.entitlementNameView.setVisibility(View.VISIBLE);
            holder.entitlementNameView.setText(item.getEntitlementName().trim());
        } else {
            holder.entitlementNameView.setVisibility(View.GONE);
        }

        // memberId must be set before setNickNameView, which hands it to the new watcher.
        memberId = item.getId();
        setNickNameView(holder, item);
    }

    private void setNickNameView(GuestPhotoMemberViewHolder holder, GuestPhotoMemberModel memberModel) {
        nickNameView = holder.nickNameView;
        // The previous watcher is removed before setText, so prefilling does not fire it and
        // report a change for the member this holder showed before.
        nickNameView.getEditText().removeTextChangedListener(holder.nickNameWatcher);
        // In VIEW_BY_PHOTO mode the field is hidden but still gets a watcher and a filter below.
        if (GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO.equals(type)) {
            nickNameView.setVisibility(View.GONE);
        } else {
            nickNameView.setVisibility(View.VISIBLE);
            String realName = memberModel.getFullName();
            Context context = nickNameView.getContext();
            int endLength = context.getResources().getInteger(R.integer.fp_party_member_end_length);

            // Names starting with the id-ending prefix, or no longer than endLength, empty the
            // field and oldNickName, so a recycled row keeps nothing of the previous member.
            if (!realName.startsWith(context.getString(R.string.guest_photo_id_ending_in)) &&
                    realName.length() > endLength) {

                // Drops the last endLength characters. With an endLength of 4, for example, Anna
                // 1234 becomes Anna followed by a space.
                oldNickName = realName.substring(0, realName.length() - endLength);

                nickNameView.setText(oldNickName);
            } else {
                oldNickName = "";
                nickNameView.setText("");
            }
        }

        // Attached after setText, so the prefill itself never triggers the listener; the holder
        // keeps the watcher so the next bind can remove it.
        holder.nickNameWatcher = boundTextWatcher(memberId, oldNickName, nickNameView);
        nickNameView.getEditText().addTextChangedListener(holder.nickNameWatcher);
        nickNameView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        nickNameView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        Context context = nickNameView.getContext();
        // The filter is built from the nickname regex and empty-string resources and is added on
        // every bind.
        MaxCharacterInputFilter inputFilter = new MaxCharacterInputFilter(context.getString(R.string
                .fp_nickname_regex), context.getString(R.string.fp_nickname_empty_string));

        nickNameView.addFilter(inputFilter);
    }

    public class GuestPhotoMemberViewHolder extends RecyclerView.ViewHolder {
        /**
         * The watcher attached on the last bind, kept so the next bind can detach it.
         */
        private TextWatcher nickNameWatcher;
        public final TextView avatar;
        public final TextView nameView;
        public final TextView entitlementNameView;
        public final FloatLabelTextField nickNameView;

        public GuestPhotoMemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.guest_photo_view_photo_member, parent,
                    false));
            avatar = (TextView) itemView.findViewById(R.id.view_photo_member_avatar);
            nameView = (TextView) itemView.findViewById(R.id.view_photo_member_name);
            entitlementNameView = (TextView) itemView.findViewById(R.id.view_photo_entitlement_name);
            nickNameView = (FloatLabelTextField) itemView.findViewById(R.id.view_photo_member_nick_name);
        }
    }

    public interface OnNickNameViewChangeListener {
        /**
         * nickName is the edited text, or an empty string when the field is empty or matches the
         * prefill.
         */
        void onNickNameViewChange(String memberId, String nickName, FloatLabelTextField nickNameView);

    }
}
