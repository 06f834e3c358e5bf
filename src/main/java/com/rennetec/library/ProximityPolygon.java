/*
 * Parses a GeoJSON Polygon or MultiPolygon geometry string and tests whether a longitude/latitude
 * point lies inside it. Construction rejects other types, and containsPoint runs an even-odd
 * ray-crossing test over every ring, so holes count as outside.
 */
package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;
import java.security.InvalidParameterException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProximityPolygon implements Serializable {

    private String geometryType;
    private JSONArray coordinates;

    /**
     * A null string throws InvalidParameterException, and bad JSON or a missing "type" or
     * "coordinates" throws JSONException. The type is validated before the coordinates are read.
     */
    public ProximityPolygon(Context context, String geometry) throws JSONException {

        if (geometry == null)
            throw new InvalidParameterException("ProximityPolygon: geometry is null.");

        JSONObject json = new JSONObject(geometry);
        geometryType = json.getString("type");
        validateType(context);
        coordinates = json.getJSONArray("coordinates");
    }

    private void validateType(Context context) {
        if (!geometryType.equalsIgnoreCase("Polygon") && !geometryType.equalsIgnoreCase("MultiPolygon")) {
            Logger.log(context, "ProximitySDK", "proximityPolycon: Invalid type" + geometryType);
            throw new InvalidParameterException("Invalid type " + geometryType);
        }
    }

    // Even-odd test over all rings of the polygon, so holes are excluded
    private boolean isPointInRing(Context context, JSONArray polygon, double lon, double lat) {
        int i, j;
        boolean result = false;

        // On a malformed ring or point the error is logged and the parity reached so far is
        // returned.
        try {
            int ringCount = polygon.length();
            for (int r = 0; r < ringCount; r++) {
                JSONArray ring = polygon.getJSONArray(r);
                int ringSize = ring.length();
                for (i = 0, j = ringSize - 1; i < ringSize; j = i++) {

                    JSONArray point1 = ring.getJSONArray(i);
                    JSONArray point2 = ring.getJSONArray(j);

                    double longitudei = point1.getDouble(0);
                    double longitudej = point2.getDouble(0);

                    double latitudei = point1.getDouble(1);
                    double latitudej = point2.getDouble(1);

                    // Pairs each vertex with the previous one, and the first with the last. The
                    // strict latitude test skips horizontal edges, so the division is never by
                    // zero, and result flips for each edge crossed east of the point. Example: for
                    // the square ring (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the
                    // edge at longitude 10 is crossed, giving one flip, so the point is inside.
                    if ((latitudei > lat) != (latitudej > lat) &&
                        (lon < (longitudej - longitudei) * (lat - latitudei) / (latitudej - latitudei) + longitudei)) {
                        result = result ? false : true;
                    }
                }
            }
        }
        catch (Exception e) { Logger.log(context, "ProximitySDK", "proximityPolycon: isPointInPolygon: error: " + e.getMessage()); }

       return result;
    }

    protected boolean containsPoint(Context context, double lon, double lat) {
        boolean result = false;

        if (geometryType.equalsIgnoreCase("Polygon"))
            return isPointInRing(context, coordinates, lon, lat);
        else {
            // For MultiPolygon each element is one polygon's array of rings, and the first polygon
            // containing the point ends the search; a JSONException is logged and the result stays
            // false.
            int polygons = coordinates.length();
            try {
                for (int polygon = 0; polygon < polygons; ++polygon) {
                    JSONArray ring = coordinates.getJSONArray(polygon);
                    if (isPointInRing(context, ring, lon, lat)) {
                        result = true;
                        break;
                    }
                }
            }
            catch (JSONException e)
            { Logger.log(context, "ProximitySDK", "proximityPolycon: isPointInPolygon: error: " + e.getMessage()); }
        }
        return result;
    }
}
