// Stand-in for the native OpenCV image pre-processing used by the barcode decoder (native library, not
// served by any registry; not a defect): preProcess copies the frame unchanged, getYUVCropRect crops it in Java.
package opencv;

public class ImagePreProcess {

    private ImagePreProcess() {
    }

    /** Copies the YUV420 frame src (width x height) into dst without enhancing it. */
    public static void preProcess(byte[] src, int width, int height, byte[] dst) {
        System.arraycopy(src, 0, dst, 0, Math.min(Math.min(src.length, dst.length), width * height * 3 / 2));
    }

    /**
     * Crops an NV21 frame (Y plane, then interleaved chroma at half resolution) to the rectangle;
     * dst holds cropWidth * cropHeight * 3 / 2 bytes. left and top are rounded down to even values.
     */
    public static void getYUVCropRect(byte[] src, int width, int height, byte[] dst,
                                      int left, int top, int cropWidth, int cropHeight) {
        left &= ~1;
        top &= ~1;
        for (int row = 0; row < cropHeight; row++) {
            System.arraycopy(src, (top + row) * width + left, dst, row * cropWidth, cropWidth);
        }
        int srcChroma = width * height;
        int dstChroma = cropWidth * cropHeight;
        for (int row = 0; row < cropHeight / 2; row++) {
            System.arraycopy(src, srcChroma + (top / 2 + row) * width + left,
                    dst, dstChroma + row * cropWidth, cropWidth);
        }
    }
}
