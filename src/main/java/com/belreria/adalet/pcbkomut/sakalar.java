/*
 * Runs a remote sound panel over a single Bluetooth link. Each image button sends a fixed text
 * command such as "xsesxkedi.mp3" through a Bluetoothservis instance, and the toggle connects or
 * disconnects. The service is created in setupChat, either from onStart or after the user enables
 * Bluetooth. It reports back through mHandler, which updates the title and toggle, tracks kontc,
 * and turns incoming text into a broadcast and, for some markers, a new screen. Shared state
 * travels through static fields of this and other classes, such as badres, sesli.gelenses and
 * komiksesdinle.tur.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

public class sakalar extends Activity {
    /**
     * 1 after the handler has seen state 3 (connected) and 0 after state 0 or 1; only mHandler
     * sets it.
     */
    int kontc = 0;
    private static final String TAG = "BluetoothChatFragment";
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;
    Handler handler = new Handler();
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    /**
     * badres is the remote address used by baglan and connectDevice, and this class never assigns
     * it. It must hold a valid address before the delayed connect in onCreate runs, since
     * getRemoteDevice rejects malformed addresses.
     */
    static String badres, dladix, yladix, badres1, ulkex1;
    static String badresx;
    static String engel;
    private String mConnectedDeviceName = null;
    /**
     * durumx is set to 1 by every handler message and by onBackPressed.
     */
    static int durumx, sayi1, sayi2, sayi3;
    int id;
    static String subkelime;
    private ArrayAdapter<String> mConversationArrayAdapter;

    private StringBuffer mOutStringBuffer;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Null until setupChat runs from onStart or from the enable-Bluetooth result, so most callers
     * test it before use.
     */
    private Bluetoothservis mChatService = null;

    ImageButton kusx, kedix, skomutx, kopekx, ayix, ssinekx;
    ImageButton polisx, alarmx, arix, horozx, ambulansx, aslanx;
    ImageButton dkaydet, flashacx, flashkapax, resimcekx, seslix;

    Button listealx, poturumk, pbaslatk, pkapatk, durdurx;
    static String mesaj, mesaj2, mesaj3, mesaj4, mesaj5;
    static String mesajx, dyladix, dladi, yladi, dyladi;
    TextView madix, metin;
    private ToggleButton ackapa, ackapases;
    private static ProgressBar progressBar;
    Context context;
    private Intent recognizerIntent;
    private SpeechRecognizer speech = null;
    private String LOG_TAG = "fare";
    String[] adidizi;
    ListView list2;
    /**
     * Built with the no-argument Handler constructor on the main thread, so Bluetoothservis
     * callbacks run here in turn. They are keyed by msg.what: 1 is a state change in arg1, 2
     * signals text in Bluetoothservis.mesajx, 3 clears mesaj, 4 stores the bundle's "device_name",
     * and 5 does nothing.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Set before the switch, so any message, including an unknown what value, marks durumx
            // as 1.
            durumx = 1;

            switch (msg.what) {
                case 1:
                    // connection state: 0/1 not connected, 2 connecting, 3 connected
                    switch (msg.arg1) {
                        case 0:
                        case 1:
                            // While disconnected the title shows mReceiver1.baslik alone, and in
                            // state 3 mReceiver1.adi is appended. The toggle icon and text follow
                            // the link state even when the user did not press the toggle.
                            setTitle(mReceiver1.baslik);
                            ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothkapali, 0, 0, 0);
                            ackapa.setText(mesaj3);
                            kontc = 0;

                            break;
                        case 2:
                            setTitle(mesaj5);

                            break;
                        case 3:
                            setTitle(mReceiver1.baslik + mReceiver1.adi);
                            ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothacik, 0, 0, 0);
                            ackapa.setText(mesaj4);
                            kontc = 1;

                            break;
                    }
                    break;

                case 3:
                    mesaj = "";

                    break;
                case 4:
                    mConnectedDeviceName = msg.getData().getString("device_name");

                    break;

                case 5:
                    if (null != sakalar.this.getBaseContext()) {
                    }
                    break;
                case 2:
                    // Every message of this kind first broadcasts the "adana" action. sesli
                    // registers for it and checks Bluetoothservis.mesajx1 for "durxz" and
                    // "kapatxz", so an open sesli screen sees each message even when nothing is
                    // launched here.
                    Intent intent = new Intent("adana");
                    sakalar.this.sendBroadcast(intent);

                    // Text containing "xsesx" loses that marker and the rest goes to komiksesdinle
                    // as tur; for example "xsesxkedi.mp3" becomes "kedi.mp3". mesajx is then
                    // emptied, so the "xc1" test below cannot also fire for the same message.
                    if (Bluetoothservis.mesajx.indexOf("xsesx") != -1) {
                        sakases = "";
                        sakases = Bluetoothservis.mesajx.replace("xsesx", "");
                        Intent secondActivity = new Intent(getBaseContext(), komiksesdinle.class);
                        // tur is assigned after startActivity, yet it still arrives in time,
                        // because the new activity is created later on this same main thread,
                        // after handleMessage returns.
                        startActivity(secondActivity);
                        komiksesdinle.tur = sakases;
                        Bluetoothservis.mesajx = "";

                    }
                    // Text containing "xc1" is handed whole to sesli.gelenses, and sesli strips
                    // the marker and lowercases the rest itself; "xc1Merhaba" is spoken there as
                    // "merhaba".
                    if (Bluetoothservis.mesajx.indexOf("xc1") != -1) {

                        Intent secondActivity = new Intent(getBaseContext(), sesli.class);
                        startActivity(secondActivity);
                        sesli.gelenses = "";
                        sesli.gelenses = Bluetoothservis.mesajx;
                        Bluetoothservis.mesajx = "";
                    }


                    break;

            }
        }


    };

    static String sakases;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.sakalar);


        durdurx = (Button) findViewById(R.id.durdurx);
        ayix = (ImageButton) findViewById(R.id.ayix);
        kedix = (ImageButton) findViewById(R.id.kedi);
        metin = (TextView) findViewById(R.id.metin);
        skomutx = (ImageButton) findViewById(R.id.skomutx);
        kopekx = (ImageButton) findViewById(R.id.kopek);
        kusx = (ImageButton) findViewById(R.id.kus);
        polisx = (ImageButton) findViewById(R.id.polisx);
        alarmx = (ImageButton) findViewById(R.id.alarmx);
        arix = (ImageButton) findViewById(R.id.arix);
        ssinekx = (ImageButton) findViewById(R.id.ssinekx);
        horozx = (ImageButton) findViewById(R.id.horozx);
        ambulansx = (ImageButton) findViewById(R.id.ambulansx);
        aslanx = (ImageButton) findViewById(R.id.aslanx);
        ackapa = (ToggleButton) findViewById(R.id.ackapa);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothkapali, 0, 0, 0);
        // Only the language code is kept, uppercased, so any Turkish locale gives "TR" whatever
        // its country; dilyukle compares against that.
        ulkex1 = Locale.getDefault().getLanguage();
        ulkex1 = ulkex1.toUpperCase();

        // A device without Bluetooth has no default adapter, and the activity then closes before
        // any listener or delayed connect is set up.
        if (mBluetoothAdapter == null) {
            finish();
            return;
        }
        // dilyukle writes durdurx's text, so the views must be looked up first. mesaj2 is only set
        // there, so ackapa.setText(mesaj2) must follow it.
        dilyukle();
        ackapa.setText(mesaj2);
        ackapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ToggleButton flips its checked state before calling onClick, so checked means
                // the user just switched it on (connect) and unchecked means off (stop the
                // service).
                boolean on = ((ToggleButton) v).isChecked();
                if (on) {
                    baglan();
                } else {
                    baglank();
                }

            }
        });

        final Handler handler = new Handler();
        // The first connect waits 1000 ms so that onStart, which runs after onCreate, can create
        // mChatService through setupChat. baglan connects only with that service, and needs badres
        // already set.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                baglan();

            }
        }, 1000);


        // Each sound button sends "xsesx" plus a file name, and sendMessage drops it silently
        // unless the link is in state 3. The last command stays in the static mesaj until a what 3
        // message empties it.
        kedix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxkedi.mp3";
                sendMessage(mesaj);

            }
        });

        // The stop command is sent directly, without passing through mesaj.
        durdurx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                sendMessage("xsdurdurx");

            }
        });

        horozx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxhoroz.mp3";
                sendMessage(mesaj);
            }
        });

        arix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxari.mp3";
                sendMessage(mesaj);
            }
        });

        ssinekx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxssinek.mp3";
                sendMessage(mesaj);

            }
        });

        kopekx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxkopek.mp3";
                sendMessage(mesaj);

            }
        });
        kusx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxkus.mp3";
                sendMessage(mesaj);

            }
        });
        polisx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxpolissiren.mp3";
                sendMessage(mesaj);

            }
        });
        alarmx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxalarm.mp3";
                sendMessage(mesaj);

            }
        });
        ambulansx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxambulans.mp3";
                sendMessage(mesaj);

            }
        });
        ayix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxayi.mp3";
                sendMessage(mesaj);

            }
        });
        aslanx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mesaj = "xsesxaslan.mp3";
                sendMessage(mesaj);

            }
        });


    }

    /**
     * With Bluetooth off, the system enable prompt is shown and setupChat waits for its OK in
     * onActivityResult. A refusal leaves mChatService null, so connect and send calls do nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            // The null test keeps one service across repeated onStart calls, for example after the
            // screen returns to the foreground.
            if (mChatService == null)
                setupChat();
        }
    }


    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mChatService != null) mChatService.stop();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mChatService != null) {

            // State 0 is one the handler also treats as not connected; the service is restarted
            // only from that state, and states 1 to 3 are left alone.
            if (mChatService.getState() == 0) {
                mChatService.start();
            }
        }
    }

    /**
     * Disconnects by stopping the chat service, as onDestroy does. The activity itself stays open.
     */
    private void baglank() {
        if (mChatService != null) mChatService.stop();

    }

    /**
     * Called by the toggle and once by the delayed runnable in onCreate. getRemoteDevice runs
     * before the null test, so badres must be a valid address even when the service does not exist
     * yet.
     */
    private void baglan() {

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(badres);

        // true requests a secure connection. With Bluetooth not (yet) enabled there is no service.
        if (mChatService != null) mChatService.connect(device, true);

    }

    /**
     * Passes mHandler so every service callback lands in this activity; it does not connect, which
     * is left to baglan.
     */
    private void setupChat() {

        mChatService = new Bluetoothservis(getBaseContext(), mHandler);
        mOutStringBuffer = new StringBuffer("");
    }

    /**
     * Asks the system to make the device discoverable for 300 seconds, but only when it is not
     * already connectable and discoverable.
     */
    private void ensureDiscoverable() {
        if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);
        }
    }


    /**
     * Sends only in state 3, the connected case of the handler; in any other state, or for an
     * empty string, the command is dropped without notice. getBytes uses the platform default
     * charset, UTF-8 on Android, so "kedi.mp3" goes out as 8 bytes.
     */
    private void sendMessage(String message) {
        if (mChatService == null || mChatService.getState() != 3) {
            return;
        }
        if (message.length() > 0) {
            byte[] send = message.getBytes();
            mChatService.write(send);

            mOutStringBuffer.setLength(0);

        }
    }


    /**
     * Request 3 is the enable-Bluetooth prompt from onStart, and requests 1 and 2 choose a secure
     * or an insecure connect; other results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE_SECURE:

                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, true);
                }
                break;
            case REQUEST_CONNECT_DEVICE_INSECURE:

                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, false);
                }
                break;
            case REQUEST_ENABLE_BT:

                if (resultCode == Activity.RESULT_OK) {
                    setupChat();
                }
        }

    }

    /**
     * Connects to the address held in the static badres, keeps a copy in badres1, and passes
     * secure straight to the service.
     */
    private void connectDevice(Intent data, boolean secure) {
//        Get the device MAC address

        badres1 = badres;
//        Get the BluetoothDevice object

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(badres);

        mChatService.connect(device, secure);


    }

    private void LOGd(String msg) {
        Log.d("App_Debug", msg);
    }


    /**
     * Back stops the link, opens fare and hands it both addresses through fare's static fields,
     * resets basla.durumx to 0 and closes this activity. The static writes after startActivity
     * still arrive in time, because fare is created on this thread only after this method returns.
     */
    @Override
    public void onBackPressed() {

        baglank();
        Intent secondActivity = new Intent(getBaseContext(), fare.class);
        startActivity(secondActivity);
        fare.badres = badres;
        fare.badresx = badresx;
        durumx = 1;
        basla.durumx = 0;
        finish();
    }


    /**
     * Binds adidizi to list2, and list2, madix and adidizi must be set beforehand. Tapping a row
     * shows its name in madix and sends "pcxmuzikx" plus that name; a row "sarki.mp3" sends
     * "pcxmuzikxsarki.mp3".
     */
    protected void listeyuklex() {

        listeayar4 adapter = new listeayar4(this, adidizi);
        list2.setAdapter(adapter);
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                madix.setText(adidizi[position]);
                sendMessage("pcxmuzikx" + adidizi[position]);


            }
        });


    }

    Button puyutk;

    /**
     * Row adapter for adidizi. getView inflates a fresh girisayar row on every call and reads the
     * outer activity's adidizi, the same array listeyuklex passes to the constructor.
     */
    public class listeayar4 extends ArrayAdapter<String> {
        private final Activity context;

        public listeayar4(Activity context, String[] adidizi) {
            super(context, R.layout.bbaglanti, adidizi);
            this.context = context;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.girisayar, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
            // Rows with an empty name keep the layout's default image, and any non-empty name gets
            // multix1.
            if (adidizi[position].length() > 0) {
                ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView5);
                imageView.setImageResource(R.drawable.multix1);
            }

            txtTitle.setText(adidizi[position]);
            return rowView;
        }
    }

    /**
     * Fills the words used by the toggle and mHandler: mesaj2 is the toggle's first text, mesaj3
     * and mesaj4 its off and on labels, and mesaj5 the title while connecting. Only "TR" selects
     * Turkish, and every other language, such as "DE", gets English.
     */
    protected void dilyukle() {
        if (ulkex1.equals("TR")) {
            mesaj2 = "Aç";
            mesaj3 = "Kapalı";
            mesaj4 = "Açık";
            mesaj5 = "Bağlanıyor";
            durdurx.setText("Sesi kapat");

        } else {//diger diller
            mesaj2 = "OPEN";
            mesaj3 = "OFF";
            mesaj4 = "ON";
            mesaj5 = "Connecting";
            durdurx.setText("Shut the sound");


        }

    }


}
