/*
 * Declares a, taking a c.a_2, and two b overloads distinguished only by parameter type.
 */
package com.amap.api.services.a;

import com.amap.api.services.geocoder.c;
import com.amap.api.services.geocoder.d;

public interface a_2 {
    void a(c.a_2 geocodeListeners);

    void b(com.amap.api.services.geocoder.a_2 geocodeQuery);

    void b(d regeocodeQuery);
}
