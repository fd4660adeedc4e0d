/*
 * Sorts the campaign name saved by the attribution callback into one of a fixed set of tags, and
 * reports both the raw name and the chosen tag as a "CampaignName" event.
 */
package com.bralazo.funy.util

import android.text.TextUtils
import com.bralazo.funy.HappyProxy
import com.bralazo.sdk.log.Log
import com.tencent.mmkv.MMKV

object CampaignNamePaser {
    const val CN_WANGZ = "wangz" //网赚

    const val CN_YOUXI = "youxi" //游戏

    const val CN_BING = "bing"

    const val CN_EMPTY = "empty"

    const val CN_OTHER1 = "other1"
    const val CN_OTHER2 = "other2"
    const val CN_OTHER3 = "other3"
    const val CN_OTHER4 = "other4"
    const val CN_OTHER5 = "other5"

    /**
     * List order settles ties, because the first match wins: "a_youxi-wangz" gives "wangz". A tag
     * matches only after "_" or "-", so "abc_youxi" gives "youxi" but plain "youxi" gives "empty".
     */
    private val CN_TYPE_LIST: List<String> = listOf("wangz","youxi","bing","other1","other2","other3","other4","other5","empty")
    fun getCNTypeByLocal():String{
        try {
            var orignCN = MMKV.defaultMMKV().getString("TKG_Campaign_Name","")
            Log.d("Campaign_Name",  "origin Campaign_Name: "+orignCN)
            var cnType = getCNType(orignCN)
            Log.d("Campaign_Name",  "Campaign_Name cnType: "+cnType)
            HappyProxy.onEvent("CampaignName", "Information", orignCN, "Type", cnType)
            return cnType
        } catch (e:Exception){
            e.printStackTrace()
        }
        return CN_EMPTY
    }

    private fun getCNType(campaignName:String?):String{
        if (TextUtils.isEmpty(campaignName)){
            return CN_EMPTY
        }
        CN_TYPE_LIST.forEach {
            if (campaignName?.lowercase()?.contains("_$it")==true
                ||
                campaignName?.lowercase()?.contains("-$it")==true
                ) {
                return it
            }
        }
        return CN_EMPTY
    }
}
