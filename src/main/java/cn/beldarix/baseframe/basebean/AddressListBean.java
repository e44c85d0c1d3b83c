/*
 * Holder whose only content is the static nested ListBean: one address entry with an int id and
 * separate string contact and location fields.
 */
package cn.beldarix.baseframe.basebean;

public class AddressListBean extends BaseDataBean {

    /**
     * Static, so a ListBean can be created without an AddressListBean instance.
     */
    public static class ListBean extends BaseDataBean {
        /**
         * id defaults to 0 and every String to null until its setter runs; no setter checks or
         * trims its value.
         */
        private int id;
        private String linkman;
        private String mobile;
        private String city;
        /**
         * city, county, area and address are stored separately; this class never joins them into
         * one line.
         */
        private String county;
        private String area;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
