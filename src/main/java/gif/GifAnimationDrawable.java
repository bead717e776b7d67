package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * An AnimationDrawable holding every frame of a GIF, each shown for its own delay.
 */
public class GifAnimationDrawable extends AnimationDrawable {

    /**
     * Throws IOException when the stream is not a readable GIF.
     */
    public GifAnimationDrawable(InputStream stream) throws IOException {
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        // The decoder reads the whole stream and closes it; a failed read is a status, not a throw.
        if (decoder.read(stream, 0) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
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
