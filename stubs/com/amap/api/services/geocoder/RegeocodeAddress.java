package com.amap.api.services.geocoder;

/** Stand-in for AMap's reverse geocode address: the formatted address and its parts. */
public class RegeocodeAddress {
    /**
     * Only the formatted address and four area parts are kept; the real address also lists nearby
     * POIs, roads and crossroads.
     */
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String township;

    public RegeocodeAddress(String formatAddress, String province, String city, String district, String township) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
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

    public String getTownship() {
        return township;
    }
}
