/*
 * Names the annual pass tiers whose blockout schedules can be loaded and maps product id strings
 * onto them. getAssociateFilterParkHourValue matches the exact id through a string switch, so
 * matching is case-sensitive with no trimming, and several ids share one tier. A null or unlisted
 * id throws IllegalArgumentException instead of returning a value. BlockoutManagerImpl catches
 * that exception and turns any returned tier into a Schedule.ScheduleType.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.manager;

public enum FilterParkHours {
    //socal
    SOCAL,
    //socal select
    SOCAL_SELECT,
    //delx
    DELUXE,
    //prem / c33
    PREMIER,
    //sig
    SIGNATURE,
    //sigplus
    SIGNATURE_PLUS,
    //mdx
    PLATINUM,
    AFT4NEW,
    SILVER,
    PLATPLUS,
    GOLD,
    WEEKDAY_SELECT,
    //water parks
    WATER_PARK,
    WATER_PARK_AFTER_TWO,
    /**
     * Never returned by getAssociateFilterParkHourValue, whose default branch throws instead;
     * BlockoutManagerImpl maps it to UNKNOWN.
     */
    UNKNOWN_PASS;

    /**
     * get the enum associated with a product id; throws IllegalArgumentException for unknown ids
     */
    public static FilterParkHours getAssociateFilterParkHourValue(final String productid) {
        // Each case below overwrites this value or the method throws, so the method never returns
        // null.
        FilterParkHours filterParkHours = null;
        // Needed because switching on a null String throws NullPointerException; this turns null
        // into the same IllegalArgumentException as an unknown id, which BlockoutManagerImpl
        // catches.
        if(productid == null) {
            throw new IllegalArgumentException("Unsupported/Unknown Annual Pass!");
        }
        // Labels are compared literally, so "socal" in lower case hits the default and throws, and
        // editing a label changes which ids are recognized.
        switch (productid) {
            case "SOCAL":
            case "SOCAL-N":
                filterParkHours = SOCAL;
                break;
            case "DELUXE":
            case "DELUXE-N":
            case "deluxe-annual_X_3+_0_17_RF_AF_SOF_progenstr":
                filterParkHours = DELUXE;
                break;
            case "PREMIER":
            case "CLUB33":
                filterParkHours = PREMIER;
                break;
            // These ids resolve to PREMIER too, as do "PREMIER", "CLUB33" and
            // "MDX_AnnualPass_NV02D", giving four separate routes to that tier.
            case "PREMIUM":
            case "PREMIUM-N":
                filterParkHours = PREMIER;
                break;
            case "SIGNTURE":
            case "signature_X_3+_Pk_17_RF_AF_SOF_progenstr":
                filterParkHours = SIGNATURE;
                break;
            case "SIGNTUREPL":
            case "signature-plus_X_3+_Pk_17_RF_AF_SOF_progenstr":
                filterParkHours = SIGNATURE_PLUS;
                break;
            case "SOCALSEL":
            case "SOCALSEL-N":
            case "socal-select-annual_X_3+_0_17_RF_AF_SOF_progenstr":
            // "SOCAL_SELECT" is accepted here alongside the other SOCAL_SELECT ids.
            case "SOCAL_SELECT":
                filterParkHours = SOCAL_SELECT;
                break;
            case "MDX_AnnualPass_NWVA4": //Platinum
            case "MDX_AnnualPass_NW002":
            case "MDX_AnnualPass_NW012":
            case "MDX_AnnualPass_NWF14":
            case "MDX_AnnualPass_NWV14":
            case "MDX_AnnualPass_NWVB4":
            case "MDX_AnnualPass_NWV04":
            case "MDX_AnnualPass_NWF04":
                filterParkHours = PLATINUM;
                break;
            case "MDX_AnnualPass_NYF06": //after 4 new
            case "MDX_AnnualPass_NYF16":
                filterParkHours = AFT4NEW;
                break;
            case "MDX_AnnualPass_NYF02": //silver
            case "MDX_AnnualPass_NYF12":
                filterParkHours = SILVER;
                break;
            case "MDX_AnnualPass_NW014": //platinum plus
            case "MDX_AnnualPass_NW004":
            case "MDX_AnnualPass_NWVA6":
            case "MDX_AnnualPass_NWVB6":
            case "MDX_AnnualPass_NWF17":
            case "MDX_AnnualPass_NWF07":
                filterParkHours = PLATPLUS;
                break;
            case "MDX_AnnualPass_NWF12": // gold
            case "MDX_AnnualPass_NWF02":
            case "MDX_AnnualPass_NWVA2":
            case "MDX_AnnualPass_NWVB2":
                filterParkHours = GOLD;
                break;
            // Ids under this label go to WATER_PARK_AFTER_TWO, while the next group goes to
            // WATER_PARK; the two tiers load different schedule types.
            case "MDX_AnnualPass_NHF12": // water park pass
            case "MDX_AnnualPass_NHF02":
            case "waterparks-after2-pass_X_A_0_2_RF_AF_SOF":
                filterParkHours = WATER_PARK_AFTER_TWO;
                break;
            case "MDX_AnnualPass_NH001": // water park pass
            case "MDX_AnnualPass_NH011":
                filterParkHours = WATER_PARK;
                break;
            case "MDX_AnnualPass_NV02D":
                filterParkHours = PREMIER;
                break;
            case "MDX_AnnualPass_NYF14": //weekday select
            case "MDX_AnnualPass_NYF04":
                filterParkHours = WEEKDAY_SELECT;
                break;
            // Any unlisted id ends here and throws IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Unsupported/Unknown Annual Pass!");
        }
        // Always a non-null tier at this point, since every case assigned one.
        return filterParkHours;
    }
}
