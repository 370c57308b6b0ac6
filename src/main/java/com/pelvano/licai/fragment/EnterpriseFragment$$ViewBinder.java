/*
 * Connects EnterpriseFragment to its layout: bind finds the profile text, product image grid and
 * intention list by id and stores each on the target. It routes clicks on the edit button to the
 * no-argument onViewClicked, and unbind nulls the three fields.
 */
package com.pelvano.licai.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;
import com.pelvano.ymhttp.views.MyGridView;
import com.pelvano.ymhttp.views.MyListView;

public class EnterpriseFragment$$ViewBinder<T extends EnterpriseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.enterprise, "field 'enterpriseText'");
    target.enterpriseText = finder.castView(view, R.id.enterprise, "field 'enterpriseText'");
    view = finder.findRequiredView(source, R.id.pro_image_list, "field 'proImageList'");
    target.proImageList = finder.castView(view, R.id.pro_image_list, "field 'proImageList'");
    view = finder.findRequiredView(source, R.id.intention_list, "field 'intentionList'");
    target.intentionList = finder.castView(view, R.id.intention_list, "field 'intentionList'");
    // The edit button keeps no field; only its listener is set, and the debouncing listener drops
    // rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.edit_enterprise, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.enterpriseText = null;
    target.proImageList = null;
    target.intentionList = null;
  }
}
