/*
 * Decodes the eligible premium experiences response, a top-level JSON array, into a wrapper that
 * holds the list of experiences. getExperiencesDecoder gives a GsonDecoder whose builder carries
 * custom adapters for the root wrapper, the discount, price grid, policy and description maps,
 * policies, pricing and display names. Nested values resolved through the deserialization context
 * reuse those adapters, so the maps are built only when decoding goes through this decoder.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Pricing;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Root of the tree data structure model returned by Get Eligible Premium FP.
 */
public class SHDRPremiumExperiences implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<SHDRPremiumExperience> experiences;

	public SHDRPremiumExperiences(List<SHDRPremiumExperience> experiences) {
		this.experiences = experiences;
	}

	public List<SHDRPremiumExperience> getExperiences() {
		return experiences;
	}


	public static class SHDRPremiumExperiencesDeserializer implements JsonDeserializer<SHDRPremiumExperiences> {
		
		@Override
		public SHDRPremiumExperiences deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// getAsJsonArray throws if the root element is not an array, so a response whose root
			// is an object fails here.
			JsonArray array = json.getAsJsonArray();
			Type listType = new TypeToken<List<SHDRPremiumExperience>>() {}.getType();
			// Delegating to the context lets the registered adapters build each experience's
			// map-typed fields.
			List<SHDRPremiumExperience> experiences = context.deserialize(array, listType);

			return new SHDRPremiumExperiences(experiences);
		}
	}
	
	public static Decoder.GsonDecoder getExperiencesDecoder() {
		Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
		GsonBuilder gsonBuilder = gsonDecoder.getBuilder();
		// Each registration targets a different type, so their order has no effect on the result.
		gsonBuilder.registerTypeAdapter(SHDRPremiumDiscountGroupsMap.class, new SHDRPremiumDiscountGroupsMap.SHDRPremiumDiscountGroupsMapDeserializer());
		gsonBuilder.registerTypeAdapter(SHDRPremiumPriceGridMap.class, new SHDRPremiumPriceGridMap.SHDRPremiumPriceGridMapDeserializer());
		// The policy map gets its own nested deserializer, used under the name it is declared
		// with.
		gsonBuilder.registerTypeAdapter(SHDRPremiumPolicyMap.class, new SHDRPremiumPolicyMap.SHDRPremiumPriceGridMapDeserializer());
		gsonBuilder.registerTypeAdapter(SHDRPremiumExperiences.class, new SHDRPremiumExperiencesDeserializer());
		gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
		gsonBuilder.registerTypeAdapter(SHDRPremiumPolicy.class, new SHDRPremiumPolicy.SHDRPremiumPolicyDeserializer());
		gsonBuilder.registerTypeAdapter(PremiumDisplayNameMap.class, new PremiumDisplayNameMap.PremiumDisplayNameMapDeserializer());
        gsonBuilder.registerTypeAdapter(SHDRPremiumDescriptionMap.class,new SHDRPremiumDescriptionMap.SHDRPremiumDescriptionMapDeserializer());
        return gsonDecoder;
	}
}
