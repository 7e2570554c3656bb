/*
 * Gives fast-pass style CTA providers a shared helper that cuts a facility id down to its leading
 * segment.
 */
package pelretia.disney.com.shdr.cta;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;

public abstract class BaseFastPassCTAProvider implements CTAProvider {
	
	protected String getFacilityIdPrefix(FinderDetailViewModel finderDetailViewModel){
		String facilityId = finderDetailViewModel.getFinderItem().getId();
		// A null id yields an empty prefix. A non-null id must contain ';', or indexOf returns -1
		// and substring throws. For example, "abc;x" gives "abc".
		return facilityId == null ? "" : facilityId.substring(0, facilityId.indexOf(";"));
	}

}
