package uk.co.galnelor.kmtpro.service;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * Loops a pre-generated noise buffer on a streaming AudioTrack in its own thread until the track
 * is stopped.
 */
public class NoisePlayer implements Runnable {
    private static final String TAG = NoisePlayer.class.getSimpleName();

    private ToneBuffer noiseBuffer;
    private int volume;
    private AudioTrack track;

    public NoisePlayer() {
        // The track runs at 8000 Hz. The minimum buffer size is queried for 48000 Hz, which gives
        // a larger buffer than 8000 Hz would need.
        int sampleRate = 8000;
        int minBufferSize = AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
    }

    private boolean writeBuffer() {
        boolean writing = false;
        if (isPlaying()) {
            track.write(noiseBuffer.getSamples(), 0, noiseBuffer.length());
            writing = true;
        }
        return writing;
    }

    // rebuild the noise buffer at the current volume
    public void regenerateNoise() {
        noiseBuffer = new ToneBuffer(8000);
        // The volume is scaled to 0.0–1.0. For example, 25 becomes 0.25.
        noiseBuffer.fillNoise(volume / 100.0);
    }

    public void setVolume(int vol) {
        volume = vol;
        regenerateNoise();
    }

    public boolean isPlaying() {
        return track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * Does nothing when the volume is 0 or the track is already playing. The track plays before
     * the thread starts, so a second call refuses at once and a stop ends the new thread's loop.
     */
    public boolean start() {
        boolean starting = false;
        if (volume > 0 && !isPlaying()) {
            track.play();
            Thread thread = new Thread(this, "kmtpro-noise-generator");
            try {
                thread.join();
            } catch (InterruptedException ex) {
                Log.e(TAG, "noiseThread.join: " + ex);
            }
            thread.start();
            starting = true;
        }
        return starting;
    }

    public boolean stop() {
        boolean stopping = false;
        if (isPlaying()) {
            // Stopping the track makes run() leave its write loop.
            track.stop();
            stopping = true;
        }
        return stopping;
    }

    @Override
    public void run() {
        // start() played the track, and isPlaying checks the track's play state.
        while (isPlaying()) {
            writeBuffer();
        }
    }
}
