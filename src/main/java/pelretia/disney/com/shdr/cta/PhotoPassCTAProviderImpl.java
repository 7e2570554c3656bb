/*
 * Adds a single PhotoPass CTA, built with a URL given at construction, to finder detail screens
 * whose facility type is PhotoPass; every other type gets an empty list.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.PhotoPassCTA;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the PhotoPass CTA for PhotoPass facilities
 */
public class PhotoPassCTAProviderImpl implements CTAProvider {

    private final Context context;
    private final String photoPassURL;

    /**
     * Has no injection annotation, so callers create it directly and choose the URL passed to each
     * PhotoPassCTA it builds.
     */
    public PhotoPassCTAProviderImpl(Context context, String photoPassURL) {
        this.context = context;
        this.photoPassURL = photoPassURL;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        List<CallToAction> ctas = new ArrayList<>();
        if (finderDetailViewModel.getFinderItem().getFacilityType().getType() == FacilityType.FacilityTypes.PHOTO_PASS) {
            ctas.add(new PhotoPassCTA(context, photoPassURL));
        }
        return ctas;
    }
}
