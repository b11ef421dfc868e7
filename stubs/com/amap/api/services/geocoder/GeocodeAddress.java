package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Stand-in for one geocode match: its position, address and administrative area. */
public class GeocodeAddress {
    /**
     * Only these five parts are kept; the real match also has township, neighbourhood, building,
     * adcode and level.
     */
    private final LatLonPoint latLonPoint;
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;

    public GeocodeAddress(LatLonPoint latLonPoint, String formatAddress, String province, String city, String district) {
        this.latLonPoint = latLonPoint;
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
