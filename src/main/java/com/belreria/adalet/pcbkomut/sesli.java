/*
 * Shows and speaks a text that arrived over Bluetooth: sakalar stores it in the static gelenses
 * before starting this screen. onCreate strips the "xc1" marker, puts the rest in the edit box and
 * speaks a lowercased copy through TextToSpeech. While open, the screen listens for the "adana"
 * broadcast that sakalar sends for every message and checks Bluetoothservis.mesajx1 for "durxz" to
 * stop speech or "kapatxz" to close. The user can also stop, replay, or save the edited text as a
 * .txt file on external storage.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.Timer;

public class sesli extends Activity implements TextToSpeech.OnInitListener {
    private ImageButton durdurx, dkaydet, yenidenx;
    private EditText mesajx;
    /**
     * mesaj2 to mesaj6 hold the localized dialog and toast texts from dilyukle, and mesaj1 is the
     * text actually spoken.
     */
    static String mesaj,mesaj1telno,mesaj2,mesaj3,mesaj4,mesaj5,mesaj6,mesaj1,birikenses,telkodx1,dosyaadi;
    static String ulkex1;

    private TextToSpeech textToSpeech;
    private Button button, telefonet;
    Context context;
/**
 * sakalar sets gelenses before this activity starts; onCreate calls replace on it, so it must not
 * be null then.
 */
static String gelenses;
    Timer timer;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sesli);

        // Registered before the early-close check, and onDestroy unregisters it, which also covers
        // the immediate finish below.
        registerReceiver(broadcast_reciever, new IntentFilter("adana"));



        ulkex1= Locale.getDefault().getLanguage();
        ulkex1=ulkex1.toUpperCase();
        durdurx=(ImageButton)findViewById(R.id.durdurx);
        dkaydet=(ImageButton)findViewById(R.id.dkaydet);
    yenidenx=(ImageButton)findViewById(R.id.yenidenx);
        mesajx=(EditText)findViewById(R.id.mesajx);

      // "xc1Merhaba" becomes "Merhaba"; every "xc1" in the text is removed, not just a leading
      // one.
      gelenses=gelenses.replace("xc1","");

    mesaj=gelenses;

        // A close command already present ends the screen before any TextToSpeech engine exists,
        // leaving textToSpeech null, which the receiver and onDestroy test for.
        if (Bluetoothservis.mesajx1.indexOf("kapatxz")!=-1){
            mesaj="";
            Bluetoothservis.mesajx1="";
            finish();
        }
        else {

       dilyukle();

        mesajx.setText(mesaj);
          mesaj1= mesajx.getText().toString();
       // Speech uses this lowercased snapshot, so later edits in the box are saved by the dialog
       // but not spoken by the replay button.
       mesaj1=  mesaj1.toLowerCase();
        // Engine setup is asynchronous and reports to onInit on this activity.
        textToSpeech = new TextToSpeech(this, this);


        durdurx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textToSpeech.stop();

            }
        });
        yenidenx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertTextToSpeech();

            }
        });
        // The positive button rejects an empty name with the mesaj2 toast. Otherwise it writes the
        // current box text to external storage under BlueKomut/metinler, so the name "not1" gives
        // not1.txt there.
        dkaydet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(sesli.this);
               alert.setTitle(mesaj4);
                alert.setIcon(R.drawable.kaydetx);
                alert.setMessage(mesaj2);
                final EditText input = new EditText(sesli.this);
                input.setBackgroundColor(Color.parseColor("#FFFFFF"));
                alert.setView(input);

                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (input.getText().toString().length() < 1) {
                            Toast.makeText(sesli.this.getBaseContext(), mesaj2,
                                    Toast.LENGTH_SHORT).show();
                        }
                        else {
                                dosyaadi= input.getText().toString() + ".txt" ;

                                //Create a folder
                                File folder= new File (Environment.getExternalStorageDirectory().toString() +
                                        "/BlueKomut/metinler");
                                // mkdirs returns false when the folder already exists, which is
                                // ignored here; a real failure shows up as an exception from the
                                // file calls below and the mesaj6 toast.
                                folder.mkdirs();
                                try
                                {
                                    File myFile1 = new File ( Environment.getExternalStorageDirectory().toString() +
                                            "/BlueKomut/metinler/", dosyaadi);
                                    // createNewFile leaves an existing file alone and
                                    // FileOutputStream then truncates it, so saving under a used
                                    // name replaces the old text.
                                    myFile1.createNewFile();
                                    FileOutputStream fileout=new FileOutputStream(myFile1);
                                    OutputStreamWriter outputWriter=new OutputStreamWriter(fileout);
                                    // The finally block closes the writer, flushing it and
                                    // releasing the stream even when write fails.
                                    try { outputWriter.write(mesajx.getText().toString()); }
                                    finally { outputWriter.close(); }

                                    //display file saved message
                                    Toast.makeText(sesli.this.getBaseContext(), mesaj3,
                                            Toast.LENGTH_SHORT).show();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                    Toast.makeText(sesli.this.getBaseContext(), mesaj6,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                    }
                });
                alert.setNegativeButton(mesaj5, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();

            }
        });

        convertTextToSpeech();
    }}


    /**
     * Runs once the engine is bound. On success it sets the device locale's language and speaks
     * mesaj1; missing or unsupported language data only logs an error, and nothing is spoken.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
            } else {
                convertTextToSpeech();
            }
        } else
            Log.e("error", "Initilization Failed!");
    }

    /**
     * Both checks run on each broadcast, so text holding both "durxz" and "kapatxz" first stops
     * speech and then closes the screen. Only "kapatxz" is cleared from mesajx1 here.
     */
    BroadcastReceiver broadcast_reciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // With a close already pending at start there is no engine to stop or shut down.
            if (action.equals("adana") && textToSpeech != null) {

                if (Bluetoothservis.mesajx1.indexOf("durxz")!=-1){
                  textToSpeech.stop();
                }
                if (Bluetoothservis.mesajx1.indexOf("kapatxz")!=-1){
                    textToSpeech.shutdown();
                    Bluetoothservis.mesajx1="";
                    finish();



              }
            }}
    };

    /**
     * QUEUE_FLUSH drops any speech in progress or queued, so replay starts from the beginning.
     */
    private void convertTextToSpeech() {

        textToSpeech.speak(mesaj1, TextToSpeech.QUEUE_FLUSH, null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the top of onCreate.
        unregisterReceiver(broadcast_reciever);
        if (textToSpeech != null) textToSpeech.shutdown();
    }
    @Override
    public void onBackPressed() {
        textToSpeech.shutdown();
        finish();

    }

    /**
     * Uses the same "TR" test on the uppercased language code as sakalar, and any other language
     * gets the English texts.
     */
    protected void dilyukle() {
         if (ulkex1 .equals ("TR")) {
          mesaj2="Bir dosya adı giriniz.";
          mesaj3="yazı /BlueKomut/metinler/ klasörüne kayıt edildi";
          mesaj4="Metin kaydet--->";
          mesaj5="Hayır";
          mesaj6="Metin kaydedilemedi";}
        else {//diger diller
          mesaj2="Enter a file name.";
          mesaj3="Your text /BlueKomut/metinler/  recorded folder";
          mesaj4="Text save--->";
          mesaj5="No";
          mesaj6="The text could not be saved";}
}}
