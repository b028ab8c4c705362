// Stand-in for the OEM camera-yield binder interface (com.example.oemscandemo, device side, not
// served): the listener type that IScanInterface.registerListener/cleanListener receive.
package com.example.oemscandemo;

import android.os.IInterface;

public interface IScanServiceListener extends IInterface {
}
