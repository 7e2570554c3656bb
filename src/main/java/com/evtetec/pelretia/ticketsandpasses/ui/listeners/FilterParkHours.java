/*
 * Translates annual pass identifier strings, both short codes and longer product strings, into one
 * of the pass categories declared here. The single static lookup does an exact string switch and
 * throws IllegalArgumentException for null or unlisted input, which callers such as the blockout
 * manager catch so they can skip that pass.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.listeners;

/**
 * Enum representing all valid Park Pass type.
 */
public enum FilterParkHours {
  SOCAL, SOCAL_SELECT, DELUXE, PREMIER, SIGNATURE, SIGNATURE_PLUS, PLATINUM,
  /**
   * The lookup below never returns UNKNOWN_PASS, so it only reaches other code if passed in
   * directly.
   */
  AFT4NEW, SILVER, PLATPLUS, GOLD, WEEKDAY_SELECT, WATER_PARK, WATER_PARK_AFTER_TWO, UNKNOWN_PASS;

  /**
   * Returns associated FilterParkHours value asociated with given annualPass string.
   * @throws IllegalArgumentException if annualPass is null or unknown!
   */
  public static FilterParkHours getAssociateFilterParkHourValue(String annualPass) {
    // A switch on a null String would throw NullPointerException, so null is turned into the same
    // IllegalArgumentException as an unknown code, giving callers one exception to catch.
    if (annualPass == null) {
      throw new IllegalArgumentException("Unsupported/Unknown Annual Pass!");
    }
    // Matching uses String.equals, so it is exact and case-sensitive: "SOCAL-N" yields SOCAL,
    // while "socal-n" falls through to the exception.
    switch(annualPass) {
      case "PREMIUM":
      case "PREMIUM-N":
      case "PREMIER":
      case "CLUB33":
        return FilterParkHours.PREMIER;
      case "SOCAL":
      case "SOCAL-N":
        return FilterParkHours.SOCAL;
      case "SOCALSEL":
      case "SOCALSEL-N":
      case "SOCAL_SELECT":
      // Longer product strings are accepted alongside the short codes and map to the same
      // category.
      case "socal-select-annual_X_3+_0_17_RF_AF_SOF_progenstr":
        return FilterParkHours.SOCAL_SELECT;
      case "DELUXE":
      case "DELUXE-N":
      case "deluxe-annual_X_3+_0_17_RF_AF_SOF_progenstr":
        return FilterParkHours.DELUXE;
      case "SIGNTURE":
      case "signature_X_3+_Pk_17_RF_AF_SOF_progenstr":
        return FilterParkHours.SIGNATURE;
      case "SIGNTUREPL":
      case "signature-plus_X_3+_Pk_17_RF_AF_SOF_progenstr":
        return FilterParkHours.SIGNATURE_PLUS;
      case "MDX_AnnualPass_NWV04":
      case "MDX_AnnualPass_NWF04":
      case "MDX_AnnualPass_NW002":
      case "MDX_AnnualPass_NWVA4":
      case "MDX_AnnualPass_NWF14":
      case "MDX_AnnualPass_NWV14":
      case "MDX_AnnualPass_NW012":
      case "MDX_AnnualPass_NWVB4":
        return FilterParkHours.PLATINUM;
      case "MDX_AnnualPass_NYF16":
      case "MDX_AnnualPass_NYF06":
        return FilterParkHours.AFT4NEW;
      case "MDX_AnnualPass_NYF02":
      case "MDX_AnnualPass_NYF12":
        return FilterParkHours.SILVER;
      case "MDX_AnnualPass_NWF07": //Platinum Plus Annual Pass String
      case "MDX_AnnualPass_NW004": //Platinum Plus Annual Pass String
      case "MDX_AnnualPass_NWVA6": //Platinum Plus Annual Pass String
      case "MDX_AnnualPass_NW014":
      case "MDX_AnnualPass_NWF17":
      case "MDX_AnnualPass_NWVB6":
        return FilterParkHours.PLATPLUS;
      case "MDX_AnnualPass_NWF02":
      case "MDX_AnnualPass_NWVA2":
      case "MDX_AnnualPass_NWF12":
      case "MDX_AnnualPass_NWVB2":
        return FilterParkHours.GOLD;
      case "MDX_AnnualPass_NYF04":
      case "MDX_AnnualPass_NYF14":
        return FilterParkHours.WEEKDAY_SELECT;
      // A second case group also yields PREMIER, so PREMIER is reached from five different
      // strings.
      case "MDX_AnnualPass_NV02D":
        return FilterParkHours.PREMIER;
      case "MDX_AnnualPass_NH001":
      case "MDX_AnnualPass_NH011":
        return FilterParkHours.WATER_PARK;
      case "MDX_AnnualPass_NHF02":
      case "MDX_AnnualPass_NHF12":
      case "waterparks-after2-pass_X_A_0_2_RF_AF_SOF":
        return FilterParkHours.WATER_PARK_AFTER_TWO;
    }
    /**
     * If the pass is not a supported PARK PASS, for example: LINK PASS then IllegalArgumentException will occur.
     */
    throw new IllegalArgumentException("Unsupported/Unknown Annual Pass!");
  }
}
