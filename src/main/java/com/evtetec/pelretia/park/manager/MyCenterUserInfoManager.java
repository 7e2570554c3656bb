/*
 * Each of the three calls returns its own ResponseEvent subclass, so a listener can tell the
 * token, profile and push-preference results apart by their type alone.
 */
package com.evtetec.pelretia.park.manager;

import com.evtetec.pelretia.commons.ResponseEvent;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.park.model.TokenModel;
import com.evtetec.pelretia.park.model.UpdatePushStatusRequest;
import com.evtetec.pelretia.park.model.UpdatePushStatusResponse;
import com.evtetec.pelretia.park.model.UserInfoModel;

/**
 * Manager for getting user info from the my center. Also updating notification preferences.
 */
public interface MyCenterUserInfoManager {

  @UIEvent
  MyCenterTokenEvent fetchUserTokens();

  @UIEvent
  UserInfoEvent fetchUserInfo();

  @UIEvent
  UpdatePushStatusEvent updatePushStatus(UpdatePushStatusRequest updatePushStatusRequest);

  /**
   * The three nested classes add no members; they differ only in type and in the payload type
   * fixed by the generic argument.
   */
  class MyCenterTokenEvent extends ResponseEvent<TokenModel> {
  }

  class UserInfoEvent extends ResponseEvent<UserInfoModel> {
  }

  class UpdatePushStatusEvent extends ResponseEvent<UpdatePushStatusResponse> {
  }
}
