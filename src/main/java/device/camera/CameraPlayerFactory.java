package device.camera;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import app.player.FrameListener;
import app.player.Player;
import app.player.ValueListener;
import audio.AudioCapture;
import camera.Camera;
import connector.Connector;

/**
 * Makes the talk/sound player of one camera channel. The player keeps its result listener; its
 * state is 1 while a talk is open or a sound plays (until release), else 0. While the talk sends,
 * the microphone's G.711 frames (AudioCapture at 8000 Hz, its voice changer applied) go to the
 * camera's talk channel.
 */
public class CameraPlayerFactory implements Camera.PlayerFactory {
    private Camera camera;
    private int index;

    public CameraPlayerFactory(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void bindCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /** The channel's talk player: one for the channel, whoever asks for it. */
    private ChannelPlayer talk;

    @Override
    public Player createPlayer(Context context) {
        if (talk == null) {
            talk = new ChannelPlayer();
        }
        return talk;
    }

    private class ChannelPlayer implements Player {
        private FrameListener listener;
        private volatile int state;
        /** The thread sending the microphone to the camera, null while the talk does not send. */
        private volatile Thread sending;

        /** Starts a talk with the camera: the call's result (0 when it is open) goes to the listener. */
        @Override
        public void startTalk(FrameListener listener) {
            this.listener = listener;
            int code = camera != null ? camera.setIntercom(1) : -5004;
            state = code == 0 ? 1 : 0;
            if (listener != null) {
                listener.onFrame(camera, code);
            }
        }

        /** Ends the talk (hangs up when one is open). */
        @Override
        public void release() {
            stopSending();
            if (state == 1 && camera != null) {
                camera.setIntercom(0);
            }
            state = 0;
            listener = null;
        }

        /** Stops sending the microphone (the live view calls it before a hang-up and when a hold ends). */
        @Override
        public int stopMicrophone() {
            stopSending();
            return state;
        }

        private void stopSending() {
            AudioCapture capture = AudioCapture.getInstance(8000);
            if (sending != null && capture != null) {
                capture.stopRecording();
            }
            sending = null;
        }

        @Override
        public boolean isPlaying() {
            return state == 1;
        }

        /** The voice chosen in the voice panel (0 original, 1 man, 2 joker) for the talk's microphone. */
        @Override
        public void setVoiceType(int voiceType) {
            AudioCapture capture = AudioCapture.getInstance(8000);
            if (capture != null) {
                capture.setPitchMode(voiceType);
            }
        }

        @Override
        public void setStatListener(ValueListener listener) {
            AudioCapture capture = AudioCapture.getInstance(8000);
            if (capture != null) {
                capture.addListener(listener);
            }
        }

        /**
         * Starts sending the microphone to the open talk (a full-duplex call at once, a half-duplex
         * one while the button is held); echo/noise processing is on when true (full duplex).
         */
        @Override
        public int startMicrophone(boolean processing) {
            AudioCapture capture = AudioCapture.getInstance(8000);
            Connector connector = camera != null && camera.getSession() != null ? camera.getSession().getStreamManager() : null;
            if (state != 1 || capture == null || connector == null) {
                return -5004;
            }
            if (sending == null && capture.startRecording(processing)) {
                sending = new Thread(() -> {
                    long pts = 0;
                    while (sending == Thread.currentThread()) {
                        byte[] frame = capture.pollFrame();
                        if (frame == null) {
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                return;
                            }
                            continue;
                        }
                        connector.sendAudioPacket(camera.getDeviceId(), frame, 3, pts, null, 8000, 0, 0, 1f, 0);
                        pts += frame.length / 8;
                    }
                }, "talk-mic");
                sending.start();
            }
            return 0;
        }

        /**
         * Sends the audio (G.711 when type is 3) to the camera's talk channel in 320-byte packets:
         * the call result goes to the first listener, the end of the sending to the second.
         */
        @Override
        public void sendAudio(InputStream audio, int type, FrameListener result, FrameListener done) {
            int code = camera != null ? camera.setIntercom(1) : -5004;
            if (result != null) {
                result.onFrame(camera, code);
            }
            if (code != 0) {
                return;
            }
            state = 1;
            Connector connector = camera.getSession() != null ? camera.getSession().getStreamManager() : null;
            byte[] packet = new byte[320];
            long pts = 0;
            try {
                int read;
                while (connector != null && state == 1 && (read = audio.read(packet)) > 0) {
                    byte[] data = read == packet.length ? packet.clone() : Arrays.copyOf(packet, read);
                    connector.sendAudioPacket(camera.getDeviceId(), data, type, pts, null, 8000, 0, 0, 1f, 0);
                    pts += read / 8;
                }
            } catch (IOException ignored) {
                // the sending ends early; the end is still reported
            }
            camera.setIntercom(0);
            state = 0;
            if (done != null) {
                done.onFrame(camera, 0);
            }
        }
    }
}
