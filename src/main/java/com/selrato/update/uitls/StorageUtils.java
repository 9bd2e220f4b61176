package com.selrato.update.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.SealTalkUrl;

import com.selrato.update.Constant;
import com.moments.HTConstant;

public class StorageUtils {
    public static String aisleKey="aisle";
    public static final String aisle1="http://line1.example";//线路1
    public static final String aisle2="http://line2.example";//线路2
    public static final String aisle3="http://line3.example";//线路3
    public static final String aisle4="http://line4.example";//线路4
    public static final String aisle5="http://line5.example";//线路5
    public static final String aisle6="http://line6.example";//线路6
    /**
     * Used by loadApiHost when nothing has been stored under aisleKey yet.
     */
    public static final String defaultAisleHost=aisle4;//默认线路

    //读
    public static String read(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    //写
    public static void write(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A label is saved as its host, for example "线路2" becomes aisle2; any other value, such as
        // a host URL, is saved unchanged.
        String realValue=getRealUrlHost(value);
         sharedPreferences.edit().putString(key, realValue).apply();
    }

    //名称转换
    public static String get_aisle_name(String value) {
        // Does the reverse of getRealUrlHost; an unknown host is returned as it is, and a null
        // value throws NullPointerException from the string switch.
        switch(value){
            case aisle1:
                return "线路1";
            case aisle2:
                return "线路2";
            case aisle3:
                return "线路3";
            case aisle4:
                return "线路4";
            case aisle5:
                return "线路5";
            case aisle6:
                return "线路6";
            default:
                return value;
        }
    }

    //初始化&刷新线路
    public static void loadApiHost(Context context){
        // Reads only what is already stored, so after write this method must be called again for a
        // new line to take effect.
        String host=read(context,aisleKey,defaultAisleHost);
        Log.e("默认Host:",host);
        Constant.initApiHost(host);
        SealTalkUrl.initApiHost();
        HTConstant.initApiHost();
        HttpClientManager.destroy();
    }

    //线路和Host 转换
    public static String getRealUrlHost(String value){
        switch(value){
            case "线路1":
                return aisle1;
            case "线路2":
                return aisle2;
            case "线路3":
                return aisle3;
            case "线路4":
                return aisle4;
            case "线路5":
                return aisle5;
            case "线路6":
                return aisle6;
            default:
                return value;
        }
    }


}
