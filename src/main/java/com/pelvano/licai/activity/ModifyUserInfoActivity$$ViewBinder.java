package com.pelvano.licai.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;

/**
 * Binds title and the edit box as plain fields, and sends back and header_right clicks to
 * onViewClicked.
 */
public class ModifyUserInfoActivity$$ViewBinder<T extends com.pelvano.licai.activity.ModifyUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'onViewClicked'");
    target.headerRight = finder.castView(view, R.id.header_right, "field 'headerRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_edit, "field 'infoEdit'");
    target.infoEdit = finder.castView(view, R.id.info_edit, "field 'infoEdit'");
    // back is not kept in a field. Only its click is bound, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.headerRight = null;
    target.infoEdit = null;
  }
}
