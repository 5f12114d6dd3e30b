/*
 * A ViewPager whose swiping can be switched off at runtime: while the flag is false, both touch
 * callbacks return false without calling the parent, so the pager neither steals gestures from its
 * children nor turns pages.
 */
package com.zenvano.util.Adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

@SuppressWarnings("EmptyMethod, unused")
public class Custom_ViewPager extends ViewPager
{
    private boolean Enabled = true; // paging is allowed by default

    public Custom_ViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // touch handling, ignored while paging is disabled

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
       return this.Enabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Returning false here lets child views keep receiving the touch stream while paging is
        // disabled.
        return this.Enabled ? super.onInterceptTouchEvent(event) : false;
    }

    // custom functions

    public void Set_Paging_Enabled(boolean allowed)
    {
        this.Enabled = allowed;
    }

    public boolean Is_Paging_Enabled()
    {
        return this.Enabled;
    }
}
