/*
 * Uploads a PNG file as a multipart request. Standard versioned parameters naming the
 * upLoadImgForApp method are signed with signParamsWithFlag, and the file becomes a part named
 * content. Both go to UrlConfig.uploadUrl through uploadFileToUrl.
 */
package com.lanlatro.epark.mine.api;

import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.UserException;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.config.UrlConfig;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.util.ToastUtils;

import java.io.File;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 图片上传
 */
public class ImageUploadApi extends BaseModel {

    public Observable<ResBase> uploadImage(String filePath) {
        TreeMap<String, String> map = RequestParams.buildStdParamsWithVersion();
        map.put("method", "upLoadImgForApp");
        map.put("module", "sys");
        map.put("service", "File");
        map.put("img_type", "png");

        TreeMap<String, String> params = RequestParams.signParamsWithFlag(map, false);
        File file = new File(filePath);
        // A missing file throws UserException from this method itself, before any Observable
        // exists. Callers must catch it rather than wait for an error from the stream.
        if (!file.exists()) {
            throw new UserException("文件不存在");
        } else {
            ToastUtils.debug("file exists");
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        // The part's file name is the text after the last slash: for example, /sdcard/pic/a.png
        // gives a.png. A path without a slash is used whole, because lastIndexOf returns -1.
        MultipartBody.Part part = MultipartBody.Part.createFormData("content",
                !TextUtils.isEmpty(filePath) ?
                        filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()) : "unknow"
                        + ".png", fileBody);
        return apiService.uploadFileToUrl(UrlConfig.uploadUrl, params, part);
    }

}
