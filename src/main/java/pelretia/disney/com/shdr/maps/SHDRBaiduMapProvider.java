/*
 * Subclasses the Baidu map provider so that the location scan interval comes from the Vendomatic
 * configuration object. Every other constructor argument is passed straight to the superclass, and
 * the injected Vendomatic is kept for the override to read.
 */
package pelretia.disney.com.shdr.maps;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.provider.baidu.BaiduMapProvider;
import com.evtetec.pelretia.facilityui.maps.tiles.baidu.BaiduOnlineTileProvider;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import javax.inject.Inject;

public class SHDRBaiduMapProvider extends BaiduMapProvider {

    /**
     * Held only so getLocationScanSpan can read it; nothing else in this class uses it.
     */
    private final Vendomatic vendomatic;

    @Inject
    public SHDRBaiduMapProvider(MapConfiguration mapConfiguration,
                                BaiduOnlineTileProvider baiduOnlineTileProvider,
                                SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
                                FacilityStatusRule facilityStatusRule, AnalyticsHelper helper,
                                Context context, Vendomatic vendomatic) {
        super(mapConfiguration, baiduOnlineTileProvider, schedulesAndWaitTimesWrapper, facilityStatusRule,
                helper, context);
        this.vendomatic = vendomatic;
    }

    @Override
    protected int getLocationScanSpan() {
        // Asks Vendomatic again on every call instead of caching a value, so the span follows
        // whatever it returns at that moment.
        return vendomatic.getLocationScanSpan();
    }
}
