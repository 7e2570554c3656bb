package com.evtetec.pelretia.hybrid_framework.bridge;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One message on the bridge, in the page script's JSON form: a call carries handlerName, data and
 * (when an answer is wanted) callbackId; an answer carries responseId and responseData.
 */
final class BridgeMessage {

	String handlerName;
	String data;
	String callbackId;
	String responseId;
	String responseData;

	String toJson() {
		JsonObject object = new JsonObject();
		if (handlerName != null) {
			object.addProperty("handlerName", handlerName);
		}
		if (data != null) {
			object.addProperty("data", data);
		}
		if (callbackId != null) {
			object.addProperty("callbackId", callbackId);
		}
		if (responseId != null) {
			object.addProperty("responseId", responseId);
		}
		if (responseData != null) {
			object.addProperty("responseData", responseData);
		}
		return object.toString();
	}

	/**
	 * Reads the queue the page hands over. A page may pass an object instead of a string as data;
	 * it then reaches the handler as its JSON text.
	 */
	static List<BridgeMessage> listFromJson(String json) {
		List<BridgeMessage> messages = new ArrayList<>();
		JsonElement root = new JsonParser().parse(json);
		JsonArray array;
		if (root.isJsonArray()) {
			array = root.getAsJsonArray();
		} else if (root.isJsonObject()) {
			array = new JsonArray();
			array.add(root);
		} else {
			return messages;
		}
		for (JsonElement element : array) {
			if (!element.isJsonObject()) {
				continue;
			}
			JsonObject object = element.getAsJsonObject();
			BridgeMessage message = new BridgeMessage();
			message.handlerName = text(object, "handlerName");
			message.data = text(object, "data");
			message.callbackId = text(object, "callbackId");
			message.responseId = text(object, "responseId");
			message.responseData = text(object, "responseData");
			messages.add(message);
		}
		return messages;
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		if (value == null || value.isJsonNull()) {
			return null;
		}
		if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
			return value.getAsString();
		}
		return value.toString();
	}
}
