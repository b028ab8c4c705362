// The app's remote interface, served by ScanService.onBind.
package com.android.aidl;

interface IRemoteInterface {
    // Each entry is "name=value", applied as ScanService.updateOneConfig(name, value).
    void setSetting(in String[] list);
    // Each entry is "key=value" (integers), stored as a scanner parameter in the config table.
    void setSettingHost(in String[] list);
}
