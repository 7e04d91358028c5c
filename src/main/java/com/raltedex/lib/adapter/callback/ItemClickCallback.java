/*
 * Callback for a click on an adapter item, given the item's position, the item and the clicked
 * view.
 */
package com.raltedex.lib.adapter.callback;

import android.view.View;

public interface ItemClickCallback<T>
{
    void onItemClick(int position, T item, View view);
}
