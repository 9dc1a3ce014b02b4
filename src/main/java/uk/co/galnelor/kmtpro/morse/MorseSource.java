/*
 * Contract a player pulls Morse characters and display text from.
 */
package uk.co.galnelor.kmtpro.morse;

public interface MorseSource {

    MorseChar nextChar();

    void loadNextSegment();

    String getTitle();

    String getStatus();
}
