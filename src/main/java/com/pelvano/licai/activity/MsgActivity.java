/*
 * Shows a paged list of messages in a RecyclerView and lets the user open one or call its phone
 * number. onCreate wires up the adapter, whose load-more callback advances pageNumber and calls
 * GetAdviceListApi, which appends each returned page of ten. Tapping an item, or its phone child,
 * marks an unread item as read through SetToReadApi, which then updates that row in place. Back,
 * by button or key, finishes with result 1, and a result of 1 for request code 2 resets to page
 * one and reloads.
 */
package com.pelvano.licai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.adapter.AskAdapter;
import com.pelvano.licai.entry.Advice;
import com.pelvano.licai.entry.api.GetAdviceListApi;
import com.pelvano.licai.entry.api.SetToReadApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.licai.windows.AskPW;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {

    @Bind(R.id.ask_list)
    RecyclerView askList;
    @Bind(R.id.title)
    TextView title;
    private AskAdapter adapter;
    private List<Advice> advices=new ArrayList<>();
    /**
     * Page that GetAdviceListApi requests next. It starts at 1, is incremented before each
     * load-more request and is reset to 1 on reload.
     */
    private int pageNumber=1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_msg);
        ButterKnife.bind(this);
        title.setText("投资留言");
        adapter=new AskAdapter(advices);
        askList.setLayoutManager(new LinearLayoutManager(context));
        askList.addItemDecoration(new MyDecoration(context,
                0, 20, getResources().getColor(
                R.color.background)));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNumber++;
                GetAdviceListApi();
            }
        });
        // The 10 matches the page size sent in GetAdviceListApi.
        adapter.openLoadMore(10);
        askList.setAdapter(adapter);
        askList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Advice item= MsgActivity.this.adapter.getItem(position);
                // An empty clear time marks an item as unread, and only such items are sent to
                // SetToReadApi, while the popup opens for every tap.
                if(item.getClearDateTime().isEmpty()){
                    SetToReadApi(item,position);
                }
                new AskPW(MsgActivity.this, view,item);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final Advice item= MsgActivity.this.adapter.getItem(position);
                switch (view.getId()){
                    case R.id.phone:
                        // Only the phone child is handled; tapping it dials the item's number and
                        // also marks an unread item as read.
                        sendTel(item.getPhoneNum());
                        if(item.getClearDateTime().isEmpty()){
                            SetToReadApi(item,position);
                        }
                        break;
                }
            }
        });

        GetAdviceListApi();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Result 1 is reported to the caller on leaving; the back-key path below sets the same
        // result.
        setResult(1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
            return true;
        }
        // Other keys return false without calling super, so they are reported as not handled here.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MsgActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MsgActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload from the first page only when the child started with request code 2 reports
        // code 1.
        if (requestCode == 2 && resultCode == 1) {
            pageNumber = 1;
            advices.clear();
            // Re-enables load-more with the same page size of 10 before fetching page 1 again.
            adapter.openLoadMore(10);
            GetAdviceListApi();
        }
    }

    /**
     *获取留言列表
     */
    private void GetAdviceListApi() {
        GetAdviceListApi api=new GetAdviceListApi (new HttpOnNextListener<List<Advice>>() {
            @Override
            public void onNext(List<Advice>  o) {
                // Each page is appended to what the adapter already holds; earlier pages are not
                // replaced.
                adapter.addData(o);
            }

            @Override
            public void onError(Throwable e) {
                // Only an HttpTimeException with code -1 ends loading through loadComplete; any
                // other error leaves the load-more state unchanged.
                if(e instanceof HttpTimeException){
                    if(((HttpTimeException) e).getCode()==-1){
                        adapter.loadComplete();
                    }
                }
            }
        },this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNumber(pageNumber);
        api.setPageSize(10);
        HttpManager.getInstance().doHttpDeal(api);
    }
    /**
     *设置读取记录
     */
    private void SetToReadApi(final Advice advice, final int position) {
        SetToReadApi api=new SetToReadApi (new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Any non-empty value makes the empty-clear-time check fail, so the row is not
                // sent for marking again; the whole list is then redrawn.
                advice.setClearDateTime("1");
                // position was captured at tap time, so it must still point at this item when the
                // reply arrives.
                adapter.getData().set(position,advice);
                adapter.notifyDataSetChanged();
            }

        },this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setRecordId(advice.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }
}
