/*
 * Represents Wi-Fi scan results as map-backed records and works on them. It converts platform
 * ScanResult entries into records under fixed keys, collapses duplicates by SSID, and checks
 * whether Wi-Fi is enabled. The keys written in getScanResultsiWifi are the ones the inherited
 * accessors read.
 */
package jp.co.midavex.wutil;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.adtech.ContextUtil;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.permission.PermissionUtil;

public class iWifi extends iWifiHashMapEXSupport {

	public static iWifi[] getUniqSSID(iWifi[] scans) {
		// Empty or null input returns null rather than an empty array.
		if(empty(scans)) {
			return null;
		}
		HashMap< String, iWifi > uniq_scans = new HashMap< String, iWifi >();
		for( iWifi scan : scans ) {
			// Keyed by getSSID, which falls back to an empty string, so every record without an
			// SSID collapses into one entry.
			if ( !uniq_scans.containsKey( scan.getSSID() ) ) {
				uniq_scans.put( scan.getSSID() , scan );
			} else {
				iWifi target = uniq_scans.get( scan.getSSID() );
				// The stronger signal wins, and ties go to the later scan; for levels -70 then
				// -60, the -60 record is kept.
				if ( target.getLevel() <= scan.getLevel() ) {
					uniq_scans.put( scan.getSSID(), scan );
				}
			}
		}
		// HashMap values come back in no defined order, so the input order is not preserved.
		return uniq_scans.values().toArray( new iWifi[0] );
	}
	
	public static iWifi[] getScanResultsiWifi(List<ScanResult> scanResults) {
		if ( scanResults == null ) {
			return null;
		}
		
		ArrayList<iWifi> results = new ArrayList<iWifi>();
		for ( ScanResult result : scanResults ) {				
			iWifi iWifi = new iWifi();
			// These key names must match the ones read by getSSID, getBSSID and getLevel in the
			// superclass.
			iWifi.set( "capabilities", result.capabilities );
			iWifi.set( "ssid", result.SSID );
			iWifi.set( "bssid", result.BSSID );
			iWifi.set( "frequency", result.frequency );
			iWifi.set( "level", result.level );
			results.add( iWifi );
		}
		return results.toArray( new iWifi[0] );
	}
	
	//WifiManager.isWifiEnabledの正当性を考慮してラップした
	public static boolean isEnabled() {
		// Returns false without the permission, before any WifiManager call is made.
		if( !PermissionUtil.hasWifiPermission() ) {
			Logger.trace( iWifi.class, "isEnabled", "wifi permission is not enabled." );
			return false;
		}
		boolean ret = false;
		WifiManager mgr = null;
		try {
			// A failure to obtain the manager, whether a thrown exception or a null result, is
			// reported as Wi-Fi disabled.
			mgr = ContextUtil.getWifiManager();
			if ( mgr == null ) {
				return false;
			}
		} catch ( Exception e ) {
			return false;
		}
		
		//API accessing error safe
		try {
			ret = mgr.isWifiEnabled();
		} catch ( Exception e ) {
			return ret;
		}
		
		return ret;
	}
	
}
