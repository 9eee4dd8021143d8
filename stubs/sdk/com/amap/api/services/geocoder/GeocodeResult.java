/*
 * Stand-in for the map SDK's forward-geocoding result (see GeocodeSearch). The stand-in does no
 * forward geocoding; the type is only there for the listener.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
