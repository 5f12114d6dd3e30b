/*
 * Lets the user build the list of players for a game before it starts, backed by DB_Manager and by
 * the game and round ids kept in Shared_Preferences_Manager. onCreateView opens the database
 * first. Add_Functionality then loads the stored players into _Players with one row view each, and
 * wires adding, deleting and starting. _Players is shared by every click listener, so the rows on
 * screen, the list and the database change together. Starting needs at least MINIMUM_PLAYERS
 * entries; it stores a new round id and tells the host activity through i_Activity_Communication.
 */
package com.zenvano.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.collection.Player_Object;
import com.zenvano.deps.DB_Manager;
import com.zenvano.deps.Shared_Preferences_Manager;
import com.zenvano.util.Custom_Toast;
import com.zenvano.util.Symbolic_Names;
import com.zenvano.util.i_Activity_Communication;

import java.util.List;

public class Players_Fragment extends Fragment
{
    private i_Activity_Communication _i_Activity_Communication;

    private DB_Manager                  _DB_Manager;
    private Shared_Preferences_Manager  _Prefs;

    private TextView    _TextView_Header;
    private EditText    _EditText_Player_Name_Input;
    private ImageButton _Button_Add_Player;
    private Button      _Button_Start_Game;

    private LinearLayout _Layout_Player;
    private ScrollView   _ScrollView;

    private LayoutInflater  _Inflater;
    /**
     * Live list of current players; the add and delete listeners change it and the start button
     * checks its size.
     */
    private List<Player_Object> _Players;

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);

        try
        {
            _i_Activity_Communication = (i_Activity_Communication) context;
        }

        catch (ClassCastException ex)
        {

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);

        _Prefs = Shared_Preferences_Manager.Get();

        // Must run before Add_Functionality, which reads the players from _DB_Manager.
        Open_DB();

        Initialize_View(rootView);
        Add_Functionality();

        return rootView;
    }


    /**
     * Resets the game without needing this fragment's view. It takes the caller's DB_Manager,
     * deletes every player and round and sets both stored ids to -1. It then creates a new game,
     * so the game id is valid again while the round id stays -1 until a game starts.
     */
    public void Erase_Players(DB_Manager DB)
    {
        _DB_Manager = DB;
        _Prefs      = Shared_Preferences_Manager.Get();

        _DB_Manager.Delete_Players();
        _DB_Manager.Delete_Rounds();

        _Prefs.Set_Game_Id(-1L);
        _Prefs.Set_Round_Id(-1L);

        Create_Game_Object();
    }


    private void Initialize_View(View rootView)
    {
        // Kept for inflating one row per player later, including from the add listener.
        _Inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _TextView_Header            = rootView.findViewById(R.id.Component_Header__TextView);
        _EditText_Player_Name_Input = rootView.findViewById(R.id.Game_Fragment__EditText_Player_Name_Input);
        _Button_Add_Player          = rootView.findViewById(R.id.Game_Fragment__Button_Add_Player);
        _Button_Start_Game          = rootView.findViewById(R.id.Component_Footer__Button);
        _Layout_Player              = rootView.findViewById(R.id.Game_Fragment__Player_Layout);
        _ScrollView                 = rootView.findViewById(R.id.Game_Fragment__ScrollLayout);
    }


    private void Add_Functionality()
    {
        _Button_Start_Game.setText(getString(R.string.Button__Start_Game));
        _TextView_Header.setText(getString(R.string.Player_Players));

        _Players = _DB_Manager.Get_Players_ASC();

        for (final Player_Object player : _Players)
        {
            // With a null parent the root layout params of component_player are ignored; the row
            // gets default params when it is added to _Layout_Player.
            View view = _Inflater.inflate(R.layout.component_player,
                                          null);

            final LinearLayout  layout              = view.findViewById(R.id.Component_Player__Layout);
            TextView            _TextView_Name      = view.findViewById(R.id.Component_Player__Name);
            ImageButton         _Button_Delete      = view.findViewById(R.id.Component_Player__Button);

            // Werte setzen
            _TextView_Name.setText(player.Get_Name());


            // Listener, um Spieler aus der Liste und der Datenbank zu löschen
            _Button_Delete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The row is hidden rather than removed, so it stays in _Layout_Player but
                    // takes no space.
                    layout.setVisibility(View.GONE);
                    // Removes the very object this row was built from, taken from _Players itself.
                    _Players.remove(player);
                    _DB_Manager.Delete_Player(player.Get_Id());

                }
            });

            // Component_Player hinzufügen
            _Layout_Player.addView(view);
        }

        _EditText_Player_Name_Input.setText("");

        _Button_Add_Player.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Names of only whitespace are refused; the trimmed text is used just for this
                // check, so a stored name keeps any leading or trailing spaces.
                if (_EditText_Player_Name_Input.getText().toString().trim().length() > 0)
                {
                    boolean Is_New = true;

                    // Überprüfen, ob der Spieler bereits existiert
                    for (Player_Object player : _Players)
                    {
                        // The match is exact and case-sensitive on the untrimmed text: with 'Anna'
                        // stored, 'anna' and 'Anna ' still count as new.
                        if (player.Get_Name().equals(_EditText_Player_Name_Input.getText().toString()))
                        {
                            Is_New = false;
                        }
                    }

                    // A new player is inserted under the game id currently in preferences, and the
                    // returned id is captured for the delete listener below.
                    if (Is_New)
                    {
                        // Neuen Spieler anlegen und Spielerobjekt in Liste einreihen
                        final long id = _DB_Manager.Insert_Player(_Prefs.Get_Game_Id(),
                                _EditText_Player_Name_Input.getText().toString());

                        // Reads the stored player back by its new id, so _Players holds the
                        // database's object rather than one built here.
                        _Players.add(_DB_Manager.Get_Player(id));

                        // Neuen Eintrag in der Spielerliste anzeigen
                        View view = _Inflater.inflate(R.layout.component_player,
                                                      null);

                        final LinearLayout layout = view.findViewById(R.id.Component_Player__Layout);

                        TextView    _TextView_Name   = view.findViewById(R.id.Component_Player__Name);
                        ImageButton _Button_Delete   = view.findViewById(R.id.Component_Player__Button);

                        // Namen setzen
                        _TextView_Name.setText(_EditText_Player_Name_Input.getText().toString());

                        // Listener, um Spieler aus der DB und der Spielerliste zu löschen.
                        _Button_Delete.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                layout.setVisibility(View.GONE);
                                // The object is fetched again by id, so removal from _Players
                                // relies on Player_Object's equality to match it with the entry
                                // added above.
                                _Players.remove(_DB_Manager.Get_Player(id));
                                _DB_Manager.Delete_Player(id);
                            }
                        });

                        // Component_Player hinzufügen
                        _Layout_Player.addView(view);

                        // Scrolls to the bottom so the newly added row is visible.
                        _ScrollView.fullScroll(ScrollView.FOCUS_DOWN);

                        // The input is cleared only after a successful add; a refused name stays
                        // in the field.
                        _EditText_Player_Name_Input.setText("");
                    }

                    else
                    {
                        new Custom_Toast(getActivity(), getString(R.string.Notification_Player_Exists));
                    }
                }

                else
                {
                    new Custom_Toast(getActivity(), getString(R.string.Notification_Empty_Player_Name));
                }
            }
        });

        _Button_Start_Game.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Counts _Players, which the delete listeners shrink, so removed players do not
                // count toward MINIMUM_PLAYERS.
                if (_Players.size() < Symbolic_Names.MINIMUM_PLAYERS)
                {
                    new Custom_Toast(getActivity(), getString(R.string.Notification_No_Player));

                }

                else
                {
                    // The round is created and its id stored before the host is told to move on,
                    // so the next screen can read the round id from preferences.
                    Create_Round_Object();
                    _i_Activity_Communication.Send(Symbolic_Names.START_PLAYER_TEXT);

                    // Tastatur verstecken
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // With no focused view there is no window token to hide the keyboard
                            // from, so the call is skipped.
                            if (getActivity().getCurrentFocus() != null)
                                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                    });
                }
            }
        });

    }


    private void Open_DB()
    {
        _DB_Manager = new DB_Manager(getActivity());
    }


    private void Create_Game_Object()
    {
        // Insert_Game's result becomes the current game id that new players are stored under.
        _Prefs.Set_Game_Id(_DB_Manager.Insert_Game());
    }


    private void Create_Round_Object()
    {
        // The new round belongs to the current game id and replaces the stored round id.
        _Prefs.Set_Round_Id(_DB_Manager.Insert_Round(_Prefs.Get_Game_Id()));
    }

}
