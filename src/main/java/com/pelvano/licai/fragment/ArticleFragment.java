/*
 * Shows the user's own posts in a paged RecyclerView whose adapter is given the posts list, so
 * each edit to posts is followed by an adapter notification. Pages load through GetMyPostListApi,
 * first when the view is built and then on each load-more request. Deleting goes through
 * DeletePostApi, while posting and editing open EditPostActivity for a result that the hosting
 * activity receives. The activity then calls updatePost401_1 or updatePost501_1 to refresh the
 * list. isDue, set from outside, blocks only the add button.
 */
package com.pelvano.licai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.pelvano.licai.R;
import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.EditPostActivity;
import com.pelvano.licai.adapter.NewsAdapter;
import com.pelvano.licai.entry.Post;
import com.pelvano.licai.entry.api.DeletePostApi;
import com.pelvano.licai.entry.api.GetMyPostListApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.licai.windows.SharePW;
import com.pelvano.licai.windows.TextPW;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章页：我的文章按页加载，可发表、编辑、删除与分享。会员到期（setDue）时不能发表新文章。
 */
public class ArticleFragment extends Fragment {
    /**
     * Like the other tabs, newInstance always returns this one instance, which onCreate points at
     * the instance the activity holds, also one restored after recreation.
     */
    public static ArticleFragment fragment = null;

    /**
     * Kept after the first inflation, so a recreated view returns the same list, adapter and
     * loaded pages instead of rebuilding and loading page 1 again.
     */
    private View rootView;
    private RxAppCompatActivity activity;
    private NewsAdapter adapter;
    /**
     * Handed to the adapter in onCreateView; removals and clears below act on this list and are
     * made visible with notifyDataSetChanged.
     */
    private List<Post> posts = new ArrayList<>();
    /**
     * 1-based page index; the load-more listener advances it before each request and
     * updatePost401_1 resets it to 1.
     */
    private int pageNumber = 1;
    private boolean isDue = false;

    public static ArticleFragment newInstance() {
        if (fragment == null) {
            fragment = new ArticleFragment();
        }
        return fragment;
    }

    public void setDue(boolean isDue) {
        this.isDue = isDue;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = this;
        // The cast requires the host to be an RxAppCompatActivity; it is cached for every request,
        // popup and startActivityForResult below.
        activity = (RxAppCompatActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause, so MobclickAgent times only the
        // period the fragment is in the foreground.
        MobclickAgent.onPageStart("ArticleFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ArticleFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_article, container, false);
            RecyclerView postList = (RecyclerView) rootView.findViewById(R.id.post_list);
            adapter = new NewsAdapter(posts);
            postList.setLayoutManager(new LinearLayoutManager(activity));
            postList.addItemDecoration(new MyDecoration(activity, 0, 20, getResources().getColor(R.color.background)));
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page number advances before the request, so each load-more asks for the
                    // next page however the previous one ended.
                    pageNumber++;
                    GetMyPostListApi();
                }
            });
            // Uses the same page size of 10 as setPageSize in GetMyPostListApi.
            adapter.openLoadMore(10);
            postList.setAdapter(adapter);
            postList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 行内的删除、编辑、分享按钮各有动作，点击行本身不做处理
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    onPostChildClick(view, posts.get(position));
                }
            });
            rootView.findViewById(R.id.add_post).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only new posts are blocked while isDue is true; editing, deleting and
                    // sharing stay available.
                    if (isDue) {
                        SCToastUtil.showToast(activity, "会员已到期，请购买服务后再发表文章");
                    } else {
                        // 请求码 401 回到 MainActivity，再由它调用 updatePost401_1
                        activity.startActivityForResult(new Intent(activity, EditPostActivity.class), 401);
                    }
                }
            });
            GetMyPostListApi();
        }
        return rootView;
    }

    private void onPostChildClick(View view, final Post post) {
        // Chooses the action by the clicked child's id; any other child id does nothing.
        switch (view.getId()) {
            case R.id.delete:
                // Nothing is deleted until the user confirms in the popup; the callback then
                // deletes the post captured here.
                new TextPW(activity, view, "删除文章", "确定删除文章《" + post.getSubject() + "》吗？", new TextPW.CallBack() {
                    @Override
                    public void btn() {
                        DeletePostApi(post);
                    }
                });
                break;
            case R.id.edit:
                Intent intent = new Intent(activity, EditPostActivity.class);
                intent.putExtra("post", post);
                // Request code 501 pairs with updatePost501_1, which receives the edited post.
                activity.startActivityForResult(intent, 501);
                break;
            case R.id.share:
                // The share link is the post_url string resource followed by the post id.
                new SharePW(activity, view, new UMImage(activity, R.drawable.app_logo), post.getSubject(),
                        post.getSummary(), getString(R.string.post_url) + post.getId());
                break;
        }
    }

    private void GetMyPostListApi() {
        GetMyPostListApi api = new GetMyPostListApi(new HttpOnNextListener<List<Post>>() {
            @Override
            public void onNext(List<Post> list) {
                // Each page is appended; the list is emptied only by updatePost401_1.
                adapter.addData(list);
            }

            @Override
            public void onError(Throwable e) {
                // code -1：没有更多文章
                if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == -1) {
                    // Only code -1 ends paging through loadComplete; other errors leave load-more
                    // open, after HttpManager has already shown a toast.
                    adapter.loadComplete();
                }
            }
        }, activity);
        // userId and sessionId are read from BaseActivity's static fields at request time.
        api.setUserId(BaseActivity.userId);
        api.setSessionId(BaseActivity.sessionId);
        api.setPageNumber(pageNumber);
        api.setPageSize(10);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void DeletePostApi(final Post post) {
        DeletePostApi api = new DeletePostApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The row is removed from the shared list only after the server confirms, then the
                // whole adapter is refreshed.
                posts.remove(post);
                adapter.notifyDataSetChanged();
            }
        }, activity);
        api.setUserId(BaseActivity.userId);
        api.setSessionId(BaseActivity.sessionId);
        api.setPostId(post.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 发表新文章后从第一页重新加载
     */
    public void updatePost401_1() {
        // Order matters: empty the list and reset the page, reopen load-more that a -1 reply may
        // have closed, notify so the empty list shows, then fetch page 1.
        posts.clear();
        pageNumber = 1;
        adapter.openLoadMore(10);
        adapter.notifyDataSetChanged();
        GetMyPostListApi();
    }

    /**
     * 编辑返回的文章替换列表中同一 id 的那一行
     */
    public void updatePost501_1(Post post) {
        // Keeps scanning after a match, so every row with that id is replaced; nothing is added
        // when no row matches.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId() == post.getId()) {
                posts.set(i, post);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
