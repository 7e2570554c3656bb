/*
 * Opens the detail screen for one FinderItem. Static factories pack the item and optional display
 * extras into an Intent, and onCreate reads them back to show a FinderDetailFragment. The item
 * travels under the "facility" key and must be present; the category key, display page, header,
 * entry point and content type are optional. applyDisplayExtras lets a detail model pick up the
 * category key and display page from the same intent. The listener callbacks forward navigation
 * entries to the shared navigator, and back presses are offered to the detail fragment first.
 */
package com.evtetec.pelretia.facilityui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.fragments.detail.constant.FacilityDisplayInType;
import com.evtetec.pelretia.facilityui.fragments.detail.PromotionDelegateAdapter;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;
import com.evtetec.pelretia.support.views.CTASection;
import com.evtetec.pelretia.support.views.CallToAction;

import javax.inject.Inject;

public class FinderDetailsActivity extends SecondLevelActivity implements FacilityDescriptionDelegateAdapter.DescriptionWebClickListener,
        PromotionDelegateAdapter.PromotionClickListener, CTASection.CTAListener{

    @Inject
    protected FacilityUIManager facilityManager;
    @Inject
    protected FacilityConfig facilityConfig;

    /**
     * Keys shared by the factories and applyDisplayExtras; the item and the header use the literal
     * keys "facility" and "header" instead.
     */
    public static final String EXTRA_DUMMY_TYPE = "dummyType";
    public static final String EXTRA_DISPLAY_IN_TYPE = "displayInType";
    public static final String EXTRA_ENTRY_POINT = "entryPoint";
    public static final String EXTRA_CONTENT_TYPE = "contentType";

    /**
     * Implemented by a fragment that wants the first chance at a back press; returning true means
     * the fragment handled it and the activity does nothing more.
     */
    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    public static Intent createIntentForFacility(Context context, FinderItem finderItem) {
        Intent intent = new Intent(context, FinderDetailsActivity.class);
        intent.putExtra("facility", finderItem);
        return intent;
    }

    /**
     * A detail opened from a finder category: dummyType is the category key, displayInType the page
     * it was opened from; the entry point and content type name where the tap came from.
     */
    public static Intent createDummyTypeIntentForFacility(Context context, FinderItem finderItem, String dummyType) {
        Intent intent = createIntentForFacility(context, finderItem);
        intent.putExtra(EXTRA_DUMMY_TYPE, dummyType);
        return intent;
    }

    public static Intent createDummyTypeIntentForFacility(Context context, FinderItem finderItem, String dummyType,
            FacilityDisplayInType displayInType, String header, String entryPoint, String contentType) {
        Intent intent = createDummyTypeIntentForFacility(context, finderItem, dummyType);
        // Display page and header are written only when given, so a null leaves the key absent;
        // entry point and content type are always written, nulls included.
        if (displayInType != null) {
            intent.putExtra(EXTRA_DISPLAY_IN_TYPE, displayInType);
        }
        if (header != null) {
            intent.putExtra("header", header);
        }
        intent.putExtra(EXTRA_ENTRY_POINT, entryPoint);
        intent.putExtra(EXTRA_CONTENT_TYPE, contentType);
        return intent;
    }

    /**
     * Copies the category key and display page the intent carries into the detail model.
     */
    public static void applyDisplayExtras(Intent intent, FinderDetailModel finderDetailModel) {
        if (intent == null || finderDetailModel == null) {
            return;
        }
        // The display page is copied only when the key exists, so the model otherwise keeps its
        // current value; the category key is always set and becomes null when the intent carries
        // none.
        if (intent.hasExtra(EXTRA_DISPLAY_IN_TYPE)) {
            finderDetailModel.setFacilityDisplayInType((FacilityDisplayInType) intent.getSerializableExtra(EXTRA_DISPLAY_IN_TYPE));
        }
        finderDetailModel.setCategoryKey(intent.getStringExtra(EXTRA_DUMMY_TYPE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinderItem finderItem = (FinderItem) getIntent().getSerializableExtra("facility");
        // Null when no header was supplied; it reaches the fragment as the caller name.
        String callerName = getIntent().hasExtra("header") ? getIntent().getStringExtra("header") : null;
        if (finderItem == null) {
            throw new IllegalStateException("FinderDetailsActivity was called with no Facility!");
        }

        // Only on a fresh start: after recreation the fragment manager restores the tagged
        // fragment, so navigating again would add a second copy. The mobile-order flag is false
        // when the intent lacks it.
        if (savedInstanceState == null) {
            navigator.to(FinderDetailFragment.newInstance(finderItem, callerName, getIntent().getBooleanExtra("mobile_order_flow", false))).withTag(FinderDetailFragment.TAG).noPush().navigate();
        }
    }

    @Override
    public void onDescriptionClicked(NavigationEntry navigationEntry) {
        if (navigationEntry != null) {
            navigator.navigateTo(navigationEntry);
        }
    }

    @Override
    public void onCallToActionClicked(CallToAction callToAction) {
        navigator.navigateTo(callToAction.getNavigationEntry());
    }

    @Override
    public void onBackPressed() {
        // Found by the same tag used in onCreate; the default back handling runs only when this
        // fragment implements OnBackPressedListener and returns false.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(FinderDetailFragment.TAG);
        if (frag instanceof OnBackPressedListener && !((OnBackPressedListener)frag).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void navigator(NavigationEntry params) {
        navigator.navigateTo(params);
    }
}
