/*
 * SQLite helper that creates the Games, Player, Rounds and Tips tables from statements in
 * Symbolic_Names and maps their rows to and from the collection objects. Each query or write
 * method opens the database, runs one statement or loop, and closes it before returning, so no
 * connection is kept between calls. Rounds and players point to a game through GameId, and tips
 * point to a round and a player through RoundId and PlayerId. Inserts return the SQLite row id, or
 * -1 when the insert fails.
 */
package com.zenvano.deps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvano.collection.Player_Object;
import com.zenvano.collection.Round_Object;
import com.zenvano.collection.Tip_Object;
import com.zenvano.util.Symbolic_Names;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the ZenvaNoDB schema and every read and write of the Games, Player, Rounds and Tips
 * tables.
 */
public class DB_Manager extends SQLiteOpenHelper {

    /*
     *  Constructor
     */

    public DB_Manager(Context context) {
        // Name and version come from Symbolic_Names; raising DATABASE_VERSION makes
        // SQLiteOpenHelper call onUpgrade on the next open.
        super(context, Symbolic_Names.DATABASE_NAME, null, Symbolic_Names.DATABASE_VERSION);
    }

    /*
     * Override
     */

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, making all four tables in one pass.
        db.execSQL(Symbolic_Names.DATABASE_CREATE_GAMES);

        db.execSQL(Symbolic_Names.DATABASE_CREATE_PLAYER);

        db.execSQL(Symbolic_Names.DATABASE_CREATE_ROUNDS);

        db.execSQL(Symbolic_Names.DATABASE_CREATE_TIPS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every table with its rows, then rebuilds the empty schema;
        // no data is carried over.
        db.execSQL("DROP TABLE IF EXISTS " + Symbolic_Names.DATABASE_TABLE_GAMES);
        db.execSQL("DROP TABLE IF EXISTS " + Symbolic_Names.DATABASE_TABLE_PLAYER);
        db.execSQL("DROP TABLE IF EXISTS " + Symbolic_Names.DATABASE_TABLE_ROUNDS);
        db.execSQL("DROP TABLE IF EXISTS " + Symbolic_Names.DATABASE_TABLE_TIPS);
        onCreate(db);
    }

    /*
     *  Insert
     */

    public long Insert_Game() {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        // Name is always the literal "Game"; callers identify the game by the returned row id.
        values.put("Name", "Game");

        long Id = db.insert("Games", null, values);

        db.close();

        return Id;
    }

    public long Insert_Tip(Tip_Object tip) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        // Tip Id is not written; SQLite assigns it and insert returns it.
        values.put("RoundId", tip.Get_Round_Id());
        values.put("PlayerId", tip.Get_Player_Id());
        values.put("Choice", tip.Get_Choice());
        values.put("Number", tip.Get_Number());

        long Id = db.insert("Tips", null, values);

        db.close();

        return Id;
    }

    public long Insert_Round(long Game_Id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        // Only GameId is set; Dare and WinnerId stay at their column defaults until Update_Round
        // fills them.
        values.put("GameId", Game_Id);

        long Id = db.insert("Rounds", null, values);

        db.close();

        return Id;
    }

    public long Insert_Player(long Game_Id, String Name) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("GameId", Game_Id);
        values.put("Name", Name);
        // New players always start at zero points; Update_Player_Points changes them later.
        values.put("Points", 0);

        long Id = db.insert("Player", null, values);

        db.close();

        return Id;
    }

    public void Insert_Players(List<String> Names, long Game_Id) {
        // One open connection serves the whole loop, but each insert commits on its own and row
        // ids are not returned. An empty list just opens and closes the database, and duplicate
        // names become separate rows.
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values;

        for (String Name : Names) {

            values = new ContentValues();

            values.put("GameId", Game_Id);
            values.put("Name", Name);
            values.put("Points", 0);

            db.insert("Player", null, values);
        }

        db.close();
    }

    /*
     *  Select
     */

    // Player
    public List<Player_Object> Get_Players() {
        // Returns players of every game, not only the current one, sorted by Points from highest
        // to lowest; an empty table gives an empty list, never null.
        SQLiteDatabase db = getReadableDatabase();
        List<Player_Object> Players = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM Player ORDER BY Points DESC", null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    Player_Object player = new Player_Object(
                            c.getInt(c.getColumnIndex("Id")),
                            c.getInt(c.getColumnIndex("GameId")),
                            c.getString(c.getColumnIndex("Name")),
                            c.getInt(c.getColumnIndex("Points")));

                    Players.add(player);

                } while (c.moveToNext());
            }

            c.close();
        }

        db.close();

        return Players;
    }

    public List<Player_Object> Get_Players_ASC() {
        // Same columns as Get_Players, but ordered by ascending Id rather than by score.
        SQLiteDatabase db = getReadableDatabase();
        List<Player_Object> Players = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM Player ORDER BY Id ASC", null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    Player_Object player = new Player_Object(
                            c.getInt(c.getColumnIndex("Id")),
                            c.getInt(c.getColumnIndex("GameId")),
                            c.getString(c.getColumnIndex("Name")),
                            c.getInt(c.getColumnIndex("Points")));

                    Players.add(player);

                } while (c.moveToNext());
            }

            c.close();
        }

        db.close();

        return Players;
    }

    public List<Tip_Object> Get_Pro_Tips(long RoundId) {
        SQLiteDatabase db = getReadableDatabase();
        List<Tip_Object> Tips = new ArrayList<>();
        // RoundId is concatenated as a number, so this lists only the tips with Choice 1 for that
        // round; no match yields an empty list.
        Cursor c = db.rawQuery("SELECT * FROM Tips WHERE Choice = 1 " +
                " AND RoundId=" + RoundId, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    Tip_Object tip = new Tip_Object(
                            c.getLong(c.getColumnIndex("Id")),
                            c.getLong(c.getColumnIndex("PlayerId")),
                            c.getLong(c.getColumnIndex("RoundId")),
                            c.getInt(c.getColumnIndex("Choice")),
                            c.getInt(c.getColumnIndex("Number"))
                    );

                    Tips.add(tip);

                } while (c.moveToNext());
            }

            c.close();
        }

        db.close();

        return Tips;
    }


    // Tips
    public Tip_Object Get_Tip(long PlayerId, long RoundId) {
        // Returns the first tip matching both player and round, or null when that player has none
        // in the round.
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM Tips WHERE PlayerId = " + PlayerId +
                " AND RoundId = " + RoundId, null);

        // The finally block closes the cursor and the database after the return value is built, on
        // both branches.
        try {
            if (c.moveToFirst()) {
                return new Tip_Object(
                        c.getLong(c.getColumnIndex("Id")),
                        c.getLong(c.getColumnIndex("PlayerId")),
                        c.getLong(c.getColumnIndex("RoundId")),
                        c.getInt(c.getColumnIndex("Choice")),
                        c.getInt(c.getColumnIndex("Number"))
                );
            } else {
                return null;
            }
        } finally {
            c.close();
            db.close();
        }
    }

    // Player
    public Player_Object Get_Player(long Id) {
        SQLiteDatabase db = getReadableDatabase();

        // Null when no Player row has this Id, for example after Delete_Player or Delete_Players.
        Cursor c = db.rawQuery("SELECT * FROM Player WHERE Id = " + Id, null);

        try {
            if (c.moveToFirst()) {
                return new Player_Object(
                        c.getLong(c.getColumnIndex("Id")),
                        c.getLong(c.getColumnIndex("GameId")),
                        c.getString(c.getColumnIndex("Name")),
                        c.getInt(c.getColumnIndex("Points"))
                );
            } else {
                return null;
            }
        } finally {
            c.close();
            db.close();
        }
    }

    // Rounds
    public Round_Object Get_Round(long Id) {
        // Null for an unknown Id; a round fresh from Insert_Round has no Dare or WinnerId written
        // yet.
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM Rounds WHERE Id = " +
                Id, null);

        try {
            if (c.moveToFirst()) {
                return new Round_Object(
                        c.getLong(c.getColumnIndex("Id")),
                        c.getString(c.getColumnIndex("Dare")),
                        c.getLong(c.getColumnIndex("WinnerId")),
                        c.getLong(c.getColumnIndex("GameId"))
                );
            } else {
                return null;
            }
        } finally {
            c.close();
            db.close();
        }
    }

    /*
     *  Update
     */

    public void Update_Player_Points(List<Player_Object> Players) {
        // Writes only Points, matching each object to its row by Id. An Id with no row updates
        // nothing and raises no error, and an empty list leaves the table unchanged.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = null;

        for (Player_Object player : Players) {

            values = new ContentValues();

            values.put("Points", player.Get_Points());

            // For a player with Id 7 and 3 points, this runs UPDATE Player SET Points = 3 WHERE Id
            // = 7.
            db.update("Player", values, "Id = " + player.Get_Id(), null);
        }
        db.close();
    }

    public void Update_Round(Round_Object round) {
        // Writes Dare and WinnerId to the row with this Id; the object's GameId is not saved.
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("Dare", round.Get_Dare());
        values.put("WinnerId", round.Get_Winner_Id());

        db.update("Rounds", values, "Id = " + round.Get_Id(), null);

        db.close();
    }

    /*
     *  Delete
     */

    public void Delete_Players() {
        SQLiteDatabase db = getWritableDatabase();

        // A null where clause deletes every player row in every game.
        db.delete("Player", null, null);

        db.close();
    }

    public void Delete_Player(long Id) {
        SQLiteDatabase db = getWritableDatabase();

        // Removes one player; their Tips rows are not touched here.
        db.delete("Player", "Id = " + Id, null);

        db.close();
    }

    public void Delete_Rounds() {
        SQLiteDatabase db = getWritableDatabase();

        // Deletes every round of every game; Tips rows pointing at those rounds are not touched
        // here.
        db.delete("Rounds", null, null);

        db.close();
    }
}
