// Stand-in for MNProgressHUD (not served): short plain toasts.
package com.maning.mndialoglibrary;

import android.content.Context;
import android.widget.Toast;

public class MToast {

    public static void makeTextShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Not in the library: the app calls a one-argument toast, shown here with the application context. */
    public static void makeTextShort(CharSequence msg) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            makeTextShort(app, msg);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
