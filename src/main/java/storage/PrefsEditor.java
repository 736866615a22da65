/*
 * Fluent editor whose setters return itself; commit yields an int, apply the editor.
 */
package storage;

import app.callback3.StateListener;

public interface PrefsEditor {
    PrefsEditor add(StateListener stateListener);

    PrefsEditor put(String key, Object... values);

    PrefsEditor clear();

    int commit();

    PrefsEditor setTag(int tag);

    PrefsEditor apply();
}
