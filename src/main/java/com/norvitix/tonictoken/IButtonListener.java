/*
 * Single no-argument callback for a button action, returning nothing.
 */
package com.norvitix.tonictoken;

public interface IButtonListener {
    void actionPerformed();
}
