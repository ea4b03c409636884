/*
 * Robolectric tests of the smaller screens. They cover sending speech over the link, showing
 * speech, playing a sound, saving a photo, the help screen opening konusma, and that every linked
 * screen survives Bluetooth being refused.
 */
package com.belreria.adalet.pcbkomut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

public class EkranlarTest extends ortak {
    @Test
    public void fareSoyleneniPcyeGonderir() throws Exception {
        fare ekran = pcEkrani(fare.class);
        ekran.findViewById(R.id.btnSpeak).performClick();
        Intent istek = shadowOf(ekran).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, istek.getAction());
        shadowOf(ekran).receiveResult(istek, Activity.RESULT_OK, soylenen("muzik ac"));
        assertEquals("muzik ac", ((TextView) ekran.findViewById(R.id.metin)).getText().toString());
        // The phrase must arrive at the other end of the link exactly as spoken.
        aldi("muzik ac");
    }

    @Test
    public void konusmaSoyleneniGosterir() {
        konusma ekran = Robolectric.setupActivity(konusma.class);
        Intent istek = shadowOf(ekran).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, istek.getAction());
        shadowOf(ekran).receiveResult(istek, Activity.RESULT_OK, soylenen("merhaba"));
        assertEquals("merhaba", ((TextView) ekran.findViewById(R.id.metin)).getText().toString());
    }

    @Test
    public void komiksesdinleAdiGecenSesiCalar() {
        // The media info lets the shadow player prepare the kedi resource, with a 500 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.belreria.adalet.pcbkomut/" + R.raw.kedi),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // The name is given with ".mp3", as pcmuzik and sakalar pass it.
        komiksesdinle.tur = "kedi.mp3";
        ActivityController<komiksesdinle> kontrol = Robolectric.buildActivity(komiksesdinle.class).setup();
        komiksesdinle ekran = kontrol.get();
        assertEquals("kedi", ((TextView) ekran.findViewById(R.id.metin)).getText().toString());
        MediaPlayer calar = ekran.mPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(calar).getState());
        kontrol.pause();
        assertNull(ekran.mPlayer);
        // The END state shows that onPause released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(calar).getState());
    }

    @Test
    public void resimcekGelenResmiJpegKaydeder() {
        resimcek ekran = Robolectric.setupActivity(resimcek.class);
        Intent istek = shadowOf(ekran).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, istek.getAction());
        // A 40 by 30 bitmap stands in for the camera's picture.
        Bitmap resim = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(ekran).receiveResult(istek, Activity.RESULT_OK, new Intent().putExtra("data", resim));
        File[] dosyalar = new File(Environment.getExternalStorageDirectory(), "BlueKomut/resimler").listFiles();
        assertEquals(1, dosyalar.length);
        assertTrue(dosyalar[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertTrue(dosyalar[0].length() > 0);
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void yardimKonusmayiAcarKendiniKapatir() {
        // A System.exit would end the test run; under this manager it throws instead.
        SecurityManager once = System.getSecurityManager();
        // The empty checkPermission lets the manager be installed and lets other checks pass; only
        // exit throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission izin) {
            }

            @Override
            public void checkExit(int kod) {
                throw new SecurityException("exit " + kod);
            }
        });
        try {
            assertTrue(Robolectric.setupActivity(yardim.class).isFinishing());
        } finally {
            System.setSecurityManager(once);
        }
        acilan(konusma.class);
    }

    @Test
    public void bluetoothAcilmayincaEkranlarCokmez() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Class<?>[] ekranlar = {komutlar.class, fare1.class, sakalar.class, pcmuzik.class, fare.class};
        // Each screen is paired with a button whose click would use the link.
        int[] dugme = {R.id.kedi, R.id.escx, R.id.kedi, R.id.kapatx, R.id.ackapa};
        for (int i = 0; i < ekranlar.length; i++) {
            ekranlar[i].getDeclaredField("badres").set(null, ADRES);
            Activity ekran = Robolectric.setupActivity(ekranlar[i].asSubclass(Activity.class));
            Intent istek = shadowOf(ekran).getNextStartedActivity();
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, istek.getAction());
            // Refusing the request leaves every screen without a service.
            shadowOf(ekran).receiveResult(istek, Activity.RESULT_CANCELED, null);
            ekran.findViewById(dugme[i]).performClick();
            ileri(3000);
            assertEquals(-1, durum(ekran));
        }
    }
}
