/*
 * Event whose int tag, one of the four constants, tells EventBus subscribers which personal or
 * shop screen to open; MyDaoJuActivity posts tags 0 and 2.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import java.io.Serializable;

/**
 * 在道具界面点到VIP界面的事件
 */
public class DaoJuToVipEvent implements Serializable {
    public static final int DAOJU_TO_PERSONAL = 0;//道具界面点到个人界面
    public static final int PERSONAL_TO_SHOP = 1;//个人界面跳转到商城页面
    public static final int DAOJU_LIANG_TO_PERSONAL = 2;//道具界面跳转到个人界面的靓号
    public static final int PERSONAL_TO_VIP_LIANG = 3;//主界面到个人界面的商城靓号

    public int tag;//0要跳转到个人信息界面，1要跳转到商城界面

    public DaoJuToVipEvent(int tag) {
        this.tag = tag;
    }
}
