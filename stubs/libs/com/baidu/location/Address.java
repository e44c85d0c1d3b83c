// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project from its calls; not the library.
package com.baidu.location;

public class Address {
    public final String province, city, district, street;

    public Address(String province, String city, String district, String street) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }
}
