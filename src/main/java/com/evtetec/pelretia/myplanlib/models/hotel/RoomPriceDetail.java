/*
 * Pairs a calendar value with a price, both kept as strings and returned unchanged by getCalander
 * and getPrice.
 */
package com.evtetec.pelretia.myplanlib.models.hotel;

import java.io.Serializable;

public class RoomPriceDetail implements Serializable {

    private String cal;

    private String price;

    public String getCalander() {
        return cal;
    }

    public String getPrice() {
        return price;
    }

}
