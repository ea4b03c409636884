package com.belreria.adalet.pcbkomut;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * STAND-IN, not the real thing: plays the PC program at the far end of the Bluetooth link (a host
 * program, not rebuilt here), and the other phone for komutlar. Under Robolectric it pairs itself
 * with the phone, takes the link's socket as Robolectric's Bluetooth shadows hand it out, prints
 * each message it receives, answers "xlistealx" with an "xm1" list of the file names in its folder
 * and "xmasustc1" with one screen frame (4-byte big-endian length, then a PNG it makes), and sends
 * the phone whatever gonder is given. As the other phone it connects to a listening komutlar.
 */
public class bilgisayar {
    static final UUID MY_UUID = UUID.fromString("E075D486-E23D-4887-8AF5-DAA1F6A5B172");
    final BluetoothDevice aygit;
    final StringBuffer gelen = new StringBuffer();
    final File klasor;
    BluetoothSocket soket;
    private OutputStream cikis;

    public bilgisayar(String adres, String ad, File klasor) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        aygit = adapter.getRemoteDevice(adres);
        shadowOf(aygit).setName(ad);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(aygit));
        this.klasor = klasor;
        baglantiAl();
    }

    /** Waits for the phone's next connection: the socket that the phone's next connect gets. */
    public void baglantiAl() {
        ShadowBluetoothDevice.reset();
        try {
            soket = aygit.createRfcommSocketToServiceRecord(MY_UUID);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        kullan(soket);
    }

    /** Connects, as the other phone, to a phone that listens on sunucu (komutlar). */
    public void telefondanBaglan(BluetoothServerSocket sunucu) {
        soket = shadowOf(sunucu).deviceConnected(aygit);
        kullan(soket);
    }

    private void kullan(BluetoothSocket soket) {
        cikis = shadowOf(soket).getInputStreamFeeder();
        final InputStream giris = shadowOf(soket).getOutputStreamSink();
        Thread dinle = new Thread(new Runnable() {
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    for (int n; (n = giris.read(buffer)) > 0; ) {
                        String mesaj = new String(buffer, 0, n);
                        gelen.append(mesaj);
                        System.out.println("PC <- " + mesaj);
                        if (mesaj.contains("xlistealx")) gonder(liste());
                        if (mesaj.contains("xmasustc1")) kare();
                    }
                } catch (IOException e) {
                    // the phone closed the link
                }
            }
        });
        dinle.setDaemon(true);
        dinle.start();
    }

    /** What the phone's system broadcasts once the link to this PC is up. */
    public void baglandiBildir(Context context) {
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, aygit));
    }

    public synchronized void gonder(String mesaj) {
        try {
            cikis.write(mesaj.getBytes());
            cikis.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "xm1" and "index#6name," for each file in the folder, ended by a line break. */
    String liste() {
        String[] adlar = klasor.list();
        Arrays.sort(adlar);
        StringBuilder liste = new StringBuilder("xm1");
        for (int i = 0; i < adlar.length; i++) liste.append(i).append("#6").append(adlar[i]).append(',');
        return liste.append('\n').toString();
    }

    synchronized void kare() {
        BufferedImage resim = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = resim.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(resim, "png", png);
            DataOutputStream veri = new DataOutputStream(cikis);
            veri.writeInt(png.size());
            png.writeTo(veri);
            veri.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
