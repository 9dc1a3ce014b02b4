/*
 * Immutable pair of ints, a speed and an effective speed, both fixed at construction.
 */
package uk.co.galnelor.kmtpro.events;

public class SpeedChangedEvent
{
	private final int speed;
	private final int effectiveSpeed;

	public SpeedChangedEvent( int speed, int effectiveSpeed )
	{
		this.speed = speed;
		this.effectiveSpeed = effectiveSpeed;
	}

	public int getSpeed()
	{
		return speed;
	}

	public int getEffectiveSpeed()
	{
		return effectiveSpeed;
	}
}
