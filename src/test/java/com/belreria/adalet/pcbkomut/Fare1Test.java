/*
 * Robolectric tests of the PC desktop screen fare1. They cover receiving and showing frames,
 * saving the settings and the touch message, typed text and keys sent to the PC, turning the link
 * off and on with the toggle, and saving a screenshot under a name.
 */
package com.belreria.adalet.pcbkomut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class Fare1Test extends ortak {
    @Test
    public void pcEkraniGelirVeGosterilir() throws Exception {
        fare1 ekran = pcEkrani(fare1.class);
        ileri(1000);
        aldi("xmasustc1");
        // The frame is decoded on the link's thread, so the test waits until it appears in the
        // view.
        bekle(() -> ((ImageView) ekran.findViewById(R.id.imageView2)).getDrawable() != null);
        assertEquals(64, Bluetoothservis.bitmap.getWidth());
        ileri(1000);
        aldi("xbleadixDefaultBluetoothDeviceName");
    }

    @Test
    public void ayarlarSaklanirDokunmaDuzeltilerekGider() throws Exception {
        fare1 ekran = pcEkrani(fare1.class);
        ekran.findViewById(R.id.mbaglank).performClick();
        ((EditText) ekran.findViewById(R.id.yukseklikx)).setText("10");
        ((EditText) ekran.findViewById(R.id.genislikx)).setText("20");
        ((Spinner) ekran.findViewById(R.id.sampleSpinner)).setSelection(4);
        ileri(10);
        ekran.findViewById(R.id.kaydetx).performClick();
        long t = SystemClock.uptimeMillis();
        ekran.findViewById(R.id.imageView2).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 130, 0));
        aldi("230#2110-99904");
        // A fresh screen must load the saved height, width and sample size from the database.
        fare1 yeni = Robolectric.setupActivity(fare1.class);
        assertEquals("10", ((EditText) yeni.findViewById(R.id.yukseklikx)).getText().toString());
        assertEquals("20", ((EditText) yeni.findViewById(R.id.genislikx)).getText().toString());
        // Spinner position 4 holds the item "4", which also becomes the decode sample size.
        assertEquals("4", ((Spinner) yeni.findViewById(R.id.sampleSpinner)).getSelectedItem());
        assertEquals(4, fare1.gzipsayi);
    }

    @Test
    public void yazilanlarVeDugmelerGider() throws Exception {
        fare1 ekran = pcEkrani(fare1.class);
        EditText yazi = ekran.findViewById(R.id.koordinatx);
        yazi.setText("a");
        aldi("a");
        assertEquals("", yazi.getText().toString());
        // One press is a key down and a key up; the PC gets one backspace, before the next text.
        yazi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        yazi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        yazi.setText("b");
        aldi("b");
        // The backspace character arrives between the two texts, in the order they were typed.
        assertTrue(pc.gelen.toString().endsWith("a\bb"));
        int[] dugme = {R.id.durdurx, R.id.escx, R.id.yukari, R.id.asagi, R.id.devamx};
        String[] mesaj = {"xekranstopx", "xescx", "xyukarix", "xasagix", "xmasustc1"};
        gider(ekran, dugme, mesaj);
        // The toggle starts off whatever the link does: on (a no-op while connected), then off.
        ToggleButton ackapa = ekran.findViewById(R.id.ackapa);
        ackapa.performClick();
        ileri(2000);
        ackapa.performClick();
        aldi("xmasustkp");
        ileri(1000);
        // After the toggle is turned off, the test waits for state 0 before turning it on again.
        bekle(() -> durum(ekran) == 0);
        ackapa.performClick();
        pc.baglantiAl();
        ileri(1000);
        bagli(ekran);
    }

    @Test
    public void resimKaydedilirAdsizsaUyarir() throws Exception {
        fare1 ekran = pcEkrani(fare1.class);
        ileri(1000);
        bekle(() -> ((ImageView) ekran.findViewById(R.id.imageView2)).getDrawable() != null);
        File dosya = new File(Environment.getExternalStorageDirectory(), "BlueKomut/resimler/ekran.jpg");
        // An empty name only shows mesaj1, and no file is written.
        adVer(ekran, R.id.rkaydetx, "");
        assertEquals(fare1.mesaj1, ShadowToast.getTextOfLatestToast());
        assertFalse(dosya.exists());
        adVer(ekran, R.id.rkaydetx, "ekran");
        // A name gives the file ekran.jpg in the app's picture folder, followed by the mesaj2
        // toast.
        assertTrue(dosya.length() > 0);
        assertEquals(fare1.mesaj2, ShadowToast.getTextOfLatestToast());
    }
}
