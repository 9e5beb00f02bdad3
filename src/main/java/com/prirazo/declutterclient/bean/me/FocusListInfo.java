/*
 * Holds one page of user rows; getRows returns the stored list itself, not a copy, so a change
 * made to a row through it is seen by every other holder of this page.
 */
package com.prirazo.declutterclient.bean.me;

import java.util.List;

/**
 * A page of followed users or fans.
 */
public class FocusListInfo {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int userId;
        private String nickName;
        private String userAvatar;
        private int isFocus;
        private int isEachFocus;
        private int isBinding;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getIsFocus() {
            return isFocus;
        }

        /**
         * isFocus and isEachFocus are the only row fields with setters, so they are the only
         * values a caller can change after the row is built.
         */
        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

        public int getIsEachFocus() {
            return isEachFocus;
        }

        public void setIsEachFocus(int isEachFocus) {
            this.isEachFocus = isEachFocus;
        }

        public int getIsBinding() {
            return isBinding;
        }
    }
}
