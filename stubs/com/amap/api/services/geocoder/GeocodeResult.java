package com.amap.api.services.geocoder;

import java.util.List;

/** Stand-in for AMap's geocode result: the query and its matches. */
public class GeocodeResult {
    private final List<GeocodeAddress> geocodeAddressList;

    public GeocodeResult(GeocodeQuery geocodeQuery, List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
