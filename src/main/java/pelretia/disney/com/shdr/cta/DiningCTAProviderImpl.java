/*
 * Supplies a table-booking call to action on finder detail screens for dining facilities that the
 * view model marks as bookable. getCTAs returns a new list holding at most one entry. That entry
 * hands navigation to a CallToBookCTA built from the facility's phone number and a call disclaimer
 * string.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CallToBookCTA;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles dining options for Book a Table CTA
 */
public class DiningCTAProviderImpl implements CTAProvider {
	
	private final Context context;
	private final FacilityUIAnalyticsTracker analyticsTracker;

	@Inject
	public DiningCTAProviderImpl(Context context, FacilityUIAnalyticsTracker analyticsTracker) {
		this.context = context;
		this.analyticsTracker = analyticsTracker;
	}

	@Override
	public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
		List<CallToAction> ctas = new ArrayList<>();
		
		// Both the facility type check and the bookable flag must pass. Any other type, or a
		// dining item that isn't bookable, yields an empty list rather than null.
		if (finderDetailViewModel.getFinderItem().getFacilityType().getType() == FacilityType.FacilityTypes.DINING) {

			if(finderDetailViewModel.isBookable()) {
				ctas.add(new BookATableCTA(context, analyticsTracker, finderDetailViewModel));
			}	
		}
		return ctas;
	}

	/**
	 * Fixes its icon and label resources and delegates navigation to the wrapped call-to-book CTA.
	 */
	private static class BookATableCTA extends CallToAction {
		
		private final Context context;
		private final CallToBookCTA callToBookCTA;
						
		public BookATableCTA(Context context, FacilityUIAnalyticsTracker analyticsTracker, FinderDetailViewModel finderDetailViewModel) {
			// The finder item must be a FacilityFinderItem, or the cast throws ClassCastException.
			// The phone number is read once here, so the CTA keeps that value.
			String phNumber = ((FacilityFinderItem) finderDetailViewModel.getFinderItem()).getPhoneNumber();
			this.context = context;
			this.callToBookCTA = new CallToBookCTA(context, analyticsTracker, finderDetailViewModel, phNumber, R.string.make_call_disclaimer);
		}

		@Override
		public NavigationEntry getNavigationEntry() {
			return callToBookCTA.getNavigationEntry();
		}

		@Override
		public int iconStringResource() {
			return R.string.icon_dining_plan;
		}

		@Override
		public int textResource() {
			return R.string.finder_detail_find_a_table;
		}

	}

}
