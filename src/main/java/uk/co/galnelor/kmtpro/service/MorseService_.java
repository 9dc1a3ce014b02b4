/*
 * Player service that assigns its settings, notification manager, speaker, shared audio player,
 * controller and noise player before the parent's creation code runs.
 */
package uk.co.galnelor.kmtpro.service;

import android.app.NotificationManager;
import android.content.Context;

import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.AppMorseController;

public final class MorseService_ extends MorsePlayerService
{
	private void initComponents()
	{
		settings = new AppPreferences(this);
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		speaker = CharSpeaker.create(this);
		morseTiming = MorseAudioPlayerInstance.getInstance(this);
		morseSource = AppMorseController.getInstance(this);
		noisePlayer = SharedNoisePlayer.getInstance(this);
		init();
	}

	@Override
	public void onCreate()
	{
		// Component setup runs before super.onCreate, so the parent's creation code sees the
		// fields already assigned.
		initComponents();
		super.onCreate();
	}

}
