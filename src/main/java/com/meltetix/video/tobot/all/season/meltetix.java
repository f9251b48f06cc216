/*
 * Shared constants for the menu address and the ad unit IDs, which classes implementing this
 * interface can use without qualifying them.
 */
package com.meltetix.video.tobot.all.season;

public interface meltetix {
	
	String LINK_INDUK = "https://menu.example/menu.json";
	
	String KODE_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	String KODE_ADMOB_INTERS = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	String KODE_STARTAPP = "YOUR_STARTAPP_APP_ID";

	int ADS_NATIVE_JUMLAH = 10;
	int ADS_NATIVE_DARI_ATAS = 1;
	int ADS_NATIVE_JARAK = 3;
}
