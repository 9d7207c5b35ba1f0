/*
 * The position is the index of the row in its list's data.
 */
package com.fenletix.supremesdk.listener;

/** A row of a list (history account, pay type) was picked or its action icon tapped. */
public interface ListItemChooseListener {
    void choosePosition(int position);
}
