/*
 * Keeps the running Application object in a static field. getInstance returns it, or null until
 * onCreate has run.
 */
package com.app.garmeza;

import android.app.Application;

public class Myapp  extends Application {

    public static synchronized Myapp getInstance() {

        return instance;
    }

    public static Myapp instance;

    @Override
    public void onCreate()
    {
        super.onCreate();

        instance = this;

    }
}
