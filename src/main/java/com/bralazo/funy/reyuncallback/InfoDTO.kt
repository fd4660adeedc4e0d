/*
 * Holds one attribution record parsed from the query reply. Every field is a nullable string that
 * Gson fills by matching JSON keys to property names, and a field stays null when its key is
 * absent. TrackingIOCallbackData reads result, channel, planname and planid from it. toString
 * prints every field in quotes, so a missing value shows as 'null'.
 */
package com.bralazo.funy.reyuncallback

class InfoDTO {
    /**
     * The caller compares this with the literal "non_organic"; any other value, null included,
     * takes the organic branch.
     */
    var result :String? = null //非搜索投放的结果
    var spreadurl: String? = null//点击推广链接
    var spreadname: String?= null //推广链接名称
    var channel: String?= null //归因渠道
    var clicktime: String?= null  //点击时间
    var ua: String?= null        //设备ua
    var uip: String?= null       //设备ip
    var planid: String? = null    //广告计划id　　
    var groupid: String? = null
    var csite: String? = null //站点
    var ctype: String? = null//出价方式
    var creativeid: String? = null//创意id　　
    var subchannel: String? = null
    var planname: String? = null //广告计划名称
    var groupname: String? = null //推广组名称
    var creativename: String? = null //创意名称
    var vid: String? = null
    var accountid: String? = null //账号id
    override fun toString(): String {
        return "InfoDTO{" +
                "result='" + result + '\'' +
                ", spreadurl='" + spreadurl + '\'' +
                ", spreadname='" + spreadname + '\'' +
                ", channel='" + channel + '\'' +
                ", clicktime='" + clicktime + '\'' +
                ", ua='" + ua + '\'' +
                ", uip='" + uip + '\'' +
                ", planid='" + planid + '\'' +
                ", groupid='" + groupid + '\'' +
                ", csite='" + csite + '\'' +
                ", ctype='" + ctype + '\'' +
                ", creativeid='" + creativeid + '\'' +
                ", subchannel='" + subchannel + '\'' +
                ", planname='" + planname + '\'' +
                ", groupname='" + groupname + '\'' +
                ", creativename='" + creativename + '\'' +
                ", vid='" + vid + '\'' +
                ", accountid='" + accountid + '\'' +
                '}';
    }
}
