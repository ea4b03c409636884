/*
 * Activity that works as a Bluetooth remote for another device: it shows the screen images
 * received over Bluetooth, turns taps on that image into scaled coordinates with a
 * left-button-down command, and sends typed characters and fixed command strings. A
 * Bluetoothservis instance does the transport and reports back through mHandler, which updates the
 * connect toggle, title and image. onStart either asks for Bluetooth to be enabled, with
 * onActivityResult then calling setupChat, or calls setupChat directly. onCreate posts baglan
 * after one second and "xmasustc1" after two. sendMessage drops anything sent before the service
 * reports state 3. Two offsets and a compression value are read from the SQLite table kultablo at
 * start, applied to every tap, and written back by ekaydet.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the UI widgets, the Bluetooth service and many static strings; the statics outlive one
 * instance, so a new fare1 starts with the last values until onCreate or dilyukle overwrites them.
 */
public class fare1 extends Activity {
   
	private static final String TAG = "BluetoothChatFragment";
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	DataOutputStream mmOutputStream;
		final int[] tolerance = new int[] { 5, -5 };
		int kontc=0;
		private int egenis=0;
		private int eyuksek=0;
		Handler handler = new Handler();
		int textlength=0;
		private String mConnectedDeviceName = null;
		private ArrayAdapter<String> mConversationArrayAdapter;
		/**
		 * Negative command codes sent as their decimal text, for example "-99904" for the left
		 * button down, so they cannot be confused with the positive coordinate numbers sent on a
		 * tap.
		 */
		public static final int ACTION_MOVE = -99901;
		public static final  int ACTION_SINLE_TAPP = -99903;
		public static final  int ACTION_MOUSE_LEFT_BUTTON_DOWN = -99904;
		public static final  int ACTION_MOUSE_LEFT_BUTTON_UP = -99905;
		public static final  int STATE_DISCONNECT = -99906;
		public static final  int ACTION_MOUSE_RIGHT_BUTTON_DOWN = -99907;
		public static final  int ACTION_MOUSE_RIGHT_BUTTON_UP = -99908;
		private static final int REQUEST_ENABLE_BT = 3;
	    private BluetoothAdapter mBluetoothAdapter = null;
	    private Bluetoothservis mChatService = null;
	    private StringBuffer mOutStringBuffer;
	    Matrix matrix = new Matrix();
	    Matrix savedMatrix = new Matrix();
		PointF startPoint = new PointF();
		PointF midPoint = new PointF();
		float oldDist = 1f;
		/**
		 * Static flags that the handler, the image touch listener and onBackPressed set to 0 or 1.
		 */
		static int durumx;
		static int resimolx;
		int mode = NONE;
		static final int DRAG = 1;
		static final int ZOOM = 2;
		static final int NONE = 0;
		
	   RelativeLayout altalan;
	   RelativeLayout eayar;
		String[] bulunandizi;
	  TableLayout iconlar;
		 /**
		  * Compression value as text from the database or spinner, and its parsed int; both are
		  * updated together when either changes.
		  */
		 static String gzipsayix;
		 static int gzipsayi;
		 /**
		  * Tap offsets kept as text, loaded in onCreate and replaced by ekaydet; the touch
		  * listener parses them again on every tap.
		  */
		 static String yukseklikx;
		 static String genislikx;
		 private EditText koordinatx;
		 private EditText yukseklik;
		 private EditText genislik;
		 private EditText gzip;
		 ImageButton klavyex;
		 ImageButton devamx;
		 ImageButton durdurx;
		 ImageButton escx;
		 ImageButton mbaglan;
		 ImageButton mbaglank;
		 ImageButton geridonx;
		 ImageButton yukari;
		 ImageButton asagi;
		 ImageButton kaydetx;
		 ImageButton iptalx;
		 ImageButton rkaydetx;
		 GestureDetector mmGestureDetector;
		 ImageView bresim;
		 ImageView imageDetail;
		 private static String blueadi;
		 BluetoothSocket bSocket = null;
		 String[] gelenayir;
		 int sayi;
		 private ToggleButton ackapa;
		 private ToggleButton ackapases;
		 private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
		 private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
		 /**
		  * Remote device address used by baglan and connectDevice; it is read here, never
		  * assigned.
		  */
		 static String badres;
		 TextView soran;
		 static String badres1;
		 static String badresx;
		 StringBuilder builder = new StringBuilder();
		 private static ProgressBar progressBar;
	     int id;
	     private static String yazilan;
	     private static String dosyaadi;
	     static int sayi2;
	     static String bildirimsurex;
	     private static String menutopla1;
	     private static String menutoplax1;
	     static String suretopla;
	     static String suretoplax;
	     private static String message1;
	     private static String bulunanx;
	     private static String bulunan;
	     static String ulkex1;
	     private ByteArrayOutputStream stream;
	     TextView pixselx;
	     private String LOG_TAG = "fare1";
	     private kulveritabani databaseHelper;
		 /**
		  * Localized UI strings filled by dilyukle; mesaj4 to mesaj6 are shown by mHandler, so
		  * dilyukle must run before the service can post messages.
		  */
		 static String mesaj;
		 static String mesaj1;
		 static String mesaj2;
		 static String mesaj3;
		 static String mesaj4;
		 static String mesaj5;
		 static String mesaj6;
		 static String mesaj7;
		 static String mesaj8;
		 static String mesaj9;
	
		private Date clickDown;
		private float firstX;
		private float firstY;
		private float lastX;
		private float lastY;
		private Intent recognizerIntent;
		  private SpeechRecognizer speech = null;
		  String[] sureler;
		  Context context;

		//Bluetooth servisinden gelen mesajları işliyor.
		private final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// durumx is set to 1 for every message, whatever its type.
				durumx = 1;
				switch (msg.what) {
				case 1: //bağlantı durumu değişti
					// arg1 is the new service state; 0 and 1 share the off look, 2 only changes
					// the title, and 3 is the same connected value that sendMessage requires.
					switch (msg.arg1) {
					case 0:
					case 1:
						ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothkapali, 0, 0, 0);
						ackapa.setText(mesaj5);
						return;
					case 2:
						fare1.this.setTitle(mesaj6);
						return;
					case 3:
						ackapa.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bluetoothacik, 0, 0, 0);
						ackapa.setText(mesaj4);
						return;
					default:
						return;
					}
				case 2: //gelen ekran görüntüsü
					// The received image is read from a static field of Bluetoothservis rather
					// than from the message, and is skipped while that field is still null.
					if (Bluetoothservis.bitmap != null) {
						bresim.setImageBitmap(Bluetoothservis.bitmap);
					}
					break;
				case 3:
					// Message type 3 only empties the static mesaj string.
					mesaj = "";
					break;
				case 4: //bağlanılan cihazın adı
					mConnectedDeviceName = msg.getData().getString("device_name");
					break;
				case 5:
					if (getBaseContext() != null) {
					}
					break;
				default:
					break;
				}
			}
		};
		
	/**
	 * Builds the screen in a fixed order: finds views, picks the language strings (which need
	 * soran), reads the screen size, loads settings, leaves if there is no Bluetooth adapter, then
	 * wires the spinner and listeners and schedules the connection.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fare1);
		
		// The upper-cased language code decides in dilyukle whether Turkish or English strings are
		// used; any code other than "TR" gives English.
		ulkex1 = Locale.getDefault().getLanguage(); //dil kodunu alıyoruz.
		ulkex1 =ulkex1.toUpperCase(); //büyük hale getiriyoruz.
		resimolx=1;
		soran=(TextView) findViewById(R.id.textView7);
		pixselx=(TextView) findViewById(R.id.pixselx);
		 
		 bresim=(ImageView)findViewById(R.id.imageView2);
		 ackapa=(ToggleButton) findViewById(R.id.ackapa);
		 altalan=(RelativeLayout) findViewById(R.id.altalan);
		 eayar=(RelativeLayout) findViewById(R.id.eayar);
		 eayar.setVisibility(RelativeLayout.INVISIBLE);//görünmez başlansın
		 klavyex=(ImageButton)findViewById(R.id.klavyex);
		 devamx=(ImageButton)findViewById(R.id.devamx);
		 durdurx=(ImageButton)findViewById(R.id.durdurx);
		 escx=(ImageButton)findViewById(R.id.escx);
		 mbaglank=(ImageButton)findViewById(R.id.mbaglank);
		 asagi=(ImageButton)findViewById(R.id.asagi);
		 yukari=(ImageButton)findViewById(R.id.yukari);
		 koordinatx=(EditText)findViewById(R.id.koordinatx);
		 yukseklik=(EditText)findViewById(R.id.yukseklikx);
		 genislik=(EditText)findViewById(R.id.genislikx);
		 
		 kaydetx=(ImageButton)findViewById(R.id.kaydetx);
		 iptalx=(ImageButton)findViewById(R.id.iptalx);
		 
		 rkaydetx=(ImageButton)findViewById(R.id.rkaydetx);
		 
		 mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//bulunuyor  
	       
	          dilyukle();
	          ekranal();
	          
	          databaseHelper=new kulveritabani(fare1.this);//veritabanı nesnesi ilklendiriliyor.
	   		  SQLiteDatabase db=databaseHelper.getReadableDatabase();//veritabanı açılıyor.
	   		  // Every row is read, but each pass overwrites the same fields, so the last row's
	   		  // values win; with no rows the fields keep their earlier static values.
	   		  Cursor cursor=db.query("kultablo", new String[]{"_id","sifre","kulno","eposta","tercih","telno","telkod","genislik","yukseklik","gzip"}, null, null, null, null, null);
	   		while(cursor.moveToNext()){//verileri al.
	   			
	   			yukseklikx=cursor.getString(cursor.getColumnIndex("yukseklik"));
	   			genislikx=cursor.getString(cursor.getColumnIndex("genislik"));
	   			gzipsayix=cursor.getString(cursor.getColumnIndex("gzip"));
	   			// Throws NumberFormatException if the stored gzip value is not integer text.
	   			gzipsayi=Integer.parseInt(gzipsayix);
	   			 yukseklik.setText(yukseklikx);
	   			 genislik.setText(genislikx);
   		}
   		cursor.close();
		 // Without a Bluetooth adapter the activity closes; the settings above are still loaded
		 // first, but nothing after this is wired.
		 if(mBluetoothAdapter == null){  //bluetooth yoksa
           finish();
	          return;
	        }
	          blueadi= mBluetoothAdapter.getName();
	///veritabanından gelen değeri ayarlar Comboya yazıyoruz.//.
	Spinner sampleSpinner = (Spinner) findViewById(R.id.sampleSpinner);
			
			// The stored value is put first so the spinner starts on it, followed by 1 to 7; for
			// stored "3" the text "3,1,2,3,4,5,6,7," splits into "3","1",...,"7", since split
			// drops the trailing empty entry.
			suretopla=""+gzipsayix+",1,2,3,4,5,6,7,";
			
			// String concatenation turns a null gzipsayix into the word "null", which this
			// removes.
			suretoplax=suretopla.replace("null", "");
			
			 sureler=suretoplax.split(",");
			 
			 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, sureler);
			 adapter.setDropDownViewResource(R.layout.bildirimayarcombo);
			 sampleSpinner.setAdapter(adapter);
			 sampleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				    @Override
				    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				       // A choice updates both the text and the int but is written to the database
				       // only when kaydetx calls ekaydet.
				       String secilen = parent.getItemAtPosition(pos).toString();
				       gzipsayix=secilen;
				       gzipsayi=Integer.parseInt(gzipsayix);
				       }

				    @Override
				    public void onNothingSelected(AdapterView<?> parent) {
				    }
				});
		 
		 
			 
			 bresim.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event){
						// Only the press is handled; returning true for every event keeps the
						// image view from processing moves and releases itself.
						if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
							resimolx=1;
							
							// The rounded-up float is turned into text and ".0" is removed so
							// parseInt can read it; for example 249.3 becomes 250.0, then "250",
							// then 250.
							String az1x2=Double.toString(Math.ceil(event.getX()));
							String az2y2=Double.toString(Math.ceil(event.getY()));

							 az1x2=az1x2.replace(".0", "");
							 az2y2=az2y2.replace(".0", "");
							 
							int az1x2x=Integer.parseInt(az1x2);
							int az1x2y=Integer.parseInt(az2y2);
							 
							 
							// The value named yukseklikx is applied to x and genislikx to y, each
							// parsed on every tap.
							int aX1 = Integer.parseInt(yukseklikx);
							 int aY1 = Integer.parseInt(genislikx);
							
							 
							// Integer division makes the offset grow by one step per full hundred
							// pixels: with x 250 and value 10, 250/100 is 2, times 10 gives 20,
							// and 230 is sent; any coordinate below 100 is sent unchanged.
							int yukseklikx1=az1x2x-az1x2x /100*aX1;
							 int genisliky1=az1x2y-az1x2y /100*aY1;  
							 
							  String yukseklikx1s=Integer.valueOf(yukseklikx1).toString();
							  String genisliky1s=Integer.valueOf(genisliky1).toString();
							  
							 
						  // Sent as "x#2y" text followed by a separate left-button-down code
						  // string, so a tap produces two writes in that order.
						  sendMessage(""+yukseklikx1s+ "#2" + genisliky1s);
							sendMessage(Integer.toString(ACTION_MOUSE_LEFT_BUTTON_DOWN));
						   
						}
				return true;
				}
				});
			 
			 
			 
			 
		 ackapa.setOnClickListener(new View.OnClickListener() {
	        
	        @Override
	        public void onClick(View v) {
	        	boolean on = ((ToggleButton) v).isChecked();
        		
	            // Connecting waits one second and the start command two seconds, so the start
	            // command is only delivered if the connection has reached state 3 by then.
	            if (on) {
	            	 
	            	 Handler handler3= new Handler();
	            	 
	            	 handler3.postDelayed(new Runnable(){
	            	 
	            		 @Override
	            	     public void run() {
	            			 baglan();
	            	    
	            	     }
	            	 }, 1000);
	            	 
	            	 Handler handler4= new Handler();
	            	 handler4.postDelayed(new Runnable(){
	            	 
	            		 @Override
	            	     public void run() {
	            			 sendMessage("xmasustc1"); 
	            	     }
	            	 }, 2000);
	            	
	            }else{
	            	// The stop string is sent first while still connected, because sendMessage
	            	// drops everything once the service stops one second later.
	            	sendMessage("xmasustkp"); 
	            	Handler handler5 = new Handler();
	            	  handler5.postDelayed(new Runnable(){
	                     @Override
	                     public void run() {
	                    	 
	                    	 baglank();
	                     }
	                     }, 1000);
	               
	            }
	        }
	    });
		 
		 
		 durdurx.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	
		        	  sendMessage("xekranstopx"); 
		        }
		    });
		 
			
		 devamx.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        
		         sendMessage("xmasustc1");
		          
		         }
		    });
		
		 
		 
		 escx.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	sendMessage("xescx"); 
		        }
		    });
		 
		 
		
		 iptalx.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	 // Hides the settings panel without saving; edited offsets stay in the fields
		        	 // but are not applied to taps.
		        	 eayar.setVisibility(RelativeLayout.GONE);
		        }
		    });
		 
		 
		 mbaglank.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	 eayar.setVisibility(RelativeLayout.VISIBLE);
		        }
		    });
		 
			                 
		 kaydetx.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	                
		        	// Saves before hiding, so the new offsets take effect on the next tap.
		        	ekaydet();
		        	 eayar.setVisibility(RelativeLayout.GONE);
		        }
		    });
		
			 
			 
			 klavyex.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	// The soft keyboard is forced open and focus is moved to koordinatx, the
		        	// hidden field that turns each keystroke into a send.
		        	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		        	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		        	koordinatx.requestFocus();
		        }
		    });
		 
		 
		 
		 rkaydetx.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	
		        	AlertDialog.Builder alert = new AlertDialog.Builder(fare1.this);

        alert.setTitle(mesaj7);
        alert.setIcon(R.drawable.rkaydetx);
        alert.setMessage(mesaj8);

        // Set an EditText view to get user input 
        final EditText input = new EditText(fare1.this);
        input.setBackgroundColor(Color.parseColor("#FFFFFF"));
          
          alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        // An empty name shows mesaj1 and closes the dialog without saving.
        if(input.getText().toString().length()<1){
        	 
             Toast.makeText(getBaseContext(),mesaj1,Toast.LENGTH_SHORT).show(); 
        	
        }
        else{
            	  // The drawing cache captures what the image view shows, at the view's size,
            	  // rather than the received bitmap itself.
            	  bresim.buildDrawingCache();
                  Bitmap bm = bresim.getDrawingCache();

                  OutputStream fOut = null;
                  // The typed text becomes the file name with ".jpg" added; an existing file with
                  // that name is overwritten by FileOutputStream.
                  dosyaadi=""+input.getText().toString()+".jpg";
                  try{
                      // create a File object for the parent directory
                      File klasor = new File(Environment.getExternalStorageDirectory().toString() + "/BlueKomut/resimler");
                	
                      // create a File object for the output file
                      klasor.mkdirs(); 
                      File file = new File(klasor, dosyaadi);
                  fOut = new FileOutputStream(file);
                  
                  }catch (Exception e) { }
                  // If opening the file failed, fOut is still null, so this block throws and is
                  // caught, and mesaj9 is shown instead of the success toast.
                  try{
                  // JPEG at quality 100; failure of the open or compress step lands in the catch
                  // and shows mesaj9.
                  bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                  fOut.flush(); //bizim için kaydediyor
                  fOut.close();//kapatıyoruz.
                  Toast.makeText(getBaseContext(),mesaj2,Toast.LENGTH_SHORT).show();
                  }
                  catch (Exception e) {
                      Toast.makeText(getBaseContext(),mesaj9,Toast.LENGTH_SHORT).show();
                      try { fOut.close(); } catch (Exception e1) { }
                  }
               
          }
          }
        });

         alert.setNegativeButton(mesaj3,
         new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
        });
         AlertDialog alertDialog = alert.create();
        alertDialog.show();
		        	
		        }
		    });
		 
		 
		 asagi.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	sendMessage("xasagix"); 
		        }
		    });
		 
		 
		 yukari.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	sendMessage("xyukarix"); 
		        }
		    });

		 koordinatx.setOnKeyListener(new View.OnKeyListener() {
		        public boolean onKey(View v, int keyCode, KeyEvent event) {
		            //silme tuşu karşı tarafa geri silme olarak gönderiliyor
		            if (keyCode==KeyEvent.KEYCODE_DEL && event.getAction()==KeyEvent.ACTION_DOWN) {
		            	// The field is cleared after every character, so a delete key changes no
		            	// text and is caught here as a backspace character instead; returning
		            	// false lets normal key handling continue.
		            	sendMessage("\b"); 
		            }
		        	 return false;
		        }
		    });
		 
		 
		 koordinatx.addTextChangedListener(new TextWatcher() {

			    @Override
			    
			    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			    }

			    @Override
			    public void onTextChanged(CharSequence s, int start, int before, int count) {

			    }

			    @Override
			    public void afterTextChanged(Editable s) {
			    	
			    	// Only the last character is sent, then the field is cleared; clearing calls
			    	// afterTextChanged again with empty text, which the length check ignores, so
			    	// nothing is sent twice.
			    	String birikenmetin=koordinatx.getText().toString();
			       if(birikenmetin.length()>0){
			    	   
			    	   String buyukkont=birikenmetin.substring(birikenmetin.length() - 1);
			    	   sendMessage(buyukkont); 
			    	   koordinatx.setText("");
			       }
			    }
			});
		 
		 
		
		  // Same delayed sequence as switching the toggle on. It connects only if onStart created
		  // mChatService within the first second.
		  Handler handler = new Handler();
		  handler.postDelayed(new Runnable() { 
		  	public void run() { 
		  		
		  		baglan();
		} }, 1000);
		  Handler handler3= new Handler();
     	 
     	 handler3.postDelayed(new Runnable(){
     	 
     		 @Override
     	     public void run() {
     			 sendMessage("xmasustc1"); 
     	    
     	     }
     	 }, 2000);
	        
}
	
	
	  @Override
	    public void onStart() {
	        super.onStart();
	        //Bluetooth enabled değilse true değerini döndürecek ve iç içe if bloğuna girecek
	        if (!mBluetoothAdapter.isEnabled()) { //bluetooth enabled değil
	            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);//REQUEST_ENABLE_BT değişkeninin değeri 3
	            
	            }
	            else if (mChatService == null) {
	            	
	           setupChat();//bağlantıya o sayede gidilecek
	            
	            }
	    }
	
      /**
       * Writes the two offsets and the compression value as text into the row whose kulno is "1";
       * if no such row exists, nothing is updated.
       */
      private void ekaydet() {//database e kaydediyoruz.
            	  yukseklikx=yukseklik.getText().toString();
            	  genislikx=genislik.getText().toString();
            	  
            	  SQLiteDatabase db3=databaseHelper.getWritableDatabase();//veritabanı açılıyor.
            	  ContentValues ceger3=new ContentValues();//üye nesnesi oluşur.
            	  ceger3.put("genislik", genislikx);
            	  ceger3.put("yukseklik", yukseklikx);
            	  ceger3.put("gzip", gzipsayix);
          		  db3.update("kultablo", ceger3, "kulno=?",new String[] {"1"});//tablo güncelleniyor.
      	  
            }
      /**
       * Reads the display size in pixels with getSize from API 13 on and the older getWidth and
       * getHeight before that, stores it in egenis and eyuksek and shows it as "widthxheight", for
       * example "1080x1920".
       */
      private void ekranal() {//ekran puntolarını alıyoruz.çalışıyor.
     		WindowManager w = getWindowManager();
     			
     		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
     		 		        {
     		 		            Point size = new Point();
     		 		            w.getDefaultDisplay().getSize(size);
     		 		            
     		 		             egenis = size.x;
     		 		             eyuksek = size.y;
     		 		        }
     		else
     		        {
     		            Display d = w.getDefaultDisplay();
     		            egenis =d.getWidth();
     		            eyuksek =d.getHeight();
     		        }
     			     pixselx.setText(egenis+"x"+eyuksek);
     			}
      /**
       * Stops the service if one exists; the object is kept, so onResume can start it again.
       */
      private void baglank() {
          
    	  if (mChatService != null) mChatService.stop();
    	  
      }
	
      @Override
      public void onDestroy(){//program durdu.
        	  super.onDestroy();
       
      if (mChatService != null)
         mChatService.stop();
        }
   //sistem çalıcakken bağlantıyı kontrol ediyor.
 @Override
 public void onResume() {
        	  super.onResume();

        	  if (mChatService != null) {
        	    // A state of 0 means no connection, so the service is started again when the
        	    // activity returns to the front.
        	    if (mChatService.getState() == 0) {//bağlantı yok
        	      mChatService.start();
        	    }
        	  }
        	}

			
			/**
			 * Takes the device from the static address badres; getRemoteDevice throws
			 * IllegalArgumentException for an address that is not in valid form.
			 */
			private void baglan() {
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(badres);
				boolean secure=true;//güvenlik için
				// Connect to the device; with Bluetooth not (yet) enabled there is no service.
				if (mChatService != null) mChatService.connect(device, secure);
				
				
				Handler handler3= new Handler();
	        	 
           	 handler3.postDelayed(new Runnable(){
           	 
           		 @Override
           	     public void run() {
           			// Two seconds after the connect request the local adapter name is sent behind
           			// the "xbleadix" prefix; it is dropped if the link is not yet in state 3.
           			sendMessage("xbleadix"+blueadi); 
           	    
           	     }
           	 }, 2000);
				
			}
			 /**
			  * The service gets mHandler, which is how state changes, images and the device name
			  * reach the UI; the buffer is created here too, so it exists whenever sendMessage
			  * gets past its check.
			  */
			 private void setupChat() {
				 mChatService = new Bluetoothservis(getBaseContext(), mHandler);

			        // Initialize the buffer for outgoing messages
			        mOutStringBuffer = new StringBuffer("");
			       
			    }
			 /**
			  * Asks the user to make this device discoverable for 300 seconds unless it already is
			  * connectable and discoverable.
			  */
			 private void ensureDiscoverable() {//cihazımızı keşfedilebilir yapıyor
					if (mBluetoothAdapter.getScanMode() !=
						BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
						Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
						discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
					startActivity(discoverableIntent);
					}
					}
			 
			   
			 /**
			  * The only write path: anything sent while the service is missing or not in state 3
			  * is silently dropped, and an empty string is never written.
			  */
			 private void sendMessage(String message) {
			        // Check that we're actually connected before trying anything
			        if (mChatService == null || mChatService.getState() != 3) {
			           return;
			        }

			        // Check that there's actually something to send
			        if (message.length() > 0) {
			           
			            // Get the message bytes and tell the Bluetoothservis to write
			            byte[] send = message.getBytes();
			         
			            	 // getBytes uses the platform default charset, UTF-8 on Android, so a
			            	 // character such as "ç" goes out as two bytes.
			            	 mChatService.write(send);
			            	 
			            // Reset out string buffer to zero
			            mOutStringBuffer.setLength(0);
			        }
			       
			    }
			 
			 @Override
			 public void onActivityResult(int requestCode, int resultCode, Intent data) {

				      // The device picker results pass their secure flag on, and the enable
				      // request creates the service only when the user accepted.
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
			    // Bluetooth is now enabled
			    if (resultCode == Activity.RESULT_OK) {
			   
			        setupChat();
			   
			    }
			        				break;
			    }
			
			}
			 private void connectDevice(Intent data, boolean secure) {
				 // The returned intent is not read; the address always comes from badres, which is
				 // also copied into badres1.
				 badres1=badres;
			                  // Get the BluetoothDevice object
			      BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(badres);
			                  // Attempt to connect to the device
			      mChatService.connect(device, secure);

			}
			//dil tercihini yüklemek için.
			  protected void dilyukle() {
					    // Compares against the upper-cased code set in onCreate; it also sets the
					    // label of soran, so soran must be found before this runs.
					    if(ulkex1.equals("TR"))
					    {
					    	mesaj1="Bir dosya adı giriniz.";
					    	mesaj2="Resminiz /BlueKomut/resimler/ klasörüne kayıt edildi";
					    	mesaj3="Hayır"; 	
							mesaj4 = "Açık";
							mesaj5 = "Kapalı";
							mesaj6 = "Bağlanıyor...";
							mesaj7="Resim kaydet--->";
							mesaj8 = "Resim adı giriniz";
							mesaj9 = "Resim kaydedilemedi";
							soran.setText("Sıkıştırma oranı");//gzip
					    	
					    }
					    else
					    {
					    	mesaj1="Enter a file name.";
					    	mesaj2="Your image /BlueKomut/resimler/  recorded folder";
							mesaj3="NO";       
							mesaj4 ="ON";
							mesaj5 = "OFF";
							mesaj6 ="Connecting..";
							mesaj7="Image save--->";
							mesaj8 ="Enter a file name.";	
							mesaj9 = "The image could not be saved";
							soran.setText("Compression ratio");//gzip		
					    }
					}
			  @Override
			  public void onBackPressed() {
				    // The stop string goes out while the link is still up; one second later the
				    // service is stopped, basla is opened, the static flags are set and this
				    // activity finishes, replacing the default back handling.
				    sendMessage("xmasustkp");
				    Handler handler1= new Handler();
				    handler1.postDelayed(new Runnable(){
				 	 
	        		 @Override
	        	     public void run() {
	        			 baglank();	
	        			 Intent secondActivity = new Intent(getBaseContext(), basla.class);
	     					startActivity(secondActivity);
	     					durumx=1;
	        				resimolx=0;
	     					fare1.this.finish();
	        	    
	        	     }
	        	 }, 1000);
				    
				}

}
