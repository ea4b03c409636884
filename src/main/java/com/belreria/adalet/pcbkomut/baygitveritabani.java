/*
 * Opens aygitlar.db at schema version 1 and creates the aygit table on first open. onUpgrade does
 * nothing, so raising the version number leaves the schema unchanged.
 */
package com.belreria.adalet.pcbkomut;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class baygitveritabani extends SQLiteOpenHelper{
    public static final String veritabaniadi="aygitlar.db";
    public static final String tabloadi="aygit";
    public baygitveritabani(Context context) {
        super(context , veritabaniadi, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        String sorgu="CREATE TABLE aygit (ano INTEGER PRIMARY KEY AUTOINCREMENT,ad TEXT, telno TEXT, sifre TEXT, bkod TEXT,tercih TEXT,resim TEXT);";
        db.execSQL(sorgu);


    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int eski, int yeni){

    }

}
