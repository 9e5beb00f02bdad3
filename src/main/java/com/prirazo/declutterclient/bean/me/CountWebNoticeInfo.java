/*
 * Groups the unread counts with three nested summaries, one per kind of message, so one reply is
 * enough for a screen to show a count and a preview of each kind.
 */
package com.prirazo.declutterclient.bean.me;

/**
 * countWebNotice reply: unread counts and the latest item of each kind.
 */
public class CountWebNoticeInfo {

    /**
     * count is a separate field from noticeCount and metalCount; nothing here adds them up, so
     * show each one as given.
     */
    private int count;
    private int noticeCount;
    private int metalCount;
    /**
     * Each nested summary is null when the reply omits it, so check it before reading.
     */
    private MyNewsLater myNewsLater;
    private NoticeRecent noticeRecent;
    private MetalRecent metalRecent;

    public int getCount() {
        return count;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getMetalCount() {
        return metalCount;
    }

    public MyNewsLater getMyNewsLater() {
        return myNewsLater;
    }

    public NoticeRecent getNoticeRecent() {
        return noticeRecent;
    }

    public MetalRecent getMetalRecent() {
        return metalRecent;
    }

    public static class MyNewsLater {

        private int msgType;
        private String nickName;

        public int getMsgType() {
            return msgType;
        }

        public String getNickName() {
            return nickName;
        }
    }

    public static class NoticeRecent {

        private int checkStatus;

        public int getCheckStatus() {
            return checkStatus;
        }
    }

    public static class MetalRecent {

        private int isUpper;
        private int metalLevel;

        public int getIsUpper() {
            return isUpper;
        }

        public int getMetalLevel() {
            return metalLevel;
        }
    }
}
