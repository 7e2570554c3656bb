/*
 * Builds a GroupBasicAdapter for groups C and components B from a context, a VirtualLayoutManager
 * and the ServiceManager that supplies its dependencies.
 */
package com.evtetec.pelretia.tangram.dataparser;

import android.content.Context;

import com.evtetec.pelretia.tangram.core.adapter.GroupBasicAdapter;
import com.evtetec.pelretia.tangram.core.service.ServiceManager;
import com.evtetec.pelretia.tangram.vlayout.VirtualLayoutManager;

public interface IAdapterBuilder<C, B> {
    GroupBasicAdapter<C, B> newAdapter(Context context, VirtualLayoutManager layoutManager, ServiceManager serviceManager);
}
