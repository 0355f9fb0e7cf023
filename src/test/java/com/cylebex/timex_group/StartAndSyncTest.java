/*
 * Covers the launcher SplashActivity: one full sync against the running server, and three failure
 * paths that end in a Retry message on splash_connecting_tv. The success test checks rows written
 * to the Category and Attribute tables and the fragment that home shows. The failure tests break
 * the network in one of two ways: clearing Robolectric's active network, or pointing the proxy at
 * a closed port through StoreStandIn.unreachable.
 */
package com.cylebex.timex_group;

import static com.cylebex.timex_group.AppRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.db_model.Attribute;
import com.cylebex.timex_group.db_model.Category;
import com.cylebex.timex_group.task.AttributesTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Job 1: the launcher screen syncs the store's data into the database and opens HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndSyncTest {

    @Test
    public void syncFillsTheDatabaseAndOpensHome() throws Exception {
        // This class does not extend StartedAppTest, because the other tests here must change the
        // network before SplashActivity starts.
        StoreStandIn.start();
        HomeActivity home = AppRunner.startHome();

        // The stand-in's seventh root, "Timex", holds the brand word with no space after it.
        assertEquals(7, new Select().from(Category.class).where("parent_id=?", 1).execute().size());
        // At least two colour attributes for store 2, rather than an exact count.
        assertTrue(new Select().from(Attribute.class).where("attr_type=?", "color").and("attr_store=?", 2).execute().size() >= 2);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.home_fragment) instanceof StoreFragment);
    }

    @Test
    public void unreachableServerOffersRetryAndATapRetries() throws Exception {
        StoreStandIn.unreachable();
        // setup() runs the activity through create, start and resume, so the sync begins inside
        // this call.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView connecting = splash.findViewById(R.id.splash_connecting_tv);

        idleUntil("the retry message", () -> connecting.getText().toString().contains("Retry"));
        assertTrue(connecting.getText().toString().startsWith("Connection to server interrupted"));

        // A tap restarts the attempt and resets the text at once, before any request completes.
        connecting.performClick();
        assertEquals("Connecting to server...", connecting.getText().toString());
    }

    @Test
    public void noNetworkSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Checked straight after setup with no idling.
        assertEquals("Please check network connection.\nRetry",
                ((TextView) splash.findViewById(R.id.splash_connecting_tv)).getText().toString());
    }

    @Test
    public void failedAttributesRequestOffersRetry() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // The network is absent only while the activity starts, so the launch does not begin the
        // usual sync. It is then restored, the server is made unreachable, and AttributesTask is
        // run by hand so that only its failure path is tested.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(manager).setActiveNetworkInfo(network);
        StoreStandIn.unreachable();
        TextView connecting = splash.findViewById(R.id.splash_connecting_tv);

        new AttributesTask(splash, new ArrayList<>()).execute();
        idleUntil("the retry message", () -> connecting.getText().toString().startsWith("Connection to server interrupted"));
        assertTrue(connecting.getText().toString().endsWith("Retry"));
    }
}
