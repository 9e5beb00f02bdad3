/*
 * Holds one page of medal-award rows; getRows returns the stored list itself, and every row field
 * except awardedTime can be changed through a setter.
 */
package com.prirazo.declutterclient.bean.me;

import java.io.Serializable;
import java.util.List;

/**
 * A page of medal notifications.
 */
public class SystemNotificationInfo {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Only the row is Serializable, not the page: a single row can be written to a stream or
     * Bundle, but serializing a SystemNotificationInfo itself fails with NotSerializableException.
     */
    public static class RowsBean implements Serializable {

        private String metalName;
        private int metalLevel;
        private int isUpper;
        private String metalLevelDescribe;
        private String metalLevelLightIcon;
        /**
         * awardedTime has a getter only, so it stays as the String it was received as.
         */
        private String awardedTime;

        public String getMetalName() {
            return metalName;
        }

        public void setMetalName(String metalName) {
            this.metalName = metalName;
        }

        public int getMetalLevel() {
            return metalLevel;
        }

        public void setMetalLevel(int metalLevel) {
            this.metalLevel = metalLevel;
        }

        public int getIsUpper() {
            return isUpper;
        }

        public void setIsUpper(int isUpper) {
            this.isUpper = isUpper;
        }

        public String getMetalLevelDescribe() {
            return metalLevelDescribe;
        }

        public void setMetalLevelDescribe(String metalLevelDescribe) {
            this.metalLevelDescribe = metalLevelDescribe;
        }

        public String getMetalLevelLightIcon() {
            return metalLevelLightIcon;
        }

        public void setMetalLevelLightIcon(String metalLevelLightIcon) {
            this.metalLevelLightIcon = metalLevelLightIcon;
        }

        public String getAwardedTime() {
            return awardedTime;
        }
    }
}
