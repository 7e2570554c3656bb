/*
 * Declares the callbacks that choose-an-experience list items use to report user choices to their
 * host, on top of the promotion actions it extends. The buy-premier adapter calls
 * refreshExperiences(false) and navigateToDPA through this interface; navigateToDPA comes from the
 * parent interface.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import android.util.Pair;
import android.view.View;

import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.google.common.base.Optional;

import java.util.List;

public interface DLRFastPassChooseExperienceActions extends DLRFastPassPromotionActions {

  void timeSelected(FastPassParkTime fastPassParkTime);

  /**
   * The full overload passes the chosen offer with the whole offer list, its wait time, an
   * optional pair of strings for the park time, and two ids.
   */
  void experienceSelected(FastPassOffer experience, List<FastPassOffer> allExperiences, WaitTimeInfo waitTimeInfo,
                               Optional<Pair<String, String>> fastPassParkTime,
                               String disposableAccountId, String guestId);

  /**
   * Shorter overload carrying only the offer list and a wait time, with no single chosen offer.
   */
  void experienceSelected(List<FastPassOffer> allExperiences, WaitTimeInfo waitTimeInfo) ;

  /**
   * The flag chooses an animated or plain refresh; the buy-premier refresh button passes false.
   */
  void refreshExperiences(boolean animated);

  void offerSelected(List<FastPassOffer> offers, FastPassOfferTime offerTime, View fpPlansListCTA);
}
