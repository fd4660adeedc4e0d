/*
 * Checks the campaign type that CampaignNamePaser.getCNTypeByLocal reads from TKG_Campaign_Name in
 * MMKV, which typeOf writes just before each call.
 */
package com.bralazo.funy.util

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CampaignNamePaserTest {
    private fun typeOf(campaignName: String?): String {
        MMKV.defaultMMKV().putString("TKG_Campaign_Name", campaignName)
        return CampaignNamePaser.getCNTypeByLocal()
    }

    @Test
    fun firstTagInListOrderWins() {
        assertEquals("wangz", typeOf("a_youxi-wangz"))
    }

    @Test
    fun tagNeedsSeparatorAndNameMayBeMissing() {
        assertEquals("empty", typeOf("youxi"))
        // Writing null through SharedPreferences removes the key, so this covers a name that was
        // never stored.
        assertEquals("empty", typeOf(null))
    }
}
