/*
 * Shows a ranking of the stored players. The first player returned by DB_Manager, plus anyone with
 * the same points, appears as the leader, and the rest fill a list with rank numbers. onCreateView
 * builds the view with fixed leader text. The real ranking appears only when the host calls
 * Set_Players after the view exists, since it writes into the bound views. The footer button asks
 * the host through i_Activity_Communication to start a new round.
 */
package com.zenvano.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.collection.Player_Object;
import com.zenvano.deps.DB_Manager;
import com.zenvano.deps.Shared_Preferences_Manager;
import com.zenvano.util.Symbolic_Names;
import com.zenvano.util.i_Activity_Communication;

import java.util.List;

public class Ranking_Fragment extends Fragment
{
    private i_Activity_Communication _i_Activity_Communication;

    private DB_Manager                  _DB_Manager;
    private Shared_Preferences_Manager  _Prefs;

    private TextView _TextView_Header,
                     _TextView_King_Name,
                     _TextView_King_Points;

    private Button _Button;

    private LayoutInflater  _Inflater;

    private LinearLayout _Layout;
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
        View rootView = inflater.inflate(R.layout.fragment_ranking, container, false);

        // A new DB_Manager is made each time the view is created.
        _DB_Manager = new DB_Manager(getActivity());
        _Prefs      = Shared_Preferences_Manager.Get();

        Initialize_View(rootView);
        Add_Functionality();

        return rootView;
    }


    /**
     * Public entry point for the host; it must come after onCreateView, and Set_Ranking then loads
     * the players again itself.
     */
    public void Set_Players()
    {
        _Players = _DB_Manager.Get_Players();

        Set_Ranking();
    }


    private void Initialize_View(View rootView)
    {
        _Inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _TextView_Header        = rootView.findViewById(R.id.Component_Header__TextView);

        _TextView_King_Name     = rootView.findViewById(R.id.Ranking_Fragment__TextView_King_Name);
        _TextView_King_Points   = rootView.findViewById(R.id.Ranking_Fragment__TextView_King_Points);

        _Button = rootView.findViewById(R.id.Component_Footer__Button);
        _Layout = rootView.findViewById(R.id.Ranking_Fragment__Player_Ranking_List);
    }


    private void Add_Functionality()
    {
        _TextView_Header.setText(getString(R.string.Ranking_Header));
        _Button.setText(getString(R.string.Button__Start_New_Round));

        // These fixed values stay on screen until Set_Ranking overwrites both.
        _TextView_King_Name.setText("Pimmel");
        _TextView_King_Points.setText(String.valueOf(12));

        _Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _i_Activity_Communication.Send(Symbolic_Names.START_NEW_ROUND);
            }
        });
    }



    /**
     * Index 0 is treated as the leader, so the order comes from Get_Players; an empty list throws
     * at get(0).
     */
    private void Set_Ranking()
    {
        _Players = _DB_Manager.Get_Players();

        _TextView_King_Points.setText(String.valueOf(_Players.get(0).Get_Points()));
        _TextView_King_Name.setText(_Players.get(0).Get_Name());

        // Rows of an earlier call go, so each player is listed once.
        _Layout.removeAllViews();

        // Starts at 1 because index 0 already fills the leader fields.
        for (int i = 1; i < _Players.size(); i++)
        {
            // Spieler mit derselben Punktzahl wie der erste Spieler werden beim König zeilenweise angehängt
            if (_Players.get(0).Get_Points() == _Players.get(i).Get_Points())
            {
                _TextView_King_Name.setText(_TextView_King_Name.getText().toString() + "\n" + _Players.get(i).Get_Name());
            }

            else
            {
                // Neuen Spieler in Liste aufnehmen.
                View view = _Inflater.inflate(R.layout.component_player_ranking_list, null);

                TextView    _TextView_Rank      = view.findViewById(R.id.Component_Player_Ranking_List__Rank);
                TextView    _TextView_Name      = view.findViewById(R.id.Component_Player_Ranking_List__Name);
                TextView    _TextView_Points    = view.findViewById(R.id.Component_Player_Ranking_List__Points);

                _TextView_Name      .setText(_Players.get(i).Get_Name());
                _TextView_Points    .setText(String.valueOf(_Players.get(i).Get_Points()));
                // The rank is the list position plus one, so merged ties leave gaps. Points 10,
                // 10, 7 give the leader two names and the third player '3.', while points 10, 8, 8
                // give '2.' and '3.'.
                _TextView_Rank      .setText(String.valueOf(i + 1) + ".");

                _Layout.addView(view);
            }
        }
    }
}
