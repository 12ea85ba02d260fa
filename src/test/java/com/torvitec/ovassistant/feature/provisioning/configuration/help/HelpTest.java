/*
 * Opens Help from the drawer and reads the last HTML loaded into its WebView through Robolectric's
 * shadow: the asset base URL, the mime type and an anchor in the text. It then takes the first
 * image path from that HTML and opens it from the app's assets to check that it is a JPEG.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 16: the Help screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void loadsThePageWithItsFigureFromTheAssets() throws Exception {
        host = AppHost.start("stubs/console/os6860e.txt");
        host.openFromMenu(R.id.provisioningConfigurationHelpFragment);

        WebView webView = host.activity.findViewById(R.id.helpWebView);
        // Only the latest loadDataWithBaseURL call is kept, so a later load would replace what is
        // checked here.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.contains("<a name=\"password\""));
        // The figure's relative path resolves under the asset base URL to a JPEG in the assets.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(page.data);
        assertTrue(img.find());
        try (InputStream figure = host.activity.getAssets().open(img.group(1))) {
            // These are the two bytes a JPEG file starts with.
            assertEquals(0xFF, figure.read());
            assertEquals(0xD8, figure.read());
        }
    }
}
