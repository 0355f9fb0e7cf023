/*
 * Shows a product page in an embedded WebView, chosen by the "from" string in the fragment's
 * arguments. onCreateView matches that string, ignoring case, against a fixed set of keys, each
 * with its own page. Any other key loads a default specifications page and starts a two-second
 * timer that shows a progress dialog on API 23 and above. onDestroyView stops that timer and
 * closes the dialog. A static helper lists the installed apps that can open Custom Tabs for that
 * default page.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class WebViewFragment extends Fragment {

    @BindView(R.id.specs_wv)
    WebView specsWV;

    ProgressDialog dialog;
    CountDownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);

        // JavaScript is enabled for the loaded pages; setting a plain WebViewClient makes links
        // open inside this WebView rather than in another app.
        specsWV.getSettings().setJavaScriptEnabled(true);
        specsWV.setWebViewClient(new WebViewClient());
        // Arguments must be set and must hold a non-null "from", since it is read with no check.
        String from = getArguments().getString("from");

        // Matching ignores case, so "BLOCK-BOARD" picks the same page as "block-board"; the first
        // key that matches wins.
        if (from.equalsIgnoreCase("block-board")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/7ply-block-board-app");
        } else if (from.equalsIgnoreCase("door-frames")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/door-frames-app");
        } else if (from.equalsIgnoreCase("fire-retardant")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/doors/fire-retardant-doors-and-frame");
        } else if (from.equalsIgnoreCase("Platinum-club")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/brand-platinum-club-app");
        } else if (from.equalsIgnoreCase("Timex-2in1")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/brand-protecta-2in1-app");
        } else if (from.equalsIgnoreCase("Gold-Plus")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/brand-gold-plus-app");
        } else if (from.equalsIgnoreCase("Beech-Ply")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/brand-beech-ply-app");
        } else if (from.equalsIgnoreCase("Gold-BWR-MR")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/brand-gold-bwr-mr-app");
        } else if (from.equalsIgnoreCase("Timex-Touch")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/brand-touch-app");
        } else if (from.equalsIgnoreCase("Timex-Ecomax")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/brand-ply-ecomax-app");
        } else if (from.equalsIgnoreCase("Timex-Birch-Ply")) {
            specsWV.loadUrl("http://www.plywood-vendor.example/brand-birch-ply-app");
        } else if (from.equalsIgnoreCase("twist-veneer")) {
            specsWV.loadUrl("http://www.veneer-vendor.example/twist-veneer");
        } else {
            // Any key not listed above falls through to this default page, and only this branch
            // starts the timer.
            specsWV.loadUrl("http://tv.demo-host.example/index.php/tech_spec?ismobile=true");
            // 2000 ms in total with 1000 ms ticks: onTick fires at the start and about one second
            // later, then onFinish at two seconds closes the dialog.
            timer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // getContext on this Fragment class exists only from API 23, so older devices
                    // show no dialog and onFinish skips the dismiss to match.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Show only one progress dialog, so the one dismissed in onFinish is the one on screen
                        if (dialog == null || !dialog.isShowing()) {
                            dialog = ProgressDialog.show(getContext(), "", "Please wait...");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (Build.VERSION.SDK_INT >= 23) {
                        dialog.dismiss();
                    }
                }
            }.start();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving within two seconds stops the timer, so its dialog is not left on a gone window.
        if (timer != null) {
            timer.cancel();
        }
        // This runs even when the timer has already finished; dismissing a dialog that is not
        // showing does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    CustomTabsSession mCustomTabsSession;
    CustomTabsClient mCustomTabsClient;
    CustomTabsIntent mCustomTabsIntent;

    /**
     * The intent action a Custom Tabs provider's service declares; resolving it tells whether an
     * app supports Custom Tabs.
     */
    private static final String ACTION_CUSTOM_TABS_CONNECTION =
            "android.support.customtabs.action.CustomTabsService";

    /**
     * Returns the ResolveInfo of each app that both handles a VIEW intent for the default page and
     * resolves the Custom Tabs service in its own package. The results keep the order
     * PackageManager lists them in, and the list is empty when no app qualifies.
     */
    public static ArrayList<ResolveInfo> getCustomTabsPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        // VIEW intent for the tech spec page.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tv.demo-host.example/index.php/tech_spec?ismobile=true"));

        // Get all apps that can handle VIEW intents.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        ArrayList<ResolveInfo> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(ACTION_CUSTOM_TABS_CONNECTION);
            // Pinning the package makes the service lookup answer for that one app only.
            serviceIntent.setPackage(info.activityInfo.packageName);
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info);
            }
        }
        return packagesSupportingCustomTabs;
    }

}
