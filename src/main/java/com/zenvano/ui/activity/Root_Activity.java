package com.zenvano.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every activity: onCreate builds the view, then adds its functionality.
 */
public abstract class Root_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Initialize_View();
        Add_Functionality();
    }

    protected abstract void Initialize_View();

    protected abstract void Add_Functionality();
}
