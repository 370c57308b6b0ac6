/*
 * Connects RegisterActivity's layout to the activity. bind finds each required view by id and
 * casts it into the matching field. Taps on get_code, register, back and app_rule go through
 * debouncing listeners to the single onViewClicked(View), which switches on the view's id. unbind
 * nulls the seven fields and leaves the listeners attached.
 */
package com.pelvano.licai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvano.licai.R;
import com.pelvano.licai.views.TimeButton;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.login_name, "field 'loginName'");
    target.loginName = finder.castView(view, R.id.login_name, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.login_code, "field 'loginCode'");
    target.loginCode = finder.castView(view, R.id.login_code, "field 'loginCode'");
    // get_code and register are both stored in fields and given click listeners, since the
    // activity changes their text and state as well as reacting to their taps.
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_pass, "field 'loginPass'");
    target.loginPass = finder.castView(view, R.id.login_pass, "field 'loginPass'");
    view = finder.findRequiredView(source, R.id.pass_text, "field 'passText'");
    target.passText = finder.castView(view, R.id.pass_text, "field 'passText'");
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and app_rule are needed only for their clicks, so no field keeps them and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_rule, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.logo = null;
    target.loginName = null;
    target.loginCode = null;
    target.getCode = null;
    target.loginPass = null;
    target.passText = null;
    target.register = null;
  }
}
