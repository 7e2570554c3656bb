/*
 * Drives a RecyclerView list of memberships and passes that is always in one of three states: a
 * single loading row, an empty layout, or the user's affiliations. Each state first clears the
 * current items, so the calls can come in any order. setUserAffiliations falls back to the empty
 * state when the list is null or empty. When linkMepAvailable is true, a link row is placed at the
 * top of both the empty and the filled states.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;

import androidx.collection.SparseArrayCompat;

import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.adapter_items.LinkMEPItem;
import com.evtetec.pelretia.profile_ui.model.adapter_items.MembershipsAndPassesItem;

import java.util.List;

/**
 * Adapter to show MEP service get affiliations and the empty view
 */
public class MembershipsAndPassesAdapter extends BaseRecyclerViewAdapter {
    private final RecyclerViewType emptyListViewType;
    private final LoadingAdapter.LoadingViewType loaderViewType;
    /**
     * Fixed at construction, so it decides for the adapter's whole life whether the link row is
     * ever added.
     */
    private final boolean linkMepAvailable;

    public MembershipsAndPassesAdapter(Context context, boolean linkMepAvailable, LinkMEPDelegateAdapter.OnLinkMEPClickListener linkMEPClickListener) {
        this.linkMepAvailable = linkMepAvailable;
        loaderViewType = new LoadingAdapter.LoadingViewType(context.getString(R.string.memberships_passes_loading_message));
        emptyListViewType = new EmptyRecyclerViewType(1);

        // Keys are view types. Key 1 matches the empty-list type built above, and the loader's key
        // is read from its own type so the two cannot drift apart.
        delegateAdapters = new SparseArrayCompat<>(4);
        delegateAdapters.put(1, new GenericLayoutAdapter(R.layout.layout_empty_memberships_and_passes));
        delegateAdapters.put(5, new AffiliationRowDelegateAdapter(context));
        delegateAdapters.put(loaderViewType.getViewType(), new LoadingAdapter<>());

        delegateAdapters.put(11, new LinkMEPDelegateAdapter(linkMEPClickListener));
    }

    public void showLoadingScreen() {
        clearItemsAndNotify();
        addViewTypeOnceAndNotify(loaderViewType);
    }

    public void showEmptyScreen(LinkMEPItem linkMEPItem) {
        clearItemsAndNotify();
        if (linkMepAvailable) {
            addViewTypeOnceAndNotify(linkMEPItem);
        }
        addViewTypeOnceAndNotify(emptyListViewType);
    }

    public void setUserAffiliations(List<MembershipsAndPassesItem> userAffiliations, LinkMEPItem linkMEPItem) {
        if (userAffiliations != null && !userAffiliations.isEmpty()) {
            clearItemsAndNotify();
            if (linkMepAvailable) {
                items.add(linkMEPItem);
            }
            items.addAll(userAffiliations);
            // Items were cleared just before, so the whole list, including the link row, is
            // reported as one insert starting at 0. For example, a link row plus 3 affiliations
            // reports 4 inserted rows.
            notifyItemRangeInserted(0, items.size());
        } else {
            showEmptyScreen(linkMEPItem);
        }
    }
}
