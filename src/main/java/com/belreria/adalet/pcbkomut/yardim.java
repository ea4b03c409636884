/*
 * Serves only as a pass-through: onCreate does all its work, and nothing waits for user input.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.ArrayAdapter;
import android.widget.EditText;

/**
 * Launches konusma, then finishes itself and the app's screens below it, leaving konusma open.
 */
public class yardim extends Activity {
    protected static final String TAG = "bluetoothdemo";
    EditText main;
    int REQUEST_ENABLE_BT = 1;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yardim);
        Intent secondActivity = new Intent(getBaseContext(), konusma.class);
        startActivity(secondActivity);

        finish();
        // Runs after finish() and also closes the activities below this one in the task that share
        // its affinity.
        ActivityCompat.finishAffinity(this);}
}
