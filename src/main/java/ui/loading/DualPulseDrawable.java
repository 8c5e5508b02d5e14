/*
 * Draws two pulse drawables on top of each other over the same bounds and starts the second one a
 * fixed delay after the first, giving a staggered double pulse. Appearance settings are forwarded
 * to both children. As the children's callback, it relays their invalidation and scheduling
 * requests to whatever hosts this drawable. The delayed start is posted with this object's hash
 * code as the token, and stop cancels with that same token.
 */
package ui.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.mmutil.task.ThreadUtils;

public class DualPulseDrawable extends Drawable implements Animatable, Drawable.Callback{
    private PulseDrawable first;
    private PulseDrawable second;
    /**
     * Delay in milliseconds between starting the first and second pulse, not the length of a
     * pulse; setPulseDuration sets that.
     */
    private long duration;

    public DualPulseDrawable(){
        duration = 400;
        first = new PulseDrawable();
        second = new PulseDrawable();
        first.setCallback(this);
        second.setCallback(this);
    }

    public void reset(){
        stop();
        first.reset();
        second.reset();
    }

    public void setColor(int color){
        first.setColor(color);
        second.setColor(color);
    }

    public void setPulseDuration(long duration){
        first.setDuration(duration);
        second.setDuration(duration);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The second pulse is drawn after the first, and so over it.
        first.draw(canvas);
        second.draw(canvas);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius){
        first.setMaxRadius(maxRadius);
        second.setMaxRadius(maxRadius);
    }

    public void setMinRadius(float minRadius){
        first.setMinRadius(minRadius);
        second.setMinRadius(minRadius);
    }

    @Override
    public int getOpacity() {
        return first.getOpacity();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // Any change in either child redraws the whole pair.
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return first.isRunning() || second.isRunning();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        first.setBounds(bounds);
        second.setBounds(bounds);
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        first.setAlpha(alpha);
        second.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter)  {
        first.setColorFilter(colorFilter);
        second.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        // Stopping first cancels under the same token used for the post below, so a second start
        // still queued from an earlier call is dropped before a new one is queued.
        stop();
        first.start();
        ThreadUtils.postDelayed(hashCode(), new Runnable() {
            @Override
            public void run() {
                second.start();
            }
        }, duration);
    }

    @Override
    public void stop() {
        ThreadUtils.cancelAll(hashCode());
        first.stop();
        second.stop();
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }
}
