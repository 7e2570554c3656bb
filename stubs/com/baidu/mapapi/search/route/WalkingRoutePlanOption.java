// Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.route.WalkingRoutePlanOption (not
// served by any registry): the start and end of a walking route search.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {

    public PlanNode mFrom;
    public PlanNode mTo;

    public WalkingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
