/*
 * Lists the privacy and legal links as enum constants, each pairing a title string resource with a
 * URL string resource. Every constant is a URL entry with a null analytics action. The content
 * string and detail fragment are always null, so the URL resource id is the only source of
 * content.
 */
package pelretia.disney.com.shdr.model

import androidx.fragment.app.Fragment

import com.evtetec.shanghaidisneyland_goo.R
import com.evtetec.pelretia.park.model.LegalEntry

enum class PrivacyAndLegalEntries : LegalEntry {

    PARK_RULES(R.string.park_rules_and_regulations, R.string.park_rules_and_regulations_url, LegalEntry.LegalEntryTypes.URL, null),
    HOTEL_RULES(R.string.hotel_rules_and_regulations, R.string.hotel_rules_and_regulations_url, LegalEntry.LegalEntryTypes.URL, null),
    DISNEY_DOWNTOWN_RULES(R.string.disney_downtown_rules, R.string.disney_downtown_rules_url, LegalEntry.LegalEntryTypes.URL, null),
    WISHING_STAR_RULES(R.string.wiching_star_rules, R.string.wishing_star_rules_url, LegalEntry.LegalEntryTypes.URL, null),
    /**
     * TERMS_OF_USE is the only constant here that takes its title from the park module's R. Its
     * URL is the app's terms-of-use resource.
     */
    TERMS_OF_USE(com.evtetec.pelretia.park.R.string.terms_of_use, R.string.terms_of_use_url, LegalEntry.LegalEntryTypes.URL, null),
    LEGAL_NOTICES(R.string.legal_notices, R.string.legal_notices_url, LegalEntry.LegalEntryTypes.URL, null),
    /**
     * Constant names feed the enum's name() and valueOf, so renaming PIVACY_POLICY changes both.
     */
    PIVACY_POLICY(R.string.privacy_policy, R.string.privacy_policy_url, LegalEntry.LegalEntryTypes.URL, null),
    /**
     * TERMS_AND_CONDITION uses the premier access rules resources for both its title and its URL.
     */
    TERMS_AND_CONDITION(R.string.premier_access_rules_and_regulations,
            R.string.premier_access_rules_and_regulations_url,
            LegalEntry.LegalEntryTypes.URL, null);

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
