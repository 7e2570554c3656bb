/*
 * Builds the Intent that opens GuestPhotoActivity. A caller sets a member model, an entry type and
 * a view type through chained setters, then calls getIntent, which packs the model as a parcelable
 * extra and both enums by name under the activity's key constants.
 */
package com.evtetec.pelretia.guestphotolib;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.guestphotolib.activities.GuestPhotoActivity;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;

public class GuestPhotoLauncher {
    private final Context context;
    private GuestPhotoMemberModel model;
    private PhotoEntryType type;
    private PhotoEntryViewType viewType;

    public GuestPhotoLauncher(Context context) {
        this.context = context;
    }

    public GuestPhotoLauncher withGuestPhotoMemberModel(GuestPhotoMemberModel model) {
        this.model = model;
        return this;
    }

    public GuestPhotoLauncher withPhotoEntryType(PhotoEntryType type) {
        this.type = type;
        return this;
    }

    public GuestPhotoLauncher withPhotoEntryViewType(PhotoEntryViewType viewType) {
        this.viewType = viewType;
        return this;
    }

    /**
     * Both enum setters must be called first, because type.name() and viewType.name() are read
     * without a null check; the activity turns these names back into enums with valueOf.
     */
    public Intent getIntent() {
        Intent intent = new Intent(context, GuestPhotoActivity.class);
        intent.putExtra(GuestPhotoActivity.MEMBER_MODEL, model);
        intent.putExtra(GuestPhotoActivity.LAUNCH_PAGE_TYPE, type.name());
        intent.putExtra(GuestPhotoActivity.INTENT_VIEW_TYPE, viewType.name());
        return intent;
    }

    public enum PhotoEntryType {TICKET_AND_PASSES, MY_PLAN, DPA, FP, HARMONY}

    public enum PhotoEntryViewType {VIEW_BY_PHOTO, VIEW_BY_EDIT_NAME}
}
