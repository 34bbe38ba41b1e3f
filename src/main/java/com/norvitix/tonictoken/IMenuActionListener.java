/*
 * Menu callbacks requesting display of the game rules or credits.
 */
package com.norvitix.tonictoken;

public interface IMenuActionListener {
    void displayRules();

    void displayCredits();

}
