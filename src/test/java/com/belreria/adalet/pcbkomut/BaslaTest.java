/*
 * Robolectric tests of the start screen basla. They cover the list of paired devices, scanning,
 * remembering the chosen device, the buttons that open each screen with its address, the options
 * menu and the Turkish labels.
 */
package com.belreria.adalet.pcbkomut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

public class BaslaTest extends ortak {
    /** What the system broadcasts for a scan that finds these devices. */
    static void taramaBiter(basla ekran, BluetoothDevice... bulunan) {
        for (BluetoothDevice aygit : bulunan) {
            ekran.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, aygit));
        }
        ekran.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        ileri(10);
    }

    @Test
    public void eslesmisAygitListelenirVeSecilenSaklanir() {
        basla ekran = Robolectric.setupActivity(basla.class);
        ListView liste = ekran.findViewById(R.id.list);
        // The test expects the one paired device "PC".
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("PC", satir(liste, 0));
        liste.performItemClick(null, 0, 0);
        assertFalse(ekran.isFinishing());
        // The new screen shows the device chosen on the earlier one, so the choice outlives the
        // activity.
        basla yeni = Robolectric.setupActivity(basla.class);
        assertEquals("PC", ((TextView) yeni.findViewById(R.id.aygitisim)).getText().toString());
        assertEquals(ADRES, ((TextView) yeni.findViewById(R.id.aygitadres)).getText().toString());
    }

    @Test
    public void taramaBulunanlariListelerBulamazsaBildirir() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no paired devices, the screen starts a scan by itself.
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        basla ekran = Robolectric.setupActivity(basla.class);
        assertTrue(adapter.isDiscovering());
        BluetoothDevice tel = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(tel).setName("Tel");
        taramaBiter(ekran, tel);
        assertEquals("Tel", satir((ListView) ekran.findViewById(R.id.list), 0));
        // es2 starts a new scan; its empty result changes the title from mesaj6 to mesaj8.
        ekran.findViewById(R.id.es2).performClick();
        assertEquals(basla.mesaj6, ekran.getTitle().toString());
        taramaBiter(ekran);
        assertEquals(basla.mesaj8, ekran.getTitle().toString());
    }

    @Test
    public void adsizAygitlarListelenir() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01")));
        basla ekran = Robolectric.setupActivity(basla.class);
        ListView liste = ekran.findViewById(R.id.list);
        // A device without a name is listed with an empty name, and clicking it still shows its
        // address.
        assertEquals("", satir(liste, 0));
        liste.performItemClick(null, 0, 0);
        assertEquals("AA:BB:CC:DD:EE:01", ((TextView) ekran.findViewById(R.id.aygitadres)).getText().toString());
        ekran.findViewById(R.id.es2).performClick();
        taramaBiter(ekran, adapter.getRemoteDevice("AA:BB:CC:DD:EE:02"));
        // After the scan, the list holds only the one device that was found.
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("", satir(liste, 0));
    }

    @Test
    public void dugmelerSecilenAygitlaEkranAcar() {
        basla ekran = Robolectric.setupActivity(basla.class);
        ekran.findViewById(R.id.komikx).performClick();
        // With no device chosen, the button shows mesaj1 and opens nothing.
        assertEquals(basla.mesaj1, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((ListView) ekran.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The addresses are cleared so that each check proves the click set them.
        komutlar.badres = fare.badres = sakalar.badres = pcmuzik.badres = fare1.badres = null;
        ekran.findViewById(R.id.komikx).performClick();
        acilan(komutlar.class);
        assertEquals(ADRES, komutlar.badres);
        ekran.findViewById(R.id.sesx).performClick();
        acilan(fare.class);
        assertEquals(ADRES, fare.badres);
        fare.badres = null;
        ekran.findViewById(R.id.farex).performClick();
        acilan(fare.class);
        assertEquals(ADRES, fare.badres);
        ekran.findViewById(R.id.sakacikx).performClick();
        acilan(sakalar.class);
        assertEquals(ADRES, sakalar.badres);
        ekran.findViewById(R.id.muzikx).performClick();
        acilan(pcmuzik.class);
        assertEquals(ADRES, pcmuzik.badres);
        ekran.findViewById(R.id.masaustux).performClick();
        acilan(fare1.class);
        assertEquals(ADRES, fare1.badres);
        // The desktop button also switches the link to frame mode.
        assertEquals(1, fare1.resimolx);
    }

    @Test
    public void menuGorunurYaparBluetoothuKapatirAcar() {
        basla ekran = Robolectric.setupActivity(basla.class);
        Menu menu = new RoboMenu(ekran);
        ekran.onCreateOptionsMenu(menu);
        assertEquals(basla.mesaj2, menu.findItem(R.id.ayarx).getTitle().toString());
        ekran.onOptionsItemSelected(menu.findItem(R.id.ayarx));
        Intent istek = shadowOf(ekran).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, istek.getAction());
        // Discoverability is requested for 300 seconds.
        assertEquals(300, istek.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ekran.onOptionsItemSelected(menu.findItem(R.id.bkapat));
        assertFalse(adapter.isEnabled());
        ekran.onOptionsItemSelected(menu.findItem(R.id.bkapatac));
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void turkceCihazdaTurkceYazar() {
        Locale once = Locale.getDefault();
        Locale.setDefault(new Locale("tr"));
        try {
            basla ekran = Robolectric.setupActivity(basla.class);
            assertEquals("Eşleşmiş aygıtlar", ((Button) ekran.findViewById(R.id.es1)).getText().toString());
            assertEquals("Bir cihaz seçiniz", basla.mesaj1);
        } finally {
            // Restoring the locale in finally keeps later screens in English.
            Locale.setDefault(once);
        }
        basla ekran = Robolectric.setupActivity(basla.class);
        assertEquals("Paired devices", ((Button) ekran.findViewById(R.id.es1)).getText().toString());
    }
}
