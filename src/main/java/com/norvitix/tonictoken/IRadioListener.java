/*
 * Callback receiving the newly selected radio option as a string.
 */
package com.norvitix.tonictoken;

public interface IRadioListener {
    void radioSelectionChanged(String selectedValue);
}
