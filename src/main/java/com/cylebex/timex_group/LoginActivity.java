package com.cylebex.timex_group;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the sign-in screen that the toolbar's account item opens. The app makes no sign-in
 * call and names no sign-in service, so this screen only says that sign-in is not available.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageTV = new TextView(this);
        messageTV.setText("Sign-in is not available in this build.");
        setContentView(messageTV);
    }
}
