/*
 * Declares a getter reporting which of three coordinate system types applies.
 */
package com.evtetec.pelretia.configuration;

public interface FacilityServicesConfiguration {
   public CoordinateSystemType getCoordinateSystemType();

   public enum CoordinateSystemType {
      WGS, GCJ, BD
   }
}
