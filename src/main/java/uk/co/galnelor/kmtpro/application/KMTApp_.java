/*
 * Application that stores itself in a static field in onCreate; getInstance returns null until
 * that has run.
 */
package uk.co.galnelor.kmtpro.application;

import android.app.Application;

public class KMTApp_ extends Application
{
	private static KMTApp_ INSTANCE_;

	public static KMTApp_ getInstance()
	{
		return INSTANCE_;
	}

	@Override
	public void onCreate()
	{
		INSTANCE_ = this;
		super.onCreate();
	}
}
