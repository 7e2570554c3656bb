package com.evtetec.pelretia.facilityui.model;

/**
 * One row of a promotion list: its kind, and its products (null for headers and footers).
 */
public class ProcessedData {

    public enum ProcessedDataType {
        DPAHeader,
        DPAContent,
        DPAFooter,
        ThemeParkContent,
        DCSHeader,
        DCSContent,
        VipTourHeader,
        VipTourContent
    }

    private final ProcessedDataType dataType;
    private final Object data;

    public ProcessedData(ProcessedDataType dataType, Object data) {
        this.dataType = dataType;
        this.data = data;
    }

    public ProcessedDataType getDataType() {
        return dataType;
    }

    public Object getData() {
        return data;
    }
}
