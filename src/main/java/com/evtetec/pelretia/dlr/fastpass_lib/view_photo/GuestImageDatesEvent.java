/*
 * Response event carrying a guest image model, which the photo fragment receives to show the guest
 * photo or an error image.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model.DLRGuestImageModel;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class GuestImageDatesEvent extends ResponseEvent<DLRGuestImageModel> {
}
