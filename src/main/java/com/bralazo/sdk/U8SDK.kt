/*
 * The SDK core: holds the application and the settings from developer_config.properties, and hands
 * each result on to the game's listener.
 */
package com.bralazo.sdk

import android.app.Application
import android.os.Bundle
import com.bralazo.sdk.log.Log
import java.util.Properties

class U8SDK private constructor() {
    var application: Application? = null
        private set
    val sdkParams = Bundle()

    /** The game's result listener: gets each code and message that onResult reports. */
    var resultListener: ((code: Int, msg: String) -> Unit)? = null

    fun init(application: Application) {
        this.application = application
        if (sdkParams.isEmpty) {
            val props = Properties()
            javaClass.getResourceAsStream("/developer_config.properties")?.use { props.load(it) }
            props.forEach { (key, value) -> sdkParams.putString("$key", "$value") }
        }
    }

    fun onResult(code: Int, msg: String) {
        Log.d("onResult: $code $msg")
        resultListener?.invoke(code, msg)
    }

    companion object {
        private val instance = U8SDK()

        @JvmStatic
        fun getInstance(): U8SDK = instance
    }
}
