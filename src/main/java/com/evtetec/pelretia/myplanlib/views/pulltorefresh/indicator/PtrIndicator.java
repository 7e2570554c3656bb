package com.evtetec.pelretia.myplanlib.views.pulltorefresh.indicator;

/**
 * The pull-to-refresh indicator under this package's name: {@link com.evtetec.pelretia.support.widget.pull_to_refresh.indicator.PtrIndicator}.
 */
public class PtrIndicator extends com.evtetec.pelretia.support.widget.pull_to_refresh.indicator.PtrIndicator {
}
