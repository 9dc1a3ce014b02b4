/*
 * Orders MorseChar objects by ascending getIndex. A raw compare casts, so a non-MorseChar argument
 * throws ClassCastException, and characters that share an index compare equal.
 */
package uk.co.galnelor.kmtpro.morse;

import java.util.Comparator;

public class MorseCodeComparator implements Comparator {
    public int compareByCode(MorseChar m1, MorseChar m2){
        int returnValue = 0;
        if(m1.getIndex() < m2.getIndex()) returnValue = -1;
        else if (m1.getIndex() == m2.getIndex()) returnValue = 0;
        else returnValue = 1;

        return returnValue;
    }

    @Override
    public int compare(Object m1, Object m2) {
        return compareByCode((MorseChar)m1, (MorseChar)m2);
    }
}
