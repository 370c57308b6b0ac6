package com.pelvano.licai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.adapter.SectionsPagerAdapter;
import com.pelvano.licai.application.MineApplication;
import com.pelvano.licai.db.UserInfoDb;
import com.pelvano.licai.entry.Post;
import com.pelvano.licai.entry.UserInfo;
import com.pelvano.licai.entry.api.MyInfoApi;
import com.pelvano.licai.entry.api.NoReadNumApi;
import com.pelvano.licai.fragment.AdsFragment;
import com.pelvano.licai.fragment.ArticleFragment;
import com.pelvano.licai.fragment.EnterpriseFragment;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.DateUtil;
import com.pelvano.ymhttp.utils.GlideRoundTransform;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

/**
 * Main screen: three tabs (article, ad, enterprise) over a ViewPager. The pager is built only
 * after the user info request succeeds.
 */
public class MainActivity extends BaseActivity {

	@Bind(R.id.vp_body)
	ViewPager container;
	@Bind(R.id.article_manager)
	TextView articleManager;
	@Bind(R.id.ad_manager)
	TextView adManager;
	@Bind(R.id.enterprise_manager)
	TextView enterpriseManager;
	@Bind(R.id.user_logo)
	ImageView userLogo;
	@Bind(R.id.user_name)
	TextView userName;
	@Bind(R.id.user_positional)
	TextView userPositional;
	@Bind(R.id.msg)
	TextView msg;
	@Bind(R.id.buy_vip)
	TextView buyVip;
	private LogoutReceiver logoutReceiver;
	private UserInfo userInfo;
	private Drawable msgDrawable;
	private Drawable vipDrawable;
	private Drawable unVipDrawable;
	private View selectView;
	private UserInfoDb userInfoDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);
		ButterKnife.bind(this);
		userInfoDb = new UserInfoDb(Realm.getDefaultInstance());
		ViewGroup.LayoutParams para = userLogo.getLayoutParams();
		// The logo is a square one sixth of W on each side. For example, W = 1080 gives 180 x 180.
		para.height = W / 6;
		para.width = W / 6;
		userLogo.setLayoutParams(para);
		msgDrawable = context.getResources().getDrawable(R.drawable.msg_ico);
		// setCompoundDrawables draws a drawable only within its bounds, so each icon is given its
		// own minimum size here before use.
		msgDrawable.setBounds(0, 0, msgDrawable.getMinimumWidth(), msgDrawable.getMinimumHeight());
		unVipDrawable = context.getResources().getDrawable(R.drawable.un_buy_vip_ico);
		unVipDrawable.setBounds(0, 0, unVipDrawable.getMinimumWidth(), unVipDrawable.getMinimumHeight());
		vipDrawable = context.getResources().getDrawable(R.drawable.buy_vip_ico);
		vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
		// The article tab is the initial selection. onViewClicked(selectView) after user info
		// arrives highlights it and moves the pager to page 0.
		selectView = articleManager;
		logoutReceiver = new LogoutReceiver();
		// Any "logout" broadcast sends the user to login and finishes this screen. It is
		// unregistered in onDestroy.
		registerReceiver(logoutReceiver, new IntentFilter("logout"));
		MyInfoApi();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		userInfoDb.close();
		userInfoDb = null;
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
			logoutReceiver = null;
		}
	}

	private class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the static fragment references held by the three fragment classes before the
			// login screen opens.
			ArticleFragment.fragment = null;
			AdsFragment.fragment = null;
			EnterpriseFragment.fragment = null;
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
			finish();
		}
	}

	/**
	 * Swiping is routed through onViewClicked so the tab highlight always follows the visible
	 * page.
	 */
	private void setFragment() {
		container.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		container.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					onViewClicked(articleManager);
					break;
				case 1:
					onViewClicked(adManager);
					break;
				case 2:
					onViewClicked(enterpriseManager);
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@OnClick({ R.id.article_manager, R.id.ad_manager, R.id.enterprise_manager, R.id.msg, R.id.user_logo, R.id.user_name,
			R.id.user_positional, R.id.buy_vip })
	public void onViewClicked(View view) {
		// Only the three tab views change the highlight. The other views open screens and leave
		// the selection unchanged.
		if (view.getId() == R.id.article_manager || view.getId() == R.id.ad_manager
				|| view.getId() == R.id.enterprise_manager) {
			selectView.setSelected(false);
			view.setSelected(true);
			selectView = view;
		}
		switch (view.getId()) {
		case R.id.user_logo:
		case R.id.user_name:
		case R.id.user_positional:
			// Request codes 101, 102 and 103 are matched in onActivityResult.
			startActivityForResult(new Intent(this, SettingActivity.class), 101);
			break;
		case R.id.buy_vip:
			startActivityForResult(new Intent(this, VipActivity.class), 103);
			break;
		case R.id.article_manager:
			container.setCurrentItem(0);
			break;
		case R.id.ad_manager:
			container.setCurrentItem(1);
			break;
		case R.id.enterprise_manager:
			container.setCurrentItem(2);
			break;
		case R.id.msg:
			startActivityForResult(new Intent(this, MsgActivity.class), 102);
			break;
		default:
		}
	}

	/**
	 * The order is: store the user, fill the header, then the VIP label (it reads userInfo), then
	 * unread count, then the pager. A repeat call (request 2) runs all of it again, including a
	 * new pager adapter.
	 */
	private void MyInfoApi() {
		MyInfoApi api = new MyInfoApi(new HttpOnNextListener<UserInfo>() {
			@Override
			public void onNext(UserInfo info) {
				userInfo = info;
				userInfoDb.saveUserInfo(userInfo);
				updateUserInfo();
				setVip();
				NoReadNumApi();
				setFragment();
				onViewClicked(selectView);
			}
		}, this);
		api.setUserId(userId);
		api.setSessionId(sessionId);
		HttpManager.getInstance().doHttpDeal(api);
	}

	private void updateUserInfo() {
		// Name, title and image must be non-null. An empty value shows the placeholder text or the
		// bundled logo.
		userName.setText(userInfo.getRealName().isEmpty() ? "理财用户" : userInfo.getRealName());
		userPositional.setText(userInfo.getPositionalTitle().isEmpty() ? "职称" : userInfo.getPositionalTitle());
		// The "YM0000" token in the image URL is replaced with "240X240". Corners are rounded with
		// radius 4.
		Glide.with(this)
				.load(userInfo.getImage().isEmpty() ? R.drawable.user_logo
						: userInfo.getImage().replace("YM0000", "240X240"))
				.centerCrop().transform(new GlideRoundTransform(this, 4)).into(userLogo);
	}

	/**
	 * 获取未读消息数
	 */
	private void NoReadNumApi() {
		NoReadNumApi api = new NoReadNumApi(new HttpOnNextListener<Integer>() {
			@Override
			public void onNext(Integer count) {
				setMsgCount(count);
			}
		}, this);
		api.setUserId(userId);
		api.setSessionId(sessionId);
		HttpManager.getInstance().doHttpDeal(api);
	}

	private void setVip() {
		// An expired account shows "已到期" with the non-VIP icon whatever its type. Otherwise
		// userType 1 is trial with the non-VIP icon, and any other type is commercial with the VIP
		// icon.
		boolean isDue = DateUtil.compareDate(DateUtil.toDay(), userInfo.getExpiredTime());
		buyVip.setText(isDue ? "已到期" : userInfo.getUserType() == 1 ? "试用用户" : "商用用户");
		buyVip.setCompoundDrawables(isDue ? unVipDrawable : userInfo.getUserType() == 1 ? unVipDrawable : vipDrawable,
				null, null, null);
		buyVip.setCompoundDrawablePadding(10);
		ArticleFragment.newInstance().setDue(isDue);
	}

	private void setMsgCount(int count) {
		// A count of 0 shows no suffix. A count of 3 shows "投资留言（3）".
		msg.setText("投资留言" + (count == 0 ? "" : "（" + count + "）"));
		msg.setCompoundDrawables(msgDrawable, null, null, null);
		msg.setCompoundDrawablePadding(6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 1 acts. Codes 101 and 103 reload from UserInfoDb, not the network, so
		// the child screen must have written the change locally first.
		if (requestCode == 201 && resultCode == 1) //更新广告
			AdsFragment.newInstance().updateAd();
		else if (requestCode == 301 && resultCode == 1) {
			EnterpriseFragment.newInstance().updateUI301_1();
		} else if (requestCode == 101 && resultCode == 1) { //更新用户信息
			userInfo = userInfoDb.getUserInfo(userId);
			updateUserInfo();
		} else if (requestCode == 102 && resultCode == 1) { //查看完留言更新数量
			NoReadNumApi();
		} else if (requestCode == 103 && resultCode == 1) {
			userInfo = userInfoDb.getUserInfo(userId);
			setVip();
		} else if (requestCode == 401 && resultCode == 1) {
			ArticleFragment.newInstance().updatePost401_1();
		} else if (requestCode == 501 && resultCode == 1) {
			// Code 501 needs a serializable "post" extra in data.
			ArticleFragment.newInstance().updatePost501_1((Post) data.getSerializableExtra("post"));
		} else if (requestCode == 2 && resultCode == 1) {
			MyInfoApi();
		}
	}

	private long exitTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press, or any press more than 2000 ms after the last toast, only shows the
			// toast. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
			// just toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				SCToastUtil.showToast(getApplicationContext(), "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				MineApplication.finishAll();
				System.exit(0);
			}
			// The back press is consumed in both branches, so this activity never finishes on back
			// alone.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
