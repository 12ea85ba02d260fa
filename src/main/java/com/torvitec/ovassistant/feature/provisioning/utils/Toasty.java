/*
 * Builds toasts for info, error and success messages, tinted blue, red or green. Every factory
 * resolves to one of the two makeTextColor overloads. These make a standard toast, replace its
 * view through messageView with a framed TextView holding the same text, and color that text. The
 * toast is returned unshown, so callers must call show().
 */
package com.torvitec.ovassistant.feature.provisioning.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class Toasty {

    public static Toast info(Context context, String text, int duration) {
        return makeTextColor(context, text, android.R.color.holo_blue_dark, duration);
    }

    public static Toast error(Context context, String text, int duration) {
        return makeTextColor(context, text, android.R.color.holo_red_light, duration);
    }

    public static Toast success(Context context, String text, int duration) {
        return makeTextColor(context, text, android.R.color.holo_green_dark, duration);
    }

    public static Toast info(Context context, int resId, int duration) {
        return makeTextColor(context, resId, android.R.color.holo_blue_dark, duration);
    }

    public static Toast error(Context context, int resId, int duration) {
        return makeTextColor(context, resId, android.R.color.holo_red_light, duration);
    }

    public static Toast success(Context context, int resId, int duration) {
        return makeTextColor(context, resId, android.R.color.holo_green_dark, duration);
    }

    @SuppressLint("ResourceType")
    public static Toast makeTextColor(Context context, int resId, int resIdColor, int duration) {
        // resId must be a string resource, because it is passed to makeText and also reloaded with
        // getText for the replacement view.
        Toast toast = Toast.makeText(context, resId, duration);
        TextView tv = messageView(context, toast, context.getText(resId));
        // resIdColor is a color resource id resolved through ContextCompat, not a raw ARGB value.
        tv.setTextColor(ContextCompat.getColor(context, resIdColor));
        return toast;
    }

    @SuppressLint("ResourceType")
    public static Toast makeTextColor(Context context, String text, int resIdColor, int duration) {
        // duration goes straight to makeText, so Toast.LENGTH_SHORT or Toast.LENGTH_LONG is
        // expected.
        Toast toast = Toast.makeText(context, text, duration);
        TextView tv = messageView(context, toast, text);
        tv.setTextColor(ContextCompat.getColor(context, resIdColor));
        return toast;
    }

    // A text toast has no view of its own when the app targets Android 11 or later, so it gets the
    // toast frame with the message.
    private static TextView messageView(Context context, Toast toast, CharSequence text) {
        TextView tv = new TextView(context);
        tv.setBackgroundResource(android.R.drawable.toast_frame);
        tv.setText(text);
        toast.setView(tv);
        return tv;
    }
}
