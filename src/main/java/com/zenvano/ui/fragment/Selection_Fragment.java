/*
 * Runs a random draw that picks one player from the current round's tips, records the pick in
 * shared preferences and reveals it with a sound. onCreateView builds the views and a MediaPlayer,
 * shows the round's dare as the header and disables the footer button. Set_Players then performs
 * the draw. When playback completes, the listener writes the chosen name and enables the button,
 * which sends START_RANKING to the host activity. With no tips, the chosen id becomes -1 and
 * ranking starts straight away.
 */
package com.zenvano.ui.fragment;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.collection.Player_Object;
import com.zenvano.collection.Round_Object;
import com.zenvano.collection.Tip_Object;
import com.zenvano.deps.DB_Manager;
import com.zenvano.deps.Shared_Preferences_Manager;
import com.zenvano.util.Symbolic_Names;
import com.zenvano.util.i_Activity_Communication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Selection_Fragment extends Fragment
{
    /**
     * Host activity, set in onAttach; it stays null if the activity does not implement the
     * interface, because the cast failure is swallowed.
     */
    private i_Activity_Communication _i_Activity_Communication;

    private TextView        _TextView_Header;
    private TextView        _TextView_Body;
    private Button          _Button;
    private DB_Manager      _DB_Manager;
    /**
     * Recreated in each onCreateView and freed in onDestroyView, so the draw only works while a
     * view exists.
     */
    private MediaPlayer     _Player;


    /**
     * Assigned only by Random_Player when there is at least one candidate; Set_Name reads it, so
     * it must run after a successful draw.
     */
    private Player_Object   _Choosen_Player;

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        try
        {
            _i_Activity_Communication = (i_Activity_Communication) activity;
        }

        catch (ClassCastException e)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_text, container, false);

        _DB_Manager = new DB_Manager(getActivity());

        Initialize_View(rootView);

        Add_Functionality();

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // onCreateView makes a new player for the next view.
        _Player.release();
    }

    /**
     * Entry point the host calls to run the draw; onCreateView must have run first, since the draw
     * uses _DB_Manager and _Player.
     */
    public void Set_Players()
    {
        Random_Player();
    }

    private void Initialize_View(View view)
    {
        _TextView_Header    = view.findViewById(R.id.Component_Header__TextView);

        _TextView_Body      = view.findViewById(R.id.Fragment_Text__Body);

        _Button             = view.findViewById(R.id.Component_Footer__Button);

        _Player             = new MediaPlayer();

        // Fires after either sound ends, so with a single candidate the button is enabled too,
        // only later than the name appears.
        _Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                Set_Name();

                _Button.setEnabled(true);
            }
        });

    }

    private void Add_Functionality()
    {
        Round_Object Round = _DB_Manager.Get_Round(Shared_Preferences_Manager.Get().Get_Round_Id());

        _TextView_Header.setText(Round.Get_Dare());

        _Button.setText(getString(R.string.Button__Ranking));

        _TextView_Body.setText(getString(R.string.Selection_Body));

        _Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _i_Activity_Communication.Send(Symbolic_Names.START_RANKING);
            }
        });

        // Kept disabled until the sound finishes, so ranking cannot start before the chosen name
        // is revealed.
        _Button.setEnabled(false);
    }


    private void Random_Player()
    {
        List<Tip_Object>    Guesses = _DB_Manager.Get_Pro_Tips(Shared_Preferences_Manager.Get().Get_Round_Id());

        List<Player_Object> Players = new ArrayList<>();

        // One entry per tip, so a player with two tips appears twice and is twice as likely to be
        // drawn.
        for (Tip_Object Guess:Guesses)
        {
            Players.add(_DB_Manager.Get_Player(Guess.Get_Player_Id()));
        }

        if (!Players.isEmpty())
        {
            // nextInt(n) yields 0 to n-1; with three entries the index is 0, 1 or 2.
            _Choosen_Player = Players.get(new Random().nextInt(Players.size()));

            Shared_Preferences_Manager.Get().Set_Choosen_Id(_Choosen_Player.Get_Id());

            // A single candidate is shown at once; otherwise the name appears when the drum roll ends
            if (Guesses.size() == 1)
            {
                Start_Drums(true);

                Set_Name();
            }
            else
            {
                Start_Drums(false);
            }
        }
        else
        {
            // -1 records that nobody was chosen before ranking is started.
            Shared_Preferences_Manager.Get().Set_Choosen_Id(-1);

            _i_Activity_Communication.Send(Symbolic_Names.START_RANKING);
        }


    }


    private void Start_Drums(boolean badum)
    {
        try
        {
            // reset returns the player to its idle state, so setDataSource is accepted again on a
            // player that has already played.
            _Player.reset();

            String sound = "drum.mp3";

            if(badum)
            {
                sound = "badum.wav";
            }

            AssetFileDescriptor afd = getActivity().getAssets().openFd(sound);

            _Player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());

            // The player keeps its own copy of the descriptor.
            afd.close();

            // prepare is synchronous, so start can follow at once.
            _Player.prepare();

            _Player.start();
        }

        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }

        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void Set_Name()
    {
        _TextView_Body.setText(_Choosen_Player.Get_Name());
    }

}
