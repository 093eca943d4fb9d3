package com.lanlatro.epark.configure.model;

/**
 * 我的界面配置，list 为各功能项（ITEM_MINE_*），versionCode 为 2 时使用新版布局
 */
public class MineConfigure extends ItemListConfigure {
}
