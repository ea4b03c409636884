/*
 * Tests sakalar: each sound button, and the stop button, sends its own message to pc. Incoming
 * sound and text messages open komiksesdinle and sesli. The back press opens fare with the same
 * address.
 */
package com.belreria.adalet.pcbkomut;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SakalarTest extends ortak {
    @Test
    public void sesDugmeleriVeSusturGider() throws Exception {
        sakalar ekran = pcEkrani(sakalar.class);
        // dugme and mesaj are paired by index, 12 each; the last pair is the stop button, which
        // sends "xsdurdurx".
        int[] dugme = {R.id.kedi, R.id.horozx, R.id.arix, R.id.ssinekx, R.id.kopek, R.id.kus, R.id.polisx,
                R.id.alarmx, R.id.ambulansx, R.id.ayix, R.id.aslanx, R.id.durdurx};
        String[] mesaj = {"xsesxkedi.mp3", "xsesxhoroz.mp3", "xsesxari.mp3", "xsesxssinek.mp3", "xsesxkopek.mp3",
                "xsesxkus.mp3", "xsesxpolissiren.mp3", "xsesxalarm.mp3", "xsesxambulans.mp3", "xsesxayi.mp3",
                "xsesxaslan.mp3", "xsdurdurx"};
        gider(ekran, dugme, mesaj);
    }

    @Test
    public void gelenSesVeMetinEkranAcarGeriFareyeDoner() throws Exception {
        sakalar ekran = pcEkrani(sakalar.class);
        pc.gonder("xsesxaslan.mp3");
        bekle(() -> "aslan.mp3".equals(komiksesdinle.tur));
        acilan(komiksesdinle.class);
        pc.gonder("xc1Selam");
        bekle(() -> "xc1Selam".equals(sesli.gelenses));
        acilan(sesli.class);
        // Back opens fare, and the assert shows that fare.badres now holds ADRES.
        ekran.onBackPressed();
        acilan(fare.class);
        assertEquals(ADRES, fare.badres);
    }
}
