/*
 * Converts a length in feet to meters.
 */
package com.evtetec.pelretia.harmony_ui.create_party.utils;

public class UnitUtils {

    public static double convertFeetToMeters(double feet) {
        // Divides by 3.2808 feet per meter, so 10 feet gives about 3.048 meters.
        return feet / 3.2808;
    }
}
