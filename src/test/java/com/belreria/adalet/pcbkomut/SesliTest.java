/*
 * Tests sesli's text-to-speech. The text in the static gelenses is read aloud, stopped and read
 * again, and saved to a file. A command already waiting in Bluetoothservis.mesajx1 is handled when
 * the screen opens. Commands from pc stop the speech or close the screen. The speech engine is
 * reached through its private textToSpeech field and started by hand, since the test calls its
 * init listener itself.
 */
package com.belreria.adalet.pcbkomut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

public class SesliTest extends ortak {
    sesli ekran;
    ShadowTextToSpeech ses;

    /**
     * gelenses is set before setup. "xc1Merhaba Dunya" is spoken as "merhaba dunya", but saved as
     * "Merhaba Dunya".
     */
    void ac() throws Exception {
        sesli.gelenses = "xc1Merhaba Dunya";
        ekran = Robolectric.setupActivity(sesli.class);
        konus();
    }

    void konus() throws Exception {
        ses = shadowOf((TextToSpeech) alan(ekran, "textToSpeech"));
        // The default locale is marked available before onInit(SUCCESS), so the screen's language
        // setup, and then the speaking, can go ahead.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ses.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @Test
    public void metinOkunurDurdurulurYenidenOkunur() throws Exception {
        ac();
        assertEquals("merhaba dunya", ses.getLastSpokenText());
        ses.clearLastSpokenText();
        ekran.findViewById(R.id.durdurx).performClick();
        assertTrue(ses.isStopped());
        ekran.findViewById(R.id.yenidenx).performClick();
        assertEquals("merhaba dunya", ses.getLastSpokenText());
    }

    @Test
    public void metinDosyayaKaydedilirAdsizsaUyarir() throws Exception {
        ac();
        File dosya = new File(Environment.getExternalStorageDirectory(), "BlueKomut/metinler/not.txt");
        // An empty name gives the mesaj2 toast and writes no file.
        adVer(ekran, R.id.dkaydet, "");
        assertEquals(sesli.mesaj2, ShadowToast.getTextOfLatestToast());
        assertFalse(dosya.exists());
        adVer(ekran, R.id.dkaydet, "not");
        assertEquals("Merhaba Dunya", new String(Files.readAllBytes(dosya.toPath())));
    }

    @Test
    public void bekleyenKapatxzIleKapanirAlicisiCokmezVeBirakilir() {
        // With "kapatxz" waiting in mesajx1 before creation, the screen is finishing as soon as
        // setup ends.
        Bluetoothservis.mesajx1 = "kapatxz";
        sesli.gelenses = "xc1Selam";
        ActivityController<sesli> kontrol = Robolectric.buildActivity(sesli.class).setup();
        assertTrue(kontrol.get().isFinishing());
        // The "adana" broadcast is sent after the screen is already finishing, with "durxz"
        // waiting; it must be handled without a crash. After destroy, no receiver is left for that
        // action.
        Bluetoothservis.mesajx1 = "durxz";
        kontrol.get().sendBroadcast(new Intent("adana"));
        ileri(10);
        kontrol.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("adana")).isEmpty());
    }

    @Test
    public void pcdenGelenDurxzSusturur_kapatxzKapatir() throws Exception {
        pcEkrani(sakalar.class);
        pc.gonder("xc1Merhaba Dunya");
        bekle(() -> "xc1Merhaba Dunya".equals(sesli.gelenses));
        // The intent popped by acilan is reused to build the sesli screen that sakalar started.
        ekran = Robolectric.buildActivity(sesli.class, acilan(sesli.class)).setup().get();
        konus();
        // "durxz" stops the speech but leaves the screen open; "kapatxz" finishes it and shuts the
        // engine down.
        pc.gonder("durxz");
        bekle(() -> ses.isStopped());
        assertFalse(ekran.isFinishing());
        pc.gonder("kapatxz");
        bekle(() -> ekran.isFinishing());
        assertTrue(ses.isShutdown());
    }
}
