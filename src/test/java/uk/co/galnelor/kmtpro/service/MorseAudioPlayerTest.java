/*
 * Checks the sample lengths of the four tone buffers built by buildTones at several character
 * speeds, Farnsworth speeds and word spacings. The private buffers are read by reflection.
 */
package uk.co.galnelor.kmtpro.service;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MorseAudioPlayerTest {
    private final MorseAudioPlayer p = new MorseAudioPlayer();

    private ToneBuffer buf(String name) throws Exception {
        Field f = MorseAudioPlayer.class.getDeclaredField(name);
        f.setAccessible(true);
        return (ToneBuffer) f.get(p);
    }

    /**
     * Returns the four buffer lengths in the order dot, dash, letter gap, word gap, separated by
     * spaces.
     */
    private String tones(int speed, int effective, int spacing) throws Exception {
        p.setSpeed(speed);
        p.setEffectiveSpeed(effective);
        p.setWordSpacing(spacing);
        p.buildTones();
        String r = "";
        for (String n : new String[] {"dotTone", "dashTone", "letterGapTone", "wordGapTone"})
            r += buf(n).length() + " ";
        return r.trim();
    }

    /** buildTones: dot/dash (tone + one dot of silence) at character speed, gaps at the Farnsworth speed capped at character speed, word spacing adds dots. */
    @Test
    public void toneLengths() throws Exception {
        p.setFrequency(600);
        p.setVolume(80);
        // At 20 wpm a dot of 960 samples is two units (tone plus one unit of silence), so one unit
        // is 480 samples. The dash is 3+1 units = 1920, the letter gap 2 units and the word gap 4
        // units.
        assertEquals("960 1920 960 1920", tones(20, 20, 7));
        short[] dash = buf("dashTone").getSamples();
        // The dash's sound ends near sample 1440 (three units); everything after that is silence.
        assertTrue(dash[1435] != 0 && dash[1445] == 0 && dash[1919] == 0);
        // An effective speed above the character speed is capped, so the lengths are the same as
        // at 20/20.
        assertEquals("960 1920 960 1920", tones(20, 30, 7));
        assertEquals("960 1920 4749 6973", tones(20, 10, 7));
        // Raising the word spacing from 7 to 9 adds 7933 − 6973 = 960 samples, which is two
        // 480-sample units.
        assertEquals("960 1920 4749 7933", tones(20, 10, 9));
    }
}
