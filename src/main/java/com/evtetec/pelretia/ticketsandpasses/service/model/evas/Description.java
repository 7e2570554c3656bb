package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import com.evtetec.pelretia.ticketsandpasses.service.model.UsageType;
import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * One text of a policy or feature. usageType starts absent; an unknown usage string reads as
 * absent too.
 */
public class Description implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;
    private Optional<UsageType> usageType = Optional.absent();

    public String getText() {
        return text;
    }

    public Optional<UsageType> getUsageType() {
        return usageType;
    }
}
