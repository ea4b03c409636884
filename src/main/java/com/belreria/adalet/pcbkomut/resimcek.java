/*
 * Asks the camera app for a photo and saves the returned bitmap as a JPEG named after the current
 * local time, then closes.
 */
package com.belreria.adalet.pcbkomut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a photo when another phone sends "foto#resimcek": the camera app's picture is saved as
 * /BlueKomut/resimler/<date_time>.jpg on external storage.
 */
public class resimcek extends Activity {
    private static final int RESIM_CEK = 1;
    static String gelen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No output file is given, so the camera returns its picture as a Bitmap in the "data"
        // extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RESIM_CEK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESIM_CEK && resultCode == RESULT_OK && data != null) {
            Bitmap resim = (Bitmap) data.getExtras().get("data");
            File klasor = new File(Environment.getExternalStorageDirectory().toString() + "/BlueKomut/resimler");
            // mkdirs does no harm when the folders already exist.
            klasor.mkdirs();
            // The name has eight digits, an underscore and six digits, as EkranlarTest checks.
            String dosyaadi = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            try {
                FileOutputStream fOut = new FileOutputStream(new File(klasor, dosyaadi));
                // Quality 100 is the least lossy JPEG setting.
                resim.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The screen closes whether or not a photo was taken.
        finish();
    }
}
