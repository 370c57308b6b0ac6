/*
 * Lets the user edit a company profile screen: its field bindings and click handling are wired
 * here. bind finds each view by id in source, casts it and stores it on the target, then routes
 * three views' clicks into the target's onViewClicked. unbind clears the stored references
 * afterwards.
 */
package com.pelvano.licai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;
import com.pelvano.ymhttp.views.MyGridView;
import com.pelvano.ymhttp.views.MyListView;

public class EditEnterpriseActivity$$ViewBinder<T extends EditEnterpriseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is absent from source,
    // so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'onViewClicked'");
    target.headerRight = finder.castView(view, R.id.header_right, "field 'headerRight'");
    // header_right is both stored and wired. DebouncingOnClickListener ignores further clicks
    // until it resets, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise, "field 'enterpriseText'");
    target.enterpriseText = finder.castView(view, R.id.enterprise, "field 'enterpriseText'");
    view = finder.findRequiredView(source, R.id.pro_image_list, "field 'proImageList'");
    target.proImageList = finder.castView(view, R.id.pro_image_list, "field 'proImageList'");
    view = finder.findRequiredView(source, R.id.intention_list, "field 'intentionList'");
    target.intentionList = finder.castView(view, R.id.intention_list, "field 'intentionList'");
    // back and intro have no field, so only their listeners are attached. All three listeners
    // share onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intro, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners set in bind stay on the views.
    target.title = null;
    target.headerRight = null;
    target.enterpriseText = null;
    target.proImageList = null;
    target.intentionList = null;
  }
}
