/*
 * Pauses the service when the phone starts ringing during playback, then posts a CallStartedEvent
 * on the EventBus if a client is bound. Every other call state is ignored, and nothing happens if
 * the service was not playing.
 */
package uk.co.galnelor.kmtpro.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import uk.co.galnelor.kmtpro.events.CallStartedEvent;

public class CallStateListener extends PhoneStateListener {
    final MorsePlayerService service;

    public CallStateListener(MorsePlayerService parent) {
        super();
        service = parent;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (service.state.isPlaying()) {
                    service.pause();
                    // The event goes out only to a bound client, but the pause happens either way.
                    if (service.clientBound) {
                        de.greenrobot.event.EventBus.getDefault().post(new CallStartedEvent());
                    }
                }
                break;
        }
    }
}
