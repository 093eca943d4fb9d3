/*
 * App update check result. isForce() is true only when isforce is exactly "1", so null or any
 * other value means the update is optional.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 版本更新信息
 */
public class ResAppUpdate extends ResBase {

    public String versionname;// 新版本名
    public String description;// 更新说明
    public String url;// 安装包下载地址
    public String isforce;// "1" 强制更新

    public boolean isForce() {
        return "1".equals(isforce);
    }
}
