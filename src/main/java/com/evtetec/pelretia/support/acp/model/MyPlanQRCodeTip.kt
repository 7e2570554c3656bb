/*
 * Holds one mutable string, magicPass, in a serializable value object.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyPlanQRCodeTip(
        var magicPass: String) : Serializable
