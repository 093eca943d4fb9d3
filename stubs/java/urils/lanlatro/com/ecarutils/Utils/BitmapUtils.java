// Stand-in for the maker's utility library (urils.lanlatro.com.ecarutils): bitmap helper.
package urils.lanlatro.com.ecarutils.Utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * 把位图编码成 PNG 字节（如微信分享缩略图）；needRecycle 为 true 时编码后回收位图
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
