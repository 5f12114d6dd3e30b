/*
 * Serves as the start screen, opening a new or resumed game, help or the imprint, and asking for
 * microphone access. New Game and Resume both open Game_Activity and differ only in the
 * INTENT_GAME extra. Game_Activity checks that extra to decide whether to erase the stored
 * players. The Resume button is shown only while the database holds players.
 */
package com.zenvano.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.zenvano.R;
import com.zenvano.deps.DB_Manager;
import com.zenvano.util.Symbolic_Names;

public class Main_Activity extends Root_Activity {

    private Button _Button_New_Game, _Button_Resume, _Button_Help, _Button_Imprint;
    private DB_Manager _DB_Manager;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the check from Initialize_View so that coming back from a game, where players
        // may have been added or erased, updates the Resume button.
        if (_DB_Manager.Get_Players().isEmpty()) {
            _Button_Resume.setVisibility(View.GONE);

        } else {
            _Button_Resume.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void Initialize_View() {
        setContentView(R.layout.activity_main);

        _DB_Manager = new DB_Manager(this);

        _Button_New_Game = findViewById(R.id.Main_Activity__Button_New_Game);
        _Button_Resume = findViewById(R.id.Main_Activity__Button_Resume);
        _Button_Help = findViewById(R.id.Main_Activity__Button_Help);
        _Button_Imprint = findViewById(R.id.Main_Activity__Button_Impressum);

        if (_DB_Manager.Get_Players().isEmpty()) {
            _Button_Resume.setVisibility(View.GONE);

        } else {
            _Button_Resume.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void Add_Functionality() {

        _Button_New_Game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity.this, Game_Activity.class);
                // INTENT_NEW_GAME makes Game_Activity clear the players stored from an earlier
                // game.
                intent.putExtra(Symbolic_Names.INTENT_GAME, Symbolic_Names.INTENT_NEW_GAME);
                startActivity(intent);
            }
        });

        _Button_Resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity.this, Game_Activity.class);
                intent.putExtra(Symbolic_Names.INTENT_GAME, Symbolic_Names.INTENT_RESUME_GAME);
                startActivity(intent);

            }
        });

        _Button_Help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity.this, Help_Activity.class);
                startActivity(intent);

            }
        });

        _Button_Imprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Activity.this, Imprint_Activity.class);
                startActivity(intent);
            }
        });

        // Runs every time Add_Functionality runs; if the permission is already granted, nothing is
        // asked.
        Check_Permissions();
    }

    private void Check_Permissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The result of this request comes back to this activity under the
            // PERMISSIONS_REQUEST_MIC request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, Symbolic_Names.PERMISSIONS_REQUEST_MIC);
        }
    }
}
