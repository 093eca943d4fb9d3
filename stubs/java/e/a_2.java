// Stand-in for the ZBar barcode decoder wrapper, under the name its caller uses (native library, not
// served by any registry; not a defect): it decodes nothing, so DecodeHandler falls back to its ZXing path.
package e;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** @return the decoded text of the YUV frame, here always null */
    public String a(byte[] yuv, int width, int height) {
        return null;
    }
}
