/*
 * Walks a PhaseList's phases in order by index, and returns null instead of throwing once they run
 * out.
 */
package uk.co.galnelor.kmtpro.service;

import java.util.Iterator;

class PhaseIterator implements Iterator {
    final PhaseList owner;
    private int index;

    PhaseIterator(PhaseList parent) {
        super();
        owner = parent;
        index = 0;
    }

    public Phase nextPhase() {
        return hasNext() ? (Phase)owner.phases.get(index++) : null;
    }

    @Override
    public boolean hasNext() {
        return index < owner.phases.size();
    }

    @Override
    public Object next() {
        return nextPhase();
    }

    @Override
    public void remove() {
        // Removes the phase returned last, and steps index back so the following phase is not
        // skipped. It must follow a next call.
        owner.phases.remove(--index);
    }
}
