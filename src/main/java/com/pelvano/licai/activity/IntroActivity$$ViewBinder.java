/*
 * Connects IntroActivity to its layout by storing the title and image views in the target's
 * fields. It also makes the back view call target.onViewClicked() on each click, with rapid repeat
 * clicks dropped by DebouncingOnClickListener.
 */
package com.pelvano.licai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the two field references are cleared; the back view keeps its listener.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.image = null;
  }
}
