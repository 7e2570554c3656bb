/*
 * Pairs one Experience with its OfferTime list, storing and returning both references unchanged.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.List;

public class ExperienceOfferSets implements Serializable {

   private static final long serialVersionUID = 1L;
   
   private final Experience experience;
   private final List<OfferTime> offerTimes;
   
   public ExperienceOfferSets(Experience experience, List<OfferTime> offerTimes) {
     this.experience = experience;
     this.offerTimes = offerTimes;
   }
   
	public Experience getExperience() {
		return experience;
	}

	public List<OfferTime> getOfferTimes() {
		return offerTimes;
	}
}
