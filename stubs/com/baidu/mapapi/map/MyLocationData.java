// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MyLocationData (not served by any registry):
// the position, heading and accuracy shown by the my-location layer.
package com.baidu.mapapi.map;

/**
 * Only position, heading and accuracy are kept; the Baidu class also carries speed and satellite
 * count, which this stub cannot set.
 */
public class MyLocationData {

    public final double latitude;
    public final double longitude;
    public final float direction;
    public final float accuracy;

    MyLocationData(double latitude, double longitude, float direction, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
        this.accuracy = accuracy;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float direction;
        private float accuracy;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, direction, accuracy);
        }
    }
}
