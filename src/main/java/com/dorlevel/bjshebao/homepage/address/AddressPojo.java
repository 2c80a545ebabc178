/*
 * Serializable bean for one entry of the "mapList" reply, filled by ToolsCommon.parseArray in
 * AddressListActivity. Every field, longitude and latitude included, is kept as a String with
 * plain getters and setters, and no conversion or validation happens here. Being Serializable lets
 * the list screen hand a whole entry to the info screen as an Intent extra.
 */
package com.dorlevel.bjshebao.homepage.address;

import java.io.Serializable;

/**
 * 地址
 */
public class AddressPojo implements Serializable {

	private String longitude; 
	private String latitude; 
	private String mapAddressname; 
	private String mapAddressoffice; 
	private String mapPhone1; 
	private String mapCoordinate; 
	
	
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getMapAddressname() {
		return mapAddressname;
	}
	public void setMapAddressname(String mapAddressname) {
		this.mapAddressname = mapAddressname;
	}
	public String getMapAddressoffice() {
		return mapAddressoffice;
	}
	public void setMapAddressoffice(String mapAddressoffice) {
		this.mapAddressoffice = mapAddressoffice;
	}
	public String getMapPhone1() {
		return mapPhone1;
	}
	public void setMapPhone1(String mapPhone1) {
		this.mapPhone1 = mapPhone1;
	}
	public String getMapCoordinate() {
		return mapCoordinate;
	}
	public void setMapCoordinate(String mapCoordinate) {
		this.mapCoordinate = mapCoordinate;
	}

}
