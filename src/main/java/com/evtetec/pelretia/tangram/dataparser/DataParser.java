/*
 * Turns SegmentBean lists into group objects of type C, and BaseData lists into component objects
 * of type B. Each step gets a ServiceManager for its lookups. Component parsing can optionally be
 * given the parent group C that the components belong to.
 */
package com.evtetec.pelretia.tangram.dataparser;

import com.evtetec.pelretia.tangram.config.model.BaseData;
import com.evtetec.pelretia.tangram.config.model.SegmentBean;
import com.evtetec.pelretia.tangram.core.service.ServiceManager;

import java.util.List;

public interface DataParser<C, B> {
    List<C> parseGroup(List<SegmentBean> data, ServiceManager serviceManager);

    C parseSingleGroup(SegmentBean structObj, ServiceManager serviceManager);

    List<B> parseComponent(List<BaseData> data, ServiceManager serviceManager);

    List<B> parseComponent(List<BaseData> data, C parent, ServiceManager serviceManager);

    B parseSingleComponent(BaseData structObj, C parent, ServiceManager serviceManager);
}
