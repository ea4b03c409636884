/*
 * Activity that turns a panel of image buttons into short text commands sent over a Bluetooth
 * link, and that also acts on the same commands when they arrive from the other side. Every
 * command has the form name#command. sendMessage writes it only while the service reports state 3,
 * and mHandler splits incoming text on '#' to start an activity or to switch the camera torch on
 * or off. The tercih value read in onCreate decides whether the device picker basla opens at once.
 * The picker's result reaches connectDevice, which stores the address in the static badres that
 * baglan and onBackPressed reuse. Bluetooth setup runs onStart, then setupChat, then onResume,
 * which starts the service when it is idle.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.UUID;

public class komutlar extends AppCompatActivity {
    ImageButton skomutx, resimcekx, polisx, kopekx, flashkapax, flashacx, alarmx, kedix, ambulansx, kusx, o1x, o2x;
    TextView metin;
    String[] gelenayir;
    private kulveritabani databaseHelper1;
    /**
     * Holds the tercih column of the last row read from kultablo in onCreate. The value "1" makes
     * the checkbox start checked and opens the picker on launch.
     */
    static String engel;
    private ArrayAdapter<String> mConversationArrayAdapter;
    private StringBuffer mOutStringBuffer;
    private Button gonderx;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    private static final String TAG = "BluetoothChatFragment";
    /**
     * These static fields are shared with other classes. mesaj is overwritten by every send and by
     * every received message. badres holds the current device address and badres1 the one before
     * it. badresx is read in this class only in onBackPressed.
     */
    static String mesaj,badres,badres1,badresx;
    CheckBox cengelx;
    Context context;
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;
    private static final UUID MY_UUID_INSECURE =
            UUID.fromString("E075D486-E23D-4887-8AF5-DAA1F6A5B172");
    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private Bluetoothservis mChatService = null;
    Camera camera;
    Handler handler = new Handler();
    MediaPlayer mPlayer;
    Camera cam = null;
    /**
     * Set to 1 when the service reports state 3 and to 0 on state 0 or 1. State 2 leaves it
     * unchanged.
     */
    private static int durumx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.komutlar);
        resimcekx=(ImageButton)findViewById(R.id.resimcekx);
        o1x=(ImageButton)findViewById(R.id.o1x);
        o2x=(ImageButton)findViewById(R.id.o2x);
        kedix=(ImageButton)findViewById(R.id.kedi);
        metin = (TextView) findViewById(R.id.metin);
        skomutx = (ImageButton) findViewById(R.id.skomutx);
        kopekx=(ImageButton)findViewById(R.id.kopek);
        kusx=(ImageButton)findViewById(R.id.kus);
        polisx=(ImageButton)findViewById(R.id.polisx);
        alarmx=(ImageButton)findViewById(R.id.alarmx);
        ambulansx=(ImageButton)findViewById(R.id.ambulansx);
        flashacx=(ImageButton)findViewById(R.id.flashacx);
        flashkapax=(ImageButton)findViewById(R.id.flashkapax);
        cengelx=(CheckBox)findViewById(R.id.eBox);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        databaseHelper1=new kulveritabani(getBaseContext());
        // Reads every row but keeps only the last tercih value. With an empty table, engel keeps
        // its previous value.
        SQLiteDatabase db1 = databaseHelper1.getReadableDatabase();
        Cursor c = db1.query("kultablo", new String[] { "_id", "sifre", "kulno", "eposta", "tercih","telno","telkod" }, null, null, null, null, null);
        while (c.moveToNext()) {
            engel= c.getString(c.getColumnIndex("tercih"));
        }
        c.close();
        // The preference is loaded before this check, so on a device without Bluetooth it is read
        // and then the activity closes.
        if (mBluetoothAdapter == null) {
            finish();
            return;
        }
        // The listener is attached before the initial setChecked below, so checking the box at
        // startup fires it and writes the same "1" back. setChecked(false) on an unchecked box
        // fires nothing. Both branches update only the row whose kulno is "1".
        cengelx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(cengelx.isChecked()==true) {
                    ContentValues cv1 = new ContentValues();
                    cv1.put("tercih", "1");
                    SQLiteDatabase db = databaseHelper1.getWritableDatabase();
                    db.update("kultablo", cv1, "kulno=?", new String[]{"1"});
                    cengelx.setText("Otomatik bağlantı");
                }
                else {
                    ContentValues cv1 = new ContentValues();
                    cv1.put("tercih", "0");
                    SQLiteDatabase db = databaseHelper1.getWritableDatabase();
                    db.update("kultablo", cv1, "kulno=?", new String[]{"1"});
                    cengelx.setText("Seçimlik bağlantı");
                }
            }
        });
        //bağlı cihazın olduğu engel parametresine göre buton görünümü
        if(engel.equals("1")){
            cengelx.setChecked(true);
            cengelx.setText("Otomatik bağlantı");
        }
        else {
            cengelx.setChecked(false);
            cengelx.setText("Seçimlik bağlantı");
        }
        kedix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The kopek, kus, polis and alarm buttons follow the same pattern: connect now,
                // connect again after 100 ms, then send after 500 ms. All three steps run on the
                // main thread in that order, so the send sees whatever state the connect attempts
                // reached. If that state is not 3, sendMessage shows not_connected and drops the
                // command.
                baglan();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baglan();
                    }
                }, 100);
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The shared mesaj is assigned inside the delayed runnable, just before
                        // the send, so an incoming message that overwrote it during the delay does
                        // not change what is sent.
                        mesaj="kedi";
                        mesaj=mesaj+"#ses";
                        sendMessage(mesaj);
                        Toast.makeText(getBaseContext(),mesaj,Toast.LENGTH_SHORT).show();
                    }
                }, 500);

            }

        });

        skomutx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends sesli#sesli. The receiving handler maps the part after '#' to the konusma
                // screen.
                mesaj="sesli";
                mesaj=mesaj+"#sesli";
                sendMessage(mesaj);
            }
        });

        kopekx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baglan();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baglan();
                    }
                }, 100);
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mesaj="kopek";
                        mesaj=mesaj+"#ses";
                        sendMessage(mesaj);
                        Toast.makeText(getBaseContext(),mesaj,Toast.LENGTH_SHORT).show();
                    }
                }, 500);
            }
        });
        o1x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the delayed buttons, o1 and o2 send first and connect afterwards, so the
                // send depends on a connection that already exists.
                mesaj="o1";
                mesaj=mesaj+"#ses";
                sendMessage(mesaj);
                baglan();

            }
        });
        o2x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mesaj="o2";
                mesaj=mesaj+"#ses";
                sendMessage(mesaj);
                baglan();

            }
        });

        kusx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baglan();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baglan();
                    }
                }, 100);
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mesaj="kus";
                        mesaj=mesaj+"#ses";
                        sendMessage(mesaj);
                        Toast.makeText(getBaseContext(),mesaj,Toast.LENGTH_SHORT).show();
                    }
                }, 500);

            }
        });

        polisx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baglan();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baglan();
                    }
                }, 100);
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mesaj="polis";
                        mesaj=mesaj+"#ses";
                        sendMessage(mesaj);
                        Toast.makeText(getBaseContext(),mesaj,Toast.LENGTH_SHORT).show();
                    }
                }, 500);

            }
        });

        alarmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baglan();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baglan();
                    }
                }, 100);
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mesaj="alarm";
                        mesaj=mesaj+"#ses";
                        sendMessage(mesaj);
                        Toast.makeText(getBaseContext(),mesaj,Toast.LENGTH_SHORT).show();
                    }
                }, 500);

            }
        });

        ambulansx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ambulans is sent straight away, with no connect attempt before it.
                mesaj="ambulans";
                mesaj=mesaj+"#ses";
                sendMessage(mesaj);
            }
        });
        resimcekx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // foto#resimcek makes the receiving handler open resimcek.
                mesaj="foto";
                mesaj=mesaj+"#resimcek";
                sendMessage(mesaj);
            }
        });

        flashacx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver tells on from off by the command part, flash or flashx. The text
                // before '#' is not used for these two commands.
                mesaj="ac#flash";
                sendMessage(mesaj);
            }
        });

        flashkapax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mesaj="kapat#flashx";
                sendMessage(mesaj);
            }
        });

        if(engel.equals("1")){
            // In auto-connect mode the device picker opens at once, and its result comes back to
            // onActivityResult as REQUEST_CONNECT_DEVICE_SECURE.
            Intent serverIntent = new Intent(getBaseContext(), basla.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // When Bluetooth is off, the service is not created here. setupChat runs from
        // onActivityResult only if the user enables Bluetooth.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);

            // Otherwise, setup the session
        } else {
            // The null check keeps a repeated onStart from replacing an existing service.
            if (mChatService == null) setupChat();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the service and frees the camera if the torch was left on.
        if (mChatService != null) {
            mChatService.stop();
        }
        if (camera != null) camera.release();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mChatService != null) {
            // State 0 is the idle state. start is called only then, so resuming while connecting
            // or connected keeps the current link.
            if (mChatService.getState() == 0) {
                mChatService.start();
            }
        }
    }

    /**
     * Reconnects to the address in the static badres, showing it as a toast first, and always uses
     * the secure flag. badres must already hold a valid MAC string, as connectDevice stores it,
     * because getRemoteDevice throws IllegalArgumentException otherwise.
     */
    private void baglan(){
        Toast.makeText(getBaseContext(),badres, Toast.LENGTH_SHORT).show();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(badres);
        if (mChatService != null) mChatService.connect(device, true);

    }
    private TextView.OnEditorActionListener mWriteListener
            = new TextView.OnEditorActionListener() {
        // Sends the field's text when the action is IME_NULL with a key-up event. It returns true
        // for every action, so the editor never falls back to its default handling.
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP) {
                String message = view.getText().toString();
                sendMessage(message);
            }
            return true;
        }
    };

    private void setupChat() {
        // mOutStringBuffer is created together with the service, so whenever mChatService is
        // non-null, the buffer that sendMessage clears also exists.
        mChatService = new Bluetoothservis(getBaseContext(), mHandler);
        mOutStringBuffer = new StringBuffer("");
    }
    private void ensureDiscoverable() {
        // Asks the user to make the device discoverable for 300 seconds, unless it is already both
        // connectable and discoverable.
        if (mBluetoothAdapter.getScanMode() !=
                BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);
        }
    }
    private void sendMessage(String message) {
        // 3: connected
        if (mChatService == null || mChatService.getState() != 3) {
            Toast.makeText(getBaseContext(), R.string.not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty text is ignored without a toast. Otherwise the string is encoded with the default
        // charset and handed to the service; for example, kedi#ses becomes 8 bytes.
        if (message.length() > 0) {
            byte[] send = message.getBytes();
            mChatService.write(send);
            mOutStringBuffer.setLength(0);

        }
    }


    //bluetooth cihazına bağlanmak için gerekli parametreler
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No super call is made, so results with other request codes are dropped. Both connect
        // requests go through connectDevice and differ only in the secure flag.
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
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Toast.makeText(getBaseContext(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                }
        }
    }
    /**
     * Reads the chosen address from the result extras, keeps the previous one in badres1, and
     * makes the new one the target that later baglan calls reuse.
     */
    private void connectDevice(Intent data, boolean secure) {
        // Get the device MAC address
        String address = data.getExtras()
                .getString(basla.EXTRA_DEVICE_ADDRESS);
        badres1=badres;
        badres=address;

        // Get the BluetoothDevice object
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(badres);
        // Attempt to connect to the device
        if (mChatService != null) mChatService.connect(device, secure);
    }

    // Bluetooth servisinden gelen mesajlar işleniyor
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The msg.what codes handled here are: 1 for a state change in arg1, 2 for received
            // bytes with their length in arg1, 3 ignored, 4 for the device name and 5 for toast
            // text.
            switch (msg.what) {
                case 1:
                    // An arg1 of 3 matches the state sendMessage accepts as connected. 2 shows a
                    // connecting title, and 0 and 1 both count as not connected.
                    switch (msg.arg1) {
                        case  3:
                            setTitle(mReceiver1.baslik+mReceiver1.adi);

                            durumx=1;
                            break;
                        case  2:
                            setTitle("Bağlanıyor...");
                            break;
                        case  0:
                        case  1:
                            setTitle("Bağlı değil!");
                            durumx=0;
                            break;
                    }
                    break;
                case 3:
                    break;

                case 2:
                    byte[] readBuf = (byte[]) msg.obj;
                    // Only the first arg1 bytes of the buffer hold the message, and they are
                    // decoded with the default charset.
                    String readMessage=new String(readBuf,0,msg.arg1);
                    mesaj=readMessage;

                    // Splits name#command; for kedi#ses, sesx is kedi and komut is ses. Text
                    // without '#' gives an empty komut, so no command below matches and the text
                    // is only displayed.
                    gelenayir=mesaj.split("#");
                    String sesx=gelenayir[0];
                    String komut=gelenayir.length > 1 ? gelenayir[1] : "";

                    Toast.makeText(getBaseContext(),komut,Toast.LENGTH_SHORT).show();

                    metin.setText(readMessage);

                    if(komut.equals("ses")){
                        Intent secondActivity = new Intent(getBaseContext(), komiksesdinle.class);
                        startActivity(secondActivity);
                        // The static tur is set after startActivity. The new activity is created
                        // later on the main thread, after this handler returns; resimcek.gelen
                        // below is set the same way.
                        komiksesdinle.tur=sesx;


                    }
                    if(komut.equals("resimcek")){
                        Intent secondActivity = new Intent(getBaseContext(),resimcek.class);
                        startActivity(secondActivity);
                       resimcek.gelen="b";

                    }
                    if(komut.equals("sesli")){
                        Intent secondActivity = new Intent(getBaseContext(), konusma.class);
                        startActivity(secondActivity);

                    }
                    if(komut.equals("flash")) {
                        // The camera is opened once and kept in the field, so repeated flash
                        // commands reuse it.
                        if (camera == null) camera = Camera.open();
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        camera.startPreview();
                    }

                    // flashx does nothing unless a camera is held. It turns the torch off, stops
                    // the preview, releases the camera and clears the field, so the next flash
                    // command opens the camera again.
                    if(komut.equals("flashx") && camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }



                    break;
                case 4:
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString("device_name");
                    break;
                case 5:
                    // The toast text comes from the message bundle under the key "toast".
                    if (getBaseContext() != null) {
                        Toast.makeText(getBaseContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    }

                    break;

            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.komutmenu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Items that none of the branches below handle go to the superclass, which decides the
        // return value.
        boolean returnVal = true;

        //noinspection SimplifiableIfStatement
        if (id == R.id.baygit) {
            Intent serverIntent = new Intent(getBaseContext(), basla.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE);

        }
        else if( id == R.id.kapat)  {

            // kapat moves the task to the back and then ends the whole process with status 1, so
            // onDestroy and the service stop in it do not run.
            moveTaskToBack(true);
            System.exit(1);

        }
        else if( id == R.id.skomut)  {
            Intent secondActivity = new Intent(getBaseContext(), konusma.class);
            startActivity(secondActivity);
        }
        else
            returnVal = super.onOptionsItemSelected(item);

        return returnVal;
    }

    @Override
    public void onBackPressed() {

        // Opens basla instead of the default back behaviour. It copies the current addresses into
        // basla's static fields and then finishes this activity, which leads onDestroy to stop the
        // service.
        Intent secondActivity = new Intent(getBaseContext(), basla.class);
        startActivity(secondActivity);
        basla.badres=badres;
        basla.badresx=badresx;
        this.finish();
        super.onPause();
    }
}
