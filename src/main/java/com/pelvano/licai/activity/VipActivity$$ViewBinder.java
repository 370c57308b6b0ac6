/*
 * Wires VipActivity's views to layout ids. bind looks up the title, vip_list and price views as
 * required views and casts them into the activity's fields. It then routes clicks on back and
 * go_buy to onViewClicked through debouncing listeners. unbind clears only the three view fields
 * and leaves the click listeners on their views.
 */
package com.pelvano.licai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;

public class VipActivity$$ViewBinder<T extends VipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // inflated layout, so a missing view shows up at bind time rather than later as a null
        // field.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.vip_list, "field 'vipList'");
        target.vipList = finder.castView(view, R.id.vip_list, "field 'vipList'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        // Both buttons share onViewClicked, which switches on the clicked view's id. The
        // debouncing listener drops a click that arrives too soon after one it has just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.go_buy, "method 'onViewClicked'");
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
        target.vipList = null;
        target.price = null;
    }
}
