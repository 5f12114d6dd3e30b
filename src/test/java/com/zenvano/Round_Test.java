/*
 * Robolectric tests that play full rounds with three players, from tipping through result,
 * selection and ranking, and back to the players page. Tipping starts each round on the tipping
 * page after Anna has set the dare, and Game_Driver.Tip plays each player's turn in order. The row
 * helpers turn the result and ranking lists into strings, Points reads stored scores, and Wait
 * moves the main looper's clock so that the delayed drum and sound steps run. Each scoring test
 * traces one set of tips to its result rows, stored points and ranking; the last tests check how
 * lookups close the database and how turns rotate.
 */
package com.zenvano;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenvano.collection.Player_Object;
import com.zenvano.deps.DB_Manager;
import com.zenvano.deps.Shared_Preferences_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A round from tipping to the next round: tipping, result, selection, ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class Round_Test {

    /** Anna, Ben and Cem; Anna sets the dare and the tipping page opens. */
    private static Game_Driver Tipping()
    {
        Game_Driver game = Game_Driver.New_Game("Anna", "Ben", "Cem");
        // Goes from the players page to the dare page, where Anna, the first player, has the turn.
        game.Start_Turn();
        game.Set_Dare("Sing ein Lied");
        return game;
    }

    /** Each row of a list as its texts joined by spaces. */
    private static List<String> Rows(Game_Driver game, int List_Id, int... Text_Ids)
    {
        List<String> rows = new ArrayList<>();
        LinearLayout list = game.View(List_Id);
        // Within a row the texts are joined by single spaces, and the space is left out only while
        // the row is still empty. An empty points text therefore still adds its space, as in "Cem
        // 1  ".
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : Text_Ids)
                row.append(row.length() == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            rows.add(row.toString());
        }
        return rows;
    }

    /** Each result row as "name number points-for-number points-for-choice", sorted by name. */
    private static List<String> Result_Rows(Game_Driver game)
    {
        List<String> rows = Rows(game, R.id.Result_Fragment__Player_List, R.id.Component_Player_List__Name,
                R.id.Component_Player_List__Number, R.id.Component_Player_List__Points_Number,
                R.id.Component_Player_List__Points_Choice);
        // Sorting by name makes the comparison independent of the order in which the list shows
        // players.
        Collections.sort(rows);
        return rows;
    }

    private static List<String> Ranking_Rows(Game_Driver game)
    {
        return Rows(game, R.id.Ranking_Fragment__Player_Ranking_List, R.id.Component_Player_Ranking_List__Rank,
                R.id.Component_Player_Ranking_List__Name, R.id.Component_Player_Ranking_List__Points);
    }

    private static int Points(Game_Driver game, String Name)
    {
        // Reads the points stored in the database, not the ones shown; an unknown name fails the
        // test with that name as the message.
        for (Player_Object player : new DB_Manager(game.activity).Get_Players())
            if (player.Get_Name().equals(Name))
                return player.Get_Points();
        throw new AssertionError(Name);
    }

    private static void Wait(long Millis)
    {
        // Moves the looper clock forward, so work posted with a delay, such as showing Next after
        // the drums, runs within it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Millis));
    }

    @Test
    public void Tipping_Asks_Every_Player_And_Stores_One_Tip_Each()
    {
        Game_Driver game = Tipping();
        assertEquals("Anna", game.Text(R.id.Component_Header__TextView));
        assertEquals("Sing ein Lied", game.Text(R.id.Round_Fragment__TextView_Dare));
        // The number button stays disabled until Do or Dont is chosen.
        assertFalse(game.View(R.id.Round_Fragment__Button_Number).isEnabled());

        game.Click(R.id.Component_Footer__Button);
        // Next with no choice is refused with the no-choice toast.
        assertEquals(game.activity.getString(R.string.Notification_No_Choice), ShadowToast.getTextOfLatestToast());
        game.Click(R.id.Round_Fragment__Button_Contra);
        game.Click(R.id.Component_Footer__Button);
        // A choice without a number is refused as well, with a second toast, and no tip is stored.
        assertEquals(2, ShadowToast.shownToastCount());
        long Round_Id = Shared_Preferences_Manager.Get().Get_Round_Id();
        DB_Manager db = new DB_Manager(game.activity);
        assertNull(db.Get_Tip(db.Get_Players_ASC().get(0).Get_Id(), Round_Id));

        game.Click(R.id.Round_Fragment__Button_Number);
        NumberPicker picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.Number_Picker);
        // With three players, Dont allows 0 to 2 and Do allows 1 to 3. A player's own Do is
        // counted in the number, so Do cannot pick 0 and Dont cannot pick 3.
        assertEquals(0, picker.getMinValue());
        assertEquals(2, picker.getMaxValue());
        game.Click(R.id.Round_Fragment__Button_Pro);
        game.Click(R.id.Round_Fragment__Button_Number);
        picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.Number_Picker);
        assertEquals(1, picker.getMinValue());
        assertEquals(3, picker.getMaxValue());
        // This picker was opened only to read its range.
        ShadowDialog.getLatestDialog().dismiss();

        game.Tip(1, 2);
        Dialog next = ShadowDialog.getLatestDialog();
        // After Anna's tip, a dialog names Ben as the next to tip and the header switches to him.
        assertEquals("Ben", ((TextView) next.findViewById(R.id.TextView_Body)).getText().toString());
        assertEquals("Ben", game.Text(R.id.Component_Header__TextView));
        game.Tip(0, 1);
        // Cem's Next button is kept before his tip so that it can be tapped again after the result
        // page (4) has opened.
        View last_next = game.View(R.id.Component_Footer__Button);
        game.Tip(1, 2);
        assertEquals(4, game.Page());
        // A second tap on Next while the page slides away neither scores nor lists twice.
        int Points_Cem = Points(game, "Cem");
        last_next.performClick();
        game.Idle();
        assertEquals(3, Result_Rows(game).size());
        // The extra tap changes neither the number of rows nor Cem's points.
        assertEquals(Points_Cem, Points(game, "Cem"));

        for (Player_Object player : db.Get_Players_ASC())
            assertNotNull(player.Get_Name(), db.Get_Tip(player.Get_Id(), Round_Id));
        // Each player has exactly one stored tip, and the two Do tips are the pro tips.
        assertEquals(2, db.Get_Pro_Tips(Round_Id).size());
    }

    @Test
    public void Several_Do_Tips_Score_Draw_After_The_Drums_And_Rank()
    {
        Game_Driver game = Tipping();
        game.Tip(1, 2);
        game.Tip(1, 3);
        game.Tip(0, 1);

        // Anna's Do with 2 and Ben's Do with 3 make 2 Do tips. Anna's 2 is right and earns +2, and
        // each Do earns +1, so Anna has 3, Ben 1 and Cem, with Dont and 1, has 0.
        assertEquals(Arrays.asList("Anna 2 +2 +1", "Ben 3  +1", "Cem 1  "), Result_Rows(game));
        assertEquals(3, Points(game, "Anna"));
        assertEquals(1, Points(game, "Ben"));
        assertEquals(0, Points(game, "Cem"));
        // Next is hidden while the drums play and shows again after 3000 ms.
        assertEquals(View.INVISIBLE, game.View(R.id.Component_Footer__Button).getVisibility());
        Wait(3000);
        assertEquals(View.VISIBLE, game.View(R.id.Component_Footer__Button).getVisibility());

        game.Click(R.id.Component_Footer__Button);
        assertEquals(5, game.Page());
        assertEquals("Sing ein Lied", game.Text(R.id.Component_Header__TextView));
        assertEquals(game.activity.getString(R.string.Selection_Body), game.Text(R.id.Fragment_Text__Body));
        assertFalse(game.View(R.id.Component_Footer__Button).isEnabled());
        // On the selection page (5), Next stays disabled until the sound ends. The drawn name is
        // random, but it is always one of the two Do tippers.
        Wait(TestKing_Of_Dares_App.Sound_Length);
        String drawn = game.Text(R.id.Fragment_Text__Body);
        assertTrue(drawn, drawn.equals("Anna") || drawn.equals("Ben"));
        assertTrue(game.View(R.id.Component_Footer__Button).isEnabled());

        // A double tap on Ranking still lists each player once.
        View ranking = game.View(R.id.Component_Footer__Button);
        game.Click(R.id.Component_Footer__Button);
        // The captured button is tapped a second time after the first tap, but the ranking still
        // lists each player once.
        ranking.performClick();
        game.Idle();
        assertEquals(6, game.Page());
        assertEquals("Anna", game.Text(R.id.Ranking_Fragment__TextView_King_Name));
        assertEquals("3", game.Text(R.id.Ranking_Fragment__TextView_King_Points));
        // Anna leads with 3 points and the others follow with their ranks.
        assertEquals(Arrays.asList("2. Ben 1", "3. Cem 0"), Ranking_Rows(game));

        game.Click(R.id.Component_Footer__Button);
        // Next on the ranking page starts over at the players page (0).
        assertEquals(0, game.Page());
    }

    @Test
    public void A_Sole_Do_Counts_Double_And_Is_Named_At_Once()
    {
        Game_Driver game = Tipping();
        game.Tip(0, 1);
        game.Tip(1, 2);
        game.Tip(0, 0);

        // Only Ben chose Do, so his choice earns +2. Anna guessed 1, the right count, and earns
        // +2; Cem's 0 earns nothing.
        assertEquals(Arrays.asList("Anna 1 +2 ", "Ben 2  +2", "Cem 0  "), Result_Rows(game));
        assertEquals(2, Points(game, "Anna"));
        assertEquals(2, Points(game, "Ben"));
        assertEquals(0, Points(game, "Cem"));

        Wait(3000);
        game.Click(R.id.Component_Footer__Button);
        // With a single Do tipper there is nothing to draw, so Ben is named at once, yet Next
        // still waits for the sound.
        assertEquals("Ben", game.Text(R.id.Fragment_Text__Body));
        assertFalse(game.View(R.id.Component_Footer__Button).isEnabled());
        Wait(TestKing_Of_Dares_App.Sound_Length);
        assertTrue(game.View(R.id.Component_Footer__Button).isEnabled());

        game.Click(R.id.Component_Footer__Button);
        // Anna and Ben tie at 2 and are both shown as kings, one per line; the names are sorted
        // because their order is not checked. Cem is ranked 3, since the two kings take ranks 1
        // and 2.
        List<String> kings = Arrays.asList(game.Text(R.id.Ranking_Fragment__TextView_King_Name).split("\n"));
        Collections.sort(kings);
        assertEquals(Arrays.asList("Anna", "Ben"), kings);
        assertEquals("2", game.Text(R.id.Ranking_Fragment__TextView_King_Points));
        assertEquals(Arrays.asList("3. Cem 0"), Ranking_Rows(game));
    }

    @Test
    public void Without_A_Do_Tip_The_Owner_Loses_Two_And_The_Ranking_Follows()
    {
        Game_Driver game = Tipping();
        game.Tip(0, 0);
        game.Tip(0, 0);
        game.Tip(0, 2);

        // With no Do tip at all, Anna, whose dare it is, gets -2, Ben's right guess of 0 earns +1,
        // and Cem's 2 earns nothing.
        assertEquals(Arrays.asList("Anna 0 -2 ", "Ben 0 +1 ", "Cem 2  "), Result_Rows(game));
        assertEquals(-2, Points(game, "Anna"));
        assertEquals(1, Points(game, "Ben"));

        Wait(3000);
        game.Click(R.id.Component_Footer__Button);
        // Without a Do tipper the selection page is skipped and Next goes straight to the ranking
        // (6), with -1 stored as the chosen id.
        assertEquals(6, game.Page());
        assertEquals(-1, Shared_Preferences_Manager.Get().Get_Choosen_Id());
        assertEquals("Ben", game.Text(R.id.Ranking_Fragment__TextView_King_Name));
        // Ben leads with 1, and Anna's -2 puts her last.
        assertEquals(Arrays.asList("2. Cem 0", "3. Anna -2"), Ranking_Rows(game));
    }

    @Test
    public void Lookups_Of_One_Row_Close_The_Database()
    {
        Game_Driver game = Tipping();
        game.Tip(1, 2);
        final DB_Manager db = new DB_Manager(game.activity);
        final long Round_Id = Shared_Preferences_Manager.Get().Get_Round_Id();
        final long Player_Id = new DB_Manager(game.activity).Get_Players_ASC().get(0).Get_Id();
        // Each lookup runs once with a row and once without.
        List<Runnable> lookups = Arrays.asList(
                () -> db.Get_Tip(Player_Id, Round_Id), () -> db.Get_Tip(-1, Round_Id),
                () -> db.Get_Player(Player_Id), () -> db.Get_Player(-1),
                () -> db.Get_Round(Round_Id), () -> db.Get_Round(-1));
        // Every lookup runs once for an existing row and once for -1, which matches no row, and in
        // both cases the database handle taken just before must be closed afterwards.
        for (int i = 0; i < lookups.size(); i++) {
            SQLiteDatabase open = db.getReadableDatabase();
            lookups.get(i).run();
            assertFalse("lookup " + i, open.isOpen());
        }
    }

    @Test
    public void Turns_Follow_The_Players_Order_And_Wrap_Round()
    {
        Game_Driver game = Game_Driver.New_Game("Anna", "Ben");
        List<String> turns = new ArrayList<>();
        // Each pass plays one full round: both players tip Do and 2, wait for the drums, pass
        // selection and ranking, and return to the players page.
        for (int round = 0; round < 3; round++) {
            game.Start_Turn();
            turns.add(game.Text(R.id.Component_Header__TextView));
            game.Set_Dare("Lach");
            game.Tip(1, 2);
            game.Tip(1, 2);
            Wait(3000);
            game.Click(R.id.Component_Footer__Button);
            Wait(TestKing_Of_Dares_App.Sound_Length);
            game.Click(R.id.Component_Footer__Button);
            // Both players tip alike every round, so no one is listed below the king.
            assertEquals(Arrays.asList(), Ranking_Rows(game));
            game.Click(R.id.Component_Footer__Button);
        }
        // The turn moves through the players in order and wraps back to Anna in the third round.
        assertEquals(Arrays.asList("Anna", "Ben", "Anna"), turns);
        // With these tips Ben gains 2 points a round, so 3 rounds give 6.
        assertEquals(6, Points(game, "Ben"));
    }
}
