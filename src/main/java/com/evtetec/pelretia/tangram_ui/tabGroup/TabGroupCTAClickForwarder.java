/*
 * Turns a tab-group item click from TabGroupCTAAdapter into tracking and click callbacks for the
 * owning TabGroupCTAFragment. Both services are looked up on every click from the fragment's
 * serviceManager. The clicked item view is taken from the fragment's tab group recycler view.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup;

import androidx.core.view.ViewGroupKt;

import com.evtetec.pelretia.tangram.config.model.BaseData;
import com.evtetec.pelretia.tangram.core.service.ServiceManager;
import com.evtetec.pelretia.tangram.support.ClickEventsSupport;
import com.evtetec.pelretia.tangram.support.TrackEventsSupport;
import com.evtetec.pelretia.tangram_ui.R;

public final class TabGroupCTAClickForwarder implements TabGroupCTAAdapter.TabGroupCTAItemClickListener {
    final TabGroupCTAFragment fragment;

    TabGroupCTAClickForwarder(final TabGroupCTAFragment tabGroupCTAFragment) {
        this.fragment = tabGroupCTAFragment;
    }

    @Override
    public void itemOnClick(int position, BaseData baseData) {
        TrackEventsSupport trackEventsSupport;
        ClickEventsSupport clickEventsSupport;
        // If serviceManager is null, or it returns no service, that step does nothing, so a click
        // before the manager is set triggers no callbacks.
        ServiceManager serviceManager = this.fragment.serviceManager;
        if (serviceManager != null) {
            trackEventsSupport = serviceManager.getService(TrackEventsSupport.class);
        } else {
            trackEventsSupport = null;
        }
        ServiceManager serviceManager2 = this.fragment.serviceManager;
        if (serviceManager2 != null) {
            clickEventsSupport = serviceManager2.getService(ClickEventsSupport.class);
        } else {
            clickEventsSupport = null;
        }
        // Tracking runs before click handling. ViewGroupKt.get throws IndexOutOfBoundsException
        // when the recycler view has no child at that index.
        if (trackEventsSupport != null) {
            trackEventsSupport.onTracking(ViewGroupKt.get(this.fragment.tabGroupRecycleView, position), baseData, TrackEventsSupport.TrackType.ACTION);
        }
        if (clickEventsSupport != null) {
            clickEventsSupport.onClicking(ViewGroupKt.get(this.fragment.tabGroupRecycleView, position), baseData, R.id.tabGroupRecycleView);
        }
    }
}
