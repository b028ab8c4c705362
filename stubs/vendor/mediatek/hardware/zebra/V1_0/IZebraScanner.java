// Stand-in for the HIDL service vendor.mediatek.hardware.zebra@1.0::IZebraScanner, the device's
// scan engine (not served). A plain in-process engine that lets the app run on a host:
// - getService returns the one engine; init/open/close return 0.
// - Numeric parameters are kept in a map (unset ones read as their default: 136, the decode
//   session timeout in units of 100 ms, defaults to 99; any other to 0); string parameters read
//   as the numeric value's text. SetDefaultParameters forgets every kept value.
// - Numeric properties: 0 = reader id given to Open, 1 = barcodes delivered, 2 = symbology id
//   of the last one (-1 for any other or unknown); string properties: 0 = model, 1 = version.
// - present(symbologyId, data) puts a barcode in front of the engine (for runs and tests). A
//   decode delivers a presented barcode through onNotify at once, or the next one presented
//   while it is pending, or the timeout message when the session timeout passes first.
//   StopDecode and Close cancel a pending decode; Close also forgets presented barcodes.
// - GetLastDecImage gives a PNG of the last decoded data drawn as plain bars.
package vendor.mediatek.hardware.zebra.V1_0;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class IZebraScanner {
    private static final IZebraScanner engine = new IZebraScanner();
    private static final int PARAM_DECODE_TIMEOUT = 136;

    private final Map<Integer, Integer> params = new HashMap<>();
    private final Map<Integer, Integer> numProps = new HashMap<>();
    private final ArrayDeque<TMsg> presented = new ArrayDeque<>();
    private final Timer timer = new Timer("zebra-decode-timeout", true);
    private IZebraScannerCallback callback;
    private TimerTask pending;
    private byte[] lastData;
    private int delivered;

    private IZebraScanner() {
    }

    public static IZebraScanner getService(boolean retry) throws RemoteException {
        return engine;
    }

    /** Puts a barcode in front of the engine: decoded now if a decode is pending, else queued. */
    public static void present(int symbologyId, byte[] data) {
        TMsg msg = new TMsg();
        msg.uMsgType = 65536;
        msg.uEventType = symbologyId;
        msg.uMsgLenth = data.length;
        for (byte b : data) {
            msg.ucBarCodeData.add(b);
        }
        IZebraScannerCallback cb;
        synchronized (engine) {
            if (engine.pending == null) {
                engine.presented.add(msg);
                return;
            }
            cb = engine.finishDecode(msg);
        }
        if (cb != null) cb.onNotify(msg);
    }

    public int initNative() throws RemoteException {
        return 0;
    }

    public int deinitNative() throws RemoteException {
        return 0;
    }

    public synchronized int SDL_API_Open(int readerId) throws RemoteException {
        numProps.put(0, readerId);
        return 0;
    }

    public int SDL_API_Close() throws RemoteException {
        synchronized (this) {
            presented.clear();
        }
        return SDL_API_StopDecode();
    }

    public synchronized void setCallback(IZebraScannerCallback cb) throws RemoteException {
        callback = cb;
    }

    public int SDL_API_StartDecode() throws RemoteException {
        TMsg msg;
        IZebraScannerCallback cb;
        synchronized (this) {
            cancelPending();
            msg = presented.poll();
            if (msg == null) {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        TMsg timeout = new TMsg();
                        timeout.uMsgType = 131072;
                        IZebraScannerCallback c;
                        synchronized (IZebraScanner.this) {
                            if (pending != this) return;
                            pending = null;
                            c = callback;
                        }
                        if (c != null) c.onNotify(timeout);
                    }
                };
                pending = task;
                timer.schedule(task, 100L * SDL_API_GetNumParameter(PARAM_DECODE_TIMEOUT));
                return 0;
            }
            cb = finishDecode(msg);
        }
        if (cb != null) cb.onNotify(msg);
        return 0;
    }

    public synchronized int SDL_API_StopDecode() throws RemoteException {
        cancelPending();
        return 0;
    }

    public synchronized int SDL_API_GetNumProperty(int type) throws RemoteException {
        Integer v = numProps.get(type);
        return v == null ? -1 : v;
    }

    public String SDL_API_GetStrProperty(int type) throws RemoteException {
        return type == 0 ? "IZebraScanner stand-in" : type == 1 ? "1.0" : "";
    }

    public synchronized int SDL_API_GetNumParameter(int type) throws RemoteException {
        Integer v = params.get(type);
        return v != null ? v : type == PARAM_DECODE_TIMEOUT ? 99 : 0;
    }

    public String SDL_API_GetStrParameter(int type) throws RemoteException {
        return String.valueOf(SDL_API_GetNumParameter(type));
    }

    public synchronized int SDL_API_SetNumParameter(int type, int value) throws RemoteException {
        params.put(type, value);
        return 0;
    }

    public synchronized int SDL_API_SetDefaultParameters() throws RemoteException {
        params.clear();
        return 0;
    }

    public synchronized ArrayList<Byte> SDL_API_GetLastDecImage() throws RemoteException {
        ArrayList<Byte> out = new ArrayList<>();
        if (lastData == null) return out;
        // One 2 px column per bit of the data, black for 1, inside a white border of 8 px.
        int bits = lastData.length * 8, w = bits * 2 + 16, h = 48;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int bit = (x - 8) / 2;
                boolean black = y >= 8 && y < h - 8 && x >= 8 && bit < bits
                        && ((lastData[bit / 8] >> (7 - bit % 8)) & 1) == 1;
                pixels[y * w + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        for (byte b : png.toByteArray()) {
            out.add(b);
        }
        return out;
    }

    private void cancelPending() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }

    // Called with the lock held: ends the decode with msg and returns whom to tell.
    private IZebraScannerCallback finishDecode(TMsg msg) {
        cancelPending();
        lastData = new byte[msg.uMsgLenth];
        for (int i = 0; i < lastData.length; i++) {
            lastData[i] = msg.ucBarCodeData.get(i);
        }
        numProps.put(1, ++delivered);
        numProps.put(2, msg.uEventType);
        return callback;
    }
}
