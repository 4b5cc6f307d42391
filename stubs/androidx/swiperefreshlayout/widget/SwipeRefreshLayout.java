// Stands in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout: a FrameLayout around one
// content view; pulling down by more than 64dp while the content is at its top calls onRefresh().
// While refreshing it draws a dot in the first scheme colour at the top.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startY;
    private boolean pulling;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** The indicator takes the first colour. */
    public void setColorSchemeResources(int... colorResIds) {
        paint.setColor(getResources().getColor(colorResIds[0], null));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            canvas.drawCircle(getWidth() / 2f, triggerDistance / 2, triggerDistance / 4, paint);
        }
    }

    private boolean canPull() {
        return isEnabled() && !refreshing && !(getChildCount() > 0 && getChildAt(0).canScrollVertically(-1));
    }

    /** Takes the gesture from the content once it moves down past the touch slop at the top. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - startY > touchSlop && canPull()) {
                    pulling = true;
                }
                break;
            default:
                pulling = false;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = canPull();
                return pulling;
            case MotionEvent.ACTION_UP:
                if (pulling && ev.getY() - startY > triggerDistance) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                pulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
            default:
                return true;
        }
    }
}
