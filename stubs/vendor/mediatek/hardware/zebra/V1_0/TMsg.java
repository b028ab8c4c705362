// Stand-in for the HIDL struct vendor.mediatek.hardware.zebra@1.0::TMsg (device HAL, not served):
// one notification from the scan engine. uMsgType 65536 = one decoded barcode (uEventType is the
// symbology id, ucBarCodeData its bytes, uMsgLenth their count); 131072 = decode timeout.
package vendor.mediatek.hardware.zebra.V1_0;

import java.util.ArrayList;

public final class TMsg {
    public int uMsgType = 0;
    public int uEventType = 0;
    public int uMsgLenth = 0;
    public ArrayList<Byte> ucBarCodeData = new ArrayList<Byte>();
}
