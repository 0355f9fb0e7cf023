/*
 * Shows a single web page in a WebView whose URL comes from HelperMethods.getCMSPageURL, using the
 * "position" and "type" arguments set by DrawerActivity. A progress dialog appears when a page
 * starts loading and is dismissed when it finishes. The dialog field is shared between those two
 * WebViewClient callbacks. JavaScript, and letting scripts open windows, are enabled before the
 * URL loads.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylebex.timex_group.helper.HelperMethods;

public class DrawerPagesFragment extends Fragment {

    @BindView(R.id.other_header_tv)
    TextView headerTV;

    @BindView(R.id.other_wv)
    WebView otherWV;

    /**
     * Shared by onPageStarted and onPageFinished, and null until the first page starts loading.
     */
    ProgressDialog dialog;

    public DrawerPagesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_pages, container, false);
        ButterKnife.bind(this, view);

        init();
        setListeners();

        return view;
    }

    private void setListeners() {

        otherWV.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("Page", "url : " + url);
                // A redirect starts the page again, so one dialog is kept for it.
                if (dialog == null || !dialog.isShowing())
                    dialog = ProgressDialog.show(getActivity(), "", "Please wait...");

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check covers a finish callback that arrives before any start callback.
                if (dialog != null)
                    dialog.dismiss();

            }

        });
    }

    private void init() {
        otherWV.getSettings().setJavaScriptEnabled(true);
        otherWV.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // getArguments() must not be null here, so the fragment has to be created with a Bundle. A
        // missing "position" key reads as 0.
        int position = getArguments().getInt("position");
        String type = getArguments().getString("type");
        String url;
        if (type == null) {
            url = new HelperMethods(getActivity()).getCMSPageURL(position);
        } else {
            // "child" pages are shifted by two, so position 1 with type "child" loads page index
            // 3. A null type and any other type both use position unchanged.
            if(type.equalsIgnoreCase("child"))
                position = position + 2;
            url = new HelperMethods(getActivity()).getCMSPageURL(position);
        }
        otherWV.loadUrl(url);
    }
}
