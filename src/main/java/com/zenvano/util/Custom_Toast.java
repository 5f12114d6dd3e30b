/*
 * Shows a short styled toast as a side effect of construction: it pads the default toast view by
 * 16dp on every side, swaps its background for an app drawable, recolours the message text and
 * then shows it.
 */
package com.zenvano.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvano.R;

public class Custom_Toast
{
    public Custom_Toast(Context context, String value)
    {
        // A null context or text shows nothing and leaves the new object unused.
        if(context == null || value == null)
            return;

        Toast toast = Toast.makeText(context, value, Toast.LENGTH_SHORT);

        // initialize values
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());

        // get view and apply values
        View view = toast.getView();
        // The 16dp value was converted to pixels with the current display density, so the padding
        // looks the same on every screen.
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundResource(R.drawable.toast_background);

        // get textview and apply color
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(ContextCompat.getColor(context, R.color.Gold_Medium));

        // show toast with all values
        toast.show();
    }
}
