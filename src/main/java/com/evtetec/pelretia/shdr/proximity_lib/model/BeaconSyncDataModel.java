/*
 * Represents one beacon sighting record: identifiers, timing, device and app details, signal text
 * and a foreground flag. All of them are set by a single 16-argument constructor and read back
 * through a few getters and toString. The nested deserializer rebuilds the record from a JSON
 * object by reading each property under its exact key and passing the values positionally to that
 * constructor, so the keys, the locals and the parameter order must stay in step.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

public class BeaconSyncDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String uuid;

    private int major;

    private int minor;

    private String syncTime;

    private long currentTimeMillis;

    private String swId;

    private int id;

    private String displayDate;

    /**
     * Kept as text; the deserializer reads it with getAsString, so a JSON true arrives as "true".
     */
    private String isEnter;

    private String trackingId;

    private String platform;

    private String model;

    private String os;

    private String appVersion;

    /**
     * Also text: a JSON number -70 is read in as "-70".
     */
    private String rssi;

    private boolean isForeground;

    /**
     * Assigns positionally, and eleven parameters are Strings, so a call that swaps two of them,
     * such as swId and trackingId, still compiles and stores each value in the wrong field.
     */
    public BeaconSyncDataModel(String uuid, int major, int minor, String syncTime, long currentTimeMillis, String swId, int id, String displayDate, String isEnter, String trackingId, String platform, String model, String os, String appVersion, String rssi, boolean isForeground) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.syncTime = syncTime;
        this.currentTimeMillis = currentTimeMillis;
        this.swId = swId;
        this.id = id;
        this.displayDate = displayDate;
        this.isEnter = isEnter;
        this.trackingId = trackingId;
        this.platform = platform;
        this.model = model;
        this.os = os;
        this.appVersion = appVersion;
        this.rssi = rssi;
        this.isForeground = isForeground;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getId() {
        return id;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getIsEnter() {
        return isEnter;
    }

    public String getTrackingId() {
        return trackingId;
    }

    @Override
    public String toString() {
        return "BeaconSyncDataModel {" +
                "uuid='" + uuid + '\'' +
                ", major=" + major +
                ", minor=" + minor +
                ", syncTime=" + syncTime +
                ", currentTimeMillis=" + currentTimeMillis +
                ", swId='" + swId + '\'' +
                ", id=" + id +
                ", displayDate='" + displayDate + '\'' +
                ", isEnter='" + isEnter + '\'' +
                ", trackingId='" + trackingId + '\'' +
                ", platform='" + platform + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", rssi='" + rssi + '\'' +
                ", isForeground='" + isForeground + '\'' +
                '}';
    }

    public static class BeaconSyncDataModelDeserializer implements JsonDeserializer<BeaconSyncDataModel> {

        @Override
        public BeaconSyncDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonObject throws IllegalStateException for an array or primitive, so each
            // element must be a JSON object.
            JsonObject jsonObject = json.getAsJsonObject();

            // Every key is required: a missing key makes get return null, so the chained call
            // throws NullPointerException. A JSON null value throws on getAsString. Either case
            // aborts deserialization of the record.
            String uuid = jsonObject.get("uuid").getAsString();
            int major = jsonObject.get("major").getAsInt();
            int minor = jsonObject.get("minor").getAsInt();
            String syncTime = jsonObject.get("syncTime").getAsString();
            // Read as a long, so values above 2147483647 are kept whole.
            long currentTimeMillis = jsonObject.get("currentTimeMillis").getAsLong();
            String swId = jsonObject.get("swId").getAsString();
            int id = jsonObject.get("id").getAsInt();
            String displayDate = jsonObject.get("displayDate").getAsString();
            String isEnter = jsonObject.get("isEnter").getAsString();
            String trackingId = jsonObject.get("trackingId").getAsString();
            String platform = jsonObject.get("platform").getAsString();
            String model = jsonObject.get("model").getAsString();
            String os = jsonObject.get("os").getAsString();
            String appVersion = jsonObject.get("appVersion").getAsString();
            String rssi = jsonObject.get("rssi").getAsString();
            // A string primitive is parsed too: "true" gives true, while any other text, such as
            // "yes", gives false.
            boolean isForeground = jsonObject.get("isForeground").getAsBoolean();

            return new BeaconSyncDataModel(uuid, major, minor, syncTime, currentTimeMillis, swId, id, displayDate, isEnter, trackingId,
                    platform, model, os, appVersion, rssi, isForeground);
        }
    }
}
