/*
 * Holds the time-type choice for dining availability searches and a Gson deserializer that pulls
 * one order confirmation number out of a nested order response.
 */
package com.evtetec.pelretia.service.business.dining;

import com.evtetec.pelretia.service.model.dining.OrderConfirmation;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DiningApiClientImpl {

	/**
	 * How a dining availability search gives its time: a time interval or a meal period.
	 */
	public enum TimeType {
		TIME_INTERVAL, MEAL_PERIOD
	}

	/**
	 * Reads only orderItems.entries[0].confirmationNumber, so any later entries are ignored. It
	 * returns null rather than throwing when a key is absent or the entries array is empty.
	 */
	private static class OrderConfirmationDeserializer implements JsonDeserializer<OrderConfirmation> {

		@Override
		public OrderConfirmation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			
			// getAsJsonObject throws if the payload is not a JSON object, so a non-object body
			// fails instead of yielding null.
			JsonObject jsonObject = json.getAsJsonObject();
			if (jsonObject.has("orderItems")) {
				JsonObject orderItems = jsonObject.get("orderItems").getAsJsonObject();
			
				if (orderItems.has("entries")) {
					JsonArray entries = orderItems.get("entries").getAsJsonArray();
					
					if (entries.size() > 0) {
						JsonObject orderConfirmationObject = entries.get(0).getAsJsonObject();
						
						if (orderConfirmationObject.has("confirmationNumber")) {
							return new OrderConfirmation(orderConfirmationObject.get("confirmationNumber").getAsString()); 
						}
					}
				}
			}
			return null;
		}
	}
}
