/*
 * Starts the app on a console recording and checks the first screen: the navigation destination,
 * the size of the drawer menu and of the advanced-options list, then the connection and a move
 * through the menu to Help.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.felhr.serialportexample.R;
import com.google.android.material.navigation.NavigationView;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the start opens Home with the menu to every screen and connects to the switch on the
 * cable.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void opensHomeWithTheMenuAndConnects() {
        host = AppHost.start("stubs/console/os6860e.txt");
        ProvisioningConfigurationActivity activity = host.activity;
        assertEquals(R.id.provisioningConfigurationHomeFragment,
                activity.getNavController().getCurrentDestination().getId());
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
        // Menu.size counts only the top-level items.
        assertEquals(9, menu.size());
        RecyclerView advanced = activity.findViewById(R.id.advancedOptionsList);
        assertEquals(2, advanced.getAdapter().getItemCount());

        // Fails the test if the connection is not reported.
        assertTrue(host.awaitConnected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connectBtn).getVisibility());
        // Lets work the connection queued finish before the menu is used.
        host.settle();
        host.openFromMenu(R.id.provisioningConfigurationHelpFragment);
        assertEquals(R.id.provisioningConfigurationHelpFragment,
                activity.getNavController().getCurrentDestination().getId());
    }
}
