/*
 * Holds one eagerly created shared instance and has no other members.
 */
package com.evtetec.pelretia.tangram.core.flow;

public final class FlowManager {

    public static final FlowManager INSTANCE = new FlowManager();

    private FlowManager() {
    }
}
