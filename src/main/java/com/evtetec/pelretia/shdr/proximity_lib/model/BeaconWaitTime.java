/*
 * Records one wait entry: an id string, a tracking id, a long duration, start time and type
 * strings, and a list of BeaconSyncDataModel records. The nested deserializer reads the five
 * scalar keys by exact name. It then passes the "beaconModels" array to the context, which
 * converts each element with whatever adapter is registered for BeaconSyncDataModel, such as that
 * class's own deserializer.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class BeaconWaitTime implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//swId
	private String swid;
	
    //trackingId
    private String trackingId;
    
    //duration
    private long duration;
    
    //startTime
    private String startTime;
    
    //goType
    private String goType;
    
    //beacon model array
    private List<BeaconSyncDataModel> beaconModels;
        
    /**
     * Stores the list reference it receives, not a copy, so changes made through getBeaconModels
     * or by the caller show up in this object.
     */
    public BeaconWaitTime(String swid, String trackingId, long duration,
			String startTime, String goType,
			List<BeaconSyncDataModel> beaconModels) {
		super();
		this.swid = swid;
		this.trackingId = trackingId;
		this.duration = duration;
		this.startTime = startTime;
		this.goType = goType;
		this.beaconModels = beaconModels;
	}    
	
    public String getTrackingId() {
      return trackingId;
    }
    
    public long getDuration() {
        return duration;
    }
    
    public List<BeaconSyncDataModel> getBeaconModels() {
    	return beaconModels;
    }
    @Override
    public String toString() {
        return "BeaconWaitTime {swid='" + swid +
                "', trackingId='" + trackingId +
                "', duration=" + duration +
                ", startTime='" + startTime +
                "', goType='" + goType +
                "', beaconModels=" + beaconModels + 
                "}";
    }
        
    public static class BeaconWaitTimeDeserializer implements JsonDeserializer<BeaconWaitTime> {

        @Override
        public BeaconWaitTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            	
            // The key is lowercase "swid", unlike the "swId" key read for BeaconSyncDataModel. A
            // missing key makes get return null and the call throw NullPointerException.
            String swid = jsonObject.get("swid").getAsString();
            String trackingId = jsonObject.get("trackingId").getAsString();
        	// A numeric string such as "1500" is also parsed, giving 1500.
        	long duration = jsonObject.get("duration").getAsLong();
        	String startTime = jsonObject.get("startTime").getAsString();
        	String goType = jsonObject.get("goType").getAsString();
        	
        	
        	// Required and must be an array; an empty array gives an empty list, not null.
        	JsonArray  bcnModelsArray = jsonObject.get("beaconModels").getAsJsonArray();
            Type COLLECTION_TYPE1 = new TypeToken<List<BeaconSyncDataModel>>() {}.getType();
            List<BeaconSyncDataModel> beaconModels = context.deserialize(bcnModelsArray, COLLECTION_TYPE1);

           
            return new BeaconWaitTime(swid, trackingId, duration, startTime, goType, beaconModels);
        }
    }
}
