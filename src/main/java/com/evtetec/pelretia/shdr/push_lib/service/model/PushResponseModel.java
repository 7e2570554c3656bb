package com.evtetec.pelretia.shdr.push_lib.service.model;

/**
 * model class for retrieving push message response
 */
public class PushResponseModel {
}
