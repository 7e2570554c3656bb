/*
 * Ties ResponseEvent to a BaseResponseModel payload and adds no members of its own.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class BaseResponseModelEvent extends ResponseEvent<BaseResponseModel> {
}
