package com.zenvano;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvano.ui.activity.Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The start: Main_Activity as the launcher opens it. Also the README's start command, which prints
 * the start menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Main_Activity_Test {

    @Test
    public void Start_Shows_Menu_Without_Resume()
    {
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();

        StringBuilder menu = new StringBuilder();
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.Main_Activity__Button_New_Game).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && child.getVisibility() == View.VISIBLE)
                menu.append(((Button) child).getText()).append('\n');
        }
        System.out.print("Start menu:\n" + menu);

        assertEquals("Neues Spiel\nHilfe\nImpressum\n", menu.toString());
    }
}
