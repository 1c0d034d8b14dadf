/*
 * Extends the sora CodeEditor with a debounced callback that fires once vertical scrolling has
 * paused, and a typewriter-style text reveal through TextAnimator that can leave the editor
 * non-editable.
 */
package com.talsavex.uncompress.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import io.github.rosemoe.sora.widget.CodeEditor;

import java.util.HashSet;

import typewriter.TextAnimator;
import typewriter.TextChunk;

public class TextEditor2 extends CodeEditor {
    private boolean readOnly;
    /**
     * Collects chunk ids; typeText adds 0, the id of its single chunk.
     */
    private HashSet<Integer> seenIds;
    public TextEditor2(Context context) {
        this(context,null);
    }

    public TextEditor2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditor2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Last vertical offset seen, so scroll changes that are only horizontal do not restart the
     * debounce.
     */
    private int lastScrollY;
    private Handler handler;
    private CompleteListener completeListener;
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }
    };

    {
        // Runs once per instance, after CodeEditor's constructor returns.
        seenIds = new HashSet<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public interface CompleteListener {
        void onComplete();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t != lastScrollY) {
            lastScrollY = t;
            // Cancelling and reposting makes onComplete fire 200 ms after the last vertical change
            // rather than once per change; moves at 0, 100 and 250 ms lead to a single call at 450
            // ms.
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 200);
        }
    }
    public void setOnScrollComplete(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }


    /**
     * Hands the whole text to TextAnimator as one chunk with id 0, and the animator writes its
     * progress through setText.
     */
    public void typeText(String text) {
        seenIds.add(0);
        TextAnimator animator = new TextAnimator.Builder()
                .append(new TextChunk(text, 0))
                .setSetter(this::setText)
                .build();
        animator.start();
        // If the animator reports itself locked after start, editing is switched off and
        // isReadOnly returns true.
        if(animator.isLocked()){
            readOnly = true;
            setEditable(false);
        }
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
