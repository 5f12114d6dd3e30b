package com.zenvano;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvano.ui.activity.Game_Activity;
import com.zenvano.ui.activity.Main_Activity;
import com.zenvano.util.Adapter.ViewPager_Adapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the game as a person does: from the start menu's buttons into Game_Activity, then by
 * typing and clicking on the views of the page that shows.
 */
class Game_Driver {

    final ActivityController<Game_Activity> controller;
    final Game_Activity activity;
    final ViewPager pager;

    /** Opens the game from the start menu's button (New game or Resume). */
    Game_Driver(int Menu_Button)
    {
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(Menu_Button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        controller = Robolectric.buildActivity(Game_Activity.class, intent).setup();
        activity = controller.get();
        pager = (ViewPager) activity.findViewById(R.id.ViewPager);
        Idle();
    }

    static Game_Driver New_Game(String... Names)
    {
        Game_Driver game = new Game_Driver(R.id.Main_Activity__Button_New_Game);
        for (String name : Names)
            game.Add_Player(name);
        return game;
    }

    void Idle()
    {
        shadowOf(getMainLooper()).idle();
    }

    int Page()
    {
        return pager.getCurrentItem();
    }

    Fragment Fragment()
    {
        return ((ViewPager_Adapter) pager.getAdapter()).getItem(Page());
    }

    /** A view of the page that shows now. */
    <T extends View> T View(int Id)
    {
        return (T) Fragment().getView().findViewById(Id);
    }

    String Text(int Id)
    {
        return ((TextView) View(Id)).getText().toString();
    }

    void Click(int Id)
    {
        View(Id).performClick();
        Idle();
    }

    void Type(int Id, String Text)
    {
        ((EditText) View(Id)).setText(Text);
    }

    void Add_Player(String Name)
    {
        Type(R.id.Game_Fragment__EditText_Player_Name_Input, Name);
        Click(R.id.Game_Fragment__Button_Add_Player);
    }

    /** Players page to the dare page of the player whose turn it is. */
    void Start_Turn()
    {
        Click(R.id.Component_Footer__Button);
        Click(R.id.Component_Footer__Button);
    }

    void Set_Dare(String Dare)
    {
        Type(R.id.Dare_Fragment__EditText_Dare, Dare);
        Click(R.id.Component_Footer__Button);
    }

    /** The player on the tipping page picks Do (1) or Dont (0) and a number, then Next. */
    void Tip(int Choice, int Number)
    {
        Click(Choice == 1 ? R.id.Round_Fragment__Button_Pro : R.id.Round_Fragment__Button_Contra);
        Click(R.id.Round_Fragment__Button_Number);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.Number_Picker)).setValue(Number);
        ((Button) picker.findViewById(R.id.Button_OK)).performClick();
        Click(R.id.Component_Footer__Button);
    }
}
