package com.evtetec.pelretia.dlr.fastpass_lib.landing_page;

import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.google.common.base.Optional;

/**
 * Callbacks that FastPass fragments make on their hosting activity.
 */
public interface DLRFastPassActivityActions {

  void removeCurrentFragmentFromBackStack();

  void solveLevel3Conflicts(Fragment conflictsFragment);

  /**
   * Called when the user selects one of the offers.
   */
  void offerSelected(FastPassOffer offer, FastPassOfferTime offerTime, String primaryPartyToken,
                     View chevron, Optional<String> categoryIconId, Optional<Pair<String
          , String>> parkHours, WaitTimeInfo waittime);

  /**
   * Sets the current content description for the title bar of the current fragment
   *
   * @param title new title description
   */
  void setTitleContentDescription(String title);

}
