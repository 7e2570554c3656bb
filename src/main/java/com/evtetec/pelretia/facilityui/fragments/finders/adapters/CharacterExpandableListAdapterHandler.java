/*
 * Supplies the group and child rows for an expandable list of characters. Each group row is one
 * Character from characterKeys, and its children are the FinderItem entries stored in characters
 * under that character's id. setContents must run before any bind or expand call, because only
 * getGroupCount and getChildCount tolerate missing contents. A character with one entry is shown
 * as a button-style row that holds that entry, and one with more entries shows the diamond and can
 * expand. onExpand records each group's last state in expandCache by position, tells the
 * OnExpandListener, and on a real change later moves accessibility focus while keeping a running
 * total of expanded children in expandedItemsCount.
 */
package com.evtetec.pelretia.facilityui.fragments.finders.adapters;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Character;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.adapters.FinderListViewHolder;
import com.evtetec.pelretia.facilityui.fragments.finders.ExpandableListAdapterHandler;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderSubListViewHolder;
import com.evtetec.pelretia.facilityui.fragments.finders.OnExpandListener;
import com.evtetec.pelretia.facilityui.model.CharacterFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class CharacterExpandableListAdapterHandler implements ExpandableListAdapterHandler<Character, FinderItem> {

    /**
     * Group keys in display order; a group position indexes straight into this list.
     */
    private List<Character> characterKeys;
    /**
     * Child rows keyed by character id; the list under a key gives both the child count and, when
     * it has one entry, the item a button-style group row holds.
     */
    private ArrayListMultimap<String, FinderItem> characters;
    private OnExpandListener onExpandListener;
    /**
     * Last expanded state seen per group position; positions refer to the current characterKeys
     * order.
     */
    private Map<Integer, Boolean> expandCache;
    private FacilityType characterFacilityType;
    /**
     * One tag shared by every thumbnail load and returned by getPicassoTag, so all of this
     * handler's image requests can be handled together by tag.
     */
    private Object picassoTag;
    /**
     * Sum of children of groups expanded minus those collapsed, changed only inside the delayed
     * focus runnable and used to find the row after an expanded group.
     */
    private int expandedItemsCount;

    public CharacterExpandableListAdapterHandler(OnExpandListener onExpandListener, FacilityType characterFacilityType) {
        this.onExpandListener = onExpandListener;
        this.expandCache = Maps.newHashMap();
        this.characterFacilityType = characterFacilityType;
        this.picassoTag = "Picasso tag";
    }

    @Override
    public void setContents(List<Character> characterKeys, ArrayListMultimap<String, FinderItem> characters) {
        this.characters = characters;
        this.characterKeys = characterKeys;
        // Cached states are keyed by position, which would not match the new key list, so they are
        // dropped.
        expandCache.clear();
    }

    @Override
    public void onExpand(final FinderSubListViewHolder holder, boolean toExpand, final int position) {
        final Character currentCharacter = characterKeys.get(position);

        // Single-entry characters never expand, so the holder, the cache and the listener are all
        // left untouched for them.
        if (!isSeenInMoreThanOneParks(currentCharacter)) {
            // notify only if character is in more than 1 park
            return;
        }

        boolean alreadyExpanded = false;

        // A position that is not yet in the cache counts as collapsed.
        if (expandCache.containsKey(position)) {
            alreadyExpanded = expandCache.get(position);
        }

        // When the requested state equals the cached one, such as a rebind of an already expanded
        // group, the holder gets false and focus is not moved; only a real change passes true and
        // schedules the focus move.
        if ((alreadyExpanded && toExpand) || (!alreadyExpanded && !toExpand)){
            holder.handleOnExpandedChanged(toExpand, false);
        } else {
            holder.handleOnExpandedChanged(toExpand, true);
            accessibilityFocusOnItem(holder.itemView, alreadyExpanded, position, currentCharacter);
        }

        // Written after the comparison so the next call compares against this state.
        expandCache.put(position, toExpand);

        // Notify the listener about the expanded or collapsed group
        notifyOnGroupExpanded(toExpand, position, new CharacterFinderItem(currentCharacter, null, null, characterFacilityType));

        // set accessibility text for the character that is expanded or collapsed
        setAccessibilityForExpandableCharacter(holder, currentCharacter, toExpand);
    }

    /**
     * After 600 ms, sends a focus accessibility event. On collapse it goes to the group row
     * itself; on expand it goes to the row at currentPosition + expandedItemsCount + 1, or back to
     * the group row when the layout manager has no view there. The view's parent must be a
     * RecyclerView with a layout manager.
     */
    private void accessibilityFocusOnItem(final View view, final boolean alreadyExpanded, final int currentPosition,
                                          final Character currentCharacter) {
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (alreadyExpanded) {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                } else {
                    // Example: a group at position 2 with expandedItemsCount 3 looks up adapter
                    // position 2 + 3 + 1 = 6.
                    View nextItem = ((RecyclerView) view.getParent()).getLayoutManager()
                            .findViewByPosition(currentPosition + expandedItemsCount + 1);
                    if (nextItem != null) {
                        nextItem.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    } else {
                        // no other view available to be focused, so the same view is focused as a fall back
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }

                // The count is updated only after the focus target was chosen. Example: collapsing
                // a group with 4 children lowers expandedItemsCount by 4, and expanding it raises
                // the count by 4.
                int currentCount = characters.get(currentCharacter.getCharacterId()).size();
                expandedItemsCount += alreadyExpanded ? -1 * currentCount : currentCount;
            }
        }, 600);
    }

    @Override
    public void onBindGroupViewHolder(FinderSubListViewHolder holder, int position, int viewType) {
        final Character currentCharacter = characterKeys.get(position);

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving thumbnail memory.
        Picasso.get().load(currentCharacter.getThumbnailUrl())
                .config(Bitmap.Config.RGB_565)
                .tag(picassoTag)
                .into(holder.image);

        // The name is parsed as HTML, so markup in it is rendered instead of shown as text.
        FinderAdapterUtils.setTextOrHide(holder.title, Html.fromHtml(currentCharacter.getName()));

        /* we don't care about location or wait time */
        holder.location.setVisibility(View.GONE);
        holder.waitTime.setVisibility(View.GONE);

        // Holders are reused, so the expandable branch clears any finderItem left by an earlier
        // button-style bind.
        if (!isSeenInMoreThanOneParks(currentCharacter)) {
            // handle as button
            holder.diamond.setVisibility(View.GONE);

            List<FinderItem> finderItemList = characters.get(currentCharacter.getCharacterId());
            if (finderItemList != null && !finderItemList.isEmpty()) {
                holder.finderItem = finderItemList.get(0);
            }

            AccessibilityUtil.addButtonSuffix(holder.itemView, currentCharacter.getName());
        } else {
            holder.diamond.setVisibility(View.VISIBLE);
            holder.finderItem = null;

            // set accessibility text for the character that is expanded or collapsed
            setAccessibilityForExpandableCharacter(holder, currentCharacter, false);
        }
    }

    /**
     * Speaks the character name with an expanded or collapsed status string taken from resources.
     */
    private static void setAccessibilityForExpandableCharacter(FinderListViewHolder holder,
                                                               Character currentCharacter,
                                                               boolean isExpanded) {
        int expandedCollapsedStringId = isExpanded ? R.string.character_list_item_expanded : R.string.character_list_item_collapsed;
        setAccessibilityForCharacterElement(holder,
                currentCharacter.getName(), holder.itemView.getResources().getString(expandedCollapsedStringId));
    }

    private static void setAccessibilityForCharacterElement(FinderListViewHolder holder,
                                                            String characterName,
                                                            String status) {
        // Joins name, status and the shared button suffix into one content description on the
        // whole row.
        AccessibilityUtil.setCompositeViewContentDescription(holder.itemView,
                characterName, status, holder.itemView.getContext().getString(R.string.accessibility_button_suffix));
    }

    /**
     * Child rows show "park name, spot" as the title and hide location, image and wait time. When
     * the item's property is null, the park name stays empty, DLog.e is called, and the title
     * begins with ", ".
     */
    @Override
    public void onBindChildViewHolder(FinderListViewHolder holder, int groupPosition, int childPosition, int viewType) {
        final Character currentCharacter = characterKeys.get(groupPosition);
        // The cast requires every entry in characters to be a CharacterFinderItem.
        CharacterFinderItem characterFinderItem = (CharacterFinderItem) characters.get(currentCharacter.getCharacterId()).get(childPosition);
        String parkName = "";

        if (characterFinderItem == null || characterFinderItem.getProperty() == null) {
            DLog.e("CharacterFinderItem is null or property is null.  ");
        } else {
            parkName = holder.waitTime.getResources().getString(characterFinderItem.getProperty().getNameResourceId());
        }
        FinderAdapterUtils.setTextOrHide(holder.title,  Html.fromHtml(parkName + ", " + characterFinderItem.getCharacterSpot()));

        holder.location.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.waitTime.setVisibility(View.GONE);

        // Set on every bind because holders are reused across children.
        holder.finderItem = characterFinderItem;

        // Here the park name and spot fill the name and status slots of the description.
        setAccessibilityForCharacterElement(holder, parkName, characterFinderItem.getCharacterSpot());
    }

    /**
     * Only multi-entry characters may change state; the requested direction plays no part.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(FinderSubListViewHolder holder, int groupPosition,
                                                   boolean expand) {
        return isSeenInMoreThanOneParks(characterKeys.get(groupPosition));
    }

    @Override
    public int getChildCount(int groupPosition) {
        int childCount = 0;

        // Until setContents runs both fields are null and every group reports zero children.
        if (characterKeys != null && characters != null) {
            final Character character = characterKeys.get(groupPosition);
            if (characters.get(character.getCharacterId()) != null) {
                childCount = characters.get(character.getCharacterId()).size();
            }
        }

        return childCount;
    }

    @Override
    public int getGroupCount() {
        return characterKeys == null ? 0 : characterKeys.size();
    }

    /**
     * True when the character id maps to two or more items and the character is not null.
     * ArrayListMultimap.get returns an empty list for an unknown id, so a character with no
     * entries counts as a button-style row.
     */
    private boolean isSeenInMoreThanOneParks(Character character) {
        return character != null && characters.get(character.getCharacterId()).size() > 1;
    }

    /**
     * The listener is optional; when it is null, the notification is skipped.
     */
    private void notifyOnGroupExpanded(boolean isExpanded, int position, FinderItem finderItem) {
        if (onExpandListener != null) {
            onExpandListener.onGroupExpanded(isExpanded, position, finderItem);
        }
    }

    @Override
    public Object getPicassoTag() {
        return picassoTag;
    }
}
