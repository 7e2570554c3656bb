package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;

import androidx.collection.SparseArrayCompat;

import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.adapter_items.UiAvatar;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show the avatars of the ui
 */
public class AvatarMainAdapter extends BaseRecyclerViewAdapter implements
        SelectableAvatarDelegateAdapter.OnAvatarAccessibility {

    /**
     * Copy of the last list passed to showAvatars. The loading and empty methods do not clear it,
     * so lookups and the size still reflect that list.
     */
    private List<UiAvatar> uiAvatars = new ArrayList<>();

    /** define a layout type for the loading message */
    private final LoadingAdapter.LoadingViewType loaderViewType;

    /**
     * Constructor
     * @param context used for string resolution purposes
     * @param onAvatarClickListener listener to be notified when images are clicked
     */
    public AvatarMainAdapter(final Context context,
                             final SelectableAvatarDelegateAdapter.OnAvatarClickListener onAvatarClickListener) {
        loaderViewType = new LoadingAdapter.LoadingViewType(context.getString(R.string.avatar_loading_message));

        // The map keys are view types: the loader's type and 12 for selectable avatars. Items must
        // report one of these types. enableAvatarSpinner finds its delegate through the same key
        // 12.
        delegateAdapters = new SparseArrayCompat<>(2);
        delegateAdapters.put(loaderViewType.getViewType(), new LoadingAdapter<>());
        delegateAdapters.put(12, new SelectableAvatarDelegateAdapter(onAvatarClickListener, this));
    }

    /**
     * Shows a loading screen
     */
    public void showLoadingScreen() {
        clearItemsAndNotify();
        addViewTypeOnceAndNotify(loaderViewType);
    }

    /**
     * Shows an empty screen
     */
    public void showEmptyScreen() {
        clearItemsAndNotify();
    }

    /**
     * shows avatars of the UI
     * @param avatars avatars to show
     */
    public void showAvatars(final List<UiAvatar> avatars) {
        // A null or empty list changes nothing, so a loading row already shown stays on screen.
        if (avatars != null && !avatars.isEmpty()) {
            clearItemsAndNotify();
            items.addAll(avatars);
            uiAvatars.clear();
            uiAvatars.addAll(avatars);
            // The items were cleared just above, so the inserted range always starts at 0.
            notifyItemRangeInserted(0, items.size());
        }
    }

    /**
     * Gets an ui avatar
     * @param position of the avatar required
     * @return the ui avatar at a specific position
     */
    public UiAvatar getAvatar(final int position) {
        // Throws ClassCastException if the position holds the loader row, not an avatar.
        return (UiAvatar) items.get(position);
    }

    public void setAvatarChecked(final int position, final boolean checked) {
        ((UiAvatar) items.get(position)).setChecked(checked);
        notifyItemChanged(position);
    }

    /**
     * Returns the index in uiAvatars of the first avatar with a matching id, or -1. This equals
     * the adapter position only while the items are exactly the avatars from showAvatars.
     */
    public int getAvatarPosition(final String uiAvatarId) {
        final int avatarPos =
        FluentIterable.from(uiAvatars).firstMatch(new Predicate<UiAvatar>() {

            @Override
            public boolean apply(final UiAvatar avatar) {
                return avatar.getId().equals(uiAvatarId);
            }
        }).isPresent() ? uiAvatars.indexOf(FluentIterable.from(uiAvatars).firstMatch(new Predicate<UiAvatar>() {
            @Override
            public boolean apply(final UiAvatar avatar) {
                return avatar.getId().equals(uiAvatarId);
            }
        }).get()) + 0 : -1;

        return avatarPos;
    }

    /**
     * Looked up by the same key 12 used in the constructor.
     */
    public void enableAvatarSpinner(final boolean enable) {
        final SelectableAvatarDelegateAdapter selectableAvatarDelegateAdapter =
                (SelectableAvatarDelegateAdapter) delegateAdapters.get(12);
        selectableAvatarDelegateAdapter.setEnableAvatarSpinner(enable);
    }

    @Override
    public int getUiAvatarsSize() {
        return uiAvatars.size();
    }
}
