/*
 * Reads the accelerometer and magnetic-field sensors, turns the latest pair of readings into
 * orientation angles in degrees, and passes them to every attached handler that is still alive.
 * Sensor registration follows the lifecycle owner. On resume it registers only from INIT. On pause
 * it unregisters and drops READY back to INIT. On destroy it clears the handlers and marks the
 * manager INVALID. pauseAll sets PAUSED, so later resumes stay unregistered until startAll resets
 * the status to INIT once the owner is started.
 */
package com.evtetec.pelretia.support.views.gravity_rotation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference

class GravityRotationManager(context:Context,private val lifecycleOwner: LifecycleOwner) {
    /**
     * Keyed by handler uuid, so attaching a handler whose uuid is already present replaces the
     * earlier entry; weak references whose view was collected return null and are skipped.
     */
    private var handleMap= mutableMapOf<Long,WeakReference<RotationHandler>>()
    private var currentStatus=Status.INIT
    /**
     * The non-null assertion throws at construction if the service lookup returns null.
     */
    private val sensorManager: SensorManager=context.getSystemService(SensorManager::class.java)!!

    private val accelerationSensor:Sensor?=sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private val magneticSensor:Sensor?=sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)


    enum class Status{
        INIT,READY,PAUSED,INVALID

    }
    /**
     * Caches the last reading from each sensor; nothing reaches handlers until both sensors have
     * reported at least once.
     */
    private var sensorEventListener=object :SensorEventListener{
        private var latestAccelerationValues: FloatArray?=null
        private var latestMagneticValues: FloatArray?=null

        override fun onSensorChanged(event: SensorEvent) {
            when(event.sensor.type){
                Sensor.TYPE_MAGNETIC_FIELD->{
                    latestMagneticValues=event.values
                }
                Sensor.TYPE_ACCELEROMETER->{
                    latestAccelerationValues=event.values
                }
            }
            // After that, every event from either sensor triggers a recompute using the newest
            // values of both.
            handleChanges()
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

        }
        private fun handleChanges(){
            latestAccelerationValues?.let {acc->
                latestMagneticValues?.let {mag->
                    handleAccelerometerAndMagneticData(acc,mag)
                }
            }
        }

    }
    init {
        lifecycleOwner.lifecycle.addObserver(object :DefaultLifecycleObserver{
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                bindListener()
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                unBindLister()
                // Only READY falls back to INIT, so the next onResume re-registers; PAUSED and
                // INVALID persist and keep resume from registering.
                if(currentStatus==Status.READY) currentStatus=Status.INIT
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                destroy()

            }

        })
    }

    private fun handleAccelerometerAndMagneticData(accelerometerValues:FloatArray, magneticValues:FloatArray){
        val rotationValues=calculateOrientation(accelerometerValues, magneticValues)
        handleMap.entries.forEach {
            it.value.get()?.handRotateChanged(rotationValues)
        }
    }
    /**
     * getOrientation fills azimuth, pitch and roll at indices 0, 1 and 2, in radians, from the
     * rotation matrix.
     */
    private fun calculateOrientation(accelerometerValues:FloatArray, magneticValues:FloatArray):FloatArray{
        val orientationValues = FloatArray(3)
        val rotationMatrix = FloatArray(9)
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues)
        SensorManager.getOrientation(rotationMatrix, orientationValues)

        // 转换成角度单位
        for (i in orientationValues.indices){
            // For example, a pitch of 0.5236 rad becomes about 30 degrees.
            orientationValues[i]=Math.toDegrees(orientationValues[i].toDouble()).toFloat()
        }
        return orientationValues
    }

    /**
     * Registers only from INIT; unregistering first keeps the shared listener from being
     * registered twice, and both sensors report at SENSOR_DELAY_UI.
     */
    private fun bindListener(){
        when(currentStatus){
            Status.INIT->{
                unBindLister()
                sensorManager.registerListener(sensorEventListener,accelerationSensor,SensorManager.SENSOR_DELAY_UI)
                sensorManager.registerListener(sensorEventListener,magneticSensor,SensorManager.SENSOR_DELAY_UI)
                currentStatus= Status.READY
            }
            else -> {

            }
        }

    }

    private fun unBindLister(){
        sensorManager.unregisterListener(sensorEventListener)

    }

    /**
     * PAUSED blocks bindListener, so lifecycle resumes do nothing until startAll.
     */
    fun pauseAll(){
        currentStatus= Status.PAUSED
        unBindLister()
    }
    fun startAll(){
        // launchWhenStarted defers the reset and registration until the owner is at least STARTED.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            currentStatus= Status.INIT
            bindListener()
        }
    }


    /**
     * Sensor unregistration is left to onPause; INVALID stops bindListener from registering again.
     */
    fun destroy(){
        handleMap.clear()
        currentStatus=Status.INVALID
    }

    /**
     * 绑定要处理的View
     */
    fun attachHandler(isClear:Boolean,vararg handlers: RotationHandler){
        // With isClear, live handlers get onUnBind before the map is emptied.
        if(isClear){
            handleMap.entries.forEach {
                it.value.get()?.onUnBind()
            }
            handleMap.clear()
        }
        handleMap.putAll(handlers.map {
            // Each new handler gets onBind with this manager before it is stored.
            it.onBind(this)
            it.uuid to WeakReference(it)
        }.toTypedArray())

    }

    /**
     * Unlike attachHandler with isClear, this drops handlers without calling onUnBind.
     */
    fun clearHandler(){
        handleMap.clear()
    }


}
