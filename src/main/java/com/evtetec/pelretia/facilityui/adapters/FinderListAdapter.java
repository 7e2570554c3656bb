/*
 * Binds a list of FinderItem records into RecyclerView rows inflated from cell_finder_list, each
 * showing a title, a secondary line, a status string and an optional standby-pass label. Callers
 * push data in through setters: setFacilities replaces the list and the ancestor map and resets
 * the record of reported image downloads, and wait times, schedules, tickets and coupons each
 * trigger a full rebind. setFacets and showLocationOnMaker only take effect at the next bind.
 * onBindViewHolder reads all of these shared fields, starts a Picasso load for the item's small
 * image and reports each outcome through the optional ImageDownloadListener.
 */
package com.evtetec.pelretia.facilityui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.RelatedTickets;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class FinderListAdapter extends RecyclerView.Adapter<FinderListViewHolder> {

    /**
     * Rows in display order; null until setFacilities is called, in which case getItemCount
     * returns 0 and no row is bound.
     */
    protected List<FinderItem> facilities;

    private final FacilityLocationRule facilityLocationRule;
    protected WaitTimesEvent waitTimesEvent;
    protected SchedulesEvent schedulesEvent;

    /**
     * Adapter positions already reported as successful downloads, so a row rebound after scrolling
     * does not report success again; setFacilities clears it because the positions then belong to
     * new items.
     */
    protected Set<Integer> downloadImages = new HashSet<>();
    protected ImageDownloadListener imageDownloadListener;

    /**
     * Facets per facility id, handed to the status rule; starts empty, and if setFacets stores
     * null the bind passes an empty list instead.
     */
    protected ArrayListMultimap<String, FacilityFacet> facets;

    /**
     * Premier Access products and coupons of each facility, keyed by facility id.
     */
    protected ArrayListMultimap<String, RelatedTickets> tickets;
    protected ArrayListMultimap<String, String> coupons;

    protected Resources resources;
    /**
     * Attached to every image request so callers can reach all of this adapter's Picasso loads by
     * tag through getPicassoTag.
     */
    protected Object picassoTag;

    /**
     * Receives the adapter position and whether the image loaded; success fires at most once per
     * position until the next setFacilities, failure fires on every failed load.
     */
    public interface ImageDownloadListener {
        void onImageDownloaded(int position, boolean isSuccessful);
    }

    /**
     * When true, every row without an ancestor shows its location line whatever its facility type.
     */
    private boolean showLocation = false;

    @Inject
    public FinderListAdapter(Context context, FacilityLocationRule facilityLocationRule,
                             FacilityStatusRule facilityStatusRule, FacilityDAO facilityDAO,
                             FacilityUIManager facilityUIManager) {
        this(context, facilityLocationRule, facilityStatusRule);
    }

    public FinderListAdapter(Context context, FacilityLocationRule facilityLocationRule,
                             FacilityStatusRule facilityStatusRule) {
        this.facilityLocationRule = facilityLocationRule;
        // Kept for reading the accessibility suffix string on each bind.
        this.resources = context.getResources();
        this.facilityStatusRule = facilityStatusRule;
        facets = ArrayListMultimap.create();
        //Setting the picasso tag to string can lead to issues if there is another screen that
        // uses the string "Picasso tag" to make request to Picasso
        picassoTag = "Picasso tag";
    }

    /**
     * No notifyDataSetChanged here, so the new facets appear only as rows are next bound.
     */
    public void setFacets(ArrayListMultimap<String, FacilityFacet> facets) {
        this.facets = facets;
    }

    public void setWaitTimes(WaitTimesEvent waitTimesEvent) {
        this.waitTimesEvent = waitTimesEvent;
        this.notifyDataSetChanged();
    }

    public void showLocationOnMaker(boolean showLocation) {
        this.showLocation = showLocation;
    }

    public void setSchedules(SchedulesEvent schedulesEvent) {
        this.schedulesEvent = schedulesEvent;
        this.notifyDataSetChanged();
    }

    public void setTickets(ArrayListMultimap<String, RelatedTickets> tickets) {
        this.tickets = tickets;
        this.notifyDataSetChanged();
    }

    public void setCoupons(ArrayListMultimap<String, String> coupons) {
        this.coupons = coupons;
        this.notifyDataSetChanged();
    }

    public void setImageDownloadListener(ImageDownloadListener imageDownloadListener) {
        this.imageDownloadListener = imageDownloadListener;
    }

    public List<FinderItem> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<FinderItem> facilities) {
        // An empty ancestor map means every row takes its own name as the title.
        setFacilities(facilities, ImmutableMap.<String, FinderItem>of());
    }

    protected ImmutableMap<String, FinderItem> ancestors;
    private final FacilityStatusRule facilityStatusRule;

    public void setFacilities(List<FinderItem> facilities, ImmutableMap<String, FinderItem> ancestors) {
        this.facilities = facilities;
        // Cleared here because stored positions referred to rows of the previous list.
        downloadImages.clear();
        this.ancestors = ancestors;
        notifyDataSetChanged();
    }

    @Override
    public FinderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_finder_list, parent, false);
        return new FinderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FinderListViewHolder viewHolder, final int position) {
        // RecyclerView only binds positions below getItemCount, so this index stays inside the
        // list.
        final FinderItem finderItem = facilities.get(position);
        viewHolder.title.getPaint().setFakeBoldText(true);

        viewHolder.finderItem = finderItem;

        FacilityType facilityType = finderItem.getFacilityType();

        // The type's font icon is the placeholder shown until a real image arrives.
        viewHolder.defaultImage.setText(facilityType.getFinderIcon());
        // Items flagged as loading skip the whole image block, so rebinding a map row while its
        // request is in flight neither resets visibility nor starts a second request.
        if (!finderItem.isLoading()) {
            // Reset to the placeholder on each bind because a recycled holder may still show the
            // image of the row it held before.
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.defaultImage.setVisibility(View.VISIBLE);

            // Map items are marked as loading so each facility image is only requested once at a time.
            if (viewHolder.getViewHolderType() == FinderListViewHolder.ViewHolderType.MAP) {
                finderItem.setLoading(true);
            }

            if (!Strings.isNullOrEmpty(finderItem.getSmallImageUrl())) {
                Picasso.get()
                        .load(finderItem.getSmallImageUrl())
                        .config(Bitmap.Config.RGB_565)
                        .tag(picassoTag)
                        .into(viewHolder.image, new Callback() {
                            @Override
                            public void onSuccess() {
                                // On success we need to hide the default image and show the facility image.
                                viewHolder.defaultImage.setVisibility(View.GONE);
                                viewHolder.image.setVisibility(View.VISIBLE);

                                // Position is read again in the callback because the row may have
                                // moved or been recycled since binding; NO_POSITION means the
                                // holder no longer maps to adapter data.
                                int adapterPosition = viewHolder.getAdapterPosition();
                                if (imageDownloadListener != null && adapterPosition != RecyclerView.NO_POSITION
                                        && !downloadImages.contains(adapterPosition)) {
                                    downloadImages.add(adapterPosition);
                                    imageDownloadListener.onImageDownloaded(adapterPosition, true);
                                }

                                // Clearing the flag after either outcome lets the next bind of a
                                // map item request its image again.
                                finderItem.setLoading(false);
                            }

                            @Override
                            public void onError(Exception e) {
                                int adapterPosition = viewHolder.getAdapterPosition();
                                if (imageDownloadListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                                    imageDownloadListener.onImageDownloaded(adapterPosition, false);
                                }

                                finderItem.setLoading(false);
                            }
                        });
            } else {
                // Cancels any request still aimed at this recycled ImageView, so an earlier row's
                // image cannot land in a row that has no URL.
                Picasso.get().cancelRequest(viewHolder.image);
            }
        }

        FinderItem ancestor = null;

        String title;
        String description = "";

        // With an ancestor found, a child row titled by its parent: ancestor "Park Hall" and item
        // "Stage A" give title "Park Hall" and description "Stage A"; without one, the description
        // is the location only when showLocation or shouldShowLocation allows it, and stays empty
        // otherwise.
        if (ancestors != null && ancestors.get(finderItem.getAncestorFacilityId()) != null) {
            ancestor = ancestors.get(finderItem.getAncestorFacilityId());
            title = ancestor.getName();
            description = finderItem.getName();
        } else {
            title = finderItem.getName();
            if (showLocation || shouldShowLocation(facilityType)) {
                description = facilityLocationRule.getLocationString(finderItem);
            }
        }

        FinderAdapterUtils.setTextOrHide(viewHolder.title, Html.fromHtml(title));
        FinderAdapterUtils.setTextOrHide(viewHolder.location, description);


        // Status is computed for the ancestor when there is one, while facets are still looked up
        // by the row's own id.
        CharSequence listStatus = facilityStatusRule.getListStatus(ancestor == null ? finderItem : ancestor,
                facets != null ? facets.get(finderItem.getId()) : Collections.<FacilityFacet>emptyList(),
                waitTimesEvent, schedulesEvent);

        FinderAdapterUtils.setTextOrHide(viewHolder.waitTime, listStatus);

        String standbyPass = PropertyUtil.getStandbyPass(finderItem, viewHolder.itemView.getContext());

        // if there is a standby pass, set the wait time gone
        if (!TextUtils.isEmpty(standbyPass)) {
            // Applied after the status text is set, so a standby pass replaces the wait time in
            // the row.
            viewHolder.waitTime.setVisibility(View.GONE);
        }

        FinderAdapterUtils.setTextOrHide(viewHolder.describeContainer, viewHolder.describeLabel, standbyPass);

        if (viewHolder.divider != null) {
            // With 5 items only position 4 hides its divider; both branches are needed because a
            // recycled holder may carry the other state.
            if (position == facilities.size()-1) {
                viewHolder.divider.setVisibility(View.GONE);
            }
            else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        AccessibilityUtil.setCompositeViewContentDescription(viewHolder.itemView, title, description, String.valueOf(listStatus), resources.getString(R.string.accessibility_button_suffix));
    }

    @Override
    public int getItemCount() {
        return facilities == null ? 0 : facilities.size();
    }

    public Object getPicassoTag() {
        return picassoTag;
    }

    protected boolean shouldShowLocation(FacilityType type) {
        // Restrooms and PhotoPass always show a location; any other type shows it only when it is
        // not a guest service.
        return type.getTitle() == R.string.facility_type_restrooms ||
                type.getTitle() == R.string.facility_type_photopass ||
                !type.isGuestService();
    }

    /**
     * Attractions show their height requirement.
     */
    protected boolean shouldShowHeight(FacilityType type) {
        return type.getTitle() == R.string.facility_type_attractions;
    }

    /**
     * Dining shows its cuisine.
     */
    protected boolean shouldShowDinningFacet(FacilityType type) {
        return type.getTitle() == R.string.facility_type_dining;
    }

    /**
     * Shopping and dining show a local picture instead of the type's font icon.
     */
    protected boolean shouldShowLocalImage(FacilityType type) {
        return type.getTitle() == R.string.facility_type_shopping || type.getTitle() == R.string.facility_type_dining;
    }
}
