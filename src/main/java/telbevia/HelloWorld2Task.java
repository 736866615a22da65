/*
 * A step that logs the "TAG" value, tagged "helloWord2!" when no bundle is given, then calls next
 * and complete in that order with the same bundle.
 */
package telbevia;

import android.os.Bundle;

import app.business.BusinessLog;

public class HelloWorld2Task extends BaseFragment {


    @Override
    public void onBegin(Bundle bundle) {

    }

    @Override
    public void execute(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("TAG", "helloWord2!");
        }
        BusinessLog.log("TAG1:", bundle.getString("TAG"));
        next(bundle);
        complete(bundle);
    }
    @Override
    public void onEnd() {

    }
}
