/*
 * Holds an immutable latitude, longitude and jaw string, assembled through a nested builder whose
 * setters can be chained in any order before build().
 */
package ir.talriza.androidsdk.location;

public class LocationInfo {
    private final double latitude;
    private final double longitude;
    private final String jaw;

    /**
     * Private, so instances come only from LocationInfoBuilder.build().
     */
    private LocationInfo(double latitude, double longitude, String jaw) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.jaw = jaw;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getJaw() {
        return jaw;
    }

    /**
     * Any field not set before build() keeps its Java default: 0.0 for both coordinates and null
     * for jaw.
     */
    public static class LocationInfoBuilder {
        private double latitude;
        private double longitude;
        private String jaw;

        public LocationInfoBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public LocationInfoBuilder setJaw(String jaw) {
            this.jaw = jaw;
            return this;
        }

        public LocationInfo build() {
            return new LocationInfo(latitude, longitude, jaw);
        }

        public LocationInfoBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }
    }
}
