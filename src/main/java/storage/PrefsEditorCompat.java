/*
 * Fluent editor whose add, setFlags and putFlag chain before commit returns int.
 */
package storage;

import app.callback3.StateListener;

public interface PrefsEditorCompat {
    PrefsEditorCompat add(StateListener listener);

    int commit();

    PrefsEditorCompat setFlags(int i);

    PrefsEditorCompat putFlag(int value);
}
