/*
 * Callback receiving a checkbox's new boolean selection after a change.
 */
package com.norvitix.tonictoken;

public interface ICheckboxListener {
    void checkboxSelectionChanged(boolean value);
}
