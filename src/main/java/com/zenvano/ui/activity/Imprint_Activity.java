/*
 * Shows the imprint screen: a header, the app version read from the package manager, and two
 * tappable text views. One opens the homepage in a browser and the other starts an email to the
 * client address. Add_Functionality relies on the views found in Initialize_View.
 */
package com.zenvano.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.util.Custom_Toast;

public class Imprint_Activity extends Root_Activity {

    private TextView _TextView_Header, _TextView_Version, _TextView_Email, _TextView_Link_Homepage;

    /**
     * Override Finish method
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void Initialize_View() {
        setContentView(R.layout.activity_imprint);

        _TextView_Header = findViewById(R.id.Component_Header__TextView);
        _TextView_Version = findViewById(R.id.Imprint_Activitiy__TextView_Version);
        _TextView_Email = findViewById(R.id.Imprint_Activitiy__TextView_Email);
        _TextView_Link_Homepage = findViewById(R.id.Imprint_Activitiy__TextView_Homepage);

    }

    @Override
    protected void Add_Functionality() {

        _TextView_Header.setText(getString(R.string.Button__Impressum));

        // Fallback shown when the package lookup fails; otherwise a versionName of 2.0, for
        // example, is shown as "Version: 2.0".
        String Version = "1.x.x";

        try {
            Version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        _TextView_Version.setText(String.format("Version: %1$s", Version));


        _TextView_Link_Homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://" + _TextView_Link_Homepage.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                startActivity(intent);
            }
        });

        _TextView_Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.System_Client__Mail)});
                intent.putExtra(Intent.EXTRA_TEXT, "");

                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.System_Email__Intent_Text)));
                } catch (ActivityNotFoundException ex) {
                    // Reached when no activity can handle the chooser intent, so the user sees a
                    // toast instead of the app crashing.
                    new Custom_Toast(Imprint_Activity.this, getString(R.string.System_Email__Intent_Client_Error));
                }
            }
        });
    }
}
