/*
 * Extends the service name model with a guest name that starts absent. fromPersonName copies all
 * five name parts, turning absent parts into null for the constructor. isProperName accepts a name
 * only when first and last names are both present and non-empty; null input, or a missing or empty
 * first or last name, gives false, and title, middle name and suffix are never checked.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business;

import com.evtetec.pelretia.service.model.PersonName;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public class SettablePersonName extends PersonName {

  public SettablePersonName(String title, String firstName, String middleName, String lastName, String suffix) {
    super(title, firstName, middleName, lastName, suffix);
  }
  /**
   * Holds Optional.absent() until changed, so callers test isPresent() instead of checking for
   * null.
   */
  private Optional<String> guestName = Optional.absent();
  public Optional<String> getGuestName() {
    return guestName;
  }

  public static SettablePersonName fromPersonName(PersonName personName) {
    return new SettablePersonName(personName.getTitle().orNull(), personName.getFirstName().orNull(), personName.getMiddleName().orNull(),
        personName.getLastName().orNull(), personName.getSuffix().orNull());
  }

  public static boolean isProperName(PersonName personName) {
    if(personName == null) {
      return false;
    }
   // Example: first name "Ann" with an empty last name gives false.
   return ((personName.getFirstName().isPresent() && !Strings.isNullOrEmpty(personName.getFirstName().get()))
       && (personName.getLastName().isPresent() && !Strings.isNullOrEmpty(personName.getLastName().get())));
  }
}
