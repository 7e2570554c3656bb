package com.evtetec.pelretia.service.model;

import java.util.Collections;
import java.util.List;

/**
 * Body of a profile update request. A body carries no addresses unless it says otherwise.
 */
public interface GuestBody {

    default List<Address> getAddresses() {
        return Collections.emptyList();
    }
}
