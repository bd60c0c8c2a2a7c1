package drawable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import time.Clock;

/// Wraps a Drawable and calls a callback when that Drawable doesn't draw for a specified interval.
public class ThrottledDrawable extends DrawableWrapper {

/// The last clock time the Drawable was drawn.
    private long lastDrawTime;

/// The clock this is called to fetch the current time.
    private final Clock clock;

/// The executor this is called to schedule the callback.
    private final ScheduledExecutorService executor;

/// If true, there is a callback already scheduled that checks the draw time.
    private boolean scheduled = false;

    /// The interval since the last draw time that triggers the callback.
    private long idleThresholdMillis = 2000L;

    /// The interval delay after draw to callback.
    private long scheduleDelayMillis = 1000L;

    /// The idle listener.
    private IdleListener listener;

/// Executes when the Drawable hasn't been drawn for an interval.
    private final Runnable idleCheck =
        new Runnable() {
            @Override
            public void run() {
                // Holds the same lock as scheduleCallback, so clearing the flag and rescheduling
                // cannot interleave with a draw that is scheduling its own check.
                synchronized (ThrottledDrawable.this) {
                    // Cleared before the idle test so that the reschedule below, or the next draw,
                    // can queue a fresh check.
                    scheduled = false;
                    if (isIdle()) {
                        if (listener != null) {
                            listener.onIdle();
                        }
                    } else {
                        // Still drawing, so check again after another delay. With a 2000 ms
                        // threshold and 1000 ms checks, onIdle fires roughly 2 to 3 seconds after
                        // the last draw.
                        scheduleCallback();
                    }
                }
            }
        };

    private ThrottledDrawable(
        DrawableContext context,
        IdleListener listener,
        Clock clock,
        ScheduledExecutorService executor) {
        super(context);
        this.listener = listener;
        this.clock = clock;
        this.executor = executor;
    }

    public static DrawableWrapper create(
        DrawableContext context, Clock clock, ScheduledExecutorService executor) {
        // Casts the context to IdleListener, so a context that does not implement it throws
        // ClassCastException here.
        return createWithListener(context, (IdleListener) context, clock, executor);
    }

    public static DrawableWrapper createWithListener(
        DrawableContext context,
        IdleListener listener,
        Clock clock,
        ScheduledExecutorService executor) {
        return new ThrottledDrawable(context, listener, clock, executor);
    }

    private boolean isIdle() {
        // Strictly greater, so exactly 2000 ms after the last draw does not count as idle yet.
        return clock.now() - lastDrawTime > idleThresholdMillis;
    }

    private synchronized void scheduleCallback() {
        // Keeps at most one pending check, so frequent draws never pile up tasks on the executor.
        if (scheduled) {
            return;
        }
        scheduled = true;
        executor.schedule(idleCheck, scheduleDelayMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean draw(Drawable drawable, Canvas canvas, int level) {
        boolean rval;
        // The time is taken before drawing. If super.draw throws, no check is scheduled for this
        // draw.
        lastDrawTime = clock.now();
        rval = super.draw(drawable, canvas, level);
        scheduleCallback();
        return rval;
    }

    /// A listener that is called when the wrapped Drawable has been inactive.
    public interface IdleListener {
        /// Called when the Drawable has not been drawn for an interval.
        void onIdle();
    }
}
