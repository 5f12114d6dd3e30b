/*
 * In-memory copy of one Tips row: one player's Choice and Number for one round.
 * DB_Manager.Insert_Tip stores every field except Id, which SQLite assigns and insert returns.
 * Get_Tip and Get_Pro_Tips rebuild copies from cursors, and Get_Pro_Tips keeps only tips whose
 * Choice equals 1. No setter writes to the database; a changed copy stays in memory.
 */
package com.zenvano.collection;

public class Tip_Object {

    /*
     *  Members
     */

    // Id
    private long _Id;

    // Player_Id
    private long _Player_Id;

    // Round_Id
    private long _Round_Id;

    // Choice
    private int _Choice;

    // Number
    private int _Number;

    /*
     *  Constructor
     */

    public Tip_Object(long Id, long Player_Id, long Round_Id, int Choice, int Number) {
        _Id = Id;
        _Player_Id = Player_Id;
        _Round_Id = Round_Id;
        _Choice = Choice;
        _Number = Number;
    }

    /*
     *  Get
     */

    public long Get_Id() {
        return _Id;
    }

    public long Get_Player_Id() {
        return _Player_Id;
    }

    public long Get_Round_Id() {
        return _Round_Id;
    }

    public int Get_Choice() {
        return _Choice;
    }

    public int Get_Number() {
        return _Number;
    }

    /*
     *  Set
     */

    public void Set_Id(long Id) {
        _Id = Id;
    }

    public void Set_Player_Id(long Player_Id) {
        _Player_Id = Player_Id;
    }

    public void Set_Round_Id(long Round_Id) {
        _Round_Id = Round_Id;
    }

    public void Set_Choice(int Choice) {
        _Choice = Choice;
    }

    public void Set_Number(int Number) {
        _Number = Number;
    }
}
