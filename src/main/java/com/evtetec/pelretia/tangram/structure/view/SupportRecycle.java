package com.evtetec.pelretia.tangram.structure.view;

import com.evtetec.pelretia.tangram.core.adapter.BinderViewHolder;

import java.util.List;

/**
 * A view that holds cell views taken from the shared pool; a wrapper cell lists the holders here
 * so it can give them back when it is unbound.
 */
public interface SupportRecycle {
    List<BinderViewHolder<?, ?>> getMViewHolders();
}
