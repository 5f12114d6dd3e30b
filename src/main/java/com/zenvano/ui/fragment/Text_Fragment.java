/*
 * Shows a fixed header and the name of the player passed in through Set_Player, with a footer
 * button that sends START_TASK to the host activity. The views are created in onCreateView, so
 * Set_Player must be called after it, since it writes into the body text view.
 */
package com.zenvano.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.collection.Player_Object;
import com.zenvano.util.Symbolic_Names;
import com.zenvano.util.i_Activity_Communication;

public class Text_Fragment extends Fragment
{
    private i_Activity_Communication _i_Activity_Communication;

    private TextView _TextView_Header;
    private TextView _TextView_Body;
    private Button   _Button;

    /**
     * Kept after Set_Player, but only the player's name is used, for the body text.
     */
    private Player_Object _Player;

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        try {
            // If the activity does not implement i_Activity_Communication, the failure is
            // swallowed and the field stays null.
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

        Initialize_View(rootView);

        Add_Functionality();

        return rootView;
    }

    public void Set_Player(Player_Object Player)
    {
        _Player = Player;

        _TextView_Body.setText(_Player.Get_Name());
    }

    private void Initialize_View(View view)
    {
        _TextView_Header    = view.findViewById(R.id.Component_Header__TextView);

        _TextView_Body      = view.findViewById(R.id.Fragment_Text__Body);

        _Button             = view.findViewById(R.id.Component_Footer__Button);
    }

    private void Add_Functionality()
    {
        _TextView_Header.setText(getString(R.string.Header_Player_Name));

        _Button.setText(getString(R.string.Button__Dare));

        _Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only signals the host; the player shown here is not passed along.
                _i_Activity_Communication.Send(Symbolic_Names.START_TASK);
            }
        });
    }
}
