package com.eltetec.txtreaderlib.widget.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A side menu that slides in over the left (and optionally the right) edge.
 * <p>
 * Layout: exactly one child, a horizontal LinearLayout holding two or three views: the left
 * menu, the content, and optionally the right menu. The content is made as wide as this view and
 * each menu 80% of it; at start the content fills the view. A drag that starts at the edge of a
 * side opens its menu; while a menu is open, a tap or drag on the content closes it. The overlay
 * (a view inside the content, best GONE in the layout) fades in as a menu opens.
 */
public class BinarySlidingMenu extends HorizontalScrollView {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private View leftMenu;
    private View content;
    private View rightMenu;
    private int menuWidth;
    private View overlay;
    private OnMenuOpenListener onMenuOpenListener;
    /**
     * LEFT or RIGHT while a menu is open, -1 while closed.
     */
    private int openFlag = -1;
    private boolean tracking;
    private float downX;
    private final int edge;
    private final int touchSlop;
    private ValueAnimator animator;

    public interface OnMenuOpenListener {
        /**
         * A menu finished opening or closing; flag is LEFT or RIGHT.
         */
        void onMenuOpen(boolean isOpen, int flag);
    }

    public BinarySlidingMenu(Context context) {
        this(context, null);
    }

    public BinarySlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BinarySlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edge = (int) (24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnMenuOpenListener(OnMenuOpenListener listener) {
        onMenuOpenListener = listener;
    }

    /**
     * The view that dims the content while a menu is open.
     */
    public void setOverlay(View overlay) {
        this.overlay = overlay;
        updateOverlay();
    }

    /**
     * Slides the open menu shut.
     */
    public void close() {
        slideTo(closedX());
    }

    /**
     * Shuts the open menu at once.
     */
    public void hide() {
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(closedX(), 0);
    }

    private void slideTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private int leftWidth() {
        return leftMenu == null ? 0 : menuWidth;
    }

    private int closedX() {
        return leftWidth();
    }

    private int rightOpenX() {
        return leftWidth() + menuWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null && getChildCount() == 1 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            leftMenu = wrapper.getChildAt(0);
            content = wrapper.getChildAt(1);
            rightMenu = wrapper.getChildCount() > 2 ? wrapper.getChildAt(2) : null;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (content != null && width > 0) {
            menuWidth = (int) (width * 0.8f);
            leftMenu.getLayoutParams().width = menuWidth;
            content.getLayoutParams().width = width;
            if (rightMenu != null) {
                rightMenu.getLayoutParams().width = menuWidth;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(openFlag == LEFT ? 0 : openFlag == RIGHT ? rightOpenX() : closedX(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            downX = x;
            if (openFlag != -1) {
                tracking = true;
                boolean onContent = openFlag == LEFT ? x >= menuWidth : x < getWidth() - menuWidth;
                if (onContent) {
                    return true;
                }
            } else {
                tracking = (leftMenu != null && x < edge) || (rightMenu != null && x > getWidth() - edge);
            }
        }
        return tracking && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!tracking) {
                    // A touch no child took, away from the edges: not the menu's.
                    return false;
                }
                downX = ev.getX();
                if (animator != null) {
                    animator.cancel();
                }
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ended as a cancel so the scroll view starts no fling; the menu settles itself.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                tracking = false;
                int x = getScrollX();
                if (openFlag != -1 && Math.abs(ev.getX() - downX) < touchSlop) {
                    if (openFlag == LEFT ? downX >= menuWidth : downX < getWidth() - menuWidth) {
                        close();
                    }
                } else if (leftMenu != null && x < leftWidth() / 2) {
                    slideTo(0);
                } else if (rightMenu != null && x > leftWidth() + menuWidth / 2) {
                    slideTo(rightOpenX());
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateOverlay();
        if (menuWidth == 0) {
            return;
        }
        if (l == 0 && leftMenu != null && openFlag != LEFT) {
            openFlag = LEFT;
            notifyMenu(true, LEFT);
        } else if (l == rightOpenX() && rightMenu != null && openFlag != RIGHT) {
            openFlag = RIGHT;
            notifyMenu(true, RIGHT);
        } else if (l == closedX() && openFlag != -1) {
            int flag = openFlag;
            openFlag = -1;
            notifyMenu(false, flag);
        }
    }

    private void notifyMenu(boolean isOpen, int flag) {
        if (onMenuOpenListener != null) {
            onMenuOpenListener.onMenuOpen(isOpen, flag);
        }
    }

    private void updateOverlay() {
        if (overlay == null || menuWidth == 0) {
            return;
        }
        float open = Math.min(1f, Math.abs(getScrollX() - closedX()) / (float) menuWidth);
        overlay.setAlpha(open);
        overlay.setVisibility(open > 0 ? VISIBLE : GONE);
    }
}
