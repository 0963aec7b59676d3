/*
 * Callback for a click on a list entry, given the clicked view and its position.
 */
package com.com.wechat.special.lib;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
