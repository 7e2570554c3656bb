/*
 * Lists every FastPass activity and fragment that can have its @Inject fields filled from one
 * shared component. Each screen calls inject(this) from its doInjectDependencies override, and the
 * matching MembersInjector class assigns the fields. Because each overload names one concrete
 * screen type, adding a new injectable screen means adding an overload here, or its own fields
 * stay unset.
 */
package com.evtetec.pelretia.fastpassui;

import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddADuplicatedGuestFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForCreatePartyFragment;
import com.evtetec.pelretia.fastpassui.add_guest.FastPassAddAGuestForManagePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassManagePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassModifyPartyFragment;
import com.evtetec.pelretia.fastpassui.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassNonStandardDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassTimeDetailFragment;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingActivity;
import com.evtetec.pelretia.fastpassui.landing.FastPassLandingFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassTimeAndExperienceFragment;
import com.evtetec.pelretia.fastpassui.view_itinerary.FastPassViewItineraryFragment;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassWhereAndWhenFragment;

public interface FastPassUIComponent {

    void inject(FastPassAddADuplicatedGuestFragment fastPassAddADuplicatedGuestFragment);
    /**
     * This overload is needed separately because that fragment declares its own FastPassManager
     * field on top of what its base class holds. Calling the overload for its base class would
     * leave that field unset.
     */
    void inject(FastPassAddAGuestForCreatePartyFragment fastPassAddAGuestForCreatePartyFragment);
    void inject(FastPassAddAGuestForManagePartyFragment fastPassAddAGuestForManagePartyFragment);
    void inject(FastPassChoosePartyFragment fastPassChoosePartyFragment);
    void inject(FastPassManagePartyCheckAvailabilityFragment fastPassManageCheckAvailabilityFragment);
    void inject(FastPassManagePartyFragment fastPassManagePartyFragment);
    void inject(FastPassModifyPartyFragment fastPassModifyFragment);
    /**
     * The activities take part in the same injection scheme as the fragments, so the create,
     * detail and landing hosts receive their dependencies from this component too.
     */
    void inject(FastPassCreateFastPassActivity fastPassCreateActivity);
    void inject(FastPassDetailActivity fastPassDetailActivity);
    void inject(FastPassDetailFragment fastPassDetailFragment);
    void inject(FastPassNonStandardDetailFragment fastPassNonStandardDetailFragment);
    void inject(FastPassTimeDetailFragment fastPassTimeDetailFragment);
    void inject(FastPassLandingActivity fastPassLandingActivity);
    void inject(FastPassLandingFragment fastPassLandingFragment);
    void inject(FastPassResolveManagePartyConflictsFragment fastPassResolveManagePartyConflictsFragment);
    void inject(FastPassResolveOfferConflictsFragment fastPassResolveOfferConflictsFragment);
    void inject(FastPassResolveParkConflictsFragment fastPassResolveParkConflictsFragment);
    void inject(FastPassResolveTicketConflictsFragment fastPassResolveTicketConflictsFragment);
    void inject(FastPassCreationReviewAndConfirmFragment fastPassCreationReviewAndConfirmFragment);
    void inject(FastPassModifyExperienceReviewAndConfirmFragment fastPassModifyExperienceReviewAndConfirmFragment);
    void inject(FastPassModifyReviewAndConfirmFragment fastPassModifyReviewAndConfirmFragment);
    void inject(FastPassLockOfferCheckAvailabilityFragment fastPassLockOfferCheckAvailabilityFragment);
    void inject(FastPassReplaceExperienceFragment fastPassReplaceExperienceFragment);
    void inject(FastPassTimeAndExperienceFragment fastPassTimeAndExperienceFragment);
    void inject(FastPassViewItineraryFragment fastPassViewItineraryFragment);
    /**
     * When a screen is removed, or its class is renamed or moved to another package, its overload
     * and import here must change with it, or this interface no longer compiles.
     */
    void inject(FastPassWhereAndWhenFragment fastPassWhereAndWhenFragment);

}
