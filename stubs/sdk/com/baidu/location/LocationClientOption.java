// Stand-in for the Baidu Location SDK (not available here): location settings (stored only).
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	private String coorType = "gcj02";
	private LocationMode locationMode = LocationMode.Hight_Accuracy;

	public void setCoorType(String coorType) { this.coorType = coorType; }
	public String getCoorType() { return coorType; }
	public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
	public LocationMode getLocationMode() { return locationMode; }
}
