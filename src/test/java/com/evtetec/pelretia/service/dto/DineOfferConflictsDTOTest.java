/*
 * Decodes a DineOfferConflictsDTO with Gson plus OptionalTypeAdapterFactory, round-trips it
 * through Java object serialization, and checks that the nested conflict item, its guest list and
 * the assets map come back intact. The round trip fails with NotSerializableException if any
 * object reachable from the DTO is not Serializable.
 */
package com.evtetec.pelretia.service.dto;

import static org.junit.Assert.assertEquals;

import com.evtetec.pelretia.httpclient.OptionalTypeAdapterFactory;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DineOfferConflictsDTOTest {

  @Test
  public void conflictsWithAnItemAndAnAssetGoThroughJavaSerialization() throws Exception {
    // The factory is registered because the guest list is read through an Optional-style getter
    // (get() before the index below).
    DineOfferConflictsDTO conflicts = new GsonBuilder().registerTypeAdapterFactory(new OptionalTypeAdapterFactory()).create()
        .fromJson("{\"conflict\":true,\"conflictItems\":[{\"cancelEligible\":true,\"conflictItem\":{\"id\":\"D-1\",\"type\":\"DINING\","
            + "\"guests\":[{\"id\":\"G-1\"}],\"partyMix\":{\"adults\":2}}}],"
            + "\"assets\":{\"F-1\":{\"name\":\"Lakeside Cafe\",\"media\":{\"large\":{\"url\":\"http://x/1.png\"}}}}}",
            DineOfferConflictsDTO.class);

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // writeObject walks the whole object graph, covering nested items, guests, party mix, assets
    // and media.
    new ObjectOutputStream(bytes).writeObject(conflicts);
    DineOfferConflictsDTO read = (DineOfferConflictsDTO) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

    assertEquals("D-1", read.getConflictItems().get(0).getConflictItem().getId());
    // getGuests() returns a wrapper, and get() unwraps it to reach the list.
    assertEquals("G-1", read.getConflictItems().get(0).getConflictItem().getGuests().get().get(0).getId());
    assertEquals("Lakeside Cafe", read.getAssets().get("F-1").getName());
  }
}
