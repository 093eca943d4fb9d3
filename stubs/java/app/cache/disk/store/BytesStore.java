// Stand-in for the maker's disk cache library: a key -> bytes store on the app's internal storage.
package app.cache.disk.store;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 磁盘键值存储：put 把对象按 Java 序列化写成文件（对象须实现 Serializable），getBytes 读回这些字节
 * （没有时为 null）。文件在应用内部存储的 bytes_store 目录下，文件名是键的 UTF-8 十六进制。
 */
public class BytesStore {
    private static BytesStore instance;
    private final File dir;

    private BytesStore(Context context) {
        dir = new File(context.getFilesDir(), "bytes_store");
    }

    public static synchronized BytesStore getInstance(Context context) {
        if (instance == null) {
            instance = new BytesStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            OutputStream file = new FileOutputStream(fileOf(key));
            try {
                file.write(bytes.toByteArray());
            } finally {
                file.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized byte[] getBytes(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File fileOf(String key) {
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : key.getBytes("UTF-8")) {
                name.append(String.format("%02x", b & 0xff));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new File(dir, name.toString());
    }
}
