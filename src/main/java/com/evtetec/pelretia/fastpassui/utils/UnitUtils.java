package com.evtetec.pelretia.fastpassui.utils;

/**
 * Utility class for unit conversions.
 */
public class UnitUtils {

    /**
     * Convert feet to meters double.
     *
     * @param feet the feet
     * @return the double
     */
    public static double convertFeetToMeters(double feet){
        // There are about 3.2808 feet in a meter, so 10 feet gives about 3.048 meters.
        return feet / 3.2808;
    }
}
