package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

// An entry of a pick-one list: its icon, its name and whether it is the chosen one.
public class SelectableItem {
    public Drawable icon;
    public String label;
    public boolean selected;
}
