/*
 * Tests pcmuzik against pc: the file list pc sends and its row count, playing a tapped row by
 * index, filtering by typed or spoken text, the command each button sends, and incoming messages
 * that open sesli or komiksesdinle or drop and remake the link. Each screen is opened through
 * pcEkrani, so it is already connected when a test starts.
 */
package com.belreria.adalet.pcbkomut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;


public class PcmuzikTest extends ortak {
    pcmuzik ekran;
    ListView liste;

    void listeGelsin() throws Exception {
        ekran = pcEkrani(pcmuzik.class);
        listeBekle();
    }

    /**
     * The two rows come from the a.mp3 and b.mp4 files that hazirla puts in pc's folder, so the
     * count shown in listsayix must become "2".
     */
    void listeBekle() throws Exception {
        liste = ekran.findViewById(R.id.list);
        ileri(2000);
        bekle(() -> "2".equals(ekran.listsayix.getText().toString()));
    }

    @Test
    public void listeGelirSayilirSecilenCalinir() throws Exception {
        listeGelsin();
        assertEquals("a.mp3", satir(liste, 0));
        assertEquals("b.mp4", satir(liste, 1));
        // Row 1 (b.mp4) sends "pcxmuzikx1#6b.mp4", its index 1 and name as in pc's "1#6b.mp4,"
        // entry; pc's "xindexx1" reply then moves the selection to row 1.
        liste.performItemClick(liste.getAdapter().getView(1, null, liste), 1, 1);
        aldi("pcxmuzikx1#6b.mp4");
        pc.gonder("xindexx1\n");
        bekle(() -> liste.getSelectedItemPosition() == 1);
    }

    @Test
    public void yazilanVeSoylenenListeyiSuzer() throws Exception {
        ekran = pcEkrani(pcmuzik.class);
        EditText ara = ekran.findViewById(R.id.aramax);
        // Typed before the list has come: there is nothing to filter yet.
        ara.setText("x");
        listeBekle();
        // "a" matches only a.mp3, so the count drops from 2 to 1.
        ara.setText("a");
        assertEquals("1", ekran.listsayix.getText().toString());
        assertEquals("a.mp3", satir(liste, 0));
        ekran.findViewById(R.id.btnSpeak).performClick();
        // The spoken "B.MP4" still leaves b.mp4 as the first row, despite the case difference.
        shadowOf(ekran).receiveResult(shadowOf(ekran).getNextStartedActivity(), Activity.RESULT_OK, soylenen("B.MP4"));
        assertEquals("b.mp4", satir(liste, 0));
        // With no match, both the shown count and the adapter are empty.
        ara.setText("zzz");
        assertEquals("0", ekran.listsayix.getText().toString());
        assertEquals(0, liste.getAdapter().getCount());
    }

    @Test
    public void dugmelerKomutGonderir() throws Exception {
        listeGelsin();
        int[] dugme = {R.id.kapatx, R.id.durdurx, R.id.bitirx, R.id.devamx, R.id.seskapatx, R.id.sesacx, R.id.seskesx, R.id.listealx};
        String[] mesaj = {"xmiptalx", "xdurdurx", "xtekranx", "xdevamx", "xseskapatx", "xsesacx", "xseskesx", "xlistealx"};
        gider(ekran, dugme, mesaj);
        ((EditText) ekran.findViewById(R.id.aramax)).setText("b");
        ekran.findViewById(R.id.listgonx).performClick();
        aldi("bxlistegonx");
    }

    @Test
    public void gelenMesajlarEkranAcarYenidenBaglanir() throws Exception {
        listeGelsin();
        // The whole "xc1Merhaba" lands in sesli.gelenses, while "xsesxkedi.mp3" leaves
        // komiksesdinle.tur as "kedi.mp3".
        pc.gonder("xc1Merhaba");
        bekle(() -> "xc1Merhaba".equals(sesli.gelenses));
        acilan(sesli.class);
        pc.gonder("xsesxkedi.mp3");
        bekle(() -> "kedi.mp3".equals(komiksesdinle.tur));
        acilan(komiksesdinle.class);
        // The connected broadcast comes before "xbaglanx", and after it the state falls to 0.
        // baglantiAl then offers a fresh socket, and after 2000 ms the screen is connected again.
        pc.baglandiBildir(ekran);
        pc.gonder("xbaglanx");
        bekle(() -> durum(ekran) == 0);
        pc.baglantiAl();
        ileri(2000);
        bagli(ekran);
    }
}
