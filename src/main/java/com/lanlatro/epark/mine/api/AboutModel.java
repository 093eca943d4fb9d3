package com.lanlatro.epark.mine.api;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 关于我们；版本检查走 VersionModel，网页走 StartPresenter
 */
public class AboutModel extends BaseModel {
}
