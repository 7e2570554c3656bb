/*
 * Guest photo service calls: nickname dirty-word check, nickname update by visual id, and guest
 * image lookup.
 */
package com.evtetec.pelretia.guestphotolib.services;

import com.evtetec.pelretia.guestphotolib.model.DirtyWordCheck;
import com.evtetec.pelretia.guestphotolib.model.GuestImageModel;
import com.evtetec.pelretia.httpclient.Response;

import java.io.IOException;

public interface GuestPhotoApiClient {

    DirtyWordCheck checkForNickName(String nickName) throws IOException;

    Response updateNickName(String vid, String editName) throws IOException;

    GuestImageModel getGuestImage(String vid) throws Exception;

}
