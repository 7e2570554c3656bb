/*
 * A serializable guest type with no fields, which SHDRPremiumTicket holds as its guest.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model;

import java.io.Serializable;

public class SHDRPremiumGuest implements Serializable {

    private static final long serialVersionUID = 1L;
}
