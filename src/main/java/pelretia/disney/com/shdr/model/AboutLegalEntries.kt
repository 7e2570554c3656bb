/*
 * Lists the legal links for an about screen, each pairing a title string resource with a URL
 * string resource. All three entries are URL types with no analytics action, no inline content
 * string and no detail fragment, so callers get the link only from the content resource id.
 */
package pelretia.disney.com.shdr.model

import androidx.fragment.app.Fragment

import com.evtetec.shanghaidisneyland_goo.R
import com.evtetec.pelretia.park.model.LegalEntry

enum class AboutLegalEntries : LegalEntry {
    /**
     * SUBMISSION_POLICY points at the same terms_of_use_url resource as the terms-of-use entry in
     * PrivacyAndLegalEntries.
     */
    SUBMISSION_POLICY(R.string.view_submission_policy, R.string.terms_of_use_url, LegalEntry.LegalEntryTypes.URL, null),
    PARK_RULES(R.string.view_park_rules, R.string.park_rules_and_regulations_url, LegalEntry.LegalEntryTypes.URL, null),
    HOTEL_RULES(R.string.view_hotel_rules, R.string.hotel_rules_and_regulations_url, LegalEntry.LegalEntryTypes.URL, null);



    private val titleResourceId: Int
    private val contentResourceId: Int
    private val legalEntryType: LegalEntry.LegalEntryTypes
    private val analyticsAction: String?

    private constructor(titleResourceId: Int, contentResourceId: Int, legalEntryType: LegalEntry.LegalEntryTypes,
                        analyticsAction: String?) {
        this.titleResourceId = titleResourceId
        this.contentResourceId = contentResourceId
        this.legalEntryType = legalEntryType
        this.analyticsAction = analyticsAction
    }

    override fun getTitleResourceId(): Int {
        return titleResourceId
    }

    override fun getContentResourceId(): Int {
        return contentResourceId
    }

    /**
     * Always null, so callers must resolve the content from getContentResourceId.
     */
    override fun getContentResourceString(): String? {
        return null
    }

    override fun getLegalEntryType(): LegalEntry.LegalEntryTypes {
        return legalEntryType
    }

    override fun getDetailFragment(): Fragment? {
        return null
    }

    override fun getAnalyticsAction(): String? {
        return analyticsAction
    }
}
