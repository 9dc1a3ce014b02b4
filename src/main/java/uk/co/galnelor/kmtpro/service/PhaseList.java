/*
 * Ordered list of named phases, each with a duration and a muted flag. Phases are added in playing
 * order with addPhase and walked by a PhaseIterator.
 */
package uk.co.galnelor.kmtpro.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhaseList {

   List phases;

    public PhaseList() {
        phases = new ArrayList();
    }

    public Iterator iterator() {
        return new PhaseIterator(this);
    }

    public void addPhase(String name, int duration, boolean muted) {
        phases.add(new Phase(name, duration, muted));
    }
}
