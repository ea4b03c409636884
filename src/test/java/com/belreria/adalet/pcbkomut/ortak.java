/*
 * Base for the screen tests. Before each test it resets the app's statics, creates a.mp3 and b.mp4
 * in a temporary folder, and builds pc on that folder at ADRES. The helpers fall into three
 * groups. Some move or poll the main looper, which only runs when told to. Some read private
 * fields by reflection to reach a screen's service and its state. Some pop started activities in
 * the order the screens launched them.
 */
package com.belreria.adalet.pcbkomut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothServerSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/** What the screen tests share: the PC stand-in, the clock and waiting for the link's threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class ortak {
    static final String ADRES = "00:11:22:33:44:55";
    /**
     * A new folder for each test, deleted after it, so pc's list always has exactly the two files
     * made below.
     */
    @Rule public TemporaryFolder klasor = new TemporaryFolder();
    bilgisayar pc;

    @Before
    public void hazirla() throws Exception {
        // The app's statics outlive a test; a fresh start has them like this.
        fare1.resimolx = 0;
        pcmuzik.sabitlist = null;
        Bluetoothservis.mesajx = "";
        Bluetoothservis.mesajx1 = "";
        Bluetoothservis.bitmap = null;
        mReceiver1.badres = "";
        klasor.newFile("a.mp3");
        klasor.newFile("b.mp4");
        pc = new bilgisayar(ADRES, "PC", klasor.getRoot());
    }

    /**
     * Runs the tasks that fall due within ms of the main looper's clock; it does not wait for any
     * other thread.
     */
    static void ileri(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (the link's threads post to it). */
    static void bekle(Callable<Boolean> kosul) throws Exception {
        // Polls at most 500 times, each one a main-looper idle, a check and a 10 ms real sleep, so
        // it gives up after about 5 s. The sleep lets the link's threads post their work.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    static Object alan(Object nesne, String ad) throws Exception {
        Field f = nesne.getClass().getDeclaredField(ad);
        f.setAccessible(true);
        return f.get(nesne);
    }

    static int durum(Activity ekran) throws Exception {
        Bluetoothservis servis = (Bluetoothservis) alan(ekran, "mChatService");
        // Gives -1 when the screen has no service yet. The tests compare against 0, 1 and 3.
        return servis == null ? -1 : servis.getState();
    }

    /** Opens a PC screen with the PC as its badres, as basla does, and waits until it connects. */
    static <T extends Activity> T pcEkrani(Class<T> sinif) throws Exception {
        // badres is static, hence the null target. No setAccessible is called, so badres must not
        // be private.
        sinif.getDeclaredField("badres").set(null, ADRES);
        T ekran = Robolectric.setupActivity(sinif);
        ileri(1000);
        bagli(ekran);
        return ekran;
    }

    /** The server socket that a listening screen's link waits on. */
    static BluetoothServerSocket sunucu(Activity ekran) throws Exception {
        // Three reflective hops: the screen's mChatService, its mDinle, then that one's
        // mmServerSocket. Renaming any of them only fails when the tests run.
        return (BluetoothServerSocket) alan(alan(alan(ekran, "mChatService"), "mDinle"), "mmServerSocket");
    }

    static void bagli(final Activity ekran) throws Exception {
        // The tests treat state 3 as connected.
        bekle(() -> durum(ekran) == 3);
    }

    /** Waits until the PC stand-in has received text that ends with mesaj. */
    void aldi(final String mesaj) throws Exception {
        // gelen keeps everything pc has received, so endsWith checks the latest text. For example,
        // after "kedi#ses" then "foto#resimcek", only the second matches.
        bekle(() -> pc.gelen.toString().endsWith(mesaj));
    }

    /** Clicks each button in turn and waits until the PC stand-in has received its message. */
    void gider(Activity ekran, int[] dugme, String[] mesaj) throws Exception {
        // dugme and mesaj are paired by index. Each click waits for its own message, so the order
        // of sending is checked too.
        for (int i = 0; i < dugme.length; i++) {
            ekran.findViewById(dugme[i]).performClick();
            aldi(mesaj[i]);
        }
    }

    static String satir(ListView liste, int i) {
        // Builds a fresh row view for index i and reads its R.id.txt text.
        return ((TextView) liste.getAdapter().getView(i, null, liste).findViewById(R.id.txt)).getText().toString();
    }

    /** What speech recognition hands back for yazi. */
    static Intent soylenen(String yazi) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(yazi)));
    }

    /** Clicks the save button, types the name into its dialog and presses Ok. */
    static void adVer(Activity ekran, int dugme, String ad) {
        ekran.findViewById(dugme).performClick();
        // The latest dialog's custom view must be the EditText; otherwise the cast throws.
        AlertDialog pencere = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(pencere).getView()).setText(ad);
        pencere.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ileri(10);
    }

    static Intent acilan(Class<?> ekran) {
        // getNextStartedActivity removes the entry it returns, so each call takes the next one in
        // start order. With none left, it returns null and the next line throws.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ekran.getName(), i.getComponent().getClassName());
        return i;
    }
}
