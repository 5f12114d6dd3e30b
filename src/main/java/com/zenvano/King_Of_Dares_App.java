/*
 * Application subclass whose only start-up work is handing the preferences singleton its context.
 */
package com.zenvano;

import android.app.Application;

import com.zenvano.deps.Shared_Preferences_Manager;

public class King_Of_Dares_App extends Application {

    @Override
    public void onCreate()
    {
        super.onCreate();

        Shared_Preferences_Manager.Get().Init(this);
    }
}
