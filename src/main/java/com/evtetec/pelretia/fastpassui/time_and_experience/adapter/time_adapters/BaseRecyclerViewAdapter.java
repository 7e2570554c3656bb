package com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters;

/**
 * Delegate pattern base adapter of the time strips: items of {@code RecyclerViewType}, each row
 * made and bound by the delegate registered for its view type.
 */
public class BaseRecyclerViewAdapter extends com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter {
}
