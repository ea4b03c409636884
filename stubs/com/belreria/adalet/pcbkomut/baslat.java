package com.belreria.adalet.pcbkomut;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/**
 * STAND-IN for the phone's launcher, not part of the app: Robolectric is the app's host. It pairs
 * the PC stand-in (bilgisayar), starts the launcher activity of the manifest and prints what basla
 * shows: the title, the listed devices and the buttons. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class baslat {
    @Test
    public void uygulamayiBaslat() throws Exception {
        new bilgisayar("00:11:22:33:44:55", "PC (stand-in)", Files.createTempDirectory("pc").toFile());
        Intent giris = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        basla ekran = (basla) Robolectric.buildActivity(Class.forName(giris.getComponent().getClassName()).asSubclass(android.app.Activity.class), giris).setup().get();
        System.out.println("Title: " + ekran.getTitle());
        ListView liste = ekran.findViewById(R.id.list);
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            TextView satir = liste.getAdapter().getView(i, null, liste).findViewById(R.id.txt);
            System.out.println("Device: " + satir.getText());
        }
        int[] dugmeler = {R.id.es1, R.id.es2, R.id.masaustux, R.id.muzikx, R.id.farex, R.id.sesx, R.id.sakacikx, R.id.komikx};
        for (int id : dugmeler) {
            System.out.println("Button: " + ((Button) ekran.findViewById(id)).getText());
        }
    }
}
