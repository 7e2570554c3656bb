/*
 * Checks how TargetObject, TargetOrder, TargetParameters, TargetPrefetch and TargetRequest turn
 * maps into objects and back. It covers which of two input forms wins, which entries are dropped,
 * how numbers and text are coerced, and what survives a serializer round trip. Each test builds
 * its inputs with the map helper and compares the parsed result with expected maps or values.
 */
package com.adobe.marketing.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TargetParametersParsingTest {

	/**
	 * Reads the arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
	 * at keyValues[i + 1].
	 */
	private static Map<String, String> map(String... keyValues) {
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	@Test
	public void deserializeParametersPrefersNestedFormThenFlatKeysElseNull() throws Exception {
		TargetParameters nested = new TargetParameters.Builder(map("a", "1")).build();
		Map<String, Variant> input = new HashMap<>();
		TargetObject.serializeParameters(input, nested);
		input.put("mboxparameters", Variant.fromStringMap(map("b", "2")));
		// serializeParameters wrote the nested form, which wins over the flat mboxparameters
		// entry, so b=2 is ignored.
		assertEquals(map("a", "1"), TargetObject.deserializeParameters(input).getParameters());

		// Removing targetparams leaves only the flat keys, which are then read instead.
		input.remove("targetparams");
		input.put("orderparameters", Variant.fromTypedObject(Collections.<String, Object>singletonMap("id", 7),
				PermissiveVariantSerializer.DEFAULT_INSTANCE));
		TargetParameters flat = TargetObject.deserializeParameters(input);
		assertEquals(map("b", "2"), flat.getParameters());
		// The integer id 7 comes back as the string "7".
		assertEquals("7", flat.getOrder().getId());

		Map<String, Variant> empty = new HashMap<>();
		empty.put("mboxparameters", Variant.fromStringMap(new HashMap<String, String>()));
		// A flat map with no entries and nothing else yields null rather than empty parameters.
		assertNull(TargetObject.deserializeParameters(empty));
	}

	@Test
	public void orderFromMapNeedsIdAndReadsTotalAsNumberOrText() {
		// Without an id, fromMap returns null even though a total is given.
		assertNull(TargetOrder.fromMap(Collections.<String, Object>singletonMap("total", 3.0)));

		Map<String, Object> raw = new HashMap<>();
		raw.put("id", 1234);
		raw.put("total", "57.21");
		raw.put("purchasedProductIds", Arrays.asList("p1", null, 9));
		TargetOrder order = TargetOrder.fromMap(raw);
		assertEquals("1234", order.getId());
		assertEquals(57.21, order.getTotal(), 0);
		// The null product id is dropped, and the integer 9 becomes "9".
		assertEquals(Arrays.asList("p1", "9"), order.getPurchasedProductIds());

		raw.put("total", "not a number");
		raw.remove("purchasedProductIds");
		order = TargetOrder.fromMap(raw);
		// A total that is not a number falls back to 0.0, and a missing id list stays null.
		assertEquals(0.0, order.getTotal(), 0);
		assertNull(order.getPurchasedProductIds());

		// toMap drops empty and null ids and always writes the list
		Map<String, Object> exported = TargetOrder.toMap(new TargetOrder("o", 2, Arrays.asList("", "x", null)));
		assertEquals(Collections.singletonList("x"), exported.get("purchasedProductIds"));
		assertEquals(Collections.emptyList(), TargetOrder.fromMap(TargetOrder.toMap(new TargetOrder("o", 2, null)))
				.getPurchasedProductIds());
	}

	@Test
	public void mergeLetsLaterParametersWinAndDropsTheEmptyKey() {
		TargetOrder first = new TargetOrder("1", 1, null);
		TargetOrder last = new TargetOrder("2", 2, null);
		List<TargetParameters> list = Arrays.asList(
				new TargetParameters.Builder(map("a", "1", "b", "2")).order(first)
						.product(new TargetProduct("p", "c")).build(),
				null,
				new TargetParameters.Builder(map("b", "3", "", "x")).order(last).build());
		TargetParameters merged = TargetParameters.merge(list);
		// Later entries win per key (b goes from 2 to 3), the null list entry is skipped, and the
		// empty key is dropped.
		assertEquals(map("a", "1", "b", "3"), merged.getParameters());
		assertEquals(last, merged.getOrder());
		// The product comes from the first parameters because the last sets none, so merge
		// replaces only what a later entry carries.
		assertEquals("p", merged.getProduct().getId());
	}

	@Test
	public void prefetchBuilderKeepsEarlierParametersWhenOnlyEmptyKeysAreGiven() {
		TargetPrefetch prefetch = new TargetPrefetch.Builder("mbox")
				.setMboxParameters(map("a", "1"))
				.setMboxParameters(map("", "x"))
				.build();
		// The second call carries only the empty key, so the first map is kept.
		assertEquals(map("a", "1"), prefetch.getTargetParameters().getParameters());
	}

	@Test
	public void requestRoundTripKeepsFieldsButDropsTheCallback() throws Exception {
		TargetRequest request = new TargetRequest("mbox", new TargetParameters.Builder(map("a", "1")).build(), "default",
				new AdobeCallback<String>() {
					@Override
					public void call(String value) {
					}
				});
		request.setResponsePairId("pair");
		TargetRequest copy = TargetRequest.VARIANT_SERIALIZER.deserialize(TargetRequest.VARIANT_SERIALIZER.serialize(request));
		assertEquals("mbox", copy.getMboxName());
		assertEquals("default", copy.getDefaultContent());
		assertEquals("pair", copy.getResponsePairId());
		assertEquals(request.getTargetParameters(), copy.getTargetParameters());
		// Fields and parameters survive, yet the copy differs from the original, which matches the
		// callback not being carried over.
		assertNotEquals(request, copy);
	}
}
