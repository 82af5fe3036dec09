/*
 * Wires a PermissionActivity's views. The constructor attaches click handlers to the textViewOk
 * and rootView views, and both handlers call the activity's textViewOk; unbind removes them and
 * drops every reference.
 */
package com.galbevex.volumebutton;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.galbevex.volumebutton.pro.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  /**
   * Both views are kept only so that unbind can clear their listeners; unbind must run once per
   * instance, because a second call would reach the fields it has already set to null.
   */
  private View okView;

  private View rootView;

  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.textViewOk, "method 'textViewOk'");
    okView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.textViewOk(clickedView);
      }
    });
    view = b_2.a(source, R.id.rootView, "method 'textViewOk'");
    rootView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.textViewOk(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
    okView.setOnClickListener(null);
    okView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
