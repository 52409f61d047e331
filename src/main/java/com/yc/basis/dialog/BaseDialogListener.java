/*
 * Receives the two outcomes of a dialog, each with a value that may be null.
 */
package com.yc.basis.dialog;

public interface BaseDialogListener {
    void ok(Object object);

    void cancel(Object object);
}
