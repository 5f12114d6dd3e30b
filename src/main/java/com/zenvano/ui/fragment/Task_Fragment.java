/*
 * Lets the current player set the round's dare by typing it, by picking it from a preset list per
 * category, or by holding a microphone button for speech recognition. Initialize_View builds one
 * category button per entry of the Categories array and wires the recognizer, and
 * Add_Functionality wires the footer button. The host must call Set_Player after the view exists,
 * so the header shows that player and the dare field is cleared. On confirm, the round is updated
 * with the dare text, the player's id and the ids from shared preferences, START_TIPPING goes to
 * the host and the keyboard is hidden. Opening a category list or getting a speech result sets the
 * points in preferences to 1.
 */
package com.zenvano.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.collection.Player_Object;
import com.zenvano.collection.Round_Object;
import com.zenvano.deps.DB_Manager;
import com.zenvano.deps.Shared_Preferences_Manager;
import com.zenvano.util.Custom_Toast;
import com.zenvano.util.Symbolic_Names;
import com.zenvano.util.i_Activity_Communication;

import java.util.ArrayList;
import java.util.Locale;

public class Task_Fragment extends Fragment
{
    /**
     * Taken from the system service and used to inflate one category component per category.
     */
    private LayoutInflater          _Inflater;

    private i_Activity_Communication        _i_Activity_Communication;

    private TextView                _Header;
    private Button                  _Button_Start_Round;
    private EditText                _EditText_Dare;
    private ImageButton             _Button_Mic;
    private LinearLayout            _Layout_Category;
    /**
     * Labels from R.array.Categories; each label's index selects its dare array in the switch
     * below.
     */
    private String[]                _Categories;
    /**
     * Player whose dare is being set; assigned in Set_Player and read when the round is saved, so
     * it must be set before the start button is pressed.
     */
    private Player_Object           _Player;

    private Shared_Preferences_Manager  _Prefs;
    /**
     * Created for each view in Initialize_View and destroyed with that view.
     */
    private SpeechRecognizer            _Speech_Recognizer;
    private DB_Manager                  _DB_Manager;

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        try
        {
            _i_Activity_Communication = (i_Activity_Communication) activity;
        }

        catch (ClassCastException e)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_task, container, false);

        _DB_Manager = new DB_Manager(getActivity());
        _Prefs      = Shared_Preferences_Manager.Get();

        Initialize_View(view);

        Add_Functionality();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // onCreateView makes a new recognizer for the next view.
        _Speech_Recognizer.destroy();
    }

    /**
     * Must be called after onCreateView, because it writes into _Header and _EditText_Dare;
     * clearing the field drops any dare left from the previous player.
     */
    public void Set_Player(Player_Object Player)
    {
        _Player = Player;

        _Header.setText(_Player.Get_Name());

        _EditText_Dare.setText("");
    }

    private void Initialize_View(View view)
    {
        _Inflater               = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _Header                 = view.findViewById(R.id.Component_Header__TextView);

        _Layout_Category        = view.findViewById(R.id.Dare_Fragment__Layout_Categories);

        _Button_Start_Round     = view.findViewById(R.id.Component_Footer__Button);

        _Button_Mic             = view.findViewById(R.id.Dare_Fragment__Button_Mic);

        _EditText_Dare          = view.findViewById(R.id.Dare_Fragment__EditText_Dare);

        _Categories             = getResources().getStringArray(R.array.Categories);

        // Declared outside the loop and reassigned for each category; a final copy is taken below
        // for the click listener.
        String[] Dares;

        for(int i = 0; i < _Categories.length; i++)
        {
            // Inflated with no parent; it is attached by addView at the end of each pass.
            final View Component = _Inflater.inflate(R.layout.component_category,null);

            Button Category = Component.findViewById(R.id.Component_Category__Button_Medium);

            Category.setText(_Categories[i]);

            // Indexes 0 to 7 map to the Category_1 to Category_8 arrays. For example, the third
            // label (i == 2) gets Category_3_Points_1, and a ninth or later label gets an empty
            // list.
            switch(i)
            {
                case 0:
                {
                    Dares = getResources().getStringArray(R.array.Category_1_Points_1);
                    break;
                }

                case 1:
                {
                    Dares = getResources().getStringArray(R.array.Category_2_Points_1);
                    break;
                }

                case 2:
                {
                    Dares = getResources().getStringArray(R.array.Category_3_Points_1);
                    break;
                }

                case 3:
                {
                    Dares = getResources().getStringArray(R.array.Category_4_Points_1);
                    break;
                }

                case 4:
                {
                    Dares = getResources().getStringArray(R.array.Category_5_Points_1);
                    break;
                }

                case 5:
                {
                    Dares = getResources().getStringArray(R.array.Category_6_Points_1);
                    break;
                }

                case 6:
                {
                    Dares = getResources().getStringArray(R.array.Category_7_Points_1);
                    break;
                }

                case 7:
                {
                    Dares = getResources().getStringArray(R.array.Category_8_Points_1);
                    break;
                }

                default:
                {
                    Dares = new String[0];
                    break;
                }
            }

            // The anonymous listener can only capture an effectively final variable, and each
            // button must keep its own array rather than the last value of Dares.
            final String[] dares = Dares;

            Category.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Points are stored before the dialog opens, so they stay set even if the
                    // dialog is dismissed without a choice.
                    _Prefs.Set_Points(1);

                    Start_Dialog(dares);
                }
            });

            _Layout_Category.addView(Component);

        }

        _Speech_Recognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());

        // Built once and reused by every press of the mic button; it asks for free-form speech in
        // the device's default locale.
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        _Speech_Recognizer.setRecognitionListener(new RecognitionListener()
        {
            @Override
            public void onResults(Bundle results)
            {
                // Results can be null when the bundle holds no recognition list; only the first
                // candidate is copied into the field.
                ArrayList<String> Results = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                if (Results != null)
                {
                    _EditText_Dare.setText(Results.get(0));
                }

                // Runs even when Results is null, so the points are set without any text.
                _Prefs.Set_Points(1);

            }

            @Override
            public void onReadyForSpeech(Bundle params) {}

            @Override
            public void onBeginningOfSpeech() {}

            @Override
            public void onRmsChanged(float rmsdB) {}

            @Override
            public void onBufferReceived(byte[] buffer) {}

            @Override
            public void onEndOfSpeech() {}

            // Errors are ignored, so the field stays as ACTION_DOWN left it: cleared, with the
            // hint restored on release.
            @Override
            public void onError(int error) {}

            @Override
            public void onPartialResults(Bundle partialResults) {}

            @Override
            public void onEvent(int eventType, Bundle params) {}
        });

        // Press-and-hold control: listening runs from finger down to finger up, and other touch
        // actions are ignored.
        _Button_Mic.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        _Speech_Recognizer.startListening(intent);

                        _EditText_Dare.setText("");

                        _EditText_Dare.setHint(getString(R.string.EditText__Listening));

                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    {
                        _Speech_Recognizer.stopListening();

                        _EditText_Dare.setHint(getString(R.string.EditText__Dare));

                        break;
                    }
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

    }

    private void Add_Functionality()
    {
        _Button_Start_Round.setText(getString(R.string.Button__Start_Dare));

        _Button_Start_Round.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The trim is used only for this check: whitespace-only input is rejected, but the
                // saved dare keeps the untrimmed text.
                if (_EditText_Dare.getText().toString().trim().length() > 0)
                {
                    // Built with the current round id and game id from preferences, together with
                    // the new dare text and the player's id.
                    Round_Object Dare = new Round_Object(Shared_Preferences_Manager.Get().Get_Round_Id(),
                            _EditText_Dare.getText().toString(),
                            _Player.Get_Id(),
                            Shared_Preferences_Manager.Get().Get_Game_Id());

                    _DB_Manager.Update_Round(Dare);

                    // The host is notified first; hiding the keyboard is then posted to the UI
                    // thread.
                    _i_Activity_Communication.Send(Symbolic_Names.START_TIPPING);

                    getActivity().runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                            // The window token comes from the focused view, so with no focus
                            // nothing is hidden.
                            if (getActivity().getCurrentFocus() != null)
                            {
                                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    });
                }
                else
                {
                    // Shown when the field is empty or holds only whitespace.
                    new Custom_Toast(getActivity(),getString(R.string.Notification_No_Dare));
                }
            }
        });
    }

    /**
     * Shows the given dares as a full-screen list; choosing one copies it into the dare field and
     * closes the dialog. An empty array gives an empty list.
     */
    private void Start_Dialog(final String[] dares)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault).create();

        View DialogLayout = getLayoutInflater().inflate(R.layout.dialog_list,null);

        ListView listView = DialogLayout.findViewById(R.id.Dialog_List);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item,R.id.spinner_text,dares);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the text back from the row's view; with this adapter it equals
                // dares[position].
                TextView Text = view.findViewById(R.id.spinner_text);

                _EditText_Dare.setText(Text.getText().toString());

                alertDialog.cancel();
            }
        });

        // Touching outside or pressing back also dismisses the dialog, leaving the dare field
        // unchanged.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.setView(DialogLayout);
        alertDialog.show();
    }
}
