/*
 * Starts speech recognition as soon as the screen opens and shows the recognizer's best match in
 * metin.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The phone's speech screen: starts speech recognition and shows the first result.
 */
public class konusma extends Activity {
    protected static final int RESULT_SPEECH = 1;
    TextView metin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.konusma);
        metin = (TextView) findViewById(R.id.metin);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr");
        // Every time the screen is created it starts listening again.
        startActivityForResult(intent, RESULT_SPEECH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If recognition is cancelled or returns nothing, the text stays as it was.
        if (requestCode == RESULT_SPEECH && resultCode == RESULT_OK && data != null) {
            ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            metin.setText(text.get(0));
        }
    }
}
