/*
 * Connects a MainActivity to its inflated views. The constructor fills the activity's six SeekBar
 * fields from source and makes clicks on the settings view call openSetting, and unbind undoes
 * both.
 */
package com.galbevex.volumebutton;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.galbevex.volumebutton.pro.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View settingView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.seekBarRing = b_2.a(source, R.id.seekBarRing, "field 'seekBarRing'", SeekBar.class);
    target.seekBarNotification = b_2.a(source, R.id.seekBarNotification, "field 'seekBarNotification'", SeekBar.class);
    target.seekBarMedia = b_2.a(source, R.id.seekBarMedia, "field 'seekBarMedia'", SeekBar.class);
    target.seekBarAlarm = b_2.a(source, R.id.seekBarAlarm, "field 'seekBarAlarm'", SeekBar.class);
    target.seekBarSystem = b_2.a(source, R.id.seekBarSystem, "field 'seekBarSystem'", SeekBar.class);
    target.seekBarInCallVoice = b_2.a(source, R.id.seekBarInCallVoice, "field 'seekBarInCallVoice'", SeekBar.class);
    View view;
    view = b_2.a(source, R.id.textViewSetting, "method 'openSetting'");
    settingView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.openSetting(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind must run at most once, since a second call would dereference target and settingView
    // after both have been set to null.
    target.seekBarRing = null;
    target.seekBarNotification = null;
    target.seekBarMedia = null;
    target.seekBarAlarm = null;
    target.seekBarSystem = null;
    target.seekBarInCallVoice = null;
    target = null;

    settingView.setOnClickListener(null);
    settingView = null;
  }
}
