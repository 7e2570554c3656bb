/*
 * Declares loading characters for a location cohort type, failing with IOException.
 */
package com.evtetec.pelretia.facility.business;

import java.io.IOException;

public interface CharactersApiClient {
    public void loadCharacters(String locationCohortType) throws IOException;
}
