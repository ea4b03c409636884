/*
 * Lists bonded Bluetooth devices, or scans for unbonded ones, and shows them by name; tapping one
 * saves its address and name to default shared preferences and two text views. Six launch buttons
 * open other screens only when the address view is not blank, pass the address and name through
 * static fields on the target class, then finish. Bonded and scanned results take one path:
 * comma-joined address and name strings are split into the parallel arrays adidizi and adidizi1,
 * which listeyuklex binds to the list by position. eslesmislist must run before eslesmemislist or
 * ensureDiscoverable, because it assigns mBtAdapter.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Set;

public class basla extends AppCompatActivity {

    /**
     * Comma-joined bonded addresses (ladi) and names (ladix), built by eslesmislist; the
     * d-prefixed copies are the same text with "null" removed, ready to split.
     */
    static String ladi;
    static String ladix;
    static String dladi;
    static String dyladi;
    static String dyladix;
    static String dladix;
    static String tercih;
    static String fkx1;
    static String ulkex1;
    static int durumx;
    static String  badres;
    static String  badresx;
    private static String mesaj;
    static String mesaj1;
    static String mesaj2;
    static String mesaj3;
    static String mesaj4;
    static String mesaj5;
    static String mesaj6;
    static String mesaj7;
    static String mesaj8;

    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;
    /**
     * Addresses (adidizi) and names (adidizi1) kept in parallel by index; both are replaced
     * whenever a bonded or scanned list is built.
     */
    String[] adidizi;
    String[] adidizi1;
    String[] yadidizi;
    String[] yadidizi1;

    static int aygittur;
    ListView list2;
    ListView yeniaygitlist;
    TextView aygitisim;
    TextView aygitadres;

    /**
     * Scan accumulators; eslesmemislist resets both to "" before each discovery, so yladix
     * starting as null is never appended to by a scan.
     */
    static String yladi="";
    static String yladix;

    static String secenek;
    String[] kolon={ "ano", "ad", "telno", "sifre","bkod"  };
    static String kritersorgu;
    static String metin;
    static String metin1;
    static int secilenno=0;
    static String deneme="1";
   public static String EXTRA_DEVICE_ADDRESS = "device_address";
    static String engel;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private MenuItem item;
    private MenuItem item1;
    private MenuItem item2;

    Button es1;
    Button  es2;
    Button masaustux;
    Button muzikx;
    Button komikx;
    Button farex;
    Button sesx;
    Button sakax;

    baygitveritabani veritabani;
    private kulveritabani databaseHelper;
    final private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are already listed by eslesmislist, so discovery only collects
                // the rest.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    yladi = yladi+device.getAddress()+",";
                    // A device with no name adds the text "null," here, which the finish branch
                    // strips to an empty name entry.
                    yladix =yladix+ device.getName()+",";
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);
                setTitle(mesaj1);
                // Each found device adds at least a comma, so a non-empty string means at least
                // one device was seen.
                if (yladi.length() > 0) {
                    dyladi="";
                    dyladix="";
                    dyladi = yladi.replace("null", "");
                    // For example, "11:22,33:44," splits to two entries, because String.split
                    // drops the trailing empty string. The names keep it, so a nameless last
                    // device still has a name entry.
                    adidizi = dyladi.split(",");
                    dyladix = yladix.replace("null", "");
                    adidizi1 = dyladix.split(",", -1);
                    listeyuklex();
                } else  {

                    setTitle(mesaj7);
                    // This title replaces mesaj7 at once, so mesaj8 is what stays visible.
                    setTitle(mesaj8);
                }
            }
        }

    };


    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        veritabani = new baygitveritabani(this);
        databaseHelper=new kulveritabani(this);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor cursor=db.query("kultablo",new String[]{"_id","sifre","kulno","eposta","tercih","telno","telkod"},null,null,null,null,null);
        // Every row overwrites engel and fkx1, so they end up holding the last row's values; with
        // no rows they keep their previous static values.
        while(cursor.moveToNext()){

            engel=cursor.getString(cursor.getColumnIndex("tercih"));
            int kullno=cursor.getInt(cursor.getColumnIndex("_id"));
            fkx1=Integer.toString(kullno);
        }
        cursor.close();
        db.close();
        ulkex1 = Locale.getDefault().getLanguage();
        // Uppercased so dilyukle can compare with "TR"; for example "tr" becomes "TR".
        ulkex1=ulkex1.toUpperCase();

        this.setContentView(R.layout.basla);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        // Empty defaults leave the address view blank, so the launch buttons show the mesaj1 toast
        // until a device is picked.
        badres= preferences.getString("aygitadresx", "");
        badresx= preferences.getString("aygitisimx", "");
        // Default result: a caller that started this screen for a result sees cancel unless a list
        // tap replaces it.
        setResult(Activity.RESULT_CANCELED);
        aygitisim =(TextView) findViewById(R.id.aygitisim);
        aygitadres =(TextView) findViewById(R.id.aygitadres);
        list2=(ListView) findViewById(R.id.list);
        es1=(Button)findViewById(R.id.es1);
        sakax=(Button)findViewById(R.id.sakacikx);
        es2=(Button)findViewById(R.id.es2);
        farex=(Button)findViewById(R.id.farex);
        muzikx=(Button)findViewById(R.id.muzikx);
        sesx=(Button)findViewById(R.id.sesx);
        masaustux=(Button)findViewById(R.id.masaustux);
        komikx=(Button)findViewById(R.id.komikx);
        // Reset on each creation; every launch button except komikx sets it to 1 before finishing.
        durumx=0;
        // Must follow the findViewById calls because it sets button texts, and must precede menu
        // creation, which reads mesaj2 to mesaj4.
        dilyukle();
        es1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the old rows so they do not stay on screen while the new list is built or
                // a scan runs.
                list2.setAdapter(null);
                eslesmislist();
            }
        });
        es2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list2.setAdapter(null);
                eslesmemislist();
            }
        });

        komikx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               String adkont = aygitadres.getText().toString();
                if (adkont.trim().length()>0) {
                    Intent secondActivity = new Intent(getBaseContext(), komutlar.class);
                    startActivity(secondActivity);
                    // startActivity returns before the new activity is created, so these static
                    // assignments in the same handler still come before the target reads them.
                    komutlar.badres=aygitadres.getText().toString();
                    komutlar.badresx=aygitisim.getText().toString();
                    finish();
                }else{

                    Toast.makeText(getApplicationContext(),mesaj1,Toast.LENGTH_LONG).show();
                }
            }
        });
        sesx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String adkont = aygitadres.getText().toString();
                if (adkont.trim().length()>0) {
                    Intent secondActivity = new Intent(getBaseContext(), fare.class);
                    startActivity(secondActivity);
                    fare.badres=aygitadres.getText().toString();
                    fare.badresx=aygitisim.getText().toString();
                    durumx=1;
                    finish();
                }else{

                    Toast.makeText(getApplicationContext(),mesaj1,Toast.LENGTH_LONG).show();
                }

            }
        });
        sakax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String adkont = aygitadres.getText().toString();
                if (adkont.trim().length()>0) {
                    Intent secondActivity = new Intent(getBaseContext(), sakalar.class);
                    startActivity(secondActivity);
                    sakalar.badres=aygitadres.getText().toString();
                    sakalar.badresx=aygitisim.getText().toString();
                    durumx=1;
                    finish();
                }else{

                    Toast.makeText(getApplicationContext(),mesaj1,Toast.LENGTH_LONG).show();
                }

            }
        });
        muzikx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String adkont = aygitadres.getText().toString();
                if (adkont.trim().length()>0) {
                    Intent secondActivity = new Intent(getBaseContext(), pcmuzik.class);
                    startActivity(secondActivity);
                    pcmuzik.badres=aygitadres.getText().toString();
                    pcmuzik.badresx=aygitisim.getText().toString();
                    durumx=1;
                    finish();
                }else{

                    Toast.makeText(getApplicationContext(),mesaj1,Toast.LENGTH_LONG).show();
                }

            }
        });
        masaustux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String adkont = aygitadres.getText().toString();
                if (adkont.trim().length()>0) {
                    Intent secondActivity = new Intent(getBaseContext(), fare1.class);
                    startActivity(secondActivity);
                    fare1.badres=aygitadres.getText().toString();
                    fare1.badresx=aygitisim.getText().toString();
                    durumx=1;
                    // Set here and not on the other launch paths.
                    fare1.resimolx=1;
                    finish();
                }else{

                    Toast.makeText(getApplicationContext(),mesaj1,Toast.LENGTH_LONG).show();
                }

            }
        });
        farex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String adkont = aygitadres.getText().toString();
                if (adkont.trim().length()>0) {
                Intent secondActivity = new Intent(getBaseContext(), fare.class);
                startActivity(secondActivity);
                    durumx=1;
                    fare.badres=aygitadres.getText().toString();
                    fare.badresx=aygitisim.getText().toString();
                finish();
            }else{

                Toast.makeText(getApplicationContext(),mesaj1,Toast.LENGTH_LONG).show();

            }
        }
        });
         // Shows the device restored from preferences before the list is built.
         aygitisim.setText(badresx);
        aygitadres.setText(badres);
        // Builds the first list and, as a side effect, registers the receiver and assigns
        // mBtAdapter.
        eslesmislist();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

            if (mBtAdapter != null) {
                mBtAdapter.cancelDiscovery();
            }
            // One unregister call removes the receiver for every filter it was registered with.
            unregisterReceiver(mReceiver);


    }

    @Override
    public void onBackPressed() {

        moveTaskToBack(true);
        // Ends the whole process instead of only finishing this activity.
        System.exit(1);
    }

    private void eslesmislist() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The receiver is registered here rather than in onCreate, so scan results arrive only
        // after this method has run once.
        registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            ladi="";
            ladix="";
            dladi="";
            dladix="";
            for (BluetoothDevice device : pairedDevices) {
                ladi= ladi+device.getAddress()+",";
                ladix=ladix+device.getName()+",";
            }

            // Always true once the loop has run, because each device appends at least a comma.
            if (ladix.length()>0) {
                dladi=ladi;
                dladi=dladi.replace("null","");
                adidizi = dladi.split(",");
                dladix=ladix;
                // Example: two bonded devices named "PC" and null give ladix "PC,null,", then
                // "PC,,", which the -1 split turns into ["PC", "", ""], while the two addresses
                // split into two entries.
                dladix=dladix.replace("null","");
                adidizi1 = dladix.split(",", -1);
            }
            if (dladi.length()>0){
                listeyuklex();
            }
            } else {
                // With no bonded devices the screen falls straight into a scan.
                setTitle(mesaj5);
                eslesmemislist();
            }

        }
    /**
     * Starts an asynchronous scan whose results are collected and listed by mReceiver; it depends
     * on mBtAdapter already assigned by eslesmislist.
     */
    private void eslesmemislist() {

        // Indicate scanning in the title
        setProgressBarIndeterminateVisibility(true);
        setTitle(mesaj6);
        yladi="";
        yladix="";
        dyladi="";
        dyladix="";

        // If we're already discovering, stop it
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();

    }



    protected Cursor kayitGetir() {

        SQLiteDatabase db = veritabani.getReadableDatabase();
        // Reads five of the table's columns; tercih and resim are not selected.
        Cursor c = db.query(baygitveritabani.tabloadi, kolon, null, null, null, null, null);
        // The activity then manages the cursor's lifecycle, so callers should not close it
        // themselves.
        startManagingCursor(c);
        return c;

    }
    protected void dilyukle() {
        // Any language other than "TR" gets the English texts.
        if(ulkex1.equals("TR")) {
            mesaj1 = "Bir cihaz seçiniz";
            mesaj2 = "Bluetooth-telefon görünür yap";
            mesaj3 = "Bluetooth kapat";
            mesaj4 = "Bluetooth aktif et";
            mesaj5 = "Eşleşmiş cihaz yok.Eşleşmemiş cihazlar yüklenecek";
            mesaj6 = "Cihazlar aranıyor..";
            mesaj7 = "Cihaz bulunamadı.";
            mesaj8 = "Bluetooth cihazı bulunamadı";
            es1.setText("Eşleşmiş aygıtlar");
            es2.setText("Eşleşmemiş aygıtlar");
            masaustux.setText("PC-Ekran");
            muzikx.setText("Müzik-Video");
            farex.setText("Ses-Komut");
            sakax.setText("Şakacık");

        }else {
            es1.setText("Paired devices");
            es2.setText("Unpaired devices");
            masaustux.setText("PC-Screen");
            muzikx.setText("Music-Video");
            farex.setText("Voice-Command");
            sakax.setText("jokes");
            mesaj1 = "Select a device";
            mesaj2 = "Make phone visible";
            mesaj3 = "Turn off bluetooth";
            mesaj4 = "Bluetooth Open";
            mesaj5 = "No paired devices";
            mesaj6 = "Searching for devices ..";
            mesaj7 = "The device was not found.";
            mesaj8 = "The Bluetooth device was not found.";
        }
    }

    protected void listeyuklex() {
            // The item count comes from the addresses array, while each row shows the name at the
            // same position.
            final listeayar4 adapter = new listeayar4(basla.this, adidizi, adidizi1);
            list2.setAdapter(adapter);
            list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    aygitisim.setText(adidizi1[position]);
                    aygitadres.setText(adidizi[position]);
                    editor.putString("aygitisimx", adidizi1[position]);
                    editor.putString("aygitadresx", adidizi[position]);
                    // commit writes synchronously, so the next onCreate restores this device.
                    editor.commit();
                    // Opened by komutlar as its device picker: hand the chosen address back.
                    if (getCallingActivity() != null) {
                        // The address goes back under the EXTRA_DEVICE_ADDRESS key.
                        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, adidizi[position]));
                        finish();
                    }




                }
            });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.baslamenu, menu);

        item = menu.findItem(R.id.ayarx);
        item1 = menu.findItem(R.id.bkapat);
        item2 = menu.findItem(R.id.bkapatac);
        // Titles come from dilyukle, which has already run in onCreate.
        item.setTitle(mesaj2);
        item1.setTitle(mesaj3);
        item2.setTitle(mesaj4);

        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.ayarx:
                ensureDiscoverable();
                break;
            case R.id.kapat:
                moveTaskToBack(true);
                System.exit(1);
                break;
            case R.id.bkapat:
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.disable();
                }
                break;
            case R.id.bkapatac:
                BluetoothAdapter mBluetoothAdapter1 = BluetoothAdapter.getDefaultAdapter();
                // enable is only requested when the disable call reports success, so the adapter
                // is switched off and then asked to turn back on.
                if (mBluetoothAdapter1.disable()) {
                    mBluetoothAdapter1.enable();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
    private void ensureDiscoverable() {
        Log.i("DeviceListActivity", "--- ensureDiscoverable ---");
        // Asks for a 300-second discoverable window only when the device is not already
        // connectable and discoverable.
        if (mBtAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);
        }
    }
    /**
     * An inner class, so getView reads the activity's current adidizi1 field and not the array
     * passed to the constructor.
     */
    public class listeayar4 extends ArrayAdapter<String> {
        private final Activity context;
        public listeayar4(Activity context,
                          String[] adidizi, String[] adidizi1) {
            super(context, R.layout.bbaglanti, adidizi);
            this.context = context;

        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call and the recycled view argument is not used.
            View rowView = inflater.inflate(R.layout.girisayar, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView5);
            imageView.setImageResource(R.drawable.resimx);
            txtTitle.setText(adidizi1[position]);
            return rowView;
        }
    }

}
