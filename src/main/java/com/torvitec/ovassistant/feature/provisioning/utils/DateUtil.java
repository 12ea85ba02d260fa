package com.torvitec.ovassistant.feature.provisioning.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each call builds a new SimpleDateFormat, so no formatter is shared between threads.
 */
public class DateUtil {
    /**
     * Uses a 12-hour clock with an AM/PM marker. The month text follows the default locale.
     */
    public static final String MMM_DD_YYYY_HH_MM_SS_A = "MMM dd, yyyy hh:mm:ss a";

    /**
     * Return current date time string format by pattern
     *
     * @return Formatted date time string
     */
    public static String getCurrentDataTime(String pattern) {
        // Formats with the device's default locale and time zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

    /**
     * Return current date time string with format {@link DateUtil#MMM_DD_YYYY_HH_MM_SS_A}
     *
     * @return Formatted date time string
     */
    public static String getCurrentDataTime() {
        return getCurrentDataTime(MMM_DD_YYYY_HH_MM_SS_A);
    }
}
