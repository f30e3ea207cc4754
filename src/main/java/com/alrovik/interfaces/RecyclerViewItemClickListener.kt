/*
 * Callback that takes a position and its untyped item; receivers cast data to the type they
 * expect.
 */
package com.alrovik.interfaces

interface RecyclerViewItemClickListener {
    fun onItemClick(position: Int, data: Any?)
}
