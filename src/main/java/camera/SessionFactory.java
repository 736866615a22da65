/*
 * Hands out two kinds of editor, each created fresh after the superclass's own beginEdit or edit
 * step and tied to the group held by this option. Both editors drop incoming data while inactive,
 * then parse it as JSON and pass on both the raw and the parsed forms. The beginEdit editor sends
 * commands with the group's sendCommand, and the edit editor uses sendCommandAsync. Both report a
 * non-zero command result as error 3.
 */
package camera;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.option.DeviceOptionBase;
import app.device.option.OptionEventHandlerBase;
import app.device.option.OptionHandlerBase;
import device.listener.CommandListener;
import storage.PrefsEditor;
import storage.PrefsEditorCompat;
import channel.VconCallback;

/**
 * Device option whose editors send JSON commands through the bound device.
 */
public final class SessionFactory extends DeviceOptionBase {

	@Override
	public PrefsEditor beginEdit() {
		super.beginEdit();
		return new JsonCommandHandler(this);
	}

	@Override
	public PrefsEditorCompat edit() {
		super.edit();
		return new JsonEventHandler(this);
	}

	private class JsonCommandHandler extends OptionHandlerBase implements VconCallback {

		private JsonCommandHandler(final DeviceOptionBase options) {
			super(options);
		}
		
		@Override
		public final void onVconData(String json, int retry) {
			// Data that arrives while the editor is inactive is dropped before any parsing.
			if(!active) return;
			
			try {
				JSONObject jsonObj = new JSONObject(json);
				processJson(json, jsonObj);
			
		     } catch (final JSONException e) {
		    	// malformed JSON is ignored
		     }
		}

		@Override
		protected int dispatchCommand(String topic, int tag) {
			// Returns the group's immediate result; a non-zero result delivered later to the
			// listener is reported as error 3 carrying that result.
			return SessionFactory.this.group.sendCommand(topic, tag, this, new CommandListener() {
				@Override
			    public void onCommandResult(String cmdName, int result, int status) {
					if(result != 0) {
			    		JsonCommandHandler.this.reportError(3, result);
		    		}
			    }
			});
		}
		
		@Override
		protected void attachSelf() {
			SessionFactory.this.group.sendData(this);
		}

		/**
		 * Resend notifications are ignored.
		 */
		@Override
		public void onVconDataResend(int eventType, int cameraKey, int result, int retry, int arg4, int status) {
			
		}
	}
	
	/** Editor that sends its commands directly to the camera. **/
	private class JsonEventHandler extends OptionEventHandlerBase implements VconCallback {

		private JsonEventHandler(final DeviceOptionBase options) {
			super(options);
		}
		
		@Override
		public final void onVconData(String json, int retry) {
			if(!active) return;
			
			try {
				JSONObject jsonObj = new JSONObject(json);
				applyJson(json, jsonObj);
			
		     } catch (final JSONException e) {
		    	// malformed JSON is ignored
		     }
		}

		@Override
		protected int dispatchCommand(String topic, int tag) {
			// Same as the other editor's dispatch, but through sendCommandAsync.
			return SessionFactory.this.group.sendCommandAsync(topic, tag, this, new CommandListener() {
				@Override
			    public void onCommandResult(String cmdName, int result, int status) {
					if(result != 0) {
			    		JsonEventHandler.this.reportError(3, result);
		    		}
			    }
			});
		}

		@Override
		protected void attachSelf() {
			SessionFactory.this.group.sendData(this);
		}

		@Override
		public void onVconDataResend(int eventType, int cameraKey, int result, int retry, int arg4, int status) {
			
		}
	}

}
