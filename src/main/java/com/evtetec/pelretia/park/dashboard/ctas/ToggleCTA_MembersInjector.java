/*
 * Assigns a ToggleCTA's vendomatic field after construction; each factory here calls it right
 * after new.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;

public final class ToggleCTA_MembersInjector {
  public static void injectVendomatic(ToggleCTA instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }
}
