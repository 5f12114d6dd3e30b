/*
 * Runs one tipping pass over a round. Each player in the given list in turn sees the round's dare,
 * votes pro or contra, and picks a number in a dialog. When Next is pressed, the tip is stored
 * through DB_Manager and that player is dropped from the list. The vote and number sit in _Choice
 * and _Number, which the click handlers share and which are reset after each stored tip.
 * onCreateView must run before Set_Player, because Set_Player writes into the views it finds. Once
 * the list is empty, the host activity is told to start the result step.
 */
package com.zenvano.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenvano.R;
import com.zenvano.collection.Player_Object;
import com.zenvano.collection.Round_Object;
import com.zenvano.collection.Tip_Object;
import com.zenvano.deps.DB_Manager;
import com.zenvano.util.Custom_Toast;
import com.zenvano.util.Symbolic_Names;
import com.zenvano.util.i_Activity_Communication;

import java.util.List;

public class Tip_Fragment extends Fragment {
    private Player_Object _Player;
    private ImageView _Vote_Pro;
    private ImageView _Vote_Contra;
    private ImageView _Number_View;
    private Button _Button_Do;
    private Button _Button_Dont;
    private Button _Button_Next;
    private Button _Button_Number;
    private TextView _TextView_Name;
    private TextView _TextView_Number;
    private TextView _TextView_Dare;

    private DB_Manager _DB_Manager;
    /**
     * This is the list handed to Set_Player, not a copy, so when Next removes each player after
     * their tip, the caller's list shrinks too.
     */
    private List<Player_Object> _Players;
    private Round_Object _Round;
    private i_Activity_Communication _i_Activity_Communication;
    /**
     * Holds the current vote: -1 while none is chosen, 0 after the contra button, 1 after the pro
     * button. It also sets the number picker's range.
     */
    private int _Choice = -1;
    /**
     * Holds the number picked in the dialog, or -1 until OK is pressed. Next refuses to store a
     * tip while this or _Choice is -1.
     */
    private int _Number = -1;
    /**
     * Holds the player count when Set_Player runs. It is not updated as Next removes players, so
     * the picker range stays based on the full list.
     */
    private int _Picker_Size = 0;

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement the interface, the cast fails, the exception
            // is swallowed and the field stays null.
            _i_Activity_Communication = (i_Activity_Communication)context;
        }
        catch (ClassCastException e) { }
    }

    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tip, container, false);
        Open_DB();
        Initialize_View(view);
        Add_Functionality();
        // Passing -1 reaches the default branch, so all three highlight images start hidden.
        Set_Button_Focus(-1);
        return view;
    }

    public void Set_Player (Player_Object Player, List<Player_Object> Players, Round_Object Round) {
        _Player = Player;
        _Players = Players;
        _Round = Round;
        _Picker_Size = _Players.size();
        Start_Tipping();
    }

    private void Initialize_View (View view) {
        _TextView_Name = view.findViewById(R.id.Component_Header__TextView);
        _Button_Do = view.findViewById(R.id.Round_Fragment__Button_Pro);
        _Button_Dont = view.findViewById(R.id.Round_Fragment__Button_Contra);
        _Button_Next = view.findViewById(R.id.Component_Footer__Button);
        _TextView_Dare = view.findViewById(R.id.Round_Fragment__TextView_Dare);
        _TextView_Number = view.findViewById(R.id.Round_Fragment__Number);
        _Button_Number = view.findViewById(R.id.Round_Fragment__Button_Number);
        _Number_View = view.findViewById(R.id.Round_Fragment__Number_Overlay);
        _Vote_Contra = view.findViewById(R.id.Round_Fragment__Button_Contra_Focus);
        _Vote_Pro = view.findViewById(R.id.Round_Fragment__Button_Pro_Focus);
        // The view's width and height are zero before layout, so the gradients are drawn on the
        // first global layout. The listener removes itself, so they are drawn only once.
        _Vote_Pro.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                _Vote_Pro.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Create_Gradients();
            }
        });
    }

    private void Add_Functionality () {
        _Button_Next.setText(getString(R.string.Button__Next));
        _Button_Do.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick (View view) {
                Set_Button_Focus(1);
                _Choice = 1;
                _Button_Number.setEnabled(true);
            }
        });
        _Button_Dont.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick (View view) {
                Set_Button_Focus(0);
                _Choice = 0;
                _Button_Number.setEnabled(true);
            }
        });
        // The number button stays disabled until a vote is made. Next does not disable it again.
        _Button_Number.setEnabled(false);
        _Button_Number.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick (View view) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_number_picker);
                // The dialog takes 90% of the display's width and 60% of its height; on a 1080 x
                // 1920 screen that is 972 x 1152.
                dialog.getWindow().setLayout((int)(width*0.9f), (int)(height*0.6f));
                Button button_OK = dialog.findViewById(R.id.Button_OK);
                final NumberPicker picker = dialog.findViewById(R.id.Number_Picker);
                // The range follows the vote. With 4 players, a contra vote allows 0 to 3 and a
                // pro vote 1 to 4. The last branch, 0 to 4, is reached when the button is pressed
                // after Next has reset _Choice to -1.
                if (_Choice == 0) {
                    picker.setMaxValue(_Picker_Size - 1);
                    picker.setMinValue(0);
                }
                else if (_Choice == 1) {
                    picker.setMaxValue(_Picker_Size);
                    picker.setMinValue(1);
                }
                else {
                    picker.setMaxValue(_Picker_Size);
                    picker.setMinValue(0);
                }
                // The picker stops at its ends instead of wrapping from the maximum back to the
                // minimum.
                picker.setWrapSelectorWheel(false);
                button_OK.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        _TextView_Number.setText(String.valueOf(picker.getValue()));
                        _Number = picker.getValue();
                        // The gold overlay marks that a number was chosen; Set_Button_Focus(-1)
                        // hides it again.
                        _Number_View.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        _Button_Next.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick (View view) {
                // An empty list means every player has already tipped, so the result step starts
                // without storing anything.
                if (!_Players.isEmpty()) {
                    if (_Choice != -1 && _Number != -1) {
                        Tip_Object tip = new Tip_Object(-1, _Player.Get_Id(), _Round.Get_Id(), _Choice, _Number);
                        _DB_Manager.Insert_Tip(tip);
                        // These are reset so the next player must choose both a vote and a number
                        // again before Next accepts.
                        _Choice = -1;
                        _Number = -1;
                        Set_Button_Focus(-1);
                        _TextView_Number.setText(String.valueOf(0));
                        // After removal, the next player moves into the current index
                        int i = _Players.indexOf(_Player);
                        // With players A, B, C and B current, i is 1, and after removal C sits at
                        // index 1. With C current, i + 1 equals the size, so i wraps to 0 and A
                        // follows.
                        if (i + 1 >= _Players.size()) i = 0;
                        _Players.remove(_Player);

                        if (!_Players.isEmpty()) {
                            _Player = _Players.get(i);
                            // The info dialog announces the next player before they vote.
                            Start_Dialog_Info(_Player.Get_Name());
                            _TextView_Name.setText(_Player.Get_Name());
                        }
                        else {
                            _i_Activity_Communication.Send(Symbolic_Names.START_RESULT);
                        }
                    }
                    else {
                        new Custom_Toast(getActivity(), getString(R.string.Notification_No_Choice));
                    }
                }
                else {
                    _i_Activity_Communication.Send(Symbolic_Names.START_RESULT);
                }
            }
        });
    }

    /**
     * Shows a dialog with a fixed header, the given name as its body and an OK button that only
     * dismisses it. It is sized like the number picker dialog.
     */
    private void Start_Dialog_Info (String Name) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_text);
        dialog.getWindow().setLayout((int)(width*0.9f), (int)(height*0.6f));
        TextView header = dialog.findViewById(R.id.Component_Header__TextView);
        TextView body = dialog.findViewById(R.id.TextView_Body);
        Button button = dialog.findViewById(R.id.Component_Footer__Button);
        button.setText(getString(R.string.Button__OK));
        body.setText(Name);
        header.setText(getString(R.string.Tip_Player));
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { dialog.dismiss(); }
        });
        dialog.show();
    }

    /**
     * Shows the current player's name and the
     * dare of the round.
     */
    private void Start_Tipping () {
        // This reads the views set in onCreateView, which is why Set_Player must not be called
        // before the view exists.
        _TextView_Name.setText(_Player.Get_Name());
        _TextView_Dare.setText(_Round.Get_Dare());
    }

    /**
     * Shows the highlight of the chosen vote button,
     * or hides all highlights for any other value.
     * @param Choice : Player's choice
     */
    private void Set_Button_Focus (int Choice) {
        // The two vote cases switch only the button highlights and leave the number overlay as it
        // is.
        switch (Choice) {
            case 0: _Vote_Pro.setVisibility(View.INVISIBLE);
                    _Vote_Contra.setVisibility(View.VISIBLE);
                break;
            case 1: _Vote_Pro.setVisibility(View.VISIBLE);
                    _Vote_Contra.setVisibility(View.INVISIBLE);
                    break;
            default: _Number_View.setVisibility(View.INVISIBLE);
                    _Vote_Pro.setVisibility(View.INVISIBLE);
                    _Vote_Contra.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Creates the graphics for the voting buttons,
     * takes the height and width of the button, the
     * ratio of size of the button compared to the
     * other items and the colours from the resources.
     */
    private void Create_Gradients () {
        int width = _Vote_Pro.getWidth();
        int height = _Vote_Pro.getHeight();
        // RadialGradient needs a positive radius and Bitmap.createBitmap a positive height, so
        // nothing is drawn when the height is not yet positive.
        if (height <= 0) return;
        float size = getResources().getDimension(R.dimen.Vote_Button_Size);
        float size_with_margin = getResources().getDimension(R.dimen.Vote_Button_Size_Added_Margin);
        // Stop where the solid colour starts fading to transparent. With a 60 size and an 80 size
        // plus margin, fade_start is 0.75: solid from 10% to 75% of the radius, clear at the
        // edge. The stops must rise, so fade_start should lie between 0.1 and 1.
        float fade_start = size / size_with_margin;
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The centre is the middle of the view and the radius a third of its height. For a view
        // 300 px high, that is 100 px around y = 150. Integer division drops remainders, so a
        // width of 301 gives x = 150. The last colour, 0, is fully transparent.
        Shader shader1 = new RadialGradient(width / 2, height / 2, height/3, new int[]{
                ContextCompat.getColor(getContext(), R.color.Pro),
                ContextCompat.getColor(getContext(), R.color.Pro),
                0}, new float[]{0.1f, fade_start, 1.0f}, Shader.TileMode.MIRROR);
        paint1.setShader(shader1);

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        Shader shader2 = new RadialGradient(width / 2, height / 2, height/3, new int[]{
                ContextCompat.getColor(getContext(), R.color.Contra),
                ContextCompat.getColor(getContext(), R.color.Contra),
                0}, new float[]{0.1f, fade_start, 1.0f}, Shader.TileMode.MIRROR);
        paint2.setShader(shader2);

        // This gold version fills the number overlay, not a vote button.
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        Shader shader3 = new RadialGradient(width / 2, height / 2, height/3, new int[]{
                ContextCompat.getColor(getContext(), R.color.Gold_Medium),
                ContextCompat.getColor(getContext(), R.color.Gold_Medium),
                0}, new float[]{0.1f, fade_start, 1.0f}, Shader.TileMode.MIRROR);
        paint3.setShader(shader3);

        // Each bitmap has the view's full size, so the circle lands in the middle of the image
        // view it fills.
        Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap bitmap3 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
        Canvas canvas2 = new Canvas(bitmap2);
        Canvas canvas3 = new Canvas(bitmap3);
        // The circle's radius equals the gradient's radius, so the MIRROR tiling beyond that
        // radius is never drawn.
        canvas1.drawCircle(width / 2, height / 2, height / 3, paint1);
        canvas2.drawCircle(width / 2, height / 2, height / 3, paint2);
        canvas3.drawCircle(width / 2, height / 2, height / 3, paint3);
        _Vote_Pro.setImageBitmap(bitmap1);
        _Vote_Contra.setImageBitmap(bitmap2);
        _Number_View.setImageBitmap(bitmap3);
    }

    /**
     * Creates the database manager for this fragment.
     */
    private void Open_DB () {
        // The manager uses the activity as its context. onCreateView creates it before the Next
        // listener that calls Insert_Tip is set.
        _DB_Manager = new DB_Manager(getActivity());
    }
}
