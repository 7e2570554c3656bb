/*
 * Declares how the face-pass object graph is reached: five inject methods fill the injected fields
 * of five screen classes, and one getter returns the face-pass manager.
 */
package com.evtetec.pelretia.facialpass.di;

import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.ui.activities.FacialWebViewActivity;
import com.evtetec.pelretia.facialpass.ui.activities.OptInFacialRecognitionActivity;
import com.evtetec.pelretia.facialpass.ui.activities.OptFacialRecognitionBaseActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PassSelectActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PrivacyPolicyActivity;

public interface FacialPassComponent {

    void inject(FacialWebViewActivity component);

    void inject(OptInFacialRecognitionActivity component);

    void inject(OptFacialRecognitionBaseActivity component);

    void inject(PassSelectActivity component);

    void inject(PrivacyPolicyActivity component);

    /**
     * Lets code outside the listed screens get the face-pass manager without calling an inject
     * method.
     */
    FacialPassManager getFacialPassManager();

}
