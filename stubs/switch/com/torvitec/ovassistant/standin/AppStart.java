/*
 * The start command of the README: opens the app in Robolectric, its host here, with the switch
 * stand-in on the cable, saves a picture of the screen and prints what the switch received.
 * Run it with: mvn -B -ntp test -Dtest=AppStart -Dswitch.console=FILE -Dscreen.png=FILE
 */
package com.torvitec.ovassistant.standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        try (AppHost host = AppHost.start(SwitchStandIn.defaultConsoleFile())) {
            host.settle();
            String png = System.getProperty("screen.png", "target/screen.png");
            host.savePng(png, 1080, 2340);
            System.out.println("Screen saved to " + png);
            System.out.println("The switch received:");
            for (String line : host.switchStandIn.received()) {
                System.out.println("  " + line);
            }
        }
    }
}
