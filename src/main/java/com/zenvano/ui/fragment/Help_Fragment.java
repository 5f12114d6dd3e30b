/*
 * Shows a help page with header and body text taken from the fragment arguments, and colours the
 * body when the header matches the first help page's header string. onAttach keeps the host as
 * i_Activity_Communication; onCreateView then reads the arguments, inflates the layout, binds the
 * views and fills them.
 */
package com.zenvano.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.util.Symbolic_Names;
import com.zenvano.util.i_Activity_Communication;

public class Help_Fragment extends Fragment
{
    private i_Activity_Communication _i_Activity_Communication;

    private String _Header,
                   _Body;

    private TextView _TextView_Header;
    private TextView _TextView_Body;

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);

        try
        {
            // If the host does not implement i_Activity_Communication, the exception is swallowed
            // and the field stays null; nothing else in this class reads it.
            _i_Activity_Communication = (i_Activity_Communication) context;
        }

        catch (ClassCastException ex)
        {

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Get_Data();

        View rootView = inflater.inflate(R.layout.fragment_help, container, false);

        Initialize_View(rootView);
        Add_Functionality();

        return rootView;
    }


    private void Get_Data()
    {
        _Header = getArguments().getString(Symbolic_Names.HEADER);
        _Body   = getArguments().getString(Symbolic_Names.BODY);
    }


    private void Initialize_View(View rootView)
    {
        _TextView_Header    = rootView.findViewById(R.id.Component_Header__TextView);
        _TextView_Body      = rootView.findViewById(R.id.Fragment_Help__Body);
    }


    private void Add_Functionality()
    {
        _TextView_Header.setText(_Header);
        _TextView_Body.setText(_Body);

        // The passed header is compared with a resource string, so _Header must be non-null; only
        // that one page gets the Contra body colour.
        if (_Header.equals(getString(R.string.Help_1__Header)))
        {
            _TextView_Body.setTextColor(getResources().getColor(R.color.Contra));
        }
    }

}
