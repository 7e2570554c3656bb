package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * Answer to a verified pin code: the swid of the guest it belongs to.
 */
public class VerifyCodeResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String swid;

    public String getSwid() {
        return swid;
    }
}
