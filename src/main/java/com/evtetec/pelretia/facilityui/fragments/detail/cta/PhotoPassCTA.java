/*
 * A button that opens a fixed URL. Triggering it builds an ACTION_VIEW intent from the string
 * given at construction and wraps it in a navigation entry, leaving Android to choose which app
 * handles it.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.support.views.CallToAction;

public class PhotoPassCTA extends CallToAction {

    private final Context context;
    private final String photoPassURL;

    public PhotoPassCTA(Context context, String photoPassURL) {
        this.context = context;
        this.photoPassURL = photoPassURL;
    }


    @Override
    public NavigationEntry getNavigationEntry() {
        // The URL string is parsed on every trigger rather than stored as a Uri, so each entry
        // gets a fresh intent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(photoPassURL));
        return new IntentNavigationEntry.Builder(browserIntent).build();
    }

    @Override
    public int iconStringResource() {
        return R.string.icon_disney_vision;
    }

    @Override
    public int textResource() {
        return R.string.finder_detail_photopass_button;
    }
}
