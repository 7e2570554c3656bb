/*
 * Describes an action that leads somewhere: subclasses supply the NavigationEntry and a text
 * resource, and the defaults give no icon, use the text as content description and keep the
 * default colour and size.
 */
package com.evtetec.pelretia.support.views;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.support.R;

public abstract class CallToAction {
    /**
     * Value returned by iconResource when a subclass supplies no icon.
     */
    public static int DRAWABLE_NOT_SET_VALUE = -1;

    protected String text;
    
    abstract public NavigationEntry getNavigationEntry();
    abstract public int textResource();
    public String text(Context context) {
        // A text set by a subclass takes precedence over textResource.
        if(text != null) return text;
        return context.getString(textResource());
    }
    public String contentDescription(Context context){
    	return text(context);
    }
    public int iconResource(){ return DRAWABLE_NOT_SET_VALUE; }
    public int contentDescriptionResource(){ return textResource(); }
    public int iconTop(@NonNull Context context){ return 0; }
    public int iconStringResource(){return R.string.empty_string;}
    public boolean isSupportDefaultColor(){ return true;}
    public boolean isSupportDefaultSize(){ return true;}

}
