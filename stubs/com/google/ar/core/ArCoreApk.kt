// Stand-in for ARCore's ArCoreApk (a device service, not served here): this stand-in device
// always answers that AR is supported and installed.
package com.google.ar.core

import android.content.Context

class ArCoreApk private constructor() {

    enum class Availability(val isSupported: Boolean, val isUnknown: Boolean) {
        SUPPORTED_INSTALLED(true, false)
    }

    fun checkAvailability(context: Context): Availability = Availability.SUPPORTED_INSTALLED

    companion object {
        private val instance = ArCoreApk()

        @JvmStatic
        fun getInstance(): ArCoreApk = instance
    }
}
