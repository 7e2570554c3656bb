/*
 * Parses UpsellFacility and UpsellResult from JSON with a plain Gson, writes each through Java
 * serialization into a byte array and reads it back. Checking values deep in the copy shows that
 * every nested object on that path could be serialized, because writeObject throws
 * NotSerializableException for any one that cannot.
 */
package com.evtetec.pelretia.facilityui.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Products read from the backend can be passed on as a Serializable, descriptions and nearby facilities too.
 */
public class UpsellFacilityTest {

    @Test
    public void aReadUpsellSerializesWithItsProductDescriptionsAndNearby() throws Exception {
        // The JSON keys are the capitalised "FastPass" and "Nearby". The product's description
        // title text is "Tron", and Nearby has a title and an empty facilities list.
        UpsellFacility upsell = new Gson().fromJson("{\"FastPass\":[{\"descriptions\":{\"title\":{\"text\":\"Tron\"}}}],"
                + "\"Nearby\":{\"title\":\"Near\",\"facilities\":[]}}", UpsellFacility.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try-with-resources closes and flushes the stream, so toByteArray below sees the
        // whole object.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(upsell);
        }
        UpsellFacility copy = (UpsellFacility) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The descriptions' toString is compared, so the copy must render as its title text.
        assertEquals("Tron", copy.getFastPass().get(0).getDescriptions().toString());
        // "Near[]" is the nearby title followed by the rendering of its empty facility list.
        assertEquals("Near[]", copy.getNearby().toString());
    }

    @Test
    public void anUpsellResultSerializesWithItsData() throws Exception {
        // Here the same Nearby object sits under request_id, data and facility, and the result
        // reaches it through getNearbyInfo.
        UpsellResult result = new Gson().fromJson("{\"request_id\":\"r1\",\"data\":{\"facility\":"
                + "{\"Nearby\":{\"title\":\"Near\",\"facilities\":[]}}}}", UpsellResult.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(result);
        }
        UpsellResult copy = (UpsellResult) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Near", copy.getData().getFacility().getNearbyInfo().getTitle());
    }
}
