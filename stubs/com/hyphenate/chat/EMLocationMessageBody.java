package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Hyphenate chat SDK's EMLocationMessageBody. */
public class EMLocationMessageBody extends EMMessageBody {
    private final String address;
    private final double latitude;
    private final double longitude;

    public EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("address", address).put("latitude", latitude).put("longitude", longitude);
    }

    @Override
    public String toString() {
        return "location:" + address;
    }
}
