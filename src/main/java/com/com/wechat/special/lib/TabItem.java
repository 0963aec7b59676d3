package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

// A gallery tile: locked until its data file is there, greyed while checkable, framed when selected.
public class TabItem {
    public Drawable icon;
    public int kind;
    public boolean checkable;
    public boolean locked;
    public boolean selected;
}
