/*
 * Checks the app's distribution channel, read through WalleChannelReader with MyApp.context, so
 * that context must be set before any call. isHuaWei adds isTime's build-date cutoff to the huawei
 * channel test.
 */
package com.yc.poster.util;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.yc.poster.BuildConfig;
import com.yc.poster.MyApp;

public class BuildConfigUtils {
    /**
     * 是华为渠道且当前日期早于 BuildConfig.time
     */
    public static boolean isHuaWei() {
        if ("huawei".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context)) && isTime()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 是华为或者vivo市场
     */
    public static boolean isPhone() {
        // Channel names are compared ignoring case, so HUAWEI or Vivo also match.
        if ("huawei".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context)) ||
                "vivo".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context))){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 当前日期(yyyyMMdd)早于 BuildConfig.time 返回true ，否则返回false
     */
    public static boolean isTime(){
        // The date is formatted as fixed-width yyyyMMdd digits and read as an int, so numeric
        // order matches calendar order; the test is strict, so the day equal to BuildConfig.time
        // already returns false.
        if (DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(),"yyyyMMdd")) < BuildConfig.time ){
            return true;
        }else {
            return false;
        }
    }
}
