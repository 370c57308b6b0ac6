package com.pelvano.licai.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;

/**
 * Binds each view by ID and sends every click to onViewClicked. The layout must contain all these
 * views or findRequiredView fails.
 */
public class MainActivity$$ViewBinder<T extends com.pelvano.licai.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pager gets no click listener. Page changes come from setCurrentItem in onViewClicked.
    view = finder.findRequiredView(source, R.id.vp_body, "field 'container'");
    target.container = finder.castView(view, R.id.vp_body, "field 'container'");
    // These literal IDs must stay equal to the R.id constants that onViewClicked compares.
    // Otherwise its switch matches nothing for these views.
    view = finder.findRequiredView(source, 2131624090, "field 'articleManager' and method 'onViewClicked'");
    target.articleManager = finder.castView(view, 2131624090, "field 'articleManager'");
    // Debouncing drops a rapid repeat click, so one tap starts at most one activity or page
    // change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624091, "field 'adManager' and method 'onViewClicked'");
    target.adManager = finder.castView(view, 2131624091, "field 'adManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624092, "field 'enterpriseManager' and method 'onViewClicked'");
    target.enterpriseManager = finder.castView(view, 2131624092, "field 'enterpriseManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624094, "field 'userLogo' and method 'onViewClicked'");
    target.userLogo = finder.castView(view, 2131624094, "field 'userLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624086, "field 'userName' and method 'onViewClicked'");
    target.userName = finder.castView(view, 2131624086, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624087, "field 'userPositional' and method 'onViewClicked'");
    target.userPositional = finder.castView(view, 2131624087, "field 'userPositional'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624088, "field 'msg' and method 'onViewClicked'");
    target.msg = finder.castView(view, 2131624088, "field 'msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624089, "field 'buyVip' and method 'onViewClicked'");
    target.buyVip = finder.castView(view, 2131624089, "field 'buyVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.container = null;
    target.articleManager = null;
    target.adManager = null;
    target.enterpriseManager = null;
    target.userLogo = null;
    target.userName = null;
    target.userPositional = null;
    target.msg = null;
    target.buyVip = null;
  }
}
