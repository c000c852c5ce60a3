/*
 * City entry with a name and boxed Double coordinates, settable one field at a time.
 */
package com.torrilix.bean;

/**
 * A city of the bundled city list, with its coordinates.
 */
public class CityDetail {
	private String city_name;
	/**
	 * Boxed, so it is null until set; unboxing an unset value into a double throws
	 * NullPointerException.
	 */
	private Double city_lat;
	private Double city_lon;

	public String getCity_name() {
		return city_name;
	}

	public Double getCity_lat() {
		return city_lat;
	}

	public Double getCity_lon() {
		return city_lon;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setCity_lat(Double city_lat) {
		this.city_lat = city_lat;
	}

	public void setCity_lon(Double city_lon) {
		this.city_lon = city_lon;
	}
}
