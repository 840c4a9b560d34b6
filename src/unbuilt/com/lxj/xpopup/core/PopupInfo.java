/*
 * Holds the settings for one popup as public mutable fields, each with its default set where it is
 * declared, so callers read and write them directly rather than through setters. Only atView has a
 * getter, and toString reports only some of the fields.
 */
package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import unnamed.PopupAnimation;
import unnamed.PopupAnimator;
import unnamed.PopupListener;
import unnamed.PopupStatus;
import unnamed.PopupType;

/**
 * description: 弹窗相关信息的实体类
 */
public class PopupInfo {

    /**
     * 窗体类型
     */
    public PopupType popupType;
    /**
     * 是否启用返回键
     */
    public Boolean isDismissOnBackPressed = true;
    /**
     * 触摸外面是否消失
     */
    public Boolean isDismissOnTouchOutside = true;
    /**
     * 是否有阴影背景
     */
    public Boolean hasShadowBg = true;
    /**
     * 挂载的View
     */
    public View atView = null;
    /**
     * 弹窗的动画类型
     */
    public PopupAnimation popupAnimation = null;
    /**
     * 自定义弹窗动画
     */
    public PopupAnimator customAnimator = null;
    /**
     * 触摸的点
     */
    public PointF touchPoint = null;
    /**
     * 弹窗的X坐标
     */
    public int popupX;
    /**
     * 弹窗的Y坐标
     */
    public int popupY;
    /**
     * 外部设置的最大宽度
     */
    public int maxWidth;
    /**
     * 外部设置的最大高度
     */
    public int maxHeight;
    /**
     * 消失是否销毁该view
     */
    public Boolean isDestroyOnDismiss = false;
    /**
     * 是否启用拖拽
     */
    public Boolean isDragEnabled = true;

    /**
     * Starts null, and nothing in this class sets it.
     */
    public PopupStatus popupStatus = null;

    /**
     * 是否强制约束位于x对齐中心
     */
    public Boolean isCenterHorizontal = false;
    /**
     * Defaults to true. The primitive isRequestFocus below has no initializer, so it defaults to
     * false.
     */
    public Boolean isViewMode = true;
    public boolean isRequestFocus;
    public boolean isHasBlur = true;

    public View getAtView() {
        return atView;
    }


    /**
     * Has no initializer, so it stays null until a caller assigns it.
     */
    public ViewGroup decorView;
    public PopupListener popupListener = null;

    @Override
    public String toString() {
        // Leaves out popupX, popupY, popupStatus, the listener, decorView and the flags declared
        // after isDestroyOnDismiss, so two instances that differ only in those fields print the
        // same.
        return "PopupInfo{" +
                "popupType=" + popupType +
                ", isDismissOnBackPressed=" + isDismissOnBackPressed +
                ", isDismissOnTouchOutside=" + isDismissOnTouchOutside +
                ", hasShadowBg=" + hasShadowBg +
                ", atView=" + atView +
                ", popupAnimation=" + popupAnimation +
                ", customAnimator=" + customAnimator +
                ", touchPoint=" + touchPoint +
                ", maxWidth=" + maxWidth +
                ", maxHeight=" + maxHeight +
                '}';
    }
}
