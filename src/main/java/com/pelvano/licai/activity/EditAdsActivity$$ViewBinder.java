/*
 * Binds the views of the EditAdsActivity layout to the activity's fields and sends their clicks to
 * its single onViewClicked handler. bind looks up each required view by id in the source and casts
 * it into the matching field. For four of the views it also attaches a debouncing click listener.
 * unbind nulls the same eight fields. bind must run before the activity reads any of these fields,
 * which onCreate does through ButterKnife.bind.
 */
package com.pelvano.licai.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;

public class EditAdsActivity$$ViewBinder<T extends EditAdsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field or method in the error ButterKnife raises when
        // the id is absent from the layout, so a renamed id fails here rather than later with a
        // null field.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'onViewClicked'");
        target.headerRight = finder.castView(view, R.id.header_right, "field 'headerRight'");
        // The debouncing listener filters rapid repeat taps, so one quick double tap on save does
        // not start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ads_relative, "field 'adsRelative' and method 'onViewClicked'");
        target.adsRelative = finder.castView(view, R.id.ads_relative, "field 'adsRelative'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.size, "field 'size'");
        target.size = finder.castView(view, R.id.size, "field 'size'");
        view = finder.findRequiredView(source, R.id.add_logo, "field 'addLogo'");
        target.addLogo = finder.castView(view, R.id.add_logo, "field 'addLogo'");
        view = finder.findRequiredView(source, R.id.ads_logo, "field 'adsLogo'");
        target.adsLogo = finder.castView(view, R.id.ads_logo, "field 'adsLogo'");
        view = finder.findRequiredView(source, R.id.ads_url, "field 'adsUrl'");
        target.adsUrl = finder.castView(view, R.id.ads_url, "field 'adsUrl'");
        view = finder.findRequiredView(source, R.id.delete_image, "field 'deleteImage' and method 'onViewClicked'");
        target.deleteImage = finder.castView(view, R.id.delete_image, "field 'deleteImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back has no field, only a click listener, which is why unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.headerRight = null;
        target.adsRelative = null;
        target.size = null;
        target.addLogo = null;
        target.adsLogo = null;
        target.adsUrl = null;
        target.deleteImage = null;
    }
}
