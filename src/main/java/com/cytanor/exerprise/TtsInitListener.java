package com.cytanor.exerprise;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

/**
 * Kind 0 expects a TimerScreen target and any other kind a TimerFragment; a mismatched target
 * makes the cast throw.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
  public final int kind;
  public final Object target;

  // For instances when we are initializing Text to Speech.
  public TtsInitListener(Object target, int type) {
    kind = type;
    this.target = target;
  }

  @Override
  public final void onInit(int status) {
    // Once the TextToSpeech engine has initialized, set the language.
    switch (kind) {
      case 0:
        // TimerScreen.
        if (status == TextToSpeech.SUCCESS) {
          // Set the TTS language.
          TimerScreen screen = (TimerScreen) target;
          // Speech is enabled only when the US locale is usable; missing data and an unsupported
          // language both leave ttsEnabled unset.
          int languageSet = screen.textToSpeech.setLanguage(Locale.US);
          // Make sure the language was set successfully.
          if (languageSet == TextToSpeech.LANG_MISSING_DATA
                  || languageSet == TextToSpeech.LANG_NOT_SUPPORTED) {
            Toast.makeText(screen, "English US is not available, " +
                            "cannot speak. Please contact support.",
                    Toast.LENGTH_LONG).show();
          } else {
            screen.ttsEnabled = true;
          }
        } else {
          TimerScreen screen = (TimerScreen) target;
          // Initialization failed.
          // The failing status code is shown to the user, and ttsEnabled stays as it was.
          Toast.makeText(screen, "Cannot speak. Status code: " + status + " Please contact support.",
                  Toast.LENGTH_LONG).show();
        }
        break;
      default:
        // TimerFragment.
        if (status == TextToSpeech.SUCCESS) {
          // Set the TTS language.
          ExerciseListFragment fragment = (ExerciseListFragment) target;
          int languageSet = fragment.tts.setLanguage(Locale.US);
          // Make sure the language was set successfully.
          if ((languageSet == TextToSpeech.LANG_MISSING_DATA)
                  || (languageSet == TextToSpeech.LANG_NOT_SUPPORTED)) {
            int i1 = ExerciseListFragment.INITIAL_MODE;
            Toast.makeText(fragment.getContext(), "English US is not available, " +
                            "cannot speak. Please contact support.",
                    Toast.LENGTH_LONG).show();
          } else {
            fragment.ttsEnabled = true;
          }
        } else {
          // Tell user it failed.
          int i1 = ExerciseListFragment.INITIAL_MODE;
          // The fragment's failure message leaves out the status code, unlike the TimerScreen one.
          Toast.makeText(((ExerciseListFragment) target).getContext(), "Cannot speak, " +
                          "initialization failed. Please contact support.",
                  Toast.LENGTH_LONG).show();
        }
    }
  }
}
