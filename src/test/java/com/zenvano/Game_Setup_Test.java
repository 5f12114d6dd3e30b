/*
 * Robolectric tests that play the set-up of a game through Game_Driver's typing and clicking. Each
 * test checks what a person would see, meaning the toasts, the pager page and the visible rows,
 * against what DB_Manager and Shared_Preferences_Manager have stored. Across the assertions, page
 * 0 is the players page, 1 the turn page, 2 the dare page and 3 the tipping page. The tests cover
 * new game versus resume, adding and deleting players, starting a round, entering a dare by
 * typing, by category dialog and by speech, and the rules for Back and swiping.
 */
package com.zenvano;

import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvano.collection.Player_Object;
import com.zenvano.collection.Round_Object;
import com.zenvano.deps.DB_Manager;
import com.zenvano.deps.Shared_Preferences_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting up a game and a player's turn: players page, turn page, dare page, Back and swipes.
 */
@RunWith(RobolectricTestRunner.class)
public class Game_Setup_Test {

    /**
     * Keeps the order in which the database returns the players, so comparing with a fixed list
     * checks order as well as names.
     */
    private static List<String> Names(List<Player_Object> Players)
    {
        List<String> names = new ArrayList<>();
        for (Player_Object player : Players)
            names.add(player.Get_Name());
        return names;
    }

    /**
     * Rows that are not VISIBLE are skipped even if they are still children of the layout, so the
     * result matches what a person sees.
     */
    private static List<String> Shown_Rows(Game_Driver game)
    {
        List<String> rows = new ArrayList<>();
        // View searches only the fragment of the current page, so this works only while the
        // players page shows.
        LinearLayout list = game.View(R.id.Game_Fragment__Player_Layout);
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).getVisibility() == View.VISIBLE)
                rows.add(((TextView) list.getChildAt(i).findViewById(R.id.Component_Player__Name)).getText().toString());
        return rows;
    }

    @Test
    public void New_Game_Erases_Players_And_Rounds_And_Resume_Keeps_Them()
    {
        Game_Driver first = Game_Driver.New_Game("Anna", "Ben");
        // Kept for two later checks: resume must keep this game id and a new game must raise it.
        long First_Game = Shared_Preferences_Manager.Get().Get_Game_Id();
        // Next on the players page starts a round, so a round id is now stored that the new game
        // must erase.
        first.Click(R.id.Component_Footer__Button);
        long Round = Shared_Preferences_Manager.Get().Get_Round_Id();

        // A second activity built from the Resume button has no views from the first game, so the
        // rows it shows can only come from what was stored.
        Game_Driver resumed = new Game_Driver(R.id.Main_Activity__Button_Resume);
        assertEquals(Arrays.asList("Anna", "Ben"), Shown_Rows(resumed));
        assertEquals(First_Game, Shared_Preferences_Manager.Get().Get_Game_Id());

        // New_Game with no names only opens the page, so any player or row found afterwards would
        // be left over from the first game.
        Game_Driver fresh = Game_Driver.New_Game();
        DB_Manager db = new DB_Manager(fresh.activity);
        assertTrue(db.Get_Players().isEmpty());
        assertTrue(Shown_Rows(fresh).isEmpty());
        // The round stored before is gone too, so New game erases rounds as well as players.
        assertNull(db.Get_Round(Round));
        // The assertion requires a higher id than the first game's, not merely a different one.
        assertTrue(Shared_Preferences_Manager.Get().Get_Game_Id() > First_Game);
    }

    @Test
    public void Players_Page_Adds_Names_And_Refuses_Empty_And_Known_Ones()
    {
        Game_Driver game = Game_Driver.New_Game("Anna");
        // get(0) is the only stored player, so its game id must equal the current game id in the
        // preferences.
        assertEquals(Arrays.asList("Anna"), Shown_Rows(game));
        Player_Object anna = new DB_Manager(game.activity).Get_Players().get(0);
        assertEquals("Anna", anna.Get_Name());
        assertEquals(Shared_Preferences_Manager.Get().Get_Game_Id(), anna.Get_Game_Id());
        // The input field is emptied after a successful add.
        assertEquals("", game.Text(R.id.Game_Fragment__EditText_Player_Name_Input));

        // A name made only of spaces is refused with the empty-name toast.
        game.Add_Player("   ");
        assertEquals(game.activity.getString(R.string.Notification_Empty_Player_Name), ShadowToast.getTextOfLatestToast());
        // A name already in the game gets its own toast, and the count check below proves that no
        // second row was stored.
        game.Add_Player("Anna");
        assertEquals(game.activity.getString(R.string.Notification_Player_Exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DB_Manager(game.activity).Get_Players().size());

        // With only one player, Next shows the no-player toast and stays on page 0; two players
        // are enough to start, as the later tests show.
        game.Click(R.id.Component_Footer__Button);
        assertEquals(game.activity.getString(R.string.Notification_No_Player), ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.Page());
    }

    @Test
    public void Deleted_Rows_Leave_List_And_Database_Loaded_Or_Added()
    {
        // Anna and Ben are stored by the first driver and loaded by the resumed activity, while
        // Cem is added in this activity, so both kinds of row are covered.
        Game_Driver.New_Game("Anna", "Ben");
        Game_Driver game = new Game_Driver(R.id.Main_Activity__Button_Resume);
        game.Add_Player("Cem");
        LinearLayout list = game.View(R.id.Game_Fragment__Player_Layout);

        // Child 2 is Cem, the added row, and child 0 is Anna, a loaded row. Deleting the later row
        // first keeps Anna at index 0 whether or not deleted rows leave the layout.
        list.getChildAt(2).findViewById(R.id.Component_Player__Button).performClick();
        list.getChildAt(0).findViewById(R.id.Component_Player__Button).performClick();
        assertEquals(Arrays.asList("Ben"), Shown_Rows(game));
        // The database has to agree with the view after both deletes.
        assertEquals(Arrays.asList("Ben"), Names(new DB_Manager(game.activity).Get_Players()));

        // The deleted names are free again, and one player is too few to start.
        game.Click(R.id.Component_Footer__Button);
        // Only Ben is left, so starting a round is refused.
        assertEquals(game.activity.getString(R.string.Notification_No_Player), ShadowToast.getTextOfLatestToast());
        game.Add_Player("Cem");
        game.Add_Player("Anna");
        // Both deleted names can be added again, and they appear after Ben in the order they were
        // added.
        assertEquals(Arrays.asList("Ben", "Cem", "Anna"), Shown_Rows(game));
    }

    @Test
    public void Start_Inserts_A_Round_And_The_Turn_Page_Leads_To_The_Dare()
    {
        Game_Driver game = Game_Driver.New_Game("Anna", "Ben");

        // Next on the players page opens the turn page (1), whose body names the first player, and
        // it stores a new round.
        game.Click(R.id.Component_Footer__Button);
        assertEquals(1, game.Page());
        assertEquals("Anna", game.Text(R.id.Fragment_Text__Body));
        Round_Object round = new DB_Manager(game.activity).Get_Round(Shared_Preferences_Manager.Get().Get_Round_Id());
        // The round belongs to the current game and has no dare yet; the dare page writes the dare
        // later.
        assertEquals(Shared_Preferences_Manager.Get().Get_Game_Id(), round.Get_Game_Id());
        assertNull(round.Get_Dare());

        // Next on the turn page opens the dare page (2), whose header shows the same player.
        game.Click(R.id.Component_Footer__Button);
        assertEquals(2, game.Page());
        assertEquals("Anna", game.Text(R.id.Component_Header__TextView));
    }

    @Test
    public void Dare_Page_Saves_A_Typed_Dare_And_Refuses_An_Empty_One()
    {
        Game_Driver game = Game_Driver.New_Game("Anna", "Ben");
        game.Start_Turn();
        DB_Manager db = new DB_Manager(game.activity);
        long Round_Id = Shared_Preferences_Manager.Get().Get_Round_Id();

        // A dare of two spaces is refused like an empty one: a toast appears, the page stays at 2
        // and the round's dare stays null.
        game.Set_Dare("  ");
        assertEquals(game.activity.getString(R.string.Notification_No_Dare), ShadowToast.getTextOfLatestToast());
        assertEquals(2, game.Page());
        assertNull(db.Get_Round(Round_Id).Get_Dare());

        // A real dare is saved on the round and the pager moves on to tipping (3).
        game.Set_Dare("Sing ein Lied");
        Round_Object round = db.Get_Round(Round_Id);
        assertEquals("Sing ein Lied", round.Get_Dare());
        // The round's winner id is set to the id of the first player by Get_Players_ASC, the
        // player whose turn it is.
        assertEquals(db.Get_Players_ASC().get(0).Get_Id(), round.Get_Winner_Id());
        assertEquals(3, game.Page());
    }

    @Test
    public void Dare_Page_Fills_The_Dare_From_Categories_And_Speech()
    {
        Game_Driver game = Game_Driver.New_Game("Anna", "Ben");
        game.Start_Turn();
        String[] categories = game.activity.getResources().getStringArray(R.array.Categories);
        int[] dares = {R.array.Category_1_Points_1, R.array.Category_2_Points_1, R.array.Category_3_Points_1,
                R.array.Category_4_Points_1, R.array.Category_5_Points_1, R.array.Category_6_Points_1,
                R.array.Category_7_Points_1, R.array.Category_8_Points_1};
        // Eight category buttons, where button i is matched by index to Categories[i] and to
        // dares[i].
        LinearLayout buttons = game.View(R.id.Dare_Fragment__Layout_Categories);
        assertEquals(8, buttons.getChildCount());

        for (int i = 0; i < 8; i++) {
            Button category = (Button) buttons.getChildAt(i);
            assertEquals(categories[i], category.getText().toString());
            category.performClick();
            // Runs the pending main-looper work so that the dialog opened by the click can be
            // read.
            game.Idle();
            ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.Dialog_List);
            // Position 1 and id 1 pick the second entry, so the expected dare is index 1 of that
            // category's array.
            list.performItemClick(list.getChildAt(1), 1, 1);
            game.Idle();
            assertEquals(game.activity.getResources().getStringArray(dares[i])[1], game.Text(R.id.Dare_Fragment__EditText_Dare));
            // Picking an entry also closes the dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        View mic = game.View(R.id.Dare_Fragment__Button_Mic);
        long now = SystemClock.uptimeMillis();
        // Pressing the mic (ACTION_DOWN) starts listening, which the Listening hint shows; the
        // results below arrive while the finger is still down.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        EditText dare = game.View(R.id.Dare_Fragment__EditText_Dare);
        assertEquals(game.activity.getString(R.string.EditText__Listening), dare.getHint().toString());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Tanz im Regen", "Tanz")));
        // The shadow hands the results to the latest recognizer; of the two candidates, only the
        // first ends up in the field.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // Releasing (ACTION_UP) after the results restores the Dare hint and keeps the text
        // already written.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("Tanz im Regen", dare.getText().toString());
        assertEquals(game.activity.getString(R.string.EditText__Dare), dare.getHint().toString());
    }

    @Test
    public void Back_Leaves_Only_From_The_Players_Page_And_Swipes_Keep_The_Page()
    {
        Game_Driver game = Game_Driver.New_Game("Anna", "Ben");
        game.Click(R.id.Component_Footer__Button);

        long now = SystemClock.uptimeMillis();
        // A drag to the right from x 20 to x 420 in ten moves of 40 pixels over 110 ms, which
        // would lead back to page 0; staying on page 1 shows that the pager does not turn by
        // touch.
        game.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 100, 0));
        for (int step = 1; step <= 10; step++)
            game.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 20 + step * 40, 100, 0));
        game.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 420, 100, 0));
        game.Idle();
        assertEquals(1, game.Page());

        // Back on the turn page does not finish the activity.
        game.activity.onBackPressed();
        assertFalse(game.activity.isFinishing());

        Game_Driver start = Game_Driver.New_Game();
        // Back on the players page of a fresh game finishes the activity.
        start.activity.onBackPressed();
        assertTrue(start.activity.isFinishing());
    }
}
