package com.torvitec.ovassistant.feature.provisioning.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void connectsAndShowsTheSwitch() {
        host = AppHost.start("stubs/console/os6860e.txt");
        assertTrue(host.awaitConnected());
        host.settle();
        View root = host.activity.findViewById(R.id.serialNumberTextView);
        assertEquals("T2345678", ((android.widget.TextView) root).getText().toString());
    }

    @Test
    public void connectsAgainInASecondTest() {
        host = AppHost.start("stubs/console/os6450.txt");
        assertTrue(host.awaitConnected());
    }
}
