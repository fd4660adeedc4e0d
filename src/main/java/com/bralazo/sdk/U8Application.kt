/*
 * The app's Application and its start: keeps the instance, sets up the MMKV store and the SDK, and
 * sets the attribution query going.
 */
package com.bralazo.sdk

import android.app.Application
import com.bralazo.funy.reyuncallback.TrackingIOCallbackData
import com.tencent.mmkv.MMKV

class U8Application : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        U8SDK.getInstance().init(this)
        TrackingIOCallbackData.setTrackingIOCallbackData()
    }

    companion object {
        private lateinit var instance: U8Application

        @JvmStatic
        fun getInstance(): U8Application = instance
    }
}
