/*
 * Callbacks for a press, each repeated step, and the end of repeating.
 */
package uk.co.galnelor.kmtpro.widgets;

public interface RepeatButtonListener
{
	void onPress();

	void onStep();

	void onRepeatStopped();
}
