/*
 * Holds ImageEntry, a plain data holder that pairs a media store id with a file path for one album
 * image; it has no behaviour of its own.
 */
package com.lanlatro.epark.util.photo;

/**
 * 本地相册选图相关的数据
 */
public class PhotoSelectionUtils {

    /**
     * 相册中的一张图片
     */
    public static class ImageEntry {

        private String id;// 媒体库ID
        private String path;// 文件路径

        public void setId(String id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
