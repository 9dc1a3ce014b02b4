/*
 * Drives the play/pause and stop controls and the elapsed-time display for the Morse playback
 * service. togglePlayback checks in a fixed order: speech already playing, then an RSS source
 * without stories, then the idle, playing or paused state. It changes the icon or blinking only
 * when the service call reports success. Event bus handlers, registered from onResume to onPause,
 * keep the icon and time text in step with service changes. The collaborator fields are filled
 * from outside this class and must be set before any click or event arrives.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.events.CallStartedEvent;
import uk.co.galnelor.kmtpro.events.DisplayRefreshEvent;
import uk.co.galnelor.kmtpro.events.DurationChangedEvent;
import uk.co.galnelor.kmtpro.events.PlaybackFinishedEvent;
import uk.co.galnelor.kmtpro.events.ServiceConnectedEvent;
import uk.co.galnelor.kmtpro.events.PlaybackToggledEvent;
import uk.co.galnelor.kmtpro.events.ReverseTimerEvent;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.MorseModeController;
import uk.co.galnelor.kmtpro.service.MorseServiceClient;
import uk.co.galnelor.kmtpro.widgets.BlinkTextView;
import uk.co.galnelor.kmtpro.widgets.MessageBar;
import uk.co.galnelor.kmtpro.widgets.TypefaceButton;

public class PlayerStatusFragment extends Fragment {

  protected MessageBar toaster;
  protected BlinkTextView timeDisplay;
  protected TypefaceButton playPauseButton, stopButton;
  protected MorseServiceClient playbackService;
  protected WindowFragment windowFragment;
  protected MorseModeController morseController;

  protected AppPreferences settings;
  private SimpleDateFormat timeFormat;

  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);
    // Using mm:ss in UTC prints a millisecond count as minutes and seconds of a duration, with no
    // local offset: 90000 ms gives 01:30. Minutes wrap past 59, so a full hour shows 00:00.
    timeFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Sticky registration delivers the last posted event of each handled type at once, so the
    // display catches up on resume.
    de.greenrobot.event.EventBus.getDefault().registerSticky(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    de.greenrobot.event.EventBus.getDefault().unregister(this);
  }

  protected void togglePlayback() {
    if (playbackService.isCharSpeakPlaying()) {
      toaster.show(R.string.charspeak_playing);
    } else if (morseController.isRssSourceSelected() && !morseController.isRssReady()) {
      toaster.show(R.string.rss_mode_not_ready);
    } else if (playbackService.isIdle()) {
      // The input is cleared and the icon switched only when startPlayback reports success.
      if (playbackService.startPlayback()) {
        windowFragment.clearInput();
        setPlayPauseIcon(true);
      }
    } else if (playbackService.isPlaying()) {
      // The icon and blinking change only if the pause succeeded.
      if (playbackService.pausePlayback()) {
        setPlayPauseIcon(false);
        timeDisplay.startBlinking();
      }
    } else if (playbackService.isPaused() && playbackService.resumePlayback()) {
      setPlayPauseIcon(true);
      timeDisplay.stopBlinking();
    }
  }

  protected void stopPlayback() {
    if (playbackService.stopPlayback()) {
      setPlayPauseIcon(false);
      timeDisplay.stopBlinking();
      updateTimeDisplay();
      // Posted only after a successful stop.
      de.greenrobot.event.EventBus.getDefault().post(new PlaybackFinishedEvent());
    }
  }

  private void setPlayPauseIcon(boolean showPause) {
    if (showPause) {
      playPauseButton.setText(R.string.icon_pause);
    } else {
      playPauseButton.setText(R.string.icon_play);
    }
  }

  private void updateTimeDisplay() {
    if (playbackService.isIdle()) {
      // When idle, the display shows 00:00 for a count-up timer, or the whole session for a
      // reverse timer: a 5-minute session gives 300000 ms, shown as 05:00.
      long time = 0;
      if (settings.getReverseTimer().get()) {
        // The product is computed in the type of get, which must be wide enough for the
        // minute count times 60000.
        time = settings.getSessionDuration().get() * 1000 * 60;
      }
      timeDisplay.setText(timeFormat.format(Long.valueOf(time)));
    } else {
      timeDisplay.setText(playbackService.getTimeText());
    }
  }

  public void onEvent(DurationChangedEvent event) {
    updateTimeDisplay();
  }

  /**
   * On connect, restores the pause icon and the blinking that marks a paused session.
   */
  public void onEvent(ServiceConnectedEvent event) {
    updateTimeDisplay();
    if (playbackService.isPlaying()) {
      setPlayPauseIcon(true);
    }
    if (playbackService.isPaused()) {
      timeDisplay.startBlinking();
    }
  }

  public void onEventMainThread(ReverseTimerEvent event) {
    updateTimeDisplay();
  }

  public void onEventMainThread(PlaybackToggledEvent event) {
    // The icon follows the service's actual state instead of flipping the current one.
    setPlayPauseIcon(playbackService.isPlaying());
    updateTimeDisplay();
  }

  public void onEventMainThread(DisplayRefreshEvent event) {
    updateTimeDisplay();
  }

  public void onEventMainThread(CallStartedEvent event) {
    // The service state is not queried here; the play icon is shown whenever a call starts.
    setPlayPauseIcon(false);
  }
}
