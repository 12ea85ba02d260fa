/*
 * Shows an info, an error and a success toast through Toasty and checks each through Robolectric's
 * ShadowToast: the text, the TextView the toast shows, its text colour and that it has a
 * background.
 */
package com.torvitec.ovassistant.feature.provisioning.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.felhr.serialportexample.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toastsShowTheirTextInTheirColour() {
        // Text is passed as a String here and as a string resource id in the two calls below.
        Toasty.info(context, "Loading log data", Toast.LENGTH_SHORT).show();
        assertShown("Loading log data", android.R.color.holo_blue_dark);
        Toasty.error(context, R.string.cancel, Toast.LENGTH_LONG).show();
        assertShown("Cancel", android.R.color.holo_red_light);
        Toasty.success(context, R.string.success, Toast.LENGTH_SHORT).show();
        assertShown("Success", android.R.color.holo_green_dark);
    }

    private void assertShown(String text, int colorRes) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // The cast requires each toast's view to be the TextView itself, not a layout around it.
        TextView view = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(text, view.getText().toString());
        assertEquals(context.getColor(colorRes), view.getCurrentTextColor());
        assertNotNull(view.getBackground());
    }
}
