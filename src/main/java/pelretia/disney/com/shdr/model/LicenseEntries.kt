/*
 * Describes license and record entries for the legal list by wrapping a LicenseType constant,
 * whose fields supply the title, URL resource, entry type and analytics action. Two types can
 * instead take a link from ACPUtils. getContentResourceString returns that link when it is
 * non-empty and otherwise returns null, which leaves the resource URL as the content.
 */
package pelretia.disney.com.shdr.model

import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.model.LegalEntry

class LicenseEntries (private val type: LicenseType, private val acpUtils: ACPUtils?) : LegalEntry {

    /**
     * Each constant takes its title from the park module's R and its URL from the app's R, and all
     * three have an empty analytics action.
     */
    enum class LicenseType(
        val titleResourceId: Int,
        val contentResourceId: Int,
        val legalEntryType: LegalEntry.LegalEntryTypes,
        val analyticsAction: String
    ) {
        ICP_RECORD(
            R.string.icp_record,
            com.evtetec.shanghaidisneyland_goo.R.string.icp_record_url, LegalEntry.LegalEntryTypes.URL, ""
        ),

        PUBLIC_INTERNET_RECORD(
            R.string.public_internet_record,
            com.evtetec.shanghaidisneyland_goo.R.string.public_internet_record_url, LegalEntry.LegalEntryTypes.URL, ""
        ),

        E_COMMERCE_LICENSE(
            R.string.e_commerce_license,
            com.evtetec.shanghaidisneyland_goo.R.string.e_commerce_license_url, LegalEntry.LegalEntryTypes.URL, ""
        );
    }

    override fun getTitleResourceId(): Int {
        return type.titleResourceId
    }

    override fun getContentResourceId(): Int {
        return type.contentResourceId
    }

    override fun getContentResourceString(): String? {
        // When acpUtils is null, isEmpty receives null and the check fails, so E_COMMERCE_LICENSE
        // without ACPUtils yields null. PUBLIC_INTERNET_RECORD always yields null.
        if (type == LicenseType.E_COMMERCE_LICENSE && !TextUtils.isEmpty(acpUtils?.govBusinessCheckLink)) {
            return acpUtils?.govBusinessCheckLink
        }
        return if (type == LicenseType.ICP_RECORD && !TextUtils.isEmpty(acpUtils?.icpCheckLink)) {
            acpUtils?.icpCheckLink
        } else null
    }

    override fun getLegalEntryType(): LegalEntry.LegalEntryTypes {
        return type.legalEntryType
    }

    /**
     * Returns a new empty Fragment on each call, whereas the enum legal entries return null.
     */
    override fun getDetailFragment(): Fragment {
        return Fragment()
    }


    override fun getAnalyticsAction(): String {
        return type.analyticsAction
    }

}
