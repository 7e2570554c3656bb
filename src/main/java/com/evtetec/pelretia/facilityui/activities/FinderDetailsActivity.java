package com.evtetec.pelretia.facilityui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.pelretia.facilityui.fragments.detail.PromotionDelegateAdapter;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;
import com.evtetec.pelretia.support.views.CTASection;
import com.evtetec.pelretia.support.views.CallToAction;

public class FinderDetailsActivity extends SecondLevelActivity implements FacilityDescriptionDelegateAdapter.DescriptionWebClickListener,
        PromotionDelegateAdapter.PromotionClickListener, CTASection.CTAListener{

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    /**
     * The "facility" extra written here is the one onCreate reads back; it must hold a non-null
     * FinderItem or onCreate throws.
     */
    public static Intent createIntentForFacility(Context context, FinderItem finderItem) {
        Intent intent = new Intent(context, FinderDetailsActivity.class);
        intent.putExtra("facility", finderItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinderItem finderItem = (FinderItem) getIntent().getSerializableExtra("facility");
        // Absent "header" extra leaves callerName null, which is passed through to the fragment as
        // is.
        String callerName = getIntent().hasExtra("header") ? getIntent().getStringExtra("header") : null;
        if (finderItem == null) {
            throw new IllegalStateException("FinderDetailsActivity was called with no Facility!");
        }

        // Only on first creation; after recreation the fragment manager restores the tagged
        // fragment, so navigating again would add a second copy.
        if (savedInstanceState == null) {
            navigator.to(FinderDetailFragment.newInstance(finderItem, callerName, getIntent().getBooleanExtra("mobile_order_flow", false))).withTag(FinderDetailFragment.TAG).noPush().navigate();
        }
    }

    @Override
    public void onDescriptionClicked(NavigationEntry navigationEntry) {
        // A null entry is ignored rather than navigated to.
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
        Fragment frag = getSupportFragmentManager().findFragmentByTag(FinderDetailFragment.TAG);
        // Default back handling runs only when the tagged fragment implements
        // OnBackPressedListener and returns false; a true return means the fragment consumed the
        // press.
        if (frag instanceof OnBackPressedListener && !((OnBackPressedListener)frag).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void navigator(NavigationEntry params) {
        navigator.navigateTo(params);
    }
}
