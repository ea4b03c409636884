/*
 * Shows the name held in tur and plays the raw resource of that name, with any ".mp3" removed. The
 * player is stopped and released when the screen pauses.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Plays the sound named by tur ("kedi" from komutlar, "kedi.mp3" from pcmuzik and sakalar) from
 * res/raw, and stops it when the screen is left.
 */
public class komiksesdinle extends Activity {
    static String tur;
    MediaPlayer mPlayer;
    TextView metin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.komiksesdinle);
        metin = (TextView) findViewById(R.id.metin);
        String ad = tur.replace(".mp3", "");
        metin.setText(ad);
        // getIdentifier returns 0 when no such resource exists; the name is still shown but
        // nothing plays.
        int ses = getResources().getIdentifier(ad, "raw", getPackageName());
        if (ses != 0) {
            mPlayer = MediaPlayer.create(this, ses);
            mPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Setting the field to null makes a second onPause do nothing; the player is not made
            // again on resume.
            mPlayer = null;
        }
    }
}
