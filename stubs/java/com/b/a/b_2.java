// Stand-in for a photo-picker library the app calls under shortened names: takes a photo with the
// camera app or picks one from the gallery, optionally crops it (system crop activity) and
// compresses it to at most maxSize KB, then hands the file back through its callback.
// Builder: new b_2.b_3(activity, callback).a(maxSize).a(crop).b(outputX, outputY).a(aspectX, aspectY).a()
// Picker:  b() = camera, c() = gallery, a(requestCode, resultCode, data) = forward onActivityResult.
// Callback c_2: a(file) = work started, a(original, result) = work finished, b(result) = the result.
// Files are shared with the camera / crop apps through the app's FileProvider (authority
// "<package>.provider"); without one the camera returns its thumbnail and cropping is skipped.
package com.b.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b_2 {
    private static final int REQUEST_CAMERA = 0x3A01;
    private static final int REQUEST_GALLERY = 0x3A02;
    private static final int REQUEST_CROP = 0x3A03;
    /** 压缩时图片长边的上限（像素） */
    private static final int MAX_EDGE = 1920;

    private final Activity activity;
    private final c_2 callback;
    private final int maxSize;
    private final boolean crop;
    private final int outputX, outputY;
    private final int aspectX, aspectY;

    /** 拍照输出文件 */
    private File cameraFile;
    /** 裁剪前的原图与裁剪输出文件 */
    private File cropSource;
    private File cropFile;

    private b_2(b_3 builder) {
        activity = builder.activity;
        callback = builder.callback;
        maxSize = builder.maxSize;
        crop = builder.crop;
        outputX = builder.outputX;
        outputY = builder.outputY;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
    }

    /** 拍照 */
    public void b() {
        cameraFile = newFile("IMG_", ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = uriFor(cameraFile);
        // 没有可共享的 Uri 时不指定输出，相机在结果的 "data" 中返回缩略图
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(intent, REQUEST_CAMERA, "无法打开相机");
    }

    /** 从相册选择 */
    public void c() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_GALLERY, "无法打开相册");
    }

    /** 转交宿主 Activity 的 onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && cameraFile != null) {
                cameraFile.delete();
            } else if (requestCode == REQUEST_CROP && cropSource != null) {
                // 裁剪被取消：使用未裁剪的原图
                finish(cropSource);
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (cameraFile != null && cameraFile.length() == 0 && data != null && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    saveBitmap((Bitmap) data.getExtras().get("data"), cameraFile);
                }
                if (cameraFile != null && cameraFile.length() > 0) {
                    picked(cameraFile);
                }
                break;
            case REQUEST_GALLERY:
                File copy = data == null || data.getData() == null ? null : copyToFile(data.getData());
                if (copy != null) {
                    picked(copy);
                }
                break;
            default:
                finish(cropFile != null && cropFile.length() > 0 ? cropFile : cropSource);
                break;
        }
    }

    private void picked(File file) {
        if (crop && startCrop(file)) {
            return;
        }
        finish(file);
    }

    private boolean startCrop(File source) {
        File output = newFile("CROP_", ".jpg");
        Uri sourceUri = uriFor(source);
        Uri outputUri = uriFor(output);
        if (sourceUri == null || outputUri == null) {
            return false;
        }
        cropSource = source;
        cropFile = output;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
            return true;
        } catch (ActivityNotFoundException e) {
            cropSource = null;
            return false;
        }
    }

    /** 压缩并交回结果 */
    private void finish(File source) {
        cropSource = null;
        callback.a(source);
        File result = compress(source);
        callback.a(source, result);
        callback.b(result);
    }

    /**
     * 长边缩到 MAX_EDGE 以内，再逐步降低 JPEG 质量直到不超过 maxSize KB；maxSize 不大于 0 或无法解码时用原文件
     */
    private File compress(File source) {
        if (maxSize <= 0 || source.length() <= maxSize * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_EDGE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
        if (bitmap == null) {
            return source;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize * 1024L && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File target = newFile("CMP_", ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(target);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
            return target;
        } catch (IOException e) {
            return source;
        }
    }

    private File copyToFile(Uri uri) {
        File target = newFile("PICK_", ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return target;
        } catch (IOException | SecurityException e) {
            target.delete();
            return null;
        }
    }

    private void start(Intent intent, int requestCode, String failMessage) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, failMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private File newFile(String prefix, String suffix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    /** 经应用的 FileProvider（authority 为 包名.provider）共享文件；未声明或路径不在其范围内时返回 null */
    private Uri uriFor(File file) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void saveBitmap(Bitmap bitmap, File target) {
        try {
            FileOutputStream fos = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            target.delete();
        }
    }

    /**
     * 构造器
     */
    public static class b_3 {
        private final Activity activity;
        private final c_2 callback;
        private int maxSize;
        private boolean crop;
        private int outputX, outputY;
        private int aspectX = 1, aspectY = 1;

        public b_3(Activity activity, c_2 callback) {
            this.activity = activity;
            this.callback = callback;
        }

        /** 结果文件大小上限（KB） */
        public b_3 a(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** 是否裁剪 */
        public b_3 a(boolean crop) {
            this.crop = crop;
            return this;
        }

        /** 裁剪输出尺寸 */
        public b_3 b(int outputX, int outputY) {
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        /** 裁剪框宽高比 */
        public b_3 a(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }

    /**
     * 回调
     */
    public interface c_2 {
        /** 开始处理 */
        void a(File file);

        /** 处理完成：原图与结果 */
        void a(File file, File result);

        /** 结果文件 */
        boolean b(File file);
    }
}
