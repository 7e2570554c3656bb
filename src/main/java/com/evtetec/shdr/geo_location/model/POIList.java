/*
 * Concrete POIInfo list type, giving Gson a class to deserialize into.
 */
package com.evtetec.shdr.geo_location.model;

import java.util.ArrayList;

public class POIList extends ArrayList<POIInfo> {
}
