/*
 * Sends spoken phrases to the PC. One second after onCreate it makes a secure connection to
 * badres, and the toggle reconnects or stops the link. The speak button starts Turkish speech
 * recognition; the first result is shown and written as bytes. The Handler turns state messages
 * into the title and the toggle's icon and text. The service is made in onStart when Bluetooth is
 * on, or after the user agrees to turn it on.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Voice commands for the PC: a recognised phrase is shown and sent over the link to badres.
 */
public class fare extends Activity {
    protected static final int RESULT_SPEECH = 1;
    /**
     * The two request codes let onActivityResult tell a speech result from the answer to the
     * Bluetooth-enable request.
     */
    private static final int REQUEST_ENABLE_BT = 3;
    /**
     * The start screen sets badres before it opens this screen.
     */
    static String badres, badresx, ulkex1;
    static String mesaj2, mesaj3, mesaj4, mesaj5;
    private BluetoothAdapter mBluetoothAdapter = null;
    private Bluetoothservis mChatService = null;
    private ToggleButton ackapa;
    ImageButton btnSpeak;
    TextView metin;

    /**
     * The Handler is made on the main thread, so handleMessage runs there and may touch views; the
     * service threads only post to it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only state messages (what 1) are handled; reads, writes, names and toasts are
            // ignored here.
            if (msg.what == 1) {
                switch (msg.arg1) {
                    // None (0) and listening (1) both count as off for the toggle.
                    case 0:
                    case 1:
                        setTitle(mReceiver1.baslik);
                        ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothkapali, 0, 0, 0);
                        ackapa.setText(mesaj3);
                        break;
                    case 2:
                        setTitle(mesaj5);
                        break;
                    case 3:
                        setTitle(mReceiver1.baslik + mReceiver1.adi);
                        ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothacik, 0, 0, 0);
                        ackapa.setText(mesaj4);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fare);
        ackapa = (ToggleButton) findViewById(R.id.ackapa);
        btnSpeak = (ImageButton) findViewById(R.id.btnSpeak);
        metin = (TextView) findViewById(R.id.metin);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // For example, "tr" becomes "TR", which selects the Turkish labels; this must come before
        // dilyukle().
        ulkex1 = Locale.getDefault().getLanguage().toUpperCase();
        dilyukle();
        ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothkapali, 0, 0, 0);
        ackapa.setText(mesaj2);
        ackapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the click has already flipped isChecked.
                if (((ToggleButton) v).isChecked()) {
                    baglan();
                } else if (mChatService != null) {
                    mChatService.stop();
                }
            }
        });
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr");
                startActivityForResult(intent, RESULT_SPEECH);
            }
        });
        // As in sakalar, onStart creates mChatService before this runs (unless Bluetooth is off).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                baglan();
            }
        }, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer comes back to onActivityResult with request code 3.
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else if (mChatService == null) {
            mChatService = new Bluetoothservis(getBaseContext(), mHandler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatService != null) mChatService.stop();
    }

    private void baglan() {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(badres);
        // true asks for a secure RFCOMM socket.
        if (mChatService != null) mChatService.connect(device, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_SPEECH && resultCode == RESULT_OK && data != null) {
            ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            metin.setText(text.get(0));
            // A write is dropped unless the link is in state 3.
            if (mChatService != null) mChatService.write(text.get(0).getBytes());
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            // If the user declines, mChatService stays null, so the toggle and the speak button
            // send nothing.
            mChatService = new Bluetoothservis(getBaseContext(), mHandler);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes explicitly to basla and closes this screen.
        startActivity(new Intent(getBaseContext(), basla.class));
        finish();
    }

    protected void dilyukle() {
        // Only the TR language code gets Turkish labels; every other language gets English.
        if (ulkex1.equals("TR")) {
            mesaj2 = "Aç";
            mesaj3 = "Kapalı";
            mesaj4 = "Açık";
            mesaj5 = "Bağlanıyor";
        } else {
            mesaj2 = "OPEN";
            mesaj3 = "OFF";
            mesaj4 = "ON";
            mesaj5 = "Connecting";
        }
    }
}
