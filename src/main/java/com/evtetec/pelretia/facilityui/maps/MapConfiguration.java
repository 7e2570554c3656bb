package com.evtetec.pelretia.facilityui.maps;

import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;

/**
 * Unlike the other zoom values, getUserLocationInitialZoom returns a boxed Float, which may be
 * null. Unboxing it without a check throws NullPointerException.
 */
public interface MapConfiguration extends CommonsMapConfiguration {

  /**
   * @return the default latitude of the map
   * */
  double getDefLat();
  
  /**
   * @return the default longitude of the map
   * */
  double getDefLng();
  
  /**
   * @return the default zoom of the map
   */
  float getDefZoom();
  
  /**
   * @return the min zoom of the map
   */
  float getMinZoom();

  /**
   * @return the default initial zoom of the map
   */
  float getDefaultInitialZoom();
  
  /**
   * @return the user location initial zoom of the map
   */
  Float getUserLocationInitialZoom();
  
  /**
   * @return the panning bounds of the map
   * */
  LatitudeLongitudeBounds getMapPanningBounds();
  
  /**
   * @return the max zoom of the map
   */
  float getMaxZoom();

  public String getTileMapVersion();
  
  public String getMapUrl();
  
  float getClusterZoom();
}
