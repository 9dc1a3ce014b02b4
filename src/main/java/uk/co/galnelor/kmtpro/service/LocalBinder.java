/*
 * Binder that hands back the service it was built with, so a bound client can call that service's
 * methods directly.
 */
package uk.co.galnelor.kmtpro.service;

import android.os.Binder;

public class LocalBinder extends Binder {
    final MorsePlayerService service;

    public LocalBinder(MorsePlayerService parent) {
        super();
        service = parent;
    }

    public MorsePlayerService getService() {
        return service;
    }
}
