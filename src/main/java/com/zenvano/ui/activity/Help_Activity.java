/*
 * Shows help text as tab-indicated pages, and which pages appear depends on a start value kept in
 * shared preferences. Initialize_View finds the views and creates an empty adapter.
 * Add_Functionality then fills the adapter, attaches it to the pager, links the tabs and finally
 * stores a start value of 1. Add_Functionality therefore needs Initialize_View to have run first,
 * since it uses the preferences, pager and adapter set there.
 */
package com.zenvano.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zenvano.R;
import com.zenvano.deps.Shared_Preferences_Manager;
import com.zenvano.ui.fragment.Help_2_Fragment;
import com.zenvano.ui.fragment.Help_Fragment;
import com.zenvano.util.Adapter.ViewPager_Adapter;
import com.zenvano.util.Symbolic_Names;

public class Help_Activity extends Root_Activity {

    private TabLayout _Tab_Layout;
    private ViewPager _ViewPager;
    private ViewPager_Adapter _ViewPager_Adapter;
    private Shared_Preferences_Manager _Prefs;

    /**
     * Override Finish method
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void Initialize_View() {
        setContentView(R.layout.activity_help);

        _Prefs = Shared_Preferences_Manager.Get();

        _ViewPager = findViewById(R.id.ViewPager);
        _Tab_Layout = findViewById(R.id.TabLayout);

        _ViewPager_Adapter = new ViewPager_Adapter(getSupportFragmentManager());
    }

    @Override
    protected void Add_Functionality() {

        // A negative start value selects a short set of three pages: two text pages under the
        // Help_1 header, then a Help_2_Fragment. Any other value, 0 included, selects the
        // eight-page set.
        if (_Prefs.Get_Start() < 0) {
            // Each page gets a new Bundle of its own, because setArguments keeps a reference;
            // reusing one Bundle would leave several fragments sharing the same arguments object.
            Bundle args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_1__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_1__Body));
            Help_Fragment help_Basic_1 = new Help_Fragment();
            help_Basic_1.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_1);

            args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_1__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_1__Body_2));
            Help_Fragment help_Basic_1_b = new Help_Fragment();
            help_Basic_1_b.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_1_b);

            args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_8__Header));
            // Unlike the other pages, no BODY is put here, so this fragment receives only HEADER.
            Help_2_Fragment help_Basic_1_C = new Help_2_Fragment();
            help_Basic_1_C.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_1_C);

        } else {
            // The longer set has six pages for Help_2 to Help_7, followed by the same two Help_1
            // pages that open the short set.
            Bundle args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_2__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_2__Body));
            Help_Fragment help_Basic_1 = new Help_Fragment();
            help_Basic_1.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_1);

            args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_3__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_3__Body));
            Help_Fragment help_Basic_2 = new Help_Fragment();
            help_Basic_2.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_2);

            args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_4__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_4__Body));
            Help_Fragment help_Basic_3 = new Help_Fragment();
            help_Basic_3.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_3);

            args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_5__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_5__Body));
            Help_Fragment help_Basic_4 = new Help_Fragment();
            help_Basic_4.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_4);

            args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_6__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_6__Body));
            Help_Fragment help_Basic_5 = new Help_Fragment();
            help_Basic_5.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_5);

            args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_7__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_7__Body));
            Help_Fragment help_Basic_6 = new Help_Fragment();
            help_Basic_6.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_6);

            args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_1__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_1__Body));
            Help_Fragment help_Basic_7 = new Help_Fragment();
            help_Basic_7.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_7);

            args = new Bundle();
            args.putString(Symbolic_Names.HEADER, getString(R.string.Help_1__Header));
            args.putString(Symbolic_Names.BODY, getString(R.string.Help_1__Body_2));
            Help_Fragment help_Basic_7_b = new Help_Fragment();
            help_Basic_7_b.setArguments(args);
            _ViewPager_Adapter.Add_Fragment(help_Basic_7_b);
        }

        // All pages must be added before setAdapter. With autoRefresh set to true,
        // setupWithViewPager then creates one tab per page and rebuilds the tabs if the adapter's
        // data changes.
        _ViewPager.setAdapter(_ViewPager_Adapter);
        _Tab_Layout.setupWithViewPager(_ViewPager, true);

        // This is written only after this opening's pages are chosen, so it cannot change them and
        // affects only later openings.
        _Prefs.Set_Start(1);
    }
}
