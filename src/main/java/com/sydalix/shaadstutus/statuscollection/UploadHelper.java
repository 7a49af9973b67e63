/*
 * Reads all the bytes behind a content Uri into a byte array, 2048 at a time, through the
 * context's ContentResolver.
 */
package com.sydalix.shaadstutus.statuscollection;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UploadHelper {

    /**
     * If the Uri cannot be opened or a read fails, the exception is printed and the bytes read so
     * far are returned, which may be an empty array; a null stream also gives an empty array.
     */
    public static byte[] getFileDataFromDrawable(Context context, Uri uri) {

        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        try {
            InputStream iStream = context.getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[2048];
            int len = 0;
            if (iStream != null) {
                // read returns -1 only at end of stream, and each write copies just len bytes, so
                // a short final read adds no stale data from the buffer.
                while ((len = iStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }
}
