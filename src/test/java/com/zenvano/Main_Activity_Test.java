/*
 * Robolectric tests for the start menu. They check which buttons are visible and which screen,
 * with which extra, each button starts. Resume shows or hides according to the stored players, and
 * this is checked again on every resume without rebuilding the activity. The last test checks that
 * the record-audio permission is requested only while it has not been granted.
 */
package com.zenvano;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvano.deps.DB_Manager;
import com.zenvano.ui.activity.Game_Activity;
import com.zenvano.ui.activity.Help_Activity;
import com.zenvano.ui.activity.Imprint_Activity;
import com.zenvano.ui.activity.Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start menu. The first test is also the README's start command: it prints the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Main_Activity_Test {

    @Test
    public void Start_Shows_Menu_Without_Resume()
    {
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();

        StringBuilder menu = new StringBuilder();
        // Buttons are read from the parent of the New game button, so every visible Button among
        // its siblings counts, in layout order.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.Main_Activity__Button_New_Game).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && child.getVisibility() == View.VISIBLE)
                menu.append(((Button) child).getText()).append('\n');
        }
        System.out.print("Start menu:\n" + menu);

        // Three visible buttons; with no players stored, Resume is not among them.
        assertEquals("Neues Spiel\nHilfe\nImpressum\n", menu.toString());
    }

    @Test
    public void Menu_Buttons_Open_Their_Screens()
    {
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        ShadowActivity menu = shadowOf(activity);

        activity.findViewById(R.id.Main_Activity__Button_New_Game).performClick();
        Intent game = menu.getNextStartedActivity();
        assertEquals(Game_Activity.class.getName(), game.getComponent().getClassName());
        // The extra's key and value are both New_Game; Resume sends Resume_Game under the same
        // key, as the next test checks.
        assertEquals("New_Game", game.getStringExtra("New_Game"));

        activity.findViewById(R.id.Main_Activity__Button_Help).performClick();
        assertEquals(Help_Activity.class.getName(), menu.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.Main_Activity__Button_Impressum).performClick();
        assertEquals(Imprint_Activity.class.getName(), menu.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void Resume_Shows_Once_Players_Are_Stored_Also_On_Return()
    {
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
        View resume = controller.get().findViewById(R.id.Main_Activity__Button_Resume);

        // The player is written straight to the database, and pausing and resuming makes the menu
        // look at storage again, so Resume shows without recreating the activity.
        new DB_Manager(controller.get()).Insert_Player(1, "Anna");
        controller.pause().resume();
        assertEquals(View.VISIBLE, resume.getVisibility());

        resume.performClick();
        // The Resume button starts the game with the Resume_Game value under the New_Game key.
        assertEquals("Resume_Game", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("New_Game"));

        // Once all players are deleted, the next resume hides the button as GONE, not INVISIBLE.
        new DB_Manager(controller.get()).Delete_Players();
        controller.pause().resume();
        assertEquals(View.GONE, resume.getVisibility());
    }

    @Test
    public void Record_Audio_Is_Asked_Until_Granted()
    {
        // Without the permission, setup requests RECORD_AUDIO and nothing else.
        Main_Activity first = Robolectric.buildActivity(Main_Activity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);

        // Once the permission is granted, a new activity requests nothing, so its last requested
        // permission is null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Main_Activity later = Robolectric.buildActivity(Main_Activity.class).setup().get();
        assertNull(shadowOf(later).getLastRequestedPermission());
    }
}
