/*
 * Turns a MotionEvent stream into start, update and end calls on a Listener: onTouchEvent computes
 * a focus point and a pointer spread per event, starts a gesture once that spread changes by more
 * than the touch slop, and rebases its baseline after each accepted update. Besides multi-pointer
 * pinches it has a one-finger tracking mode, entered by a double tap through the GestureDetector
 * or by holding the stylus primary button, in which only vertical offset from the down point
 * counts. The getters read state left by the latest event.
 */
package touch;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class GestureTracker
{

	public interface Listener
	{
		boolean onGestureStart(GestureTracker tracker);

		boolean onGestureUpdate(GestureTracker tracker);

		void onGestureEnd(GestureTracker tracker);
	}

	private final Listener listener;

	/* the distance in pixels a touch can wander before we think the user is scrolling */
	private int touchSlop;

	/* the distance in pixels a touch must be in a direction before we think it is zooming */
	private int dragThreshold;

	private boolean dragEnabled;
	private boolean doubleTapEnabled;

	private float downX;
	private float downY;

	private float focusX;
	private float focusY;

	private float initialSpreadX;
	private float initialSpreadY;
	private float currentSpreadX;
	private float currentSpreadY;

	private float initialDistance;
	/**
	 * Reference for the slop test in onTouchEvent; unlike initialDistance it is not rebased on
	 * moves.
	 */
	private float prevDistance;
	private float currentDistance;

	private boolean movingUp;

	private long startTime;
	private long eventTime;

	private boolean active;

	/**
	 * 0 means not tracking; 1 is set by a double tap and 2 by a stylus-button drag, and both make
	 * distance the vertical offset from downX/downY.
	 */
	private int state = 0;

	private final Handler handler;
	private final Context context;
	private GestureDetector gestureDetector;

	public GestureTracker(Context context, Listener listener)
	{
		this(context, listener, null);
	}

	public GestureTracker(Context context, Listener listener, Handler handler)
	{
		this.context = context;
		this.listener = listener;
		// Doubled platform slop; it gates gesture start and the point where tracking-mode scaling
		// begins.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
		dragThreshold = 0;

		this.handler = handler;

		// Features follow the app's targetSdkVersion, not the device: double tap above 18, drag
		// above 22.
		int api = context.getApplicationInfo().targetSdkVersion;

		if (api > 18)
		{
			setDoubleTapEnabled(true);
		}

		if (api > 22)
		{
			setDragEnabled(true);
		}
	}

	private boolean isTracking()
	{
		return state != 0;
	}

	public float getCurrentDistance()
	{
		return currentDistance;
	}

	public float getFocusX()
	{
		return focusX;
	}

	public float getFocusY()
	{
		return focusY;
	}

	public float getScaleFactor()
	{
		if (isTracking())
		{
			boolean zoomIn = (movingUp && currentDistance < initialDistance) ||
				(!movingUp && currentDistance > initialDistance);

			// Example: initial 100, current 150, moving down gives zoomIn and f = 0.25, so 1.25;
			// moving up instead gives 0.75. An initialDistance of 0 makes f NaN, but the slop test
			// below then returns 1.
			float f = Math.abs(1 - (currentDistance / initialDistance)) * 0.5f;

			// no scaling until the initial distance exceeds the touch slop
			return initialDistance <= touchSlop ? 1.0f : (zoomIn ? 1.0f + f : 1.0f - f);
		}
		else
		{
			// Pinch mode is a plain ratio, guarded against a zero baseline.
			return initialDistance > 0 ? currentDistance / initialDistance : 1.0f;
		}
	}

	public long getDuration()
	{
		return eventTime - startTime;
	}

	public double getDurationSeconds()
	{
		return getDuration() / 1000.0;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		float x, y, dx, dy, dist;
		boolean wasActive;
		int pointerIndex = -1;

		eventTime = event.getEventTime();

		int action = event.getActionMasked();

		if (doubleTapEnabled)
		{
			// Fed first so a double tap can switch to tracking before this same event is measured.
			gestureDetector.onTouchEvent(event);
		}

		int nTouches = event.getPointerCount();

		// the primary stylus button holds a drag
		boolean isMouse = (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;

		// a drag whose button has been released
		boolean dragStart = state == 2 && !isMouse;
		boolean isGestureEvent = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || dragStart;
		if (action == MotionEvent.ACTION_DOWN || isGestureEvent)
		{
			// A new DOWN or an ending event closes any active gesture and leaves tracking mode, so
			// a double-tap track lasts until the finger lifts; ending events return before
			// measuring.
			if (active)
			{
				listener.onGestureEnd(this);
				active = false;
				prevDistance = 0.0f;
				state = 0;
			}
			else if (isTracking())
			{
				// original touch aborted?
				if (isGestureEvent)
				{
					active = false;
					prevDistance = 0.0f;
					state = 0;
				}
			}

			if (isGestureEvent)
			{
				return true;
			}
		}

		// Holding the stylus button from idle enters drag tracking anchored at this event's
		// position.
		if (!active && dragEnabled && !isTracking() && !isGestureEvent && isMouse)
		{
			downX = event.getX();
			downY = event.getY();
			state = 2;
			prevDistance = 0.0f;
		}

		// Any change in pointer count resets the spread and distance baselines below.
		boolean isStart = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN || dragStart;
		boolean isStop = action == MotionEvent.ACTION_POINTER_UP;
		if (isStop)
		{
			pointerIndex = event.getActionIndex();
		}

		// the lifted pointer is left out
		if (isStop)
		{
			nTouches--;
		}

		if (isTracking())
		{
			// while tracking, keep the start point
			x = downX;
			y = downY;

			// drag only has y
			movingUp = event.getY() < y;
		}
		else
		{
			x = 0.0f;
			y = 0.0f;
			for (int i = 0; i < event.getPointerCount(); i++)
			{
				if (pointerIndex != i)
				{
					x += event.getX(i);
					y += event.getY(i);
				}
			}
			// Example: pointers at (0,0) and (100,40) give focus (50,20).
			x = x / nTouches;
			y = y / nTouches;
		}

		dx = 0.0f;
		dy = 0.0f;

		for (int i = 0; i < event.getPointerCount(); i++)
		{
			if (pointerIndex != i)
			{
				dx += Math.abs(event.getX(i) - x);
				dy += Math.abs(event.getY(i) - y);
			}
		}

		// Mean absolute offset from the focus, doubled; for the example above dx is 100 and dy 40,
		// so dist is about 107.7. Tracking uses dy alone.
		dx = dx / nTouches * 2.0f;
		dy = dy / nTouches * 2.0f;
		dist = isTracking() ? dy : (float) Math.hypot(dx, dy);

		wasActive = active;
		focusX = x;
		focusY = y;

		// A pointer change ends an active pinch; wasActive then lets it restart at once from the
		// new baseline without crossing the slop again.
		if (!isTracking() && active && (dist < dragThreshold || isStart))
		{
			listener.onGestureEnd(this);
			active = false;
			prevDistance = dist;
		}

		if (isStart)
		{
			currentSpreadX = initialSpreadX = dx;
			currentSpreadY = initialSpreadY = dy;
			currentDistance = initialDistance = prevDistance = dist;
		}

		int threshold = isTracking() ? touchSlop : dragThreshold;

		// Example: with touchSlop 16 and prevDistance 100, a distance of 120 starts the gesture. A
		// false return from onGestureStart leaves it inactive, to be retried on later events.
		if (!active && dist >= threshold && (wasActive || Math.abs(dist - prevDistance) > touchSlop))
		{
			currentSpreadX = initialSpreadX = dx;
			currentSpreadY = initialSpreadY = dy;
			currentDistance = initialDistance = prevDistance = dist;
			startTime = eventTime;
			active = listener.onGestureStart(this);
		}

		if (action == MotionEvent.ACTION_MOVE)
		{
			currentSpreadX = dx;
			currentSpreadY = dy;
			currentDistance = dist;

			// After an accepted update, or on every move while inactive, baseline and start time
			// jump to the current values, so the next update's scale factor and duration are
			// relative to the last accepted one.
			if (active ? listener.onGestureUpdate(this) : true)
			{
				initialSpreadX = currentSpreadX;
				initialSpreadY = currentSpreadY;
				initialDistance = currentDistance;
				startTime = eventTime;
			}
		}

		return true;
	}

	public void setDoubleTapEnabled(boolean flag)
	{
		doubleTapEnabled = flag;

		// The detector is created once; disabling only stops feeding it events.
		if (flag && gestureDetector == null)
		{
			GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener()
			{
				@Override
				public boolean onDoubleTap(MotionEvent event)
				{
					// change state to tracking on double tap
					downX = event.getX();
					downY = event.getY();
					state = 1;
					return true;
				}
			};

			gestureDetector = new GestureDetector(context, listener, handler);
		}
	}

	public void setDragEnabled(boolean flag)
	{
		dragEnabled = flag;
	}
}
