package com.bratetix.commonapp.module.personalfunc.mydaoju;

/**
 * 主界面启动后检查道具的事件
 */
public class CheckDaoJuEvent {
}
