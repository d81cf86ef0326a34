package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

/**
 * 游戏收益记录列表加载完的事件，列表本身在界面里
 */
public class GameShouyiRecordListData {
}
