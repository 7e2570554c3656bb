package com.evtetec.pelretia.message_center.service.model;

import android.content.Context;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.utils.SHDRTime;
import com.evtetec.pelretia.message_center.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Fields are filled from JSON by name. time is expected as "yyyy-MM-dd HH:mm:ss" and is parsed in
 * the device's default time zone.
 */
public class BaseMessageModel {

    private String content;
    private String id;
    private String title;
    private String time;
    private boolean isRead;
    private MessageExtras extras;

    private Date receivedDate;
    private SHDRTime disneyTimeUtil;

    public String getMessageId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public MessageExtras getExtras() {
        return extras;
    }

    /**
     * Returns 0 when time does not parse, and the caller then shows the raw string. It also sets
     * receivedDate as a side effect, so it must run before receivedDate is read.
     */
    private long getTimeMilliseconds() {
        long timeMilliseconds = 0;
        SimpleDateFormat messageTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            receivedDate = messageTimeFormat.parse(time);
            timeMilliseconds = receivedDate.getTime();
        } catch (ParseException e) {
            ExceptionHandler.parse(e);
        }
        return timeMilliseconds;
    }

    public String getIntuitiveReceiveTime(Context context) {
        String strResultTime = time;
        // Splits on the single space between date and time. The branches below pick pieces of this
        // split instead of reformatting receivedDate.
        String times[] = time.split(" ");

        long msgPublishTime = getTimeMilliseconds();

        // Created once and then reused, so the Context from the first call is kept for later
        // calls.
        if (disneyTimeUtil == null) {
            disneyTimeUtil = new SHDRTime(context);
        }

        if (msgPublishTime > 0) {
            long difference = System.currentTimeMillis() - msgPublishTime;

            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            final int daysBetween = disneyTimeUtil.daysBetween(receivedDate, today);

            // 60000 ms is one minute. A time in the future gives a negative difference and is also
            // shown as just received.
            if (difference <= 60000) {
                strResultTime = context.getString(R.string.message_just_received);
            } else if (daysBetween == 0) {
                // today
                if (times.length > 1) {
                    String todayTime = times[1];
                    int length = todayTime.length();
                    // Drops the seconds, so "14:05:30" (length 8) becomes "14:05". A time part of
                    // 5 characters or fewer leaves the full raw string.
                    if (length > 5) {
                        strResultTime = todayTime.substring(0, length - 3);
                    }
                }
            } else if (daysBetween == 1) {
                strResultTime = context.getString(R.string.message_yesterday_received);
            } else if (disneyTimeUtil.isSameYear(receivedDate, today)) {
                if (times.length > 0) {
                    String day = times[0];
                    String[] days = day.split("-");
                    // Keeps only month and day, so "yyyy-MM-dd" becomes "MM-dd".
                    if (days.length > 2) {
                        strResultTime = days[1] + "-" + days[2];
                    }
                }
            } else {
                // Messages from other years show only the date part.
                if (times.length > 0) {
                    strResultTime = times[0].replace("-", "-");
                }
            }
        }

        return strResultTime;
    }

    public class MessageExtras implements Serializable {
        private String imageUrl;

        /**
         * These JSON keys contain hyphens or a dot, which are not valid in Java field names, so
         * each needs an explicit mapping.
         */
        @SerializedName("deeplink-url")
        private String deepLinkUrl;

        @SerializedName("web-url")
        private String webUrl;

        @SerializedName("hybrid-url")
        private String hybridUrl;

        @SerializedName("message.type")
        private String messageType;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDeepLinkUrl() {
            return deepLinkUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getHybridUrl() {
            return hybridUrl;
        }
        public String getMessageType() {
            return messageType;
        }
    }
}
