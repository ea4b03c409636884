/*
 * Creates kullanici.db at version 1 with the table kultablo, and inserts the one settings row that
 * callers then read and update.
 */
package com.belreria.adalet.pcbkomut;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Settings table kultablo. Its one row (kulno 1) holds the auto-connect choice tercih that
 * komutlar writes, and the screen corrections and compression ratio that fare1 saves.
 */
public class kulveritabani extends SQLiteOpenHelper {
    public static final String veritabaniadi="kullanici.db";
    public kulveritabani(Context context) {
        super(context, veritabaniadi, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, so numbers such as tercih and gzip are stored as strings.
        db.execSQL("CREATE TABLE kultablo (_id INTEGER PRIMARY KEY AUTOINCREMENT, sifre TEXT, kulno TEXT, eposta TEXT, tercih TEXT, telno TEXT, telkod TEXT, genislik TEXT, yukseklik TEXT, gzip TEXT);");
        // The callers read and update this row only, so it exists from the start.
        ContentValues satir=new ContentValues();
        satir.put("kulno", "1");
        satir.put("tercih", "0");
        satir.put("genislik", "0");
        satir.put("yukseklik", "0");
        // A gzip of "1" matches a decode sample size of 1, which means full-size frames until
        // another value is saved.
        satir.put("gzip", "1");
        db.insert("kultablo", null, satir);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int eski, int yeni) {

    }
}
