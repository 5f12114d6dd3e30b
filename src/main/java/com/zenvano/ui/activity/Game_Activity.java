/*
 * Runs one game as a fixed sequence of seven pages in a pager, one fragment per step: player list,
 * text, task, tipping, result, selection and ranking. Send receives commands through the
 * communication interface, moves the pager to the matching page and hands the next page the
 * current player, the player list or the round. The turn index and the player list are shared
 * between commands. START_PLAYER_TEXT must therefore run before the task and tipping steps read
 * them.
 */
package com.zenvano.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.zenvano.R;
import com.zenvano.collection.Player_Object;
import com.zenvano.collection.Round_Object;
import com.zenvano.deps.DB_Manager;
import com.zenvano.deps.Shared_Preferences_Manager;
import com.zenvano.ui.fragment.Players_Fragment;
import com.zenvano.ui.fragment.Ranking_Fragment;
import com.zenvano.ui.fragment.Result_Fragment;
import com.zenvano.ui.fragment.Selection_Fragment;
import com.zenvano.ui.fragment.Task_Fragment;
import com.zenvano.ui.fragment.Text_Fragment;
import com.zenvano.ui.fragment.Tip_Fragment;
import com.zenvano.util.Adapter.Custom_ViewPager;
import com.zenvano.util.Adapter.ViewPager_Adapter;
import com.zenvano.util.Symbolic_Names;
import com.zenvano.util.i_Activity_Communication;

import java.util.ArrayList;
import java.util.List;

public class Game_Activity extends Root_Activity implements i_Activity_Communication {

    private TabLayout _Tab_Layout;
    private Custom_ViewPager _ViewPager;

    private ViewPager_Adapter _ViewPager_Adapter;

    private Players_Fragment _Players_Fragment;
    private Text_Fragment _Text_Fragment;
    private Task_Fragment _Task_Fragment;
    private Tip_Fragment _Tip_Fragment;
    private Result_Fragment _Result_Fragment;
    private Selection_Fragment _Selection_Fragment;
    private Ranking_Fragment _Ranking_Fragment;

    private DB_Manager _DB_Manager;
    private Shared_Preferences_Manager _Prefs;
    private Round_Object _Round;

    private List<Player_Object> _Players;

    /**
     * Index of the player whose turn it is. It starts at -1 so that the first START_PLAYER_TEXT
     * increments it to 0, the first player.
     */
    private int _Round_Counter = -1;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Hardware-back button only leaves the game from the first page
     */
    @Override
    public void onBackPressed() {
        // Because super is never called, back presses on pages 1 to 6 do nothing at all.
        if (_ViewPager.getCurrentItem() < 1) {
            finish();
        }
    }


    /**
     * Page indices follow the order in which fragments are added in Initialize_View: 0 players, 1
     * text, 2 task, 3 tipping, 4 result, 5 selection, 6 ranking. An unknown command does nothing.
     */
    @Override
    public void Send(String command) {
        switch (command) {
            case Symbolic_Names.START_PLAYER_TEXT:
                _ViewPager.setCurrentItem(1);

                _Round_Counter++;
                // Players are reloaded from the database on every turn, in the order
                // Get_Players_ASC returns them, so changes made on page 0 count from the next
                // turn.
                _Players = _DB_Manager.Get_Players_ASC();

                // Wraps the turn back to the first player: with 3 players, index 2 becomes 3 and
                // is reset to 0. At least one stored player is needed, since get follows.
                if (_Round_Counter >= _Players.size())
                    _Round_Counter = 0;

                _Text_Fragment.Set_Player(_Players.get(_Round_Counter));

                break;

            case Symbolic_Names.START_TASK:
                _ViewPager.setCurrentItem(2);
                // Reuses the player and list chosen at START_PLAYER_TEXT instead of reloading
                // them.
                _Task_Fragment.Set_Player(_Players.get(_Round_Counter));

                break;

            case Symbolic_Names.START_TIPPING:
                _ViewPager.setCurrentItem(3);
                // The round is read fresh for each tipping step, using the round id kept in shared
                // preferences.
                _Round = _DB_Manager.Get_Round(_Prefs.Get_Round_Id());
                _Tip_Fragment.Set_Player(_Players.get(_Round_Counter), _Players, _Round);


                break;

            case Symbolic_Names.START_RESULT:
                // Next tapped again once everybody has tipped must not score the round twice.
                if (_ViewPager.getCurrentItem() == 4)
                    break;

                _ViewPager.setCurrentItem(4);
                _Result_Fragment.Set_Players();
                break;

            case Symbolic_Names.START_SELECTION:
                _ViewPager.setCurrentItem(5);
                _Selection_Fragment.Set_Players();
                break;

            case Symbolic_Names.START_RANKING:
                _ViewPager.setCurrentItem(6);
                _Ranking_Fragment.Set_Players();
                break;

            case Symbolic_Names.START_NEW_ROUND:
                _ViewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void Initialize_View() {
        setContentView(R.layout.activity_game);

        _DB_Manager = new DB_Manager(this);
        _Prefs = Shared_Preferences_Manager.Get();

        _Players = new ArrayList<>();

        _ViewPager = findViewById(R.id.ViewPager);
        _Tab_Layout = findViewById(R.id.TabLayout);
        _ViewPager_Adapter = new ViewPager_Adapter(getSupportFragmentManager());

        _Players_Fragment = new Players_Fragment();
        _Text_Fragment = new Text_Fragment();
        _Task_Fragment = new Task_Fragment();
        _Tip_Fragment = new Tip_Fragment();
        _Result_Fragment = new Result_Fragment();
        _Selection_Fragment = new Selection_Fragment();
        _Ranking_Fragment = new Ranking_Fragment();

        _ViewPager_Adapter.Add_Fragment(_Players_Fragment);
        _ViewPager_Adapter.Add_Fragment(_Text_Fragment);
        _ViewPager_Adapter.Add_Fragment(_Task_Fragment);
        _ViewPager_Adapter.Add_Fragment(_Tip_Fragment);
        _ViewPager_Adapter.Add_Fragment(_Result_Fragment);
        _ViewPager_Adapter.Add_Fragment(_Selection_Fragment);
        _ViewPager_Adapter.Add_Fragment(_Ranking_Fragment);

        _ViewPager.setAdapter(_ViewPager_Adapter);

        // Builds one tab per adapter page, labelled "1." to "7.". Tabs are added by hand because
        // the pager is not linked to the tab layout with setupWithViewPager.
        for (int counter = 1; counter <= _ViewPager_Adapter.getCount(); counter++) {
            _Tab_Layout.addTab(_Tab_Layout.newTab().setText(counter + "."));
        }

        // Paging is switched off on the custom pager, and the page changes in this class come from
        // setCurrentItem in Send. The listener added next keeps the selected tab in step with the
        // current page.
        _ViewPager.Set_Paging_Enabled(false);
        _ViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(_Tab_Layout));
        _Tab_Layout.setTabGravity(TabLayout.GRAVITY_CENTER);
        _Tab_Layout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void Add_Functionality() {
        // Only a new game clears the stored players through the players page. A resumed game keeps
        // them, and that is what lets Main_Activity show its Resume button.
        if (getIntent().getStringExtra(Symbolic_Names.INTENT_GAME).equals(Symbolic_Names.INTENT_NEW_GAME))
            _Players_Fragment.Erase_Players(new DB_Manager(this));
    }
}
