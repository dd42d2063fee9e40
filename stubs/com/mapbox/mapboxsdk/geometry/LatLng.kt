// Stand-in for the Mapbox Maps SDK 9 LatLng (com.mapbox.mapboxsdk.geometry): the SDK is not loaded here
// (see com.mapbox.mapboxsdk.Mapbox). A latitude and longitude in degrees.
package com.mapbox.mapboxsdk.geometry

class LatLng(val latitude: Double, val longitude: Double)
