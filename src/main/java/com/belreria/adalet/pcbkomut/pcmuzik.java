/*
 * Drives a PC music list from the phone over a Bluetooth link. It connects through Bluetoothservis
 * to the address in badres, asks for the track list, and turns button and row taps into short text
 * commands. Every message from the service reaches mHandler, which updates the toggle and title,
 * dispatches received text by its marker (list, reconnect, voice or sound hand-off) and fires an
 * "adana" broadcast that lets the receiver scroll the list to an index. Tracks are "index#6name"
 * strings; the first list received is kept in sabitlist and filtered as the user types or speaks
 * into the search box. The chat service exists only after onStart or after Bluetooth is enabled,
 * and sending or connecting does nothing until then.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Locale;

public class pcmuzik extends Activity {

    static String abc;
    static String aditoplasx;
    static String telkodx1;
    static String ulkex1;
    private static ProgressBar progressBar;
    static String sakases;
    ImageButton  btnSpeak,flashkapax;
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;
    protected static final int RESULT_SPEECH = 1;
    private static final String TAG = "BluetoothChatFragment";
    static String mesajx;
    static String subkelime;
    static String blueadi;
    /**
     * dilyukle fills mesaj2 through mesaj6 with texts for the device language; mesaj is cleared on
     * every write message (what 3).
     */
    static String mesaj, mesaj1, mesaj2, mesaj3, mesaj4, mesaj5, mesaj6;
    int id;
    static int sayi2;
    static int sayi3;
    int varmix;
    int textlength = 0;
    static String telno;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    String[] sabitdizi;
    /**
     * getView and the click listener read this field directly, while the adapter takes its count
     * from the array it was built with, so replace it only together with a call to listeyuklex.
     */
    String[] adidizi;
    /**
     * The first list received, as comma-separated "index#6name" entries; it is assigned only while
     * null, so typing always filters that first list.
     */
    static String sabitlist;
    static String badresx;
    static String badres;
    static String badres1;
    /**
     * Set to 1 by every handler message and on back press.
     */
    static int durumx;
    /**
     * 1 after the connected state (3) is reported, 0 after states 1 or 0.
     */
    int kontc = 0;
    /**
     * Null until setupChat runs; baglan and sendMessage return early while it is null.
     */
    private Bluetoothservis mChatService = null;
    private StringBuffer mOutStringBuffer;
    private BluetoothAdapter mBluetoothAdapter = null;
    Handler handler = new Handler();
    private ArrayAdapter<String> mConversationArrayAdapter;
    private String mConnectedDeviceName = null;
    private String LOG_TAG = "fare";
    private Intent recognizerIntent;
    Context context;

    ImageButton gerisilx, gerisilx1;
    EditText sorgukelime1, et;
    TextView durumyx, listsayix;
    static String ab, engel, nosayi, yladi, dladi;
    static int indexsayi1;
    static String aditoplas, yladix, dladix, dosyaadi, dyladi, dyladix;

    private SpeechRecognizer speech = null;
    private ToggleButton ackapa,ackapases;
    ImageButton resimcekx, skomutx, ambulansx, listgonx, kusx, kedix, kopekx, listealx, masaustu1, farex, alarmx, seslix, komutx, sesack, seskesx, klavyex, bitirx, kapatx, durdurx, devamx, tabx, tabx2, polisx, pragrafx, noktax, virgulx, flashacx, baslatx, yukari, asagi, sorux, enterx1, enterx, ackapax2, seskapatx, voice1, voice2, temizlex, dkaydet;
    ListView list2;

    Button pbaslatk, pkapatk, poturumk, puyutk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pcmuzik);

        registerReceiver(broadcast_reciever, new IntentFilter("adana"));


        // Upper-cased language code, e.g. "tr" becomes "TR", which makes dilyukle choose the
        // Turkish texts.
        ulkex1 = Locale.getDefault().getLanguage();
        ulkex1 = ulkex1.toUpperCase();
        et = findViewById(R.id.aramax);
        listsayix = findViewById(R.id.listsayix);
        durumyx = findViewById(R.id.durumyx);
        list2 = findViewById(R.id.list);
        sesack = findViewById(R.id.sesacx);
        seskesx = findViewById(R.id.seskesx);
        bitirx = findViewById(R.id.bitirx);
        listgonx = findViewById(R.id.listgonx);
        kapatx = findViewById(R.id.kapatx);
        durdurx = findViewById(R.id.durdurx);
        devamx = findViewById(R.id.devamx);
        seskapatx = findViewById(R.id.seskapatx);
        ackapa = findViewById(R.id.ackapa);
        btnSpeak = findViewById(R.id.btnSpeak);
        listealx = findViewById(R.id.listealx);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Calling finish inside onCreate goes straight to onDestroy, so onStart, which reads the
        // adapter, never runs without one.
        if (mBluetoothAdapter == null) {
            finish();
            return;
        }

        blueadi = mBluetoothAdapter.getName();


        ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothkapali, 0, 0, 0);


        // These statics outlive earlier visits to this screen, so the filter buffers are cleared
        // here.
        aditoplas="";aditoplasx="";dladi="";dladix="";

        // dilyukle writes into durumyx, so it must run after the views are looked up; the toggle
        // label below uses mesaj6, which it sets.
        dilyukle();
        ackapa.setText(mesaj6);



        et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            // sabitlist holds the first list received ("xm1"); before it there is nothing to
            // filter. Entries are comma-separated and shaped as "index#6name".
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (sabitlist == null) return;
                sabitdizi=sabitlist.split(",");
                indexsayi1=0;
                // textlength is used both to skip entries shorter than the query and as the prefix
                // length compared below.
                textlength = et.getText().length();


                varmix=0;
                aditoplas="";aditoplasx="";
                // With no match the list and the count stay empty.
                adidizi=new String[0];
                listsayix.setText("0");

                for (int i=0;i<sabitdizi.length;i++){

                    // Skipping entries shorter than the query also keeps subSequence(0,
                    // textlength) in range.
                    if (textlength<=sabitdizi[i].length()){

                        // For "1#6Rock", bolx[1] is "Rock", ab becomes "rock" and abc "Rock".
                        if (sabitdizi[i].length() > 2) {
                            String[] bolx = sabitdizi[i].split("#6");
                            String dosyaadi = bolx[1];
                            ab = dosyaadi.toLowerCase();
                            String output = ab.substring(0, 1).toUpperCase() + ab.substring(1);
                            abc=output;
                        }

                        // An entry matches if its start equals the query ignoring case, or if the
                        // query appears in the lower-case or capitalised name; that containment
                        // test is case-sensitive, so with "1#6Rock" the queries "ro" and "Ro"
                        // match, while "RO" does not, because the prefix compared is "1#".
                        if (et.getText().toString().equalsIgnoreCase((String) sabitdizi[i].subSequence(0, textlength)) || ab.indexOf(et.getText().toString()) != -1||abc.indexOf(et.getText().toString()) != -1) {

                            aditoplas+=sabitdizi[i]+",";varmix=1;indexsayi1++;
                        }
                    }
                    // This runs inside the loop, so once any entry has matched, the array, the
                    // count and the adapter (via listeyuklex) are rebuilt after every entry, not
                    // just once at the end.
                    if (varmix==1){
                        // Removes every literal "null" in the text; the trailing comma leaves no
                        // empty entry, because split drops trailing empty strings.
                        aditoplasx=aditoplas.replace("null","");
                        adidizi = aditoplasx.split(",");
                        String adet = Integer.toString(adidizi.length);
                        listsayix.setText(adet);
                    }
                    listeyuklex();
                }
            }
        });

        ackapa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Is the toggle on?
                boolean on = ((ToggleButton) view).isChecked();

                if (on) {
                    // Turning the toggle on dials badres; turning it off stops the service but
                    // keeps the object, so it can be dialed again later.
                    baglan();
                } else {
                    baglank();
                }
            }
        });


        btnSpeak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // onActivityResult writes the recognised text into et, which runs the filter.
                et = (EditText) findViewById(R.id.aramax);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // The recognition language is always Turkish, whatever ulkex1 holds.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr");
                // RESULT_SPEECH has the same value as REQUEST_CONNECT_DEVICE_SECURE (1), so
                // onActivityResult treats every result with code 1 as speech.
                startActivityForResult(intent, RESULT_SPEECH);
            }
        });

        listealx.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            // The wait text stays visible until an "xm1" list arrives and mHandler hides it.
            durumyx.setVisibility(View.VISIBLE);
            sendMessage("xlistealx");



        }});

        listgonx.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {

            // Sends the search text followed by the marker, e.g. "rockxlistegonx".
            sendMessage(et.getText().toString()+"xlistegonx");

        }});



        // The one-second delay lets onStart create mChatService first, when Bluetooth is already
        // on; without the service baglan does nothing.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Shows this phone's own adapter name, which baglan also sends to the other side.
                Toast.makeText(getBaseContext(), blueadi, Toast.LENGTH_SHORT).show();
                baglan();


            }
        }, 1 * 1000);




        kapatx.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {

            // Each command button sends one fixed marker; sendMessage drops it without notice if
            // the link is not connected.
            sendMessage("xmiptalx");


        }});

        durdurx.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {

            sendMessage("xdurdurx");


        }});

        bitirx.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {

            sendMessage("xtekranx");


        }});

        devamx.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {

            sendMessage("xdevamx");


        }});

        seskapatx.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {

            sendMessage("xseskapatx");


        }});

        sesack.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {

            sendMessage("xsesacx");


        }});

        seskesx.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {

            sendMessage("xseskesx");


        }});



    }

    @Override
    public void onStart() {
        super.onStart();

        // If BT is not on, request that it be enabled.
        // setupChat() will then be called during onActivityResult
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // If the user agrees, setupChat runs from onActivityResult; if they refuse, there is
            // no service, and connecting or sending does nothing.
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            // The service is created only once; a later onStart keeps the existing one.
            if (mChatService == null) setupChat();
        }
    }


    private void hideKeyboard() {

        // Only a focused view has a window token that the keyboard can be hidden from.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; stopping the service ends any open link.
        unregisterReceiver(broadcast_reciever);
        if (mChatService != null) mChatService.stop();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mChatService != null) {
            // restart the service when it is idle (state 0)
            if (mChatService.getState() == 0) {
                mChatService.start();
            }
        }
    }

    private void baglank() {
        if (mChatService != null) mChatService.stop();
    }

    private void baglan() {

        // With Bluetooth not (yet) enabled there is no service to connect with.
        if (mChatService == null) return;
        // The remote address is read from the static badres.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(badres);
        mChatService.connect(device, true);

        Handler handler = new Handler();
        // The two-second wait gives the link time to reach state 3; if it has not, sendMessage
        // drops both messages. The first sends the local adapter name, the second requests the
        // track list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendMessage("xbleadix"+blueadi);
                sendMessage("xlistealx");
            }
        }, 2 * 1000);


    }

    private void setupChat() {

        // mHandler receives the service's state changes and received data; see its switch.
        mChatService = new Bluetoothservis(getBaseContext(), mHandler);


        mOutStringBuffer = new StringBuffer("");
    }

    private void ensureDiscoverable() {

        if (mBluetoothAdapter.getScanMode() !=
                BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);
        }
    }

    private void sendMessage(String message) {

        // Writing is allowed only in state 3, which mHandler shows as connected; any other state
        // drops the message.
        if (mChatService == null || mChatService.getState() != 3) {
            return;
        }

        if (message.length() > 0) {

            // getBytes uses the platform's default charset.
            byte[] send = message.getBytes();
            mChatService.write(send);


            // Reset out string buffer to zero
            mOutStringBuffer.setLength(0);

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {
            case RESULT_SPEECH:
                if (resultCode == RESULT_OK && data != null) {


                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);


                    // RecognizerIntent orders results by likelihood, so the first one is used;
                    // setText then starts the filter in onTextChanged.
                    String result=text.get(0);
                    result = result.toLowerCase();
                    et.setText(result);


                }

                if (resultCode == RESULT_OK) {
                    if (data == null) {

                        System.exit(0);

                    }
                }

                break;

            case REQUEST_CONNECT_DEVICE_INSECURE:
                if (resultCode == Activity.RESULT_OK) {
                    // connectDevice does not read data; it dials badres.
                    connectDevice(data, false);


                }
                break;
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a chat session
                    setupChat();
                }
        }
    }

    private void connectDevice(Intent data, boolean secure) {


        // A copy of the address is kept in badres1 before dialing.
        badres1=badres;

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(badres);


        // Attempt to connect to the device
        mChatService.connect(device, secure);


    }

    private void LOGd(String message) {
        android.util.Log.d("App_Debug", message);
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            durumx = 1;

            switch (msg.what) {
                case 5:

                    Context applicationContext = getBaseContext();

                    if (applicationContext != null) {

                    }

                    break;


                case 1:
                    // connection state changed; msg.arg1 holds the new state
                    switch (msg.arg1) {
                        case 3:
                            // State 3 counts as connected: the title, the open icon and the mesaj4
                            // label are set.
                            setTitle(mReceiver1.baslik + mReceiver1.adi);
                            ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothacik, 0, 0, 0);
                            ackapa.setText(mesaj4);
                            kontc = 1;


                            break;

                        case 2:
                            setTitle(mesaj2);
                            break;

                        // States 1 and 0 fall through to the same disconnected display.
                        case 1:

                        case 0:
                            setTitle(mReceiver1.baslik);
                            ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothkapali, 0, 0, 0);
                            ackapa.setText(mesaj5);
                            kontc = 0;
                            break;
                    }
                    break;
                case 3:
                    mesaj = "";

                    break;
                case 2:

                    // sendBroadcast delivers later, so the receiver runs only after this method
                    // returns and after the marker branches below have run.
                    Intent broadcast = new Intent("adana");
                    sendBroadcast(broadcast);

                    // On "xbaglanx" the link is dropped and, two seconds later, dialed again to
                    // mReceiver1.badres rather than badres.
                    if (Bluetoothservis.mesajx.indexOf("xbaglanx") != -1){

                        Bluetoothservis.mesajx="";

                        baglank();

                        final Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mReceiver1.badres);
                                mChatService.connect(device, true);

                            }
                        }, 2 * 1000);

                    }

                    if (Bluetoothservis.mesajx.indexOf("xc1") != -1) {

                        // startActivity only queues the launch on the main thread, so the static
                        // set just below is in place before the new screen starts; the whole text,
                        // "xc1" marker included, is passed on.
                        Intent secondActivity = new Intent(getBaseContext(), sesli.class);
                        startActivity(secondActivity);
                        sesli.gelenses="";
                        sesli.gelenses=Bluetoothservis.mesajx;
                        Bluetoothservis.mesajx="";

                    }

                    if (Bluetoothservis.mesajx.indexOf("xsesx") != -1) {

                        sakases="";
                        // For example, "xsesxcat" passes "cat" to komiksesdinle.tur.
                        sakases=Bluetoothservis.mesajx.replace("xsesx","");


                        Intent secondActivity = new Intent(getBaseContext(), komiksesdinle.class);
                        startActivity(secondActivity);
                        komiksesdinle.tur=sakases;
                        Bluetoothservis.mesajx="";

                    }

                    // For "xm10#6A,1#6B," every "xm1" is removed, giving "0#6A,1#6B,"; split
                    // yields two entries, and the count shown is one less, here 1.
                    if (Bluetoothservis.mesajx.indexOf("xm1") != -1) {

                        dladi="";dladix="";
                        // The old adapter is detached before adidizi is replaced.
                        list2.setAdapter(null);
                        dladix = Bluetoothservis.mesajx.replace("xm1","");
                        dladi = dladix.replace("null","");


                        if (sabitlist==null) sabitlist=dladix.replace("null","");


                        adidizi = dladi.split(",");

                        String count = Integer.toString(adidizi.length - 1);
                        listsayix.setText(count);
                        durumyx.setVisibility(View.GONE);


                        listeyuklex();
                        Bluetoothservis.mesajx="";

                    }



                    break;
                case 4:
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString("device_name");


                    break;
            }
        }
    };


    BroadcastReceiver broadcast_reciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equals("adana")) {
                // For "xindexx12\n", the marker and the newline are removed, and "12" selects list
                // row 12.
                if (Bluetoothservis.mesajx1.indexOf("xindexx") != -1)
                {
                    nosayi="";
                    nosayi=Bluetoothservis.mesajx.replace("xindexx","");
                    nosayi=nosayi.replace("\n","");
                    nosayi=nosayi.trim();
                    int indexsayi1x=Integer.parseInt(nosayi);
                    list2.setSelected(true);
                    list2.setSelection(indexsayi1x);
                    Bluetoothservis.mesajx1="";
                    Bluetoothservis.mesajx="";

                }
            }
        }
    };

    @Override
    public void onBackPressed() {

        // Stops the link, opens fare, hands it the address statics and closes this screen.
        baglank();
        Intent secondActivity = new Intent(getBaseContext(), fare.class);
        startActivity(secondActivity);
        aditoplas="";aditoplasx="";dladi="";dladix="";
        fare.badres=badres;
        fare.badresx=badresx;

        // Clears basla.durumx while marking this screen's durumx.
        durumx=1;basla.durumx=0;

        finish();


    }




/**
 * Binds list2 to adidizi through listeayar4 and sets a click listener that sends the tapped track
 * back as "pcxmuzikx" + index + "#6" + name, e.g. "3#6Song" becomes "pcxmuzikx3#6Song". Entries of
 * two characters or fewer are ignored, and only the first two "#6" parts are used. The adapter and
 * the listener are rebuilt on each call, so callers must set adidizi first.
 */
protected void listeyuklex() {


    listeayar4 adapter = new listeayar4(pcmuzik.this, adidizi);
    list2.setAdapter(adapter);

    list2.setOnItemClickListener(new AdapterView.OnItemClickListener(){

        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {

            view.setSelected(true);

            if (adidizi[position].length() > 2) {
                String[] bolx = adidizi[position].split("#6");
                String indexsayi = bolx[0];
                String dosyaadi = bolx[1];
                sendMessage("pcxmuzikx"+indexsayi+"#6"+dosyaadi);
            }

        }
    });
}


    /**
     * Row adapter for the track list; it shows the name part of each "index#6name" entry with a
     * music icon.
     */
    public class listeayar4 extends ArrayAdapter<String> {

        private final Activity context;


        public listeayar4(Activity context, String[] adidizi) {
            super(context, R.layout.muzikayarlist, adidizi);
            this.context = context;

        }

        /**
         * Inflates a new row on every call instead of reusing the one passed in, and reads the
         * activity's adidizi field, not the array given to the constructor. Entries of two
         * characters or fewer keep the layout's default text and image.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.muzikayarlist, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);

            try {
                if (adidizi[position].length() > 2) {

                    ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView5);
                    imageView.setImageResource(R.drawable.multix1);

                    String[] bolx = adidizi[position].split("#6");
                    String dosyaadi = bolx[1];


                    txtTitle.setText(dosyaadi);

                }
            } catch (ArithmeticException kontx1MatematikselHata) {
                System.out.println(mesaj3
                        + kontx1MatematikselHata.getMessage());
            }
            return rowView;
        }
    }


    /**
     * Picks the Turkish texts when ulkex1 is "TR" and English texts otherwise, filling mesaj2
     * through mesaj6 and the wait text in durumyx; it therefore needs durumyx looked up first.
     */
    protected void dilyukle() {

        if (ulkex1.equals("TR")) {

            durumyx.setText("Lütfen bekleyiniz...");
            mesaj3 = "İşlem yapılırken matematiksel bir hata oluştu:";
            mesaj4 = "Açık";
            mesaj5 = "Kapalı";
            mesaj2 = "Bağlanıyor...";
            mesaj6 = "Aç";


        } else {

            durumyx.setText("Please wait..");
            mesaj3 = "An error occurred while performing a mathematical operation";
            mesaj4 = "ON";
            mesaj5 = "OFF";
            mesaj2 = "Connecting...";
            mesaj6 = "Open";

        }

    }


}
