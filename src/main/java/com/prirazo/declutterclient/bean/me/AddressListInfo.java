/*
 * Maps a page of saved addresses. Each RowsBean holds contact details, region ids with their
 * display names, the street address, coordinates as strings and a default flag. RowsBean is
 * Serializable, so a single row can go whole into a Bundle or Intent, but the page wrapper is not
 * Serializable.
 */
package com.prirazo.declutterclient.bean.me;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's addresses.
 */
public class AddressListInfo {

    /**
     * Null if the reply omits rows.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {

        private int addrId;
        private String consignee;
        private String mobile;
        private String gender; //"1" 男 "2" 女
        /**
         * These numeric region ids pair with the name fields below, so when editing an address,
         * set each id and its name together.
         */
        private int province;
        private int city;
        private int district;
        private String provinceName;
        private String cityName;
        private String districtName;
        private String address;
        /**
         * Kept as strings, so parse them before doing arithmetic with the coordinates.
         */
        private String latitude;
        private String longitude;
        private int isDefault;

        public int getAddrId() {
            return addrId;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getGender() {
            return gender;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getDistrict() {
            return district;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}
