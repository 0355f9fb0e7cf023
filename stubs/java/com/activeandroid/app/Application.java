/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the Application that the
 * manifest names; it opens the app's database. See README.
 */
package com.activeandroid.app;

import com.activeandroid.Database;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Database.open(this);
    }
}
