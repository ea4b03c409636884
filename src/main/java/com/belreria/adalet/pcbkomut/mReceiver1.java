/*
 * Records the name and address of each device whose ACL link comes up, in static fields that other
 * screens read.
 */
package com.belreria.adalet.pcbkomut;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered in the manifest for ACL_CONNECTED. Keeps the last connected device for the screens'
 * titles (baslik + adi) and for pcmuzik's reconnect on "xbaglanx".
 */
public class mReceiver1 extends BroadcastReceiver {
    static String adi="";
    static String badres="";
    static String baslik="";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            adi=device.getName();
            // Any device that connects overwrites both values, not only this app's peer.
            badres=device.getAddress();
        }
    }
}
