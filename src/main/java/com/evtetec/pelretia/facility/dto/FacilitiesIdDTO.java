/*
 * Pairs a facility id with an order number; getId returns facilityId.
 */
package com.evtetec.pelretia.facility.dto;

public class FacilitiesIdDTO {
   private int order;
   private String facilityId;

   public String getId() {
       return facilityId;
   }

   public int getOrder() {
       return order;
   }

}
