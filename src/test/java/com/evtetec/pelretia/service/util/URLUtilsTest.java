/*
 * Checks URLUtils' href lookup in a map of decoded links and its URL encoding of single values.
 * Both return null on null input, and the lookup also returns null for missing keys and links
 * without an href.
 */
package com.evtetec.pelretia.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtetec.pelretia.service.dto.LinkDTO;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Map;

public class URLUtilsTest {

  @Test
  public void urlFromMapReadsTheLinkHref() {
    // "other" decodes to a LinkDTO with no href, unlike a key that is missing altogether.
    Map<String, LinkDTO> links = new Gson().fromJson("{\"self\":{\"href\":\"https://host/orders/1\"},\"other\":{}}",
        new TypeToken<Map<String, LinkDTO>>() {}.getType());

    assertEquals("https://host/orders/1", URLUtils.getUrlFromMap(links, "self"));
    assertNull(URLUtils.getUrlFromMap(links, "other"));
    // A key absent from the map gives null, like a link without an href.
    assertNull(URLUtils.getUrlFromMap(links, "addPayment"));
    assertNull(URLUtils.getUrlFromMap(null, "self"));
  }

  @Test
  public void urlEncodeEscapesPathCharacters() {
    // Braces become %7B/%7D, ";" becomes %3B and the space becomes "+", the form-encoding style.
    assertEquals("%7BAB-12%7D%3Bx+y", URLUtils.urlEncode("{AB-12};x y"));
    assertNull(URLUtils.urlEncode(null));
  }
}
