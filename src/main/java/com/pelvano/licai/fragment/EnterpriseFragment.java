/*
 * Shows the user's company profile, product images and cooperation intentions, and opens the
 * editor for them. The first onCreateView inflates and binds the layout, creates both adapters and
 * calls GetAdviceApi. On success it stores the Enterprise, sets the profile text and appends the
 * split image entries and parsed intention strings to proImages and intentions, then hands both
 * lists to the adapters. Because results are appended, updateUI301_1 clears both lists before
 * fetching again. One instance and its view are shared across newInstance calls.
 */
package com.pelvano.licai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.EditEnterpriseActivity;
import com.pelvano.licai.activity.ShowBigImageActivity;
import com.pelvano.licai.adapter.IntentionTextAdapter;
import com.pelvano.licai.adapter.ProImageAdapter;
import com.pelvano.licai.entry.Enterprise;
import com.pelvano.licai.entry.api.GetAdviceApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.views.MyGridView;
import com.pelvano.ymhttp.views.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//融资/合作意向页面
public class EnterpriseFragment extends Fragment {
    @Bind(R.id.enterprise)
    TextView enterpriseText;
    @Bind(R.id.pro_image_list)
    MyGridView proImageList;
    @Bind(R.id.intention_list)
    MyListView intentionList;

    /**
     * Inflated once; later onCreateView calls return it unchanged and make no new request.
     */
    private View rootView;
    private RxAppCompatActivity activity;
    /**
     * Holds the single instance returned by newInstance: onCreate points it at the instance the
     * activity holds, also one restored after recreation.
     */
    public static EnterpriseFragment fragment = null;

    /**
     * Null until the first request succeeds; the edit click and the image clicks both read it.
     */
    private Enterprise enterprise;
    private ProImageAdapter proImageAdapter;
    private IntentionTextAdapter intentionAdapter;

    /**
     * These lists accumulate across responses; only updateUI301_1 empties them.
     */
    private List<String> proImages = new ArrayList<String>();
    private List<String> intentions = new ArrayList<String>();

    public static EnterpriseFragment newInstance() {
        if(fragment==null){
            fragment = new EnterpriseFragment();
        }
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = this;
        activity = (RxAppCompatActivity) getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EnterpriseFragment"); //统计页面，"EnterpriseFragment"为页面名称，可自定义
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EnterpriseFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if(rootView==null){
            rootView  = inflater.inflate(R.layout.frag_enterprise, container, false);
            ButterKnife.bind(this, rootView);

            // Adapters are built once and kept together with the cached view.
            if (proImageAdapter == null) {
                proImageAdapter = new ProImageAdapter(activity, 0);
                proImageList.setAdapter(proImageAdapter);
                proImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(activity, ShowBigImageActivity.class);
                        // Passes the raw comma-separated image string of the loaded enterprise,
                        // not the split list, together with the tapped position.
                        intent.putExtra("images", enterprise.getOnlineProductsImages());
                        intent.putExtra("index", position);
                        startActivity(intent);

                    }
                });
            }

            if (intentionAdapter == null) {
                intentionAdapter = new IntentionTextAdapter(activity);
                intentionList.setAdapter(intentionAdapter);
            }

            GetAdviceApi();}
        return rootView;
    }

    @OnClick(R.id.edit_enterprise)
    public void onViewClicked() {
        Intent intent=new Intent(activity, EditEnterpriseActivity.class);
        // Before the first response succeeds this extra holds null, so the editor receives no
        // enterprise.
        intent.putExtra("enterprise",enterprise);
        // Started from the activity, so the result with request code 301 arrives in the activity's
        // onActivityResult.
        activity.startActivityForResult(intent,301);
    }



    //获取融资/合作信息
    private void GetAdviceApi() {

        GetAdviceApi httpApi = new GetAdviceApi(new HttpOnNextListener<Enterprise>() {
            @Override
            public void onNext(Enterprise data) {
                enterprise = data;
                enterpriseText.setText(enterprise.getCompanyProfile());
                // An empty string would split into one empty entry, so it is skipped;
                // "a.jpg,b.jpg" adds two entries.
                if (!enterprise.getOnlineProductsImages().isEmpty()) {
                    proImages.addAll(Arrays.asList(enterprise.getOnlineProductsImages()
                            .split(",")));

                }
                proImageAdapter.setListData(proImages);

                if (!enterprise.getAdviceItems().isEmpty()) {
                    try {
                        // The advice items must be JSON array text whose elements are strings:
                        // ["x","y"] adds two intentions. On a JSONException the error is printed,
                        // entries already added stay, and the adapter still receives the list.
                        JSONArray jsonArray=new JSONArray(enterprise.getAdviceItems());
                        for(int i= 0;i<jsonArray.length();i++){
                            String intention=(String)jsonArray.get(i);
                            intentions.add(intention);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intentionAdapter.setListData(intentions);

            }
        }, activity);
        httpApi.setUserId(BaseActivity.userId);
        httpApi.setSessionId(BaseActivity.sessionId);
        HttpManager.getInstance().doHttpDeal(httpApi);
    }


    /**
     * Clears both lists first because onNext appends; without this a refresh would repeat every
     * image and intention.
     */
    public void updateUI301_1(){
        proImages.clear();
        intentions.clear();
        GetAdviceApi();
    }

}
