/*
 * Connects MsgActivity's layout to the activity. bind looks up the list and title views by id and
 * stores them in the target's fields, and sends taps on the back view through a debouncing
 * listener to onViewClicked. unbind clears the two fields but leaves the back listener attached.
 */
package com.pelvano.licai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;

public class MsgActivity$$ViewBinder<T extends MsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ask_list, "field 'askList'");
    target.askList = finder.castView(view, R.id.ask_list, "field 'askList'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.askList = null;
    target.title = null;
  }
}
