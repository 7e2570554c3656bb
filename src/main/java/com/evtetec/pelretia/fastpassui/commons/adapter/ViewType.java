/*
 * Contract for list items that report which row layout they need.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

public interface ViewType {

     int getViewType();
}
