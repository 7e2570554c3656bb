/*
 * Resources subclass that rewrites every string fetched through getString(int). Two ids are
 * redirected to alternative string resources, and all other text is passed through
 * FastPassFacilityUtils.convertToStandbyPassCopy. Other lookup methods are not overridden and
 * return text unchanged.
 */
package com.evtetec.pelretia.fastpassui.utils;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.evtetec.pelretia.fastpassui.R;

public class CustomResource extends Resources {

    public CustomResource(AssetManager assets, DisplayMetrics metrics, Configuration config) {

        super(assets, metrics, config);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        // This value is discarded for the two redirected ids, whose replacement resource is
        // fetched instead.
        String stringText = super.getString(id);

        if (id == R.string.icon_shdr_fastpass) {
            stringText = super.getString(R.string.icon_standby_pass);
        } else if (id == R.string.legal_disclaimer){
            stringText = super.getString(R.string.legal_disclaimer_for_standbypass);
        } else {
            // Text that matches none of the converter's patterns comes back unchanged.
            stringText = FastPassFacilityUtils.convertToStandbyPassCopy(stringText);
        }

        return stringText;
    }
}
