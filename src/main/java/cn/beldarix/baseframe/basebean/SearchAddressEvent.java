/*
 * Carries an address as an event object: province, city, area, name and full address strings plus
 * latitude and longitude, each stored and returned exactly as given.
 */
package cn.beldarix.baseframe.basebean;

public class SearchAddressEvent {
    private String addressProvince;
    private String addressCity;
    private String addressArea;
    private String addressName;
    /**
     * Held apart from the province, city and area parts; nothing here keeps the full address
     * consistent with them.
     */
    private String address;
    /**
     * Coordinates are plain doubles with no range check; both default to 0.0, so an unset position
     * looks the same as a real point at 0,0.
     */
    private double latitude;
    private double longitude;

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
