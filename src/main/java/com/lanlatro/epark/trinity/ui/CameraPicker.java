package com.lanlatro.epark.trinity.ui;

import android.app.Activity;
import android.content.Intent;

import com.b.a.b_2;

/**
 * 拍照/相册选图，可裁剪、可压缩。The work is done by the photo picker library (com.b.a.b_2); this
 * class gives it readable names. Options are read once, when build() creates the picker.
 */
public class CameraPicker {

    private final b_2 picker;

    private CameraPicker(b_2 picker) {
        this.picker = picker;
    }

    /** 拍照 */
    public void takeFromCamera() {
        picker.b();
    }

    /** 从相册选择 */
    public void pickFromGallery() {
        picker.c();
    }

    /** The host activity forwards its results here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        picker.a(requestCode, resultCode, data);
    }

    public static class CameraPickerBuilder {
        private final b_2.b_3 builder;

        public CameraPickerBuilder(Activity activity, CameraPickerCallback callback) {
            builder = new b_2.b_3(activity, callback);
        }

        /** 结果文件大小上限（KB） */
        public CameraPickerBuilder setMaxSize(int maxSize) {
            builder.a(maxSize);
            return this;
        }

        public CameraPickerBuilder setCrop(boolean crop) {
            builder.a(crop);
            return this;
        }

        /** 裁剪输出尺寸 */
        public CameraPickerBuilder setOutputSize(int outputX, int outputY) {
            builder.b(outputX, outputY);
            return this;
        }

        /** 裁剪框宽高比 */
        public CameraPickerBuilder setAspect(int aspectX, int aspectY) {
            builder.a(aspectX, aspectY);
            return this;
        }

        public CameraPicker build() {
            return new CameraPicker(builder.a());
        }
    }

    /**
     * a(file): work started; a(original, result): work finished; b(result): the result file.
     */
    public interface CameraPickerCallback extends b_2.c_2 {
    }
}
