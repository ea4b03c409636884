/*
 * Keeps one RFCOMM link open to another device and passes what arrives to the screen's Handler.
 * start() opens a listening thread, and connect() opens a connecting thread. Whichever of the two
 * gets a socket first calls connected(), which hands the socket to a reading thread and closes the
 * listener. Every change to mState and to the three thread fields happens under this object's
 * lock. Each thread checks that it is still the current one before it acts, so a thread that has
 * been cancelled or replaced neither reports anything nor changes the state.
 */
package com.belreria.adalet.pcbkomut;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The RFCOMM link of one screen. The screen's Handler gets what = 1 (arg1 the state: 0 none,
 * 1 listening, 2 connecting, 3 connected), 2 read, 3 write, 4 device name ("device_name") and
 * 5 toast ("toast").
 */
public class Bluetoothservis {
    /**
     * The listener and the connecting side must use the same UUID, or accept() never sees this
     * app's connections.
     */
    private static final UUID MY_UUID = UUID.fromString("E075D486-E23D-4887-8AF5-DAA1F6A5B172");
    // The last text read; the screens look for their tags in these and clear them.
    static String mesajx="";
    /**
     * Each text read sets both strings to the same value, so when one reader clears its copy the
     * other still has the text.
     */
    static String mesajx1="";
    // The last screen frame from the PC, shown by fare1.
    static Bitmap bitmap;

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    /**
     * The constructor sets 0 without a message; after that, every change goes through setState.
     */
    private int mState;
    private BluetoothDevice mDevice;
    /**
     * Each of these fields holds the current thread of its kind, or null. A thread compares itself
     * with its field to find out whether it has been replaced.
     */
    private dinleThread mDinle;
    private baglanThread mBaglan;
    private bagliThread mBagli;

    public Bluetoothservis(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
        mState = 0;
    }

    private synchronized void setState(int state) {
        mState = state;
        // The message is sent while the lock is held, so the Handler receives state messages in
        // the order the changes happened.
        mHandler.obtainMessage(1, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /** Drops any link and listens for another phone running this app. */
    public synchronized void start() {
        // Only the connecting and connected threads are closed here. An existing listener is kept,
        // and a new one is made only when mDinle is null, which is the case after connected() or
        // stop().
        kapatBaglan();
        kapatBagli();
        if (mDinle == null) {
            try {
                mDinle = new dinleThread(mAdapter.listenUsingRfcommWithServiceRecord("Bluetoothservis", MY_UUID));
                mDinle.start();
            } catch (IOException e) {
                mesajGonder("Unable to listen");
            }
        }
        setState(1);
    }

    /** Connects to device; a call while already connecting or connected to it keeps that link. */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // While state is 2 or 3, a second call for the same device returns without sending a
        // message. A different device, or state 0 or 1, cancels the current attempt or link first.
        if ((mState == 2 || mState == 3) && device.equals(mDevice)) {
            return;
        }
        kapatBaglan();
        kapatBagli();
        mDevice = device;
        mBaglan = new baglanThread(device, secure);
        mBaglan.start();
        // The listener keeps running during the attempt, so an incoming link can reach connected()
        // first.
        setState(2);
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        // The field is cleared without a cancel, so a connecting thread that is still running
        // fails its own mBaglan check later.
        mBaglan = null;
        mDevice = device;
        kapatBagli();
        // Only one link exists at a time; a new listener needs another start().
        kapatDinle();
        mBagli = new bagliThread(socket);
        mBagli.start();
        Message msg = mHandler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        // The device-name message goes before state 3, so the screen gets the name first.
        mHandler.sendMessage(msg);
        setState(3);
    }

    /**
     * After stop, the closed sockets make each thread's blocking call throw. koptu then ignores
     * those threads because every field is null, so no "lost" toast is shown.
     */
    public synchronized void stop() {
        kapatBaglan();
        kapatBagli();
        kapatDinle();
        mDevice = null;
        setState(0);
    }

    public void write(byte[] out) {
        bagliThread r;
        // Only the choice of thread is made under the lock. The blocking write happens outside it,
        // so a slow write does not hold up state changes. Outside state 3, the bytes are dropped
        // without notice.
        synchronized (this) {
            if (mState != 3) return;
            r = mBagli;
        }
        r.write(out);
    }

    private void kapatDinle() {
        if (mDinle != null) {
            mDinle.cancel();
            mDinle = null;
        }
    }

    private void kapatBaglan() {
        if (mBaglan != null) {
            mBaglan.cancel();
            mBaglan = null;
        }
    }

    private void kapatBagli() {
        if (mBagli != null) {
            mBagli.cancel();
            mBagli = null;
        }
    }

    private void mesajGonder(String yazi) {
        Message msg = mHandler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", yazi);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /** A failed connect or a lost link: the toast, then state 0. */
    private synchronized void koptu(Thread thread, String yazi) {
        // A thread that has been replaced or cancelled returns here. For example, connect(B)
        // cancels A's thread; when A's connect() then throws, A is no longer mBaglan and nothing
        // is reported.
        if (thread != mBaglan && thread != mBagli) return;
        mBaglan = null;
        mBagli = null;
        mDevice = null;
        mesajGonder(yazi);
        setState(0);
    }

    private class dinleThread extends Thread {
        private final BluetoothServerSocket mmServerSocket;

        dinleThread(BluetoothServerSocket socket) {
            mmServerSocket = socket;
        }

        public void run() {
            try {
                // accept() blocks until a device connects or until cancel() closes the server
                // socket. Either way, this thread accepts at most one connection.
                BluetoothSocket socket = mmServerSocket.accept();
                // The check and connected() run under one lock, so stop() or connect() cannot run
                // between them.
                synchronized (Bluetoothservis.this) {
                    if (mDinle == this && mState != 3) {
                        connected(socket, socket.getRemoteDevice());
                        return;
                    }
                }
                // A socket that arrives while already connected, or after the listener was
                // replaced, is closed.
                socket.close();
            } catch (IOException e) {
                // closed by cancel
            }
        }

        void cancel() {
            try {
                mmServerSocket.close();
            } catch (IOException e) {
            }
        }
    }

    private class baglanThread extends Thread {
        private final BluetoothDevice mmDevice;
        private final boolean mmSecure;
        private BluetoothSocket mmSocket;

        baglanThread(BluetoothDevice device, boolean secure) {
            mmDevice = device;
            mmSecure = secure;
        }

        public void run() {
            // Discovery is stopped before connecting because it slows connections down.
            mAdapter.cancelDiscovery();
            try {
                mmSocket = mmSecure ? mmDevice.createRfcommSocketToServiceRecord(MY_UUID)
                        : mmDevice.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                mmSocket.connect();
            } catch (IOException e) {
                // cancel() checks for null because creating the socket may itself have thrown.
                cancel();
                koptu(this, "Unable to connect device");
                return;
            }
            synchronized (Bluetoothservis.this) {
                // The blocking connect() may have taken long enough for a connect() or stop() call
                // to replace this thread.
                if (mBaglan != this) return;
                connected(mmSocket, mmDevice);
            }
        }

        void cancel() {
            try {
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e) {
            }
        }
    }

    private class bagliThread extends Thread {
        private final BluetoothSocket mmSocket;
        private InputStream mmInStream;
        private OutputStream mmOutStream;
        /**
         * The flag is volatile because cancel() sets it on the caller's thread and run() reads it
         * on the reading thread.
         */
        private volatile boolean kapali;

        bagliThread(BluetoothSocket socket) {
            mmSocket = socket;
            try {
                mmInStream = socket.getInputStream();
                mmOutStream = socket.getOutputStream();
            } catch (IOException e) {
            }
        }

        public void run() {
            DataInputStream giris = new DataInputStream(mmInStream);
            try {
                while (true) {
                    // The mode is read again for each message. The sending side must use the same
                    // mode, or a text byte would be read as a length.
                    if (fare1.resimolx == 1) {
                        // A screen frame: 4-byte big-endian length, then the PNG or JPEG bytes.
                        byte[] resim = new byte[giris.readInt()];
                        giris.readFully(resim);
                        BitmapFactory.Options secenek = new BitmapFactory.Options();
                        // inSampleSize 4 decodes at a quarter of the width and height; 1 decodes
                        // at full size.
                        secenek.inSampleSize = fare1.gzipsayi;
                        Bitmap yeni = BitmapFactory.decodeByteArray(resim, 0, resim.length, secenek);
                        // The checks after each blocking read stop a cancelled thread from
                        // publishing stale data.
                        if (kapali) return;
                        bitmap = yeni;
                        // The frame itself is in the static bitmap; the message carries only its
                        // byte count.
                        mHandler.obtainMessage(2, resim.length, -1).sendToTarget();
                    } else {
                        byte[] buffer = new byte[1024];
                        // read returns whatever is available, from 1 to 1024 bytes. In text mode a
                        // long text may arrive in pieces, or two short texts may arrive together.
                        int bytes = giris.read(buffer);
                        if (bytes < 0) throw new IOException("closed");
                        if (kapali) return;
                        // The bytes are decoded with the platform's default charset.
                        mesajx = new String(buffer, 0, bytes);
                        mesajx1 = mesajx;
                        // A new buffer is made on each pass, so the array handed to the Handler is
                        // never overwritten.
                        mHandler.obtainMessage(2, bytes, -1, buffer).sendToTarget();
                    }
                }
            } catch (IOException e) {
                koptu(this, "Device connection was lost");
            }
        }

        void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
                mmOutStream.flush();
                // The what-3 message carries the written buffer and is sent only after a
                // successful flush.
                mHandler.obtainMessage(3, -1, -1, buffer).sendToTarget();
            } catch (IOException e) {
                koptu(this, "Device connection was lost");
            }
        }

        void cancel() {
            // The flag is set before the close, so the reading thread that the close wakes up sees
            // it.
            kapali = true;
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
    }
}
