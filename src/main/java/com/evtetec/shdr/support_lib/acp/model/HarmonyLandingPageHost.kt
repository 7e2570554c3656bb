/*
 * Read-only landing page location values: url, host, a remote content url and a nullable offline
 * flag.
 */
package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

class HarmonyLandingPageHost : Serializable {
    var url: String? = null
        private set

    var host: String? = null
        private set

    var remoteContentUrl:String? = null
        private set

    var offlineEnable : Boolean? = null
        private set
}
