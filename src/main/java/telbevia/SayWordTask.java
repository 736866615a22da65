/*
 * A step that logs the bundle's "TAG" value, creating a bundle tagged "say word!" if none is
 * given, and passes it straight to next.
 */
package telbevia;

import android.os.Bundle;

import app.business.BusinessLog;

public class SayWordTask extends BaseFragment {


    @Override
    public void onBegin(Bundle bundle) {

    }

    @Override
    public void execute(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("TAG", "say word!");
        }
        BusinessLog.log("TAG1:", bundle.getString("TAG"));
        next(bundle);
    }
    @Override
    public void onEnd() {

    }
}
