/*
 * Backs a ViewPager with a growing list of fragments. Add_Fragment appends to the list, and
 * getItem and getCount read from it, so a page index is simply a position in that list.
 */
package com.zenvano.util.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the fragments in the order they are added.
 */
public class ViewPager_Adapter extends FragmentPagerAdapter
{
    private final List<Fragment> _Fragments = new ArrayList<>();

    public ViewPager_Adapter(FragmentManager manager)
    {
        super(manager);
    }

    public void Add_Fragment(Fragment fragment)
    {
        _Fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position)
    {
        // Positions come from the pager and must lie in 0 to size minus one, so every fragment
        // should be added before the pager asks for pages.
        return _Fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return _Fragments.size();
    }
}
