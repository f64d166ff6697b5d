// Stand-in for the TV's factory device manager: gives the serial that Android reports.
package com.selnolix.android.tv;

import android.content.Context;
import android.os.Build;

public class KKFactoryManager {
    private static final KKFactoryManager INSTANCE = new KKFactoryManager();

    public static KKFactoryManager getInstance(Context context) {
        return INSTANCE;
    }

    public byte[] getSerialNumber() {
        return Build.getSerial().getBytes();
    }
}
