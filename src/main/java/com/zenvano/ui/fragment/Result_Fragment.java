/*
 * Scores one round, shows each player's result and writes the new totals back through DB_Manager.
 * The host calls Set_Players after the view exists; it hides the footer button for three seconds
 * and runs Set_Choices. Set_Choices makes two passes over the players of the round stored in
 * preferences. The first pass finds who chose option 1 and who guessed the number of pro tips
 * exactly. The second pass needs those counts to award sole-player bonuses, and fills one row per
 * player. The footer button asks the host to start the selection.
 */
package com.zenvano.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.collection.Player_Object;
import com.zenvano.collection.Round_Object;
import com.zenvano.collection.Tip_Object;
import com.zenvano.deps.DB_Manager;
import com.zenvano.deps.Shared_Preferences_Manager;
import com.zenvano.util.Symbolic_Names;
import com.zenvano.util.i_Activity_Communication;

import java.util.ArrayList;
import java.util.List;

public class Result_Fragment extends Fragment
{
    private i_Activity_Communication _i_Activity_Communication;

    private DB_Manager                  _DB_Manager;
    private Shared_Preferences_Manager  _Prefs;

    private LayoutInflater _Inflater;

    private TextView _TextView_Header;
    private Button _Button;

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
        View rootView = inflater.inflate(R.layout.fragment_result, container, false);

        _DB_Manager = new DB_Manager(getActivity());
        _Prefs      = Shared_Preferences_Manager.Get();

        Initialize_View(rootView);
        Add_Functionality();

        return rootView;
    }


    /**
     * Must be called after onCreateView, since both steps use the bound views.
     */
    public void Set_Players()
    {
        Disable_Button();
        Set_Choices();
    }


    private void Initialize_View(View rootView)
    {
        _Inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _TextView_Header = rootView.findViewById(R.id.Component_Header__TextView);
        _Layout          = rootView.findViewById(R.id.Result_Fragment__Player_List);
        _Button          = rootView.findViewById(R.id.Component_Footer__Button);

    }


    private void Add_Functionality()
    {
        _TextView_Header.setText(getString(R.string.Header_Result));
        _Button.setText(getString(R.string.Button__Start_Selection));

        _Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _i_Activity_Communication.Send(Symbolic_Names.START_SELECTION);
            }
        });
    }


    private void Disable_Button()
    {
        _Button.setVisibility(View.INVISIBLE);
        // The Handler is created on the calling thread's Looper, so Set_Players must run on a
        // thread that has one, such as the main thread; the button reappears after 3000 ms.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                _Button.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }


    private void Set_Choices()
    {
        _Players = _DB_Manager.Get_Players();

        Round_Object    Round       = _DB_Manager.Get_Round(Shared_Preferences_Manager.Get().Get_Round_Id());
        List<Player_Object>   Exact_Players,
                              Pro_Players;

        Exact_Players   = new ArrayList<>();
        Pro_Players     = new ArrayList<>();

        List<Tip_Object> Pros = _DB_Manager.Get_Pro_Tips(Shared_Preferences_Manager.Get().Get_Round_Id());

        // N, the points for a pro choice, read once from preferences.
        int NumberOfPoints = _Prefs.Get_Points();

        for (Player_Object player : _Players)
        {
            // Each player needs a tip for this round, because Tip is dereferenced without a check.
            Tip_Object Tip = _DB_Manager.Get_Tip(player.Get_Id(), Shared_Preferences_Manager.Get().Get_Round_Id());

            // Choice 1 marks a pro player.
            if (Tip.Get_Choice() == 1)
            {
                Pro_Players.add(player);
            }

            // An exact guess is a tip number equal to how many pro tips the round has.
            if (Pros.size() == Tip.Get_Number())
            {
                Exact_Players.add(player);
            }
        }

        // Rows of an earlier call go, so each player is listed once.
        _Layout.removeAllViews();

        for (Player_Object player : _Players)
        {
            View view = _Inflater.inflate(R.layout.component_player_list, null);

            TextView _TextView_Name                 = view.findViewById(R.id.Component_Player_List__Name);
            TextView _TextView_Number               = view.findViewById(R.id.Component_Player_List__Number);
            TextView _TextView_Points_Number_Input  = view.findViewById(R.id.Component_Player_List__Points_Number);
            TextView _TextView_Points_Choice        = view.findViewById(R.id.Component_Player_List__Points_Choice);

            // The same tip as in the first pass, fetched again.
            Tip_Object Tip = _DB_Manager.Get_Tip(player.Get_Id(), Shared_Preferences_Manager.Get().Get_Round_Id());

            _TextView_Name.setText(player.Get_Name());
            _TextView_Number.setText(String.valueOf(Tip.Get_Number()));

            // Pro players gain N and show '+N'; other players only get the Contra colour and no
            // point change here.
            if (Tip.Get_Choice() == 1)
            {
                _TextView_Name.setTextColor(getResources().getColor(R.color.Pro));
                _TextView_Points_Choice.setTextColor(getResources().getColor(R.color.Pro));
                _TextView_Points_Choice.setText("+" + String.valueOf(_Prefs.Get_Points()));
                player.Set_Points(player.Get_Points() + NumberOfPoints);
            }

            else
            {
                _TextView_Name.setTextColor(getResources().getColor(R.color.Contra));
                _TextView_Points_Choice.setTextColor(getResources().getColor(R.color.Contra));
            }

            int Bonus = 0;

            // An exact guess adds 1, and Bonus records what was added so that the penalty below
            // can cancel it.
            if (Pros.size() == Tip.Get_Number())
            {
                _TextView_Points_Number_Input.setText("+1");
                player.Set_Points(player.Get_Points() + 1);
                Bonus = 1;
            }

            else
                _TextView_Points_Number_Input.setText("");

            // If this player is the only exact guesser, one more point is added, for +2 in total.
            // Comparing by identity works because both lists hold the same objects from _Players.
            if (Exact_Players.size() == 1 && Exact_Players.get(0) == player)
            {
                _TextView_Points_Number_Input.setText("+2");
                player.Set_Points(player.Get_Points() + 1);
                Bonus = 2;
            }

            // The round winner loses points when nobody chose pro. Subtracting 3 or 4 after a +1
            // or +2 bonus makes the net change from the tip -2 in every case, which matches the
            // label.
            if (player.Get_Id() == Round.Get_Winner_Id() && Pros.isEmpty())
            {
                // Minuspunkte vergeben
                _TextView_Points_Number_Input.setText("-2");

                if (Bonus == 1)
                    player.Set_Points(player.Get_Points() - 3);

                else if (Bonus == 2)
                    player.Set_Points(player.Get_Points() - 4);

                else
                    player.Set_Points(player.Get_Points() - 2);
            }

            // A sole pro player gets N again, 2N in all; with N = 3 and also the only exact guess,
            // the change is +6 +2 = +8.
            if (Pro_Players.size() == 1 && Pro_Players.get(0) == player)
            {
                _TextView_Points_Choice.setText("+" + String.valueOf(_Prefs.Get_Points() * 2));
                player.Set_Points(player.Get_Points() + NumberOfPoints);
            }

            _Layout.addView(view);
        }

        // All point changes above were made on the in-memory objects; this call stores them for
        // every player at once.
        _DB_Manager.Update_Player_Points(_Players);
    }
}
