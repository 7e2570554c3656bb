/*
 * Contract for receivers of orientation degrees, identified by uuid, with optional no-op bind and
 * unbind hooks.
 */
package com.evtetec.pelretia.support.views.gravity_rotation

interface RotationHandler {
    val uuid:Long
    fun handRotateChanged(orientationValues:FloatArray);
    fun onBind(rotationManager: GravityRotationManager){

    }
    fun onUnBind(){

    }
}
