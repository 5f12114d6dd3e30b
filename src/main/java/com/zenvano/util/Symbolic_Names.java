/*
 * Holds the shared constant names: the settings and database names and version, table and column
 * names with the CREATE TABLE statements built from them, intent extra keys and values, fragment
 * message strings and a few game values. The CREATE strings concatenate the table and column
 * constants, so renaming a column constant changes both the schema text and any code that reads
 * the column by that name.
 */
package com.zenvano.util;

@SuppressWarnings("ALL")
public class Symbolic_Names
{
    // file
    public static final String SETTINGS_NAME = "Settings";

    // general
    public static final int DATABASE_VERSION = 6;
    public static final String DATABASE_NAME = "ZenvaNoDB";

    // database
    public static final String DATABASE_TABLE_PLAYER = "Player";
    public static final String KEY_ID = "Id";
    public static final String KEY_GAME_ID = "GameId";
    public static final String KEY_NAME = "Name";
    public static final String KEY_POINTS = "Points";
    /**
     * Expands to CREATE TABLE Player (Id INTEGER PRIMARY KEY AUTOINCREMENT, GameId INTEGER NOT
     * NULL, Name TEXT NOT NULL, Points INTEGER NOT NULL); so every player row must carry a GameId,
     * a Name and a Points value.
     */
    public static final String DATABASE_CREATE_PLAYER = "CREATE TABLE "
            + DATABASE_TABLE_PLAYER + " ("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_GAME_ID + " INTEGER NOT NULL,"
            + KEY_NAME + " TEXT NOT NULL,"
            + KEY_POINTS + " INTEGER NOT NULL"
            + ");";

    public static final String DATABASE_TABLE_GAMES = "Games";
    /**
     * Declared here but used as a column only by the Rounds table below; the Games table itself
     * has just Id and Name.
     */
    public static final String KEY_DARE = "Dare";
    public static final String DATABASE_CREATE_GAMES = "CREATE TABLE "
            + DATABASE_TABLE_GAMES + " ("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_NAME + " TEXT"
            + ");";

    public static final String DATABASE_TABLE_ROUNDS = "Rounds";
    public static final String KEY_OWNER_ID = "OwnerId";
    public static final String KEY_WINNER_ID = "WinnerId";
    /**
     * Apart from the key, only GameId is NOT NULL here, so a round row may have no Dare, OwnerId
     * or WinnerId yet.
     */
    public static final String DATABASE_CREATE_ROUNDS = "CREATE TABLE "
            + DATABASE_TABLE_ROUNDS + " ("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_DARE + " TEXT,"
            + KEY_GAME_ID + " INTERGER NOT NULL,"
            + KEY_OWNER_ID + " INTERGER,"
            + KEY_WINNER_ID + " INTERGER"
            + ");";

    /**
     * Used as a column name only by the Tips table below.
     */
    public static final String KEY_PLAYER_ID = "PlayerId";

    public static final String DATABASE_TABLE_TIPS = "Tips";
    public static final String KEY_ROUND_ID = "RoundId";
    public static final String KEY_NUMBER = "Number";
    public static final String KEY_CHOICE = "Choice";
    /**
     * Tips has no NOT NULL columns besides the key, so RoundId, PlayerId, Number and Choice may
     * each be left empty.
     */
    public static final String DATABASE_CREATE_TIPS = "CREATE TABLE "
            + DATABASE_TABLE_TIPS + " ("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_ROUND_ID + " INTERGER,"
            + KEY_PLAYER_ID + " INTERGER,"
            + KEY_NUMBER + " INTERGER,"
            + KEY_CHOICE + " INTERGER"
            + ");";

    // database access
    public static final String INTENT_NEW_GAME = "New_Game";
    public static final String INTENT_RESUME_GAME = "Resume_Game";

    // statics stuff
    public static final int MINIMUM_PLAYERS = 2;
    public static final int PERMISSIONS_REQUEST_MIC = 666;

    // intents
    /**
     * Key of the extra whose value is INTENT_NEW_GAME or INTENT_RESUME_GAME.
     */
    public static final String INTENT_GAME = "New_Game";

    // fragment stuff

    // fragment intents
    public static final String START_NEW_ROUND = "Start_New_Round";
    public static final String START_SELECTION = "Start_Selection";
    public static final String START_TASK = "Start_Task";
    public static final String START_TIPPING = "Start_Tipping";
    public static final String START_RESULT = "Start_Result";
    public static final String START_RANKING = "Start_Ranking";
    public static final String START = "Start";
    public static final String START_PLAYER_TEXT = "Start_Player_Text";

    // messages
    public static final String HEADER = "Header";
    public static final String BODY = "Body";

    // game stuff
    public static final String CHOOSEN_ID = "Choosen_Id";
    public static final String GAME_ID = "Game_Id";
    public static final String ROUND_ID = "Round_Id";
    public static final String POINTS = "Points";
}
