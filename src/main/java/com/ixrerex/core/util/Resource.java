package com.ixrerex.core.util;

import android.content.Context;

public class Resource {

    /**
     * Looks up a resource ID by name and type in the app's package.
     *
     * @param aContext App Context
     * @param aName    Name of the resource
     * @param aType    Resource type, e.g. "string" or "drawable"
     * @return resource ID, or 0 if it could not be found
     */
    public static int getID(Context aContext, String aName, String aType) {
        int lID = 0;
        try {
            // Android returns 0 for an unknown name; 0 is never a valid resource ID.
            lID = aContext.getResources().getIdentifier(aName, aType, aContext.getPackageName());
        } catch (Exception e) {
        }
        return lID;
    }
}
