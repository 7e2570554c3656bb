/*
 * Defines OrderResource, an enum of order sources, each paired with a fixed code string read
 * through getStarting; some codes differ from their constant names.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.utils;

public class OrderLinkingAnalyticsConstants {
    public enum OrderResource {
        Direct("SHDR"), ME("ME"), OTA("GAL"), DRC("DRC") , Others("Others");
        private String starting;

        private OrderResource(String starting) {
            this.starting = starting;
        }

        public String getStarting() {
            return starting;
        }
    }
}
