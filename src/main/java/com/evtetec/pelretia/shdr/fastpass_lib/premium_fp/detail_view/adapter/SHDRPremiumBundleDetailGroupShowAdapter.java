/*
 * Renders a bundle's group of processed entries as one RecyclerView row holding a swipeable
 * AutoHeightViewPager. Each bind builds a new BundleGroupViewPagerAdapter over the row item's list
 * and hands it the DAO, type container, click listener, analytics helper and setting given to the
 * constructor. Margins around the pager come from InventoryManagementUtils. A group of one gets a
 * symmetric card margin and big row icons. A larger group gets a margin pair that is recomputed
 * whenever paging settles, depending on whether the first, last or a middle page is showing.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.listener.BundleDetailClickListener;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.ProcessedData;
import com.evtetec.pelretia.fastpassui.views.AutoHeightViewPager;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.InventoryManagementUtils;

import java.util.List;

public class SHDRPremiumBundleDetailGroupShowAdapter implements DelegateAdapter<SHDRPremiumBundleDetailGroupShowAdapter.GroupShowViewHolder, SHDRPremiumBundleDetailGroupShowAdapter.BundleGroupViewType> {

	private final Context context;
	private final FacilityDAO facilityDAO;
	private final SHDRFastPassAnalyticsHelper analyticsHelper;
	private final FacilityTypeContainer facilityTypeContainer;
	private final BundleDetailClickListener bundleDetailClickListener;
	private final PremierAccessSetting setting;

	/**
	 * The collaborators are kept only to be forwarded to each pager adapter created in
	 * onBindViewHolder.
	 */
	public SHDRPremiumBundleDetailGroupShowAdapter(Context context, FacilityDAO facilityDAO, FacilityTypeContainer facilityTypeContainer,
	                                               BundleDetailClickListener bundleDetailClickListener, SHDRFastPassAnalyticsHelper analyticsHelper, PremierAccessSetting setting) {
		this.context = context;
		this.facilityDAO = facilityDAO;
		this.facilityTypeContainer = facilityTypeContainer;
		this.bundleDetailClickListener = bundleDetailClickListener;
		this.analyticsHelper = analyticsHelper;
		this.setting = setting;
	}

	@Override
	public GroupShowViewHolder onCreateViewHolder(ViewGroup parent) {
		return new GroupShowViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final GroupShowViewHolder holder, final BundleGroupViewType item) {
		// Keeps up to three pages on each side of the current one attached, so neighbouring cards
		// stay built while swiping.
		holder.viewPager.setOffscreenPageLimit(3);
		// getDimension returns pixels as a float, and the cast truncates it before setPageMargin
		// uses it as the gap between pages.
		int padding = (int) context.getResources().getDimension(R.dimen.margin_xsmall);
		holder.viewPager.setPageMargin(padding);

		// Indexes 0, 1 and 2 are read below as the small, normal and large margins.
		final Integer[] cardMargin = InventoryManagementUtils.Companion.getCardMargin(context);

		final int marginSmall = cardMargin[0];
		final int marginNormal = cardMargin[1];
		final int marginLarge = cardMargin[2];

		final BundleGroupViewPagerAdapter adapter = new BundleGroupViewPagerAdapter(context, item.processedDataList,
				facilityDAO, facilityTypeContainer, bundleDetailClickListener, analyticsHelper, setting);

		// setProcessedDataList must have been called before binding, because processedDataList is
		// dereferenced here and again in the listener.
		if (item.processedDataList.size() > 1) {
			InventoryManagementUtils.Companion.resetViewPagerMargin(holder.viewPager, marginSmall, marginLarge);
		} else {
			InventoryManagementUtils.Companion.resetViewPagerMargin(holder.viewPager,
					(int) context.getResources().getDimension(R.dimen.cardview_margin_left), (int) context.getResources().getDimension(R.dimen.cardview_margin_left));
			// Only the single-card layout switches the pager adapter to big row icons.
			adapter.setBigRowIcon(true);
		}
		holder.viewPager.setAdapter(adapter);
		// This is captured once at bind time and the listener compares the current page against
		// it, so the list must keep its size while the row is bound.
		final int last = item.processedDataList.size() - 1;
		// setOnPageChangeListener holds a single listener, so rebinding a recycled holder replaces
		// the previous listener rather than adding another.
		holder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Margins are reset only once a swipe has fully settled, not during the drag, and
				// single-card groups keep the margins set at bind. For example, with three cards
				// page 0 gets (small, large), page 2 gets (large, small) and page 1 gets (normal,
				// normal).
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					if (item.processedDataList.size() > 1) {
						if (holder.viewPager.getCurrentItem() == 0) {
							InventoryManagementUtils.Companion.resetViewPagerMargin(holder.viewPager, marginSmall, marginLarge);
						} else {
							if (holder.viewPager.getCurrentItem() == last) {
								InventoryManagementUtils.Companion.resetViewPagerMargin(holder.viewPager, marginLarge, marginSmall);
							} else {
								InventoryManagementUtils.Companion.resetViewPagerMargin(holder.viewPager, marginNormal, marginNormal);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Row model for this adapter, and its view type is what routes the row here.
	 */
	public static class BundleGroupViewType implements RecyclerViewType {

		private List<ProcessedData> processedDataList;

		public BundleGroupViewType() {
		}

		public void setProcessedDataList(List<ProcessedData> processedDataList) {
			this.processedDataList = processedDataList;
		}

		@Override
		public int getViewType() {
			return SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_GROUP_SHOW;
		}
	}

	class GroupShowViewHolder extends RecyclerView.ViewHolder {

		AutoHeightViewPager viewPager;

		public GroupShowViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_group, parent, false));
			// The bundle_group layout's pager view must be an AutoHeightViewPager, or this cast
			// fails.
			viewPager = (AutoHeightViewPager) itemView.findViewById(R.id.bundle_group_viewpager);
		}
	}
}
