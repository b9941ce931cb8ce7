/*
 * Static setters that write the injected presenter and view into AddAudioActivityNew's fields
 * before onCreate reads them.
 */
package com.jalsavan.tikbitz.activities.audio;

import com.jalsavan.tikbitz.activities.audio.core.AudioPresenter;
import com.jalsavan.tikbitz.activities.audio.core.AudioView;

public final class AudioActivityInjector {

  public static void injectPresenter(AddAudioActivityNew activity, AudioPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectView(AddAudioActivityNew activity, AudioView audioView) {
    activity.audioView = audioView;
  }
}
