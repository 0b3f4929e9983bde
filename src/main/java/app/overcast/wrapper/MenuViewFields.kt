/*
 * Reads private fields of ActionMenuView, Toolbar and NestedScrollView by reflection. Each
 * property looks up the named field on that exact class, makes it accessible and returns its value
 * on the receiver. Nothing is cached, so every read repeats the lookup. A missing field name
 * throws NoSuchFieldException, and L, W and t throw ClassCastException if the stored value has
 * another type.
 */
package app.overcast.wrapper

import android.widget.OverScroller

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import androidx.core.widget.NestedScrollView

/** Fields of ActionMenuView, Toolbar and NestedScrollView under the names TaggedHolder uses. */
private fun Any.fieldOf(owner: Class<*>, name: String): Any? =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this)

internal val ActionMenuView.Q: Any?
    get() = fieldOf(ActionMenuView::class.java, "mOnMenuItemClickListener")

internal val ActionMenuView.L: k_2?
    get() = fieldOf(ActionMenuView::class.java, "mMenuBuilderCallback") as k_2?

internal val Toolbar.W: MenuHostHelper
    get() = fieldOf(Toolbar::class.java, "mMenuHostHelper") as MenuHostHelper

internal val Toolbar.b0: Any?
    get() = fieldOf(Toolbar::class.java, "mOnMenuItemClickListener")

internal val NestedScrollView.t: OverScroller
    get() = fieldOf(NestedScrollView::class.java, "mScroller") as OverScroller
