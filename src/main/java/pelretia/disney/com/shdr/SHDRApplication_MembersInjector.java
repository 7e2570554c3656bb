/*
 * Sets SHDRApplication's package-visible time field by plain assignment, without a null check.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.commons.Time;

public final class SHDRApplication_MembersInjector {
  public static void injectTime(SHDRApplication instance, Time time) {
    instance.time = time;
  }
}
