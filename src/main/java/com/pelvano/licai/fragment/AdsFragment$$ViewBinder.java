/*
 * Connects AdsFragment to its inflated layout: bind looks up six views by id, casts each to its
 * field's type and stores it on the target. It also gives the two ad containers and the check
 * button click listeners that all call the same onViewClicked(View). unbind clears those six
 * fields again.
 */
package com.pelvano.licai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;

public class AdsFragment$$ViewBinder<T extends AdsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.top_add_logo, "field 'topAddLogo'");
    target.topAddLogo = finder.castView(view, R.id.top_add_logo, "field 'topAddLogo'");
    view = finder.findRequiredView(source, R.id.top_ads_logo, "field 'topAdsLogo'");
    target.topAdsLogo = finder.castView(view, R.id.top_ads_logo, "field 'topAdsLogo'");
    view = finder.findRequiredView(source, R.id.bottom_add_logo, "field 'bottomAddLogo'");
    target.bottomAddLogo = finder.castView(view, R.id.bottom_add_logo, "field 'bottomAddLogo'");
    view = finder.findRequiredView(source, R.id.bottom_ads_logo, "field 'bottomAdsLogo'");
    target.bottomAdsLogo = finder.castView(view, R.id.bottom_ads_logo, "field 'bottomAdsLogo'");
    view = finder.findRequiredView(source, R.id.top_ads_relative, "field 'topAdsRelative' and method 'onViewClicked'");
    target.topAdsRelative = finder.castView(view, R.id.top_ads_relative, "field 'topAdsRelative'");
    // The listener goes on the found view itself; the target tells the three clickable views apart
    // by the id of the view passed to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_ads_relative, "field 'bottomAdsRelative' and method 'onViewClicked'");
    target.bottomAdsRelative = finder.castView(view, R.id.bottom_ads_relative, "field 'bottomAdsRelative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check button is bound only for clicks and gets no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.check_ads, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; the click listeners stay attached to the views.
    target.topAddLogo = null;
    target.topAdsLogo = null;
    target.bottomAddLogo = null;
    target.bottomAdsLogo = null;
    target.topAdsRelative = null;
    target.bottomAdsRelative = null;
  }
}
