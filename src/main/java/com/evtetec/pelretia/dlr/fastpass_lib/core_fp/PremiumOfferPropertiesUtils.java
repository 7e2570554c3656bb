/*
 * Contract for premium offer data and prices: saving a DLRFastPassOffer, reading the session from
 * an Activity, getting the DLRFastPassOffer for a FastPassOffer, and pricing one offer or an offer
 * with its sub-items.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.core_fp;

import android.app.Activity;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOffer;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;

import java.util.List;

public interface PremiumOfferPropertiesUtils {

    void saveDLRFastPassOffer(DLRFastPassOffer dlrFastPassOffer);

    DLRFastPassSession getDLRFastPassSession(Activity activity);

    DLRFastPassOffer getDLRFastPassOffer(FastPassOffer offer);

    String getPrice(FastPassOffer offer);

    List<String> getPrice(FastPassOffer premiumOffer, List<FastPassOffer> subItems);

    void conversionViewType(FastPassOffer offer);

}
