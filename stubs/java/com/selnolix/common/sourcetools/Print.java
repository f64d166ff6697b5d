// Stand-in for the host app's logger: writes to android.util.Log.
package com.selnolix.common.sourcetools;

import android.util.Log;

public class Print {
    public static void d(String msg) {
        Log.d("Print", msg);
    }
}
