/*
 * Gathers device and app identifiers and turns them into request parameters. getDeviceRequest
 * fills a map from getVersionName, from getImei (which falls back to getMacAddress), from Build
 * fields and from Tools values. getUrlString then appends such a map to a base url as key=value
 * pairs. Every call queries the system services again, because nothing is cached.
 */
package com.selvarix.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.TextUtils;

public class DeviceUtils
{
   public static String getImei(Context context)
   {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String device_id = tm.getDeviceId();
      // A null or empty device id falls back to the Wi-Fi MAC address.
      if(TextUtils.isEmpty(device_id)){
      	device_id = getMacAddress(context);
      }
      return device_id;
   }
   
   public static String getMacAddress(Context context) {
       // 获取mac地址：
       String macAddress = "";
       WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
       WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
       macAddress = wifiInfo.getMacAddress();
       if(macAddress ==null){
           // A missing MAC becomes "notget", so this method never returns null.
           macAddress="notget";
       }
       return macAddress;
   }
   
   public static String getOSVersion() {
	   // Returns the device model name, the same value sent as device_model.
	   return Build.MODEL;
   }
   
   public static String getSysVersion(Context context)
   {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String sys_version = tm.getDeviceSoftwareVersion();
      return sys_version;
   }
   
   public static Map<String, String> getDeviceRequest(Context context) {
   	Map<String, String> params = new HashMap<String, String>();
   	// getImei and getVersionName are each called once per request; both values come from the device
   	// every time.
   	params.put("sys", "2");
   	params.put("lver", getVersionName(context));
   	params.put("device_token", getImei(context));
   	params.put("device_model", Build.MODEL);
   	params.put("device_name", Build.MODEL);
   	params.put("device_version", Build.VERSION.RELEASE);
   	params.put("app_version", getVersionName(context));
   	params.put("development", "1");
   	params.put("channel", Tools.getChannelID(context));
   	params.put("key", Tools.getDeviceKey(context));
   	params.put("mac", getMacAddress(context));
   	return params;
   }
   
   public static String getUrlString(String str,Map<String, String> requestMap){
   	 //拼接url地址，固定的的
       StringBuilder sb = new StringBuilder(str+"?");
       if(requestMap==null ||
    		   requestMap.isEmpty()){
       	 return sb.toString();
        }  
       // HashMap entry order is not insertion order, so the order of the pairs in the query can
       // differ from the order of the puts.
       Set<Map.Entry<String, String>> entrySet = requestMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
         String key = entry.getKey();
         String value = entry.getValue();
        try {
      	  //该值需要编码
          sb.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
         } catch (Exception e) {
          // An entry that fails to encode is left out, and the loop goes on to the next one.
          e.printStackTrace();
        }
       }
       // Drops the trailing "&": {k=v} builds "api?k=v&", which becomes "api?k=v".
       sb.deleteCharAt(sb.toString().length()-1);
       return sb.toString();
   }
   
   /**
	 * 获取应用程序版本名称信息
	 * 
	 * @param context
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName(Context context) {
		// Stays empty if the package manager cannot find this app's own package.
		String appVersionName = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			appVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appVersionName;
	}
}
