/*
 * Read-only park details given as int values, including a section ordinal.
 */
package com.evtetec.pelretia.fastpassui.commons.api_client.model;

public interface FastPassParkInformation {

    int getParkNameLabel();

    int getParkIcon();

    int getParkSectionOrdinal();
}
