/*
 * Startup screen that loads server data in three chained steps before opening HomeActivity:
 * categories, then store attributes, then attributes for those stores. Each step starts a task
 * that calls back into one of the on…Success methods. That method either starts the next step or
 * stops with the progress bar hidden and an error text. Tapping the text restarts from the
 * category step, so a failure at any step repeats the whole chain.
 */
package com.cylebex.timex_group;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylebex.timex_group.helper.Fonts;
import com.cylebex.timex_group.helper.NetworkConnection;
import com.cylebex.timex_group.model.AttributeStoreModel;
import com.cylebex.timex_group.task.AttributeStoreTask;
import com.cylebex.timex_group.task.AttributesTask;
import com.cylebex.timex_group.task.CategoryTask;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.splash_pb)
    ProgressBar connectingPB;
    @BindView(R.id.splash_connecting_tv)
    TextView connectingTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        Log.e("SplashActivity", "connectingPB : " + connectingPB);
        Log.e("SplashActivity", "connectingTV : " + connectingTV);

        setFonts();

        Log.e("Splash Permission", "Internet Permissions : " + checkInternetPermissions());
        getCategoryData();

        connectingTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a request is running, that is while the bar is visible and no
                // Retry link is shown; getText().toString() drops the underline markup, so "Retry"
                // still matches.
                if (connectingTV.getText().toString().contains("Retry") || connectingPB.getVisibility() == View.GONE) {
                    getCategoryData();
                }
            }
        });
    }

    private boolean checkInternetPermissions() {
        // The result is only logged and does not affect the startup steps.
        return (checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED);
    }

    private void getCategoryData() {
        connectingPB.setVisibility(View.VISIBLE);
        connectingTV.setText("Connecting to server...");
        if (new NetworkConnection().checkInternetConnection(SplashActivity.this)) {
            new CategoryTask(SplashActivity.this).requestCategories();
        } else {
            connectingPB.setVisibility(View.GONE);
            connectingTV.setText(Html.fromHtml("Please check network connection.<br><u>Retry</u>"));
        }
    }

    public void onCategorySuccess(Integer total) {
        // -1 marks an interrupted request and 0 means no website data. Any other value, including
        // other negatives, moves on to the store step.
        if (total == -1) {
            connectingPB.setVisibility(View.GONE);
            connectingTV.setText(Html.fromHtml("Connection to server interrupted.<br>Please check network connection.<br><u>Retry</u>"));
        } else if (total == 0) {
            connectingPB.setVisibility(View.GONE);
            connectingTV.setText("No website data found.\nPlease try again later.");
        } else {
            getAttributeStoreData();
        }

    }

    private void getAttributeStoreData() {
        connectingPB.setVisibility(View.VISIBLE);
        connectingTV.setText("Connecting to server...");
        if (new NetworkConnection().checkInternetConnection(SplashActivity.this)) {
            new AttributeStoreTask(SplashActivity.this).execute();
        } else {
            connectingPB.setVisibility(View.GONE);
            connectingTV.setText(Html.fromHtml("Please check network connection.<br><u>Retry</u>"));
        }
    }

    public void onAttributeStoreSuccess(ArrayList<AttributeStoreModel> storeList) {
        // null marks a failed request and an empty list means no stores; only a non-empty list
        // moves on.
        if (storeList == null) {
            connectingPB.setVisibility(View.GONE);
            connectingTV.setText(Html.fromHtml("Connection to server interrupted.<br>Please check network connection.<br><u>Retry</u>"));

        } else if (storeList.size() == 0) {
            connectingPB.setVisibility(View.GONE);
            connectingTV.setText("No Store info found.\nPlease try again later.");

        } else {
            Log.e("storeListSIZE", "onAttributeStoreSuccess: " + storeList.size());
            getAttributesData(storeList);
        }
    }

    private void getAttributesData(ArrayList<AttributeStoreModel> storeList) {
        // Unlike the earlier steps, this does not reset the text or progress bar, so the
        // "Connecting" state left by getAttributeStoreData stays in place.
        if (new NetworkConnection().checkInternetConnection(SplashActivity.this)) {
            new AttributesTask(SplashActivity.this, storeList).execute();
        } else {
            connectingPB.setVisibility(View.GONE);
            connectingTV.setText(Html.fromHtml("Please check network connection.<br><u>Retry</u>"));
        }
    }

    public void onAttributesSuccess(Boolean success) {
        if (success) {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            // Finishing removes the splash screen from the back stack, so Back from HomeActivity
            // does not return here.
            finish();
        } else {
            connectingPB.setVisibility(View.GONE);
            connectingTV.setText(Html.fromHtml("Connection to server interrupted.<br>Please check network connection.<br><u>Retry</u>"));
        }
    }

    private void setFonts() {
        new Fonts().setRegularFonts(SplashActivity.this, connectingTV);
    }

}
