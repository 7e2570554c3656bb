/*
 * Guesses whether the app runs on an emulator from two signals: no default light sensor, or a
 * lowercased /proc/cpuinfo dump that contains "intel" or "amd". isEmulatorDevice is the only
 * public entry point. Its || short-circuits, so cpuinfo is read only when a light sensor exists.
 */
package com.evtetec.pelretia.facilityui.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 *  判断设备是否为模拟器（详细分析）
 */
object EmulatorUtil {

    fun isEmulatorDevice(context: Context): Boolean {
        return notHasLightSensor(context) || checkIsNotRealPhone()
    }


    /**
     * 是否有光感应器
     */
    private fun notHasLightSensor(ctx: Context): Boolean {
        val sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
        return null == sensor
    }

    /**
     * 检查是否不是真机
     */
    private fun checkIsNotRealPhone(): Boolean {
        /**
         * 通过读取CPU的信息来判定 一般的真机 都为armxxx amd为电脑才有的
         * intel为模拟器
         */
        return readCpuInfo().contains("intel") || readCpuInfo().contains("amd")
    }

    /**
     * 读取CPU信息
     */
    private fun readCpuInfo(): String {
        var result: String = ""
        try {
            // Reads /proc/cpuinfo through a cat child process, whose stdout carries the text.
            val args = arrayOf("/system/bin/cat", "/proc/cpuinfo")
            val cmd = ProcessBuilder(*args)
            val process = cmd.start()
            try {
                val sb = StringBuffer()
                var readLine: String? = null
                val responseReader = BufferedReader(
                    InputStreamReader(process.inputStream, "utf-8")
                )
                // use closes the reader even when readLine throws.
                responseReader.use {
                    while (responseReader.readLine().also { readLine = it } != null) {
                        // readLine drops line terminators, so every line is concatenated with no
                        // separator between them.
                        sb.append(readLine)
                    }
                }
                // Lowercased so the substring checks in checkIsNotRealPhone can use lowercase
                // literals.
                result = sb.toString().lowercase(Locale.getDefault())
            } finally {
                // Kills the cat process whether or not reading succeeded.
                process.destroy()
            }

        } catch (e: IOException) {
            // If the process cannot start or a read fails, no exception reaches the caller and
            // result keeps its initial value.
            e.fillInStackTrace()
        }
        return result
    }

}
