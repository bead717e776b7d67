package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An AnimationDrawable holding every frame of a GIF, each shown for its own delay.
 */
public class GifAnimationDrawable extends AnimationDrawable {

    /**
     * Reads the whole stream. Throws IOException when it is not a readable GIF.
     */
    public GifAnimationDrawable(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        stream.close();

        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        if (decoder.read(bytes.toByteArray()) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IOException("Not a readable GIF");
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            int delay = decoder.getNextDelay();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                throw new IOException("Unreadable GIF frame " + i);
            }
            addFrame(new BitmapDrawable(null, frame), delay);
        }
    }

    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
