/*
 * Debug logger that writes a framed block to logcat at error level under a fixed tag. Each block
 * is headed by the stack frame that called log, so every message shows where it came from. The
 * static enabled flag turns output off.
 */
package com.talsavex.remotefilemanager.util;

import android.util.Log;

import java.util.Iterator;

public class e<T> {
    private static boolean enabled = true;
    private static String tag = "CXY";
    // fully qualified name of this class, used to find the caller in the stack trace
    private static final String className;

    static {
        className = e.class.getName();
    }

    /**
     * Numbers, booleans and strings print as one line, and each element of an Iterable prints on
     * its own line. Any other message type adds only the caller line between the separator rows.
     */
    public static synchronized <T> void log(T message) {
        if (!enabled) {
            return;
        }
        StringBuffer logBf = new StringBuffer();
        logBf.append("------------------------------------------------------------------------");
        StackTraceElement targetStackTraceElement = getCallerElement();
        logBf.append("\n" + targetStackTraceElement.toString() + "\n");
        if ((message instanceof Number) || (message instanceof Boolean) || (message instanceof String)) {
            logBf.append(message + "\n");
        } else if (message instanceof Iterable) {
            Iterator iterator = ((Iterable) message).iterator();
            while (iterator.hasNext()) {
                logBf.append(iterator.next() + "\n");
            }
        }
        logBf.append("------------------------------------------------------------------------\n");
        printLog(logBf);
    }


    /**
     * Walks the current thread's stack until it has seen a frame of this class, then returns the
     * next frame from another class, which is the caller of log. Frames before the first frame of
     * this class, such as getStackTrace itself, are passed over.
     */
    private static StackTraceElement getCallerElement() {
        boolean logClass = false;
        StackTraceElement target = null;
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            boolean isLogClass = e.getClassName().equals(className);

            if (logClass && !isLogClass) {
                target = e;
                break;
            }
            if (!logClass) {
                logClass = isLogClass;
            }
        }
        return target;
    }

    private static void printLog(StringBuffer bf) {
        Log.e(tag, bf.toString());
    }


}
