package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Supplies the call to actions for a facility detail screen. The result is a single PhotoPassCTA,
 * built from the injected context and URL, when the facility's type is PHOTO_PASS, and an empty
 * list for every other type.
 */
public class PhotoPassCTAProviderImpl implements CTAProvider {
  
  private final Context context;
  private final String photoPassURL;

  @Inject
  public PhotoPassCTAProviderImpl(final Context context, final String photoPassURL) {
    this.context = context;
    this.photoPassURL = photoPassURL;
  }

  @Override
  public List<CallToAction> getCTAs(final FinderDetailViewModel finderDetailModel) {
    final List<CallToAction> ctas = new ArrayList<>();
    // The enum values are compared with ==, which works because enum constants are singletons. A
    // fresh list is returned on every call, so callers may change it.
    if(finderDetailModel.getFinderItem().getFacilityType().getType() == FacilityType.FacilityTypes.PHOTO_PASS){
      ctas.add(new PhotoPassCTA(context, photoPassURL));
    }
    return ctas;
  }
}
