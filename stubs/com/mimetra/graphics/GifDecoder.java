/* Stand-in for the GIF decoder that com.mimetra.graphics.GifSimpleView expects (its only caller). It does
 * not decode GIF frames: read() decodes the whole image with BitmapFactory as a single frame, and every
 * frame has a fixed 100 ms delay. Not a real GIF decoder. */
package com.mimetra.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class GifDecoder {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    static final int FRAME_DELAY_MS = 100;

    private Bitmap mImage;

    public GifDecoder() {
    }

    /** Reads and closes the stream; returns STATUS_OK when it decoded to an image. */
    public int read(InputStream is) {
        mImage = null;
        if (is == null) {
            return STATUS_OPEN_ERROR;
        }
        try {
            mImage = BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mImage == null ? STATUS_FORMAT_ERROR : STATUS_OK;
    }

    public int getFrameCount() {
        return mImage == null ? 0 : 1;
    }

    public int getDelay(int n) {
        return FRAME_DELAY_MS;
    }

    public Bitmap getFrame(int n) {
        return mImage;
    }
}
