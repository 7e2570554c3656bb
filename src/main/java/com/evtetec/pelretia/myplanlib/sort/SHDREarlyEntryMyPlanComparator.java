/*
 * Orders early entry orders by visit date and then by confirmation number, using Guava's
 * ComparisonChain, which stops at the first comparison that is not equal. Visit dates arrive as
 * strings and are parsed through the injected Time before they are compared.
 */
package com.evtetec.pelretia.myplanlib.sort;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.google.common.collect.ComparisonChain;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

/**
 * A comparator for SHDR early entry list.
 */
public class SHDREarlyEntryMyPlanComparator implements Comparator<SHDREarlyEntryOrder> {

    private Time time;

    public SHDREarlyEntryMyPlanComparator(Time time) {
        this.time = time;
    }

    @Override
    public int compare(SHDREarlyEntryOrder order, SHDREarlyEntryOrder anotherOrder) {
        return ComparisonChain.start()
                .compare(getDate(order.getVisitDate()), getDate(anotherOrder.getVisitDate()))
                .compare(order.getConfirmationNumber(), anotherOrder.getConfirmationNumber())
                .result();
    }

    /**
     * Parses with the service date formatter from Time; on a ParseException it reports the error
     * and falls back to the trimmed current date from Time, so an unparsable visit date sorts as
     * if the visit were now.
     */
    private Date getDate(String visitDate) {
        try {
            return time.getServiceDateFormatter().parse(visitDate);
        } catch (ParseException e) {
            ExceptionHandler.parse(e).handleException();
        }

        return time.getNowTrimed();
    }
}
