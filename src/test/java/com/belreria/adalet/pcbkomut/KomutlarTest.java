/*
 * Tests the komutlar activity end to end over Robolectric's Bluetooth shadows, with pc as the far
 * end. It covers the commands that button clicks send, and the commands pc sends in. Those open
 * other screens, or switch the camera torch on and off. It also covers the saved auto-connect
 * checkbox, the device picker round trip, the messages shown for a lost or failed link, and menu
 * and back navigation. Every test opens its screen through ac. It relies on hazirla in ortak to
 * have reset the app's statics and built a paired pc.
 */
package com.belreria.adalet.pcbkomut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class KomutlarTest extends ortak {
    /**
     * Sets the static badres back to ADRES before setupActivity. Without this, a test that
     * overwrote it, such as the picker test, could leave a different address for the next screen.
     */
    komutlar ac() throws Exception {
        komutlar.badres = ADRES;
        return Robolectric.setupActivity(komutlar.class);
    }

    /**
     * Clicks, then runs 10 ms of main-looper time so that work posted by the click, such as a
     * toast, is done before the caller asserts.
     */
    void tikla(komutlar ekran, int id) {
        ekran.findViewById(id).performClick();
        ileri(10);
    }

    @Test
    public void komutlarGonderilirBaglantiYokkenUyarir() throws Exception {
        komutlar ekran = ac();
        // The first click comes before any link exists, so only the not_connected toast can
        // result.
        tikla(ekran, R.id.skomutx);
        assertEquals(ekran.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        // The kedi click while unconnected is what brings the link up; its "kedi#ses" still
        // reaches pc once state 3 is reached.
        ekran.findViewById(R.id.kedi).performClick();
        bagli(ekran);
        ileri(500);
        aldi("kedi#ses");
        tikla(ekran, R.id.resimcekx);
        aldi("foto#resimcek");
        tikla(ekran, R.id.flashacx);
        aldi("ac#flash");
        tikla(ekran, R.id.flashkapax);
        // aldi matches the end of everything pc has received, so each check only passes once that
        // newest command has arrived.
        aldi("kapat#flashx");
        tikla(ekran, R.id.skomutx);
        aldi("sesli#sesli");
    }

    @Test
    public void gelenKomutlarEkranAcarFeneriYakar() throws Exception {
        komutlar ekran = ac();
        // Right after opening, with nothing tapped, the service is in state 1; pc then connects to
        // the server socket the screen listens on, taking the other phone's part.
        assertEquals(1, durum(ekran));
        pc.telefondanBaglan(sunucu(ekran));
        bagli(ekran);
        pc.gonder("kus#ses");
        // Every incoming command is first written to metin, so waiting on that text makes sure the
        // message was handled before the started activity is popped.
        bekle(() -> "kus#ses".equals(ekran.metin.getText().toString()));
        acilan(komiksesdinle.class);
        assertEquals("kus", komiksesdinle.tur);
        pc.gonder("foto#resimcek");
        bekle(() -> "foto#resimcek".equals(ekran.metin.getText().toString()));
        acilan(resimcek.class);
        assertEquals("b", resimcek.gelen);
        pc.gonder("sesli#sesli");
        bekle(() -> "sesli#sesli".equals(ekran.metin.getText().toString()));
        acilan(konusma.class);
        // Neither a torch-off before any torch-on nor a text without a command stops the screen.
        pc.gonder("kapat#flashx");
        bekle(() -> "kapat#flashx".equals(ekran.metin.getText().toString()));
        pc.gonder("merhaba");
        bekle(() -> "merhaba".equals(ekran.metin.getText().toString()));
        pc.gonder("ac#flash");
        // The camera field is set only by a torch-on, so waiting for it to be non-null is the sign
        // that "ac#flash" was handled.
        bekle(() -> ekran.camera != null);
        Camera fener = ekran.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, fener.getParameters().getFlashMode());
        // A second torch-on keeps the camera it has; torch-off releases it.
        ekran.metin.setText("");
        pc.gonder("ac#flash");
        bekle(() -> "ac#flash".equals(ekran.metin.getText().toString()));
        assertSame(fener, ekran.camera);
        pc.gonder("kapat#flashx");
        bekle(() -> ekran.camera == null);
        // The torch-off leaves the same Camera object with FLASH_MODE_OFF set, and releases it,
        // and the camera field is back to null.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, fener.getParameters().getFlashMode());
        assertTrue(shadowOf(fener).isReleased());
    }

    @Test
    public void otomatikBaglantiSaklanirVeSecimEkraniAcilir() throws Exception {
        komutlar ekran = ac();
        CheckBox kutu = ekran.findViewById(R.id.eBox);
        kutu.performClick();
        assertTrue(kutu.isChecked());
        // A second komutlar instance must show the checkbox as checked, so the state outlives the
        // first screen.
        komutlar yeni = ac();
        assertTrue(((CheckBox) yeni.findViewById(R.id.eBox)).isChecked());
        // The picker hands the tapped row's device back, and komutlar connects to that one.
        Intent istek = acilan(basla.class);
        basla secici = Robolectric.buildActivity(basla.class, istek).setup().get();
        shadowOf(secici).setCallingActivity(yeni.getComponentName());
        ((ListView) secici.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Tapping row 0 makes the picker finish with a result.
        assertTrue(secici.isFinishing());
        // badres is overwritten with another address so that the final assert proves the result
        // intent carried ADRES, the only bonded device and so row 0, back to komutlar.
        komutlar.badres = "AA:BB:CC:DD:EE:FF";
        shadowOf(yeni).receiveResult(istek, shadowOf(secici).getResultCode(), shadowOf(secici).getResultIntent());
        bagli(yeni);
        assertEquals(ADRES, komutlar.badres);
    }

    @Test
    public void baglantiKopunca_baglanamayincaBilgiVerir() throws Exception {
        komutlar ekran = ac();
        ekran.findViewById(R.id.kedi).performClick();
        bagli(ekran);
        // Closing the feeder ends the stream the phone reads from, which the link reports as a
        // lost connection, in a toast and in the title.
        shadowOf(pc.soket).getInputStreamFeeder().close();
        bekle(() -> "Device connection was lost".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Bağlı değil!", ekran.getTitle().toString());
        // pc's socket is closed before the next kedi click, so that connect attempt ends in the
        // failure toast and state 0.
        pc.soket.close();
        ekran.findViewById(R.id.kedi).performClick();
        bekle(() -> "Unable to connect device".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, durum(ekran));
    }

    @Test
    public void menuVeGeriTusuEkranAcar() throws Exception {
        komutlar ekran = ac();
        Menu menu = new RoboMenu(ekran);
        ekran.onCreateOptionsMenu(menu);
        // The menu is built by hand with RoboMenu, so these items exist without showing an options
        // menu.
        ekran.onOptionsItemSelected(menu.findItem(R.id.skomut));
        acilan(konusma.class);
        ekran.onOptionsItemSelected(menu.findItem(R.id.baygit));
        acilan(basla.class);
        // basla.badres is cleared first, so the assert below proves that the back press set it to
        // ADRES.
        basla.badres = null;
        ekran.onBackPressed();
        acilan(basla.class);
        assertEquals(ADRES, basla.badres);
    }
}
