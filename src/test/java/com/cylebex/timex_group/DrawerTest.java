/*
 * Drives the navigation drawer of the started home screen through Robolectric. Each test opens
 * stores, clicks drawer groups and children, follows the activity each click starts, and checks
 * what that activity shows. The helpers fetch the drawer list, the fragment placed in
 * drawer_fragment and the URL its WebView last loaded, and render a group row to read its label.
 * Every test starts from the home activity that StartedAppTest sets up. The contact test also
 * checks the line the StoreStandIn server prints once it accepts the request.
 */
package com.cylebex.timex_group;

import static com.cylebex.timex_group.AppRunner.click;
import static com.cylebex.timex_group.AppRunner.clickChild;
import static com.cylebex.timex_group.AppRunner.clickGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Jobs 13 to 17: contact, info pages, the drawers, the account item and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends StartedAppTest {

    /**
     * Takes the activity instead of always using home, because drawer clicks open new activities,
     * such as the ceramic and contact screens, whose own drawers are checked too.
     */
    private ExpandableListView drawer(Activity activity) {
        return activity.findViewById(R.id.left_drawer);
    }

    private static Fragment drawerPage(Activity drawerActivity) {
        return drawerActivity.getFragmentManager().findFragmentById(R.id.drawer_fragment);
    }

    private static String loadedUrl(Activity drawerActivity) {
        // Reads the URL from the Robolectric shadow of the page's WebView. Throws a
        // NullPointerException if no fragment sits in drawer_fragment or that fragment has no view
        // yet.
        return shadowOf((WebView) drawerPage(drawerActivity).getView().findViewById(R.id.other_wv)).getLastLoadedUrl();
    }

    private static String groupText(ExpandableListView list, int group) {
        // Builds a fresh, collapsed group row through the adapter with a null convertView, so the
        // label can be read even when the row is off screen or not laid out.
        View view = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) view.findViewById(R.id.drawer_group_tv)).getText().toString();
    }

    @Test
    public void contactChecksTheFormAndSendsItToTheStore() {
        AppRunner.openStore(home, "MICA");
        // Group 4 of a store's drawer is Contact, while group 4 of the home drawer is Dealers (see
        // drawersListTheStoresAndTheirEntries), so the store must be opened first.
        assertEquals("Contact", groupText(drawer(home), 4));
        clickGroup(drawer(home), 4);
        // The form lives in the drawer fragment of the activity this click started, not in home.
        Activity contact = AppRunner.follow(home);
        View form = drawerPage(contact).getView();
        View submit = form.findViewById(R.id.contact_submit_btn);

        // Submit checks the name, then the phone, then the email, and each press reports only the
        // first field that fails, so each step corrects one field and presses again.
        click(submit);
        assertEquals("Enter a valid name", AppRunner.toast());
        AppRunner.type(form, R.id.contact_name_et, "Ravi Kumar");
        AppRunner.type(form, R.id.contact_phone_et, "12345");
        click(submit);
        assertEquals("Enter a valid 10 digit phone number", AppRunner.toast());
        // Ten digits pass the phone check where the five typed before did not, so the next failure
        // is the email.
        AppRunner.type(form, R.id.contact_phone_et, "9123456780");
        AppRunner.type(form, R.id.contact_email_et, "ravi@");
        click(submit);
        assertEquals("Enter a valid email address", AppRunner.toast());
        AppRunner.type(form, R.id.contact_email_et, "ravi@example.com");
        click(submit);

        // The request completes asynchronously. idleUntil keeps running until the success toast
        // appears, and the emptied name field then shows the form was reset.
        AppRunner.idleUntil("the answer", () -> AppRunner.toast().startsWith("Request successful."));
        assertEquals("", ((EditText) form.findViewById(R.id.contact_name_et)).getText().toString());
        // The server's line shows the request arrived over HTTPS and carried store_id 2, the id
        // sent for MICA.
        AppRunner.idleUntil("the stand-in's record", () -> StoreStandIn.output().stream()
                .anyMatch(line -> line.startsWith("contact accepted over https") && line.contains("\"store_id\": \"2\"")));
    }

    @Test
    public void infoPagesLoadTheirCmsUrls() {
        // Home group 2 expands, and its child 0 opens the profile page. Group 3 opens its page
        // straight from the group click.
        clickGroup(drawer(home), 2);
        clickChild(drawer(home), 2, 0);
        assertEquals("http://www.store-alpha.example/profile", loadedUrl(AppRunner.follow(home)));
        clickGroup(drawer(home), 3);
        assertEquals("http://www.store-alpha.example/gallery", loadedUrl(AppRunner.follow(home)));

        // Inside a store, group 2 opens that store's about page directly, under a path named after
        // the store.
        AppRunner.openStore(home, "MICA");
        clickGroup(drawer(home), 2);
        Activity about = AppRunner.follow(home);
        assertEquals("http://www.store-alpha.example/mica/about", loadedUrl(about));

        // A redirect starts the page twice before it finishes; no dialog stays behind.
        WebView page = drawerPage(about).getView().findViewById(R.id.other_wv);
        // Dialogs already shown are skipped, so only dialogs created by the page callbacks below
        // are checked.
        int before = ShadowDialog.getShownDialogs().size();
        // Two starts come before one finish. If each start showed a dialog and the finish
        // dismissed only one, a dialog would stay showing and the check below would fail.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://www.store-alpha.example/mica/about", null);
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://www.store-alpha.example/mica/about/", null);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.store-alpha.example/mica/about/");
        assertTrue(ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())
                .stream().noneMatch(Dialog::isShowing));

        // The stand-in names this store "Veneer"; its entries are found all the same.
        AppRunner.back(home, 1);
        AppRunner.openStore(home, "Veneer");
        // The label shows the store name in capitals and the page path is lowercase, so the
        // mixed-case name still gives About VENEER and its own about page.
        assertEquals("About VENEER", groupText(drawer(home), 2));
        clickGroup(drawer(home), 2);
        assertEquals("http://www.store-alpha.example/veneer/about", loadedUrl(AppRunner.follow(home)));
    }

    @Test
    public void drawersListTheStoresAndTheirEntries() {
        ExpandableListView homeDrawer = drawer(home);
        ExpandableListAdapter groups = homeDrawer.getExpandableListAdapter();
        // Home has five groups, and group 1 holds the six stores in tile order: ACP, MICA, CERAMIC
        // and so on. That makes child 2 below CERAMIC.
        assertEquals(5, groups.getGroupCount());
        assertEquals("About", groupText(homeDrawer, 2));
        assertEquals("Dealers", groupText(homeDrawer, 4));
        assertEquals(6, groups.getChildrenCount(1));

        clickGroup(homeDrawer, 1);
        clickChild(homeDrawer, 1, 2);
        HomeActivity ceramic = (HomeActivity) AppRunner.follow(home);
        // Choosing a store from the drawer starts a new HomeActivity and finishes the old one.
        assertTrue(home.isFinishing());
        assertEquals("CERAMIC", ((CategoryFragment) AppRunner.shown(ceramic)).websiteName);
        assertEquals(5, drawer(ceramic).getExpandableListAdapter().getGroupCount());
        // A store's drawer also has five groups, but different ones: there group 3 is Compare.
        assertEquals("Compare", groupText(drawer(ceramic), 3));

        // Group 0 returns to the store list, again through a new HomeActivity that shows
        // StoreFragment.
        clickGroup(drawer(ceramic), 0);
        HomeActivity again = (HomeActivity) AppRunner.follow(ceramic);
        assertTrue(AppRunner.shown(again) instanceof StoreFragment);
    }

    @Test
    public void accountItemOpensSignIn() {
        shadowOf(home).clickMenuItem(R.id.action_account);
        // Only the component of the started intent is checked; LoginActivity is not created here.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPopsToTheStoresWhereTwoQuickPressesExit() {
        AppRunner.openStore(home, "MICA");
        AppRunner.back(home, 1);
        // Back from a store's categories pops back to the store list instead of leaving the
        // activity.
        assertTrue(AppRunner.shown(home) instanceof StoreFragment);

        AppRunner.back(home, 1);
        // On the store list the first Back only shows this toast.
        assertEquals("Click again to exit", AppRunner.toast());
        // Advancing the main looper's clock 2.1 seconds makes the next Back count as a first press
        // again, so home stays open; only the press right after it finishes home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AppRunner.back(home, 1);
        assertFalse(home.isFinishing());
        AppRunner.back(home, 1);
        assertTrue(home.isFinishing());
    }
}
