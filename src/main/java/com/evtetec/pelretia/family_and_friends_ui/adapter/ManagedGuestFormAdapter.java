/*
 * Hosts a single form row for creating or editing a managed guest. The adapter passes itself to
 * each holder as the form's validation listener, so every validity change of the form is forwarded
 * to the ManagedGuestOnValidationListener given at construction. On each bind it fills the form
 * from the item's UIManagedFriend when one is set and applies the item's fade flag. It also
 * remembers the bound form so callers can read it back through getManagedGuestForm.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeViewHolder;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.ManagedGuestForm;

/**
 * Adapter to add a new managed guest to my account
 */
public class ManagedGuestFormAdapter implements DelegateAdapter<ManagedGuestFormAdapter.ManagedGuestFormViewHolder, ManagedGuestFormAdapter.ManagedFriendToCreateViewType>, ManagedGuestForm.OnFormValidationListener {

    /**
     * Form of the most recently bound row; null until the first bind.
     */
    private ManagedGuestForm managedGuestForm;
    private ManagedGuestOnValidationListener onValidationListener;

    public ManagedGuestFormAdapter(ManagedGuestOnValidationListener onValidationListener) {
        this.onValidationListener = onValidationListener;
    }

    @Override
    public ManagedGuestFormViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ManagedGuestFormViewHolder(parent, this);
    }

    @Override
    public void onBindViewHolder(ManagedGuestFormViewHolder holder, ManagedFriendToCreateViewType item) {
        // With no friend on the item the form is left as it is, so a new guest starts from
        // whatever the form already holds.
        if (item.getUiManagedFriend() != null) {
            UIManagedFriend friend = item.getUiManagedFriend();
            holder.managedGuestForm.setFormInformation(friend);
        }
        this.managedGuestForm = holder.managedGuestForm;
        holder.changeFade(item.shouldFade());
    }

    @Override
    public void onFormValidation(boolean isValidForm) {
        // A null listener simply drops the validation result.
        if (onValidationListener != null) {
            onValidationListener.onFormValidationListener(isValidForm);
        }
    }

    public static final class ManagedFriendToCreateViewType implements FadeRecyclerViewType {

        private UIManagedFriend uiManagedFriend;
        private boolean fade;

        public ManagedFriendToCreateViewType(UIManagedFriend uiManagedFriend) {
            this.uiManagedFriend = uiManagedFriend;
        }

        public UIManagedFriend getUiManagedFriend() {
            return uiManagedFriend;
        }

        public void setUiManagedFriend(UIManagedFriend uiManagedFriend) {
            this.uiManagedFriend = uiManagedFriend;
        }

        @Override
        public boolean shouldFade() {
            return fade;
        }

        @Override
        public boolean setFade(boolean shouldFade) {
            this.fade = shouldFade;
            // Echoes the argument back.
            return shouldFade;
        }

        @Override
        public int getViewType() {
            // Fixed view type, the same for every instance.
            return 5014;
        }
    }

    public class ManagedGuestFormViewHolder extends FadeViewHolder {

        private ManagedGuestForm managedGuestForm;

        public ManagedGuestFormViewHolder(ViewGroup parent, ManagedGuestForm.OnFormValidationListener onValidationListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_add_guest, parent, false));
            // The layout's root view must be a ManagedGuestForm, since itemView is cast to it.
            this.managedGuestForm = (ManagedGuestForm) itemView;
            managedGuestForm.setOnFormValidationListener(onValidationListener);
        }
    }

    public ManagedGuestForm getManagedGuestForm() {
        return managedGuestForm;
    }

    public interface ManagedGuestOnValidationListener {
        void onFormValidationListener(boolean isValidForm);
    }
}
