/*
 * Connects a PhaseTimer to the player service. Each tick copies the current phase's elapsed time
 * into the service's warmup or session total, posts a refresh event and updates the notification.
 * Each phase change stops or starts noise, skips or clears as the phase needs, and wakes the
 * generator thread waiting on the service lock. When the timer stops, the service's session is
 * stopped too.
 */
package uk.co.galnelor.kmtpro.service;

import uk.co.galnelor.kmtpro.events.DisplayRefreshEvent;
import uk.co.galnelor.kmtpro.events.PhaseChangedEvent;

class ServicePhaseListener implements PhaseCallback {
    final MorsePlayerService service;

    ServicePhaseListener(MorsePlayerService parent) {
        service = parent;
    }

    @Override
    public void onTick() {
        if("warmup".equals(service.phaseTimer.getCurrentPhaseName())) {
            // record the time played so far this session
            service.warmupMillis = service.phaseTimer.getElapsed(false);
        }
        else if("session".equals(service.phaseTimer.getCurrentPhaseName())) {
            service.sessionMillis = service.phaseTimer.getElapsed(false);
        }
        // The shown time is the sum: 120000 ms of warmup plus 30000 ms of session gives 150000.
        service.elapsedMillis = service.sessionMillis + service.warmupMillis;
        // notify the UI of the new time
        if (service.clientBound) {
            de.greenrobot.event.EventBus.getDefault().post(new DisplayRefreshEvent());
        }
        service.updateNotification(service.getTimeText());
    }

    @Override
    public void onPhaseChanged(Phase phase) {
        switch(phase.getName()) {
            case "delay":
                // no noise during the delay
                service.noisePlayer.stop();
                break;
            case "warmup":
                if(!service.morseSource.isRecordSourceSelected()) {
                    // skip warmup when the record source isn't selected
                    service.phaseTimer.nextPhase();
                }
                break;
            case "session":
                if(service.settings.getClearScreen().get()) {
                    service.resetSession();
                    // Warmup time is cleared along with the screen, so the combined time counts
                    // only the session.
                    service.warmupMillis = 0;
                }
                break;
        }
        if (service.clientBound) {
            de.greenrobot.event.EventBus.getDefault().post(new PhaseChangedEvent(phase.getName()));
        }
        // The generator thread waits during delay, so noise and the wake-up are needed only in the
        // other phases.
        if(!"delay".equals(phase.getName())) {
            // resume noise
            service.noisePlayer.start();
            // wake up the morse output thread
            synchronized (service.lock) {
                service.lock.notifyAll();
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // Ends the whole session whenever the timer stops, whether its last phase ran out or it
        // was stopped.
        service.stop();
    }
}
