/*
 * Shows a help page whose header text comes from the fragment arguments and whose body view, when
 * tapped, opens Main_Activity and closes the host activity. onCreateView reads the arguments, then
 * inflates and binds the views, then wires them; wiring needs both the header string and the bound
 * views, so this order matters.
 */
package com.zenvano.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.ui.activity.Main_Activity;
import com.zenvano.util.Symbolic_Names;

public class Help_2_Fragment extends Fragment
{
    private String _Header;

    private TextView _TextView_Header;
    private TextView _Button_Body;

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Get_Data();

        View rootView = inflater.inflate(R.layout.fragment_help_2, container, false);

        Initialize_View(rootView);
        Add_Functionality();

        return rootView;
    }


    private void Get_Data()
    {
        // Arguments with a HEADER entry must be set before the view is made; without a bundle
        // getArguments() returns null and this line throws.
        _Header = getArguments().getString(Symbolic_Names.HEADER);
    }


    private void Initialize_View(View rootView)
    {
        _TextView_Header    = rootView.findViewById(R.id.Component_Header__TextView);
        _Button_Body        = rootView.findViewById(R.id.Fragment_Help__Body);
    }


    private void Add_Functionality()
    {
        _TextView_Header.setText(_Header);

        _Button_Body.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(), Main_Activity.class));
                // Finishing the host after starting Main_Activity takes it off the back stack, so
                // Back does not lead to this help page again.
                getActivity().finish();
            }
        });
    }
}
