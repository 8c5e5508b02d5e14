/*
 * Decodes a source through Glide and returns its frames. A still image yields its single bitmap,
 * while an animated GIF is sampled evenly by reaching into Glide's GIF decoder through reflection.
 * It runs as a Callable so FrameExtractor can execute it on a pool thread. Exceptions are caught
 * inside call, so the caller receives whatever frames were collected, possibly none.
 */
package com.talvetra.justice.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class FrameLoadTask implements Callable {

    private Context context;

    /**
     * Used as the upper bound on the number of sampled frames, not as a step between them.
     */
    private int frameInterval;

    private ArrayList<Bitmap> frames;

    private String source;

    @Override
    public Object call() {
        Drawable drawable = null;
        Object gifDrawable;
        Future futureTarget = Glide.with(context).load(source).submit();
        try {
            // Blocks until Glide finishes loading; on any failure drawable stays null.
            drawable = (Drawable) futureTarget.get();
        } catch (Exception exception) {
            exception.getLocalizedMessage();
        }
        try {
            if (drawable instanceof Animatable) {
                Drawable.ConstantState constantState = ((GifDrawable) drawable).getConstantState();
                if (constantState == null) {
                    return this.frames;
                }
                Object frameLoader = null;
                Object gifDecoder = null;
                gifDrawable = constantState;

                // The private field names frameLoader and gifDecoder must match Glide's internal
                // GifDrawable state classes. If a lookup fails it throws, and the catch returns
                // the empty list.
                Field field = gifDrawable.getClass().getDeclaredField("frameLoader");
                field.setAccessible(true);
                frameLoader = field.get(gifDrawable);

                Field gifDecoderField = frameLoader.getClass().getDeclaredField("gifDecoder");
                gifDecoderField.setAccessible(true);
                gifDecoder = gifDecoderField.get(frameLoader);

                int frameCount = ((GifDecoder) gifDecoder).getFrameCount();

                if (frameCount <= 0) {
                    return this.frames;
                }

                // step between sampled frames, so that at most frameInterval frames are taken
                int firstInterval = ((frameCount + frameInterval) - 1) / frameInterval;
                ((GifDecoder) gifDecoder).resetFrameIndex();
                // Example: 12 frames and frameInterval 5 give a step of (12+4)/5 = 3, so the
                // frames at indices 0, 3, 6 and 9 are kept, four in all; with 3 frames the step is
                // 1 and every frame is kept. advance() runs before each read, so index 0 reads the
                // first frame after the reset.
                for (int index = 0; index < frameCount; index++) {
                    ((GifDecoder) gifDecoder).advance();
                    if (index % firstInterval == 0) {
                        Bitmap bitmap = ((GifDecoder) gifDecoder).getNextFrame();
                        frames.add(bitmap);
                    }
                }
            } else {
                // A null drawable from a failed load makes this line throw, and the catch then
                // leaves the list empty.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                frames.add(bitmap);
            }
        } catch (Exception exception) {
            exception.getLocalizedMessage();
        }
        // Reached only here; the two early returns above skip this cancel.
        futureTarget.cancel(false);
        return this.frames;
    }

    FrameLoadTask(Context context, String source, int frameInterval) {
        this.context = context;
        this.source = source;
        this.frameInterval = frameInterval;
        this.frames = new ArrayList<>();
    }
}
