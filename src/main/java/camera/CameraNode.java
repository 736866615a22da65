/*
 * Camera that creates its controller and view helper on first request, binds each to itself and
 * reuses them later; the view config is applied to the helper only when it is created.
 */
package camera;

import android.content.Context;
import app.player.Player;
import camera.Camera;
import record.RecordRepository;

public class CameraNode extends Camera {

	public CameraNode(int id) {
		super(id);
	}

	@Override
	public RecordRepository getController() {
		if (controller == null){
			controller = new CollectionUtils();
			controller.bindCamera(this);
		}

		return controller;
	}

	@Override
	public Player createView(Context context) {
		if (viewHelper == null) {
			viewHelper = new ProductConfigHelper(this);
			viewHelper.bindCamera(this);
			viewHelper.setConfig(getViewConfig());
		}

		// Each call builds a new view from the cached helper.
		return viewHelper.createView(context);
	}
}
