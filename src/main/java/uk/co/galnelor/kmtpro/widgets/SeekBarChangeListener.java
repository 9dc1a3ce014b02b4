/*
 * Adds nothing to SeekBar.OnSeekBarChangeListener; it is the listener type SuperSeekBar accepts.
 */
package uk.co.galnelor.kmtpro.widgets;

import android.widget.SeekBar;

public interface SeekBarChangeListener extends SeekBar.OnSeekBarChangeListener
{
}
