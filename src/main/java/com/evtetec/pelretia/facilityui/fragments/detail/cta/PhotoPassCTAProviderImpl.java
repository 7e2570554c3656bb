package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.model.FacilityType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PhotoPassCTAProviderImpl implements CTAProvider {
  
  private final String photoPassURL;

  @Inject
  public PhotoPassCTAProviderImpl(final String photoPassURL) {
    this.photoPassURL = photoPassURL;
  }

  @Override
  public List<CallToAction> getCTAs(final FinderDetailViewModel finderDetailModel) {
    final List<CallToAction> ctas = new ArrayList<>();
    if(finderDetailModel.getFinderItem().getFacilityType().getType() == FacilityType.FacilityTypes.PHOTO_PASS){
      ctas.add(new PhotoPassCTA(photoPassURL));
    }
    return ctas;
  }
}
