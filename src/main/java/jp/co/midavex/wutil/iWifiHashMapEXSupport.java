/*
 * Superclass of iWifi that adds accessors for the "ssid", "bssid" and "level" keys, plus emptiness
 * tests.
 */
package jp.co.midavex.wutil;

import java.util.List;

import jp.co.cyberagent.adtech.HashMapEX;
import jp.co.cyberagent.adtech.StringUtil;

public class iWifiHashMapEXSupport extends HashMapEX{

	public static boolean empty(List<iWifi> iwifis) {
		return ( iwifis == null || iwifis.size() == 0 );
	}
	
	public static boolean empty(iWifi iwifi) {
		// A record counts as empty unless it has entries and both a non-empty SSID and a non-empty
		// BSSID.
		return ( iwifi == null
			|| iwifi.size() == 0
			|| StringUtil.empty( iwifi.getSSID() )
			|| StringUtil.empty( iwifi.getBSSID() )
		);
	}

	public String getBSSID(){
		return getString("bssid", "");
	}
	public String getSSID(){
		return getString("ssid", "");
	}
	public boolean isSSID( String ssid ) {
		// Compares against the stored SSID, which reads as an empty string when the key is
		// missing.
		return StringUtil.equals(ssid, getSSID());
	}
	public boolean isSSID( String[] ssids ) {
		// An empty or null list of candidates never matches.
		if(StringUtil.empty(ssids)){
			return false;
		}
		for(String ssid : ssids){
			if(isSSID(ssid)) return true;
		}
		return false;
	}

	public int getLevel(){
		return getInteger("level");
	}
}
