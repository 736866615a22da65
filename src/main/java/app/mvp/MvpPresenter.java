/*
 * Contract for presenters: attach a view with its context, and later detach it.
 */
package app.mvp;

import android.content.Context;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view, Context context);
    void detachView();
}
