/*
 * Top-level shape of the query reply; Gson fills info from its info key.
 */
package com.bralazo.funy.reyuncallback

class TrackingIOData {
    var info: InfoDTO? = null
    override fun toString(): String {
        return "TrackingIOData{" +
                "info=" + info?.toString() +
                '}'
    }
}
