package com.torvitec.ovassistant.feature.provisioning.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Builds toasts with coloured text: info is blue, error is red, success is green. The toast is
 * returned unshown, and the caller calls show().
 */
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
        Toast toast = Toast.makeText(context, resId, duration);
        // Assumes the toast's view is a ViewGroup whose first child is the message TextView.
        TextView tv = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
        // resIdColor is a colour resource id, resolved against the given context.
        tv.setTextColor(ContextCompat.getColor(context, resIdColor));
        return toast;
    }

    @SuppressLint("ResourceType")
    public static Toast makeTextColor(Context context, String text, int resIdColor, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        TextView tv = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
        tv.setTextColor(ContextCompat.getColor(context, resIdColor));
        return toast;
    }
}
