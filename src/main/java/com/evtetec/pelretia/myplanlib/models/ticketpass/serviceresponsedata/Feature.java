/*
 * Serializable model of one feature in a service response: a plain description, type and id, plus
 * a venue, a value and a map of descriptions held in Guava Optionals. It has only getters, so it
 * is read-only to callers.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.Map;

public class Feature implements Serializable {

  private static final long serialVersionUID = 1L;

  private String description;
  private String type;
  private String id;
  private Optional<String> venue;
  private Optional<String> value;
  private Optional<Map<String, Description>> descriptions;

  /**
   * Starts the three Optional fields as absent, so an instance made here returns absent rather
   * than null from those getters until the fields are filled.
   */
  public Feature() {
    this.venue = Optional.absent();
    this.value = Optional.absent();
    this.descriptions = Optional.absent();
  }

  public String getDescription() {
    return description;
  }

  public Optional<Map<String, Description>> getDescriptions() {
    return descriptions;
  }

  public String getId() {
    return id;
  }

  public String getType() {
    return type;
  }

  public Optional<String> getVenue() {
    return venue;
  }

  public Optional<String> getValue() {
    return value;
  }
}
