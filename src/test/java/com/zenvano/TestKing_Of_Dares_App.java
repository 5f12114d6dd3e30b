package com.zenvano;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part for Robolectric, not the app's: a phone's pieces that Robolectric leaves out.
 * Robolectric starts this application in place of King_Of_Dares_App (it looks for "Test" + the
 * manifest's class), and it runs the app's own onCreate first.
 * - Its MediaPlayer knows no media: every data source the app sets plays for Sound_Length ms.
 * - Its Toast has no view: Toast_Host (robolectric.properties) gives the platform's text view, as a
 *   phone does for an app with targetSdk 28.
 */
public class TestKing_Of_Dares_App extends King_Of_Dares_App {

    public static final int Sound_Length = 2000;

    @Override
    public void onCreate()
    {
        super.onCreate();

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Sound_Length, 0));
    }

    @Implements(Toast.class)
    public static class Toast_Host extends ShadowToast {

        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration)
        {
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }
}
