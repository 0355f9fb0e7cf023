package com.cylebex.timex_group;

import org.junit.Before;

/**
 * Starts the store stand-in and the app, from its launcher screen to the store list, before each
 * test.
 */
public abstract class StartedAppTest {

    HomeActivity home;

    @Before
    public void startApp() throws Exception {
        StoreStandIn.start();
        home = AppRunner.startHome();
    }
}
