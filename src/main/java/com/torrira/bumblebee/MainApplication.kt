/*
 * Stores the running Application in a static field during onCreate, so other code can reach it.
 */
package com.torrira.bumblebee

import android.app.Application

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        instance = this
    }

    companion object {
        lateinit var instance: MainApplication
            private set
    }
}
