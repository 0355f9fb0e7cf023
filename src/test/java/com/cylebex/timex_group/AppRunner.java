package com.cylebex.timex_group;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Drives the app as its user does under Robolectric: starts activities the app asks for, idles the
 * main looper while tasks and requests finish, and taps views.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /**
     * Idles the main looper until the condition holds, for at most 20 s.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Starts the launcher activity and follows its sync to HomeActivity.
     */
    public static HomeActivity startHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return (HomeActivity) follow(splash);
    }

    /**
     * Waits for the activity to start another one, then starts it.
     */
    public static Activity follow(Activity from) {
        idleUntil("an activity started by " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity next = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the named tile on the store list and returns the store's CategoryFragment.
     */
    public static CategoryFragment openStore(HomeActivity home, String name) {
        RecyclerView tiles = home.findViewById(R.id.website_rv);
        layout(tiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView tile = tiles.getChildAt(i).findViewById(R.id.adapter_website_tv);
            if (tile.getText().toString().equals(name)) {
                click(tile);
                return (CategoryFragment) shown(home);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * Opens the store, taps its childless group and returns the product list it opens.
     */
    public static ProductsFragment openProducts(HomeActivity home, String store, int group) {
        clickGroup(openStore(home, store).getView().findViewById(R.id.category_elv), group);
        return (ProductsFragment) shown(home);
    }

    /**
     * Opens the store's group, taps the image of the product at that position and waits for its
     * details.
     */
    public static DetailsFragment details(HomeActivity home, String store, int group, int position) {
        RecyclerView grid = grid(openProducts(home, store, group));
        click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.adapter_products_iv));
        return loaded(home);
    }

    public static DetailsFragment loaded(HomeActivity home) {
        DetailsFragment details = (DetailsFragment) shown(home);
        idleUntil("the product", () -> details.productModel != null && details.productModel.getCustomAttributes() != null);
        return details;
    }

    /**
     * Waits for the dialog that holds the given view and returns it.
     */
    public static Dialog dialogWith(int id) {
        idleUntil("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the positive button of the confirmation dialog on screen.
     */
    public static void confirm() {
        click(dialogWith(R.id.dialog_simple_positive_btn).findViewById(R.id.dialog_simple_positive_btn));
    }

    public static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getFragmentManager().findFragmentById(R.id.home_fragment);
    }

    /**
     * Waits for ProductsFragment or ProductSearchFragment's grid to fill, and lays it out.
     */
    public static RecyclerView grid(Fragment fragment) {
        RecyclerView grid = fragment.getView().findViewById(R.id.products_rv);
        idleUntil("the product grid", () -> grid.getAdapter() != null);
        layout(grid);
        return grid;
    }

    public static void back(Activity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickGroup(ExpandableListView list, int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(new View(list.getContext()), flat, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickChild(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(new View(list.getContext()), flat, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
