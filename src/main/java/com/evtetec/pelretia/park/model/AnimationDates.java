/*
 * Holds a start and end date string and turns each into epoch milliseconds by parsing it with the
 * pattern yyyy-MM-dd HH:mm:ss in the default time zone, after trimming surrounding spaces.
 */
package com.evtetec.pelretia.park.model;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AnimationDates {

    private String start;
    private String end;

    public long getStartStamp() {
        return formatDate( start );
    }

    public long getEndStamp() {
        return formatDate( end );
    }

    private static long formatDate( String date ) {
        SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        try {
            return formatter.parse( date.trim() ).getTime();
        } catch ( ParseException e ) {
            ExceptionHandler.normal( e ).handleException();
        }
        // Reached only after a ParseException has been passed to the handler, so an unreadable
        // date reads as the current time.
        return System.currentTimeMillis();
    }
}
