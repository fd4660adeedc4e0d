/*
 * Values that go with the game's reports: the user source from attribution.
 */
package com.bralazo.funy.reportdata

object ReportData {
    var mUserSource: String? = null
}
