// Stand-in for the HIDL callback vendor.mediatek.hardware.zebra@1.0::IZebraScannerCallback
// (device HAL, not served): the engine reports each TMsg through onNotify.
package vendor.mediatek.hardware.zebra.V1_0;

public interface IZebraScannerCallback {
    void onNotify(TMsg oNotifyMsg);

    abstract class Stub implements IZebraScannerCallback {
    }
}
