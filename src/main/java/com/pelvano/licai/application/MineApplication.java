/*
 * Sets up Realm and analytics once per process and keeps a static list of live activities.
 * BaseActivity fills and empties that list, so finishAll can close every open screen.
 */
package com.pelvano.licai.application;

import android.app.Activity;
import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化本地存储与统计，并记录打开的页面以便 finishAll 全部关闭
 */
public class MineApplication extends Application {
    private static MineApplication instance;
    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Realm is initialised here, before any screen opens an instance as SettingActivity does.
        Realm.init(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static MineApplication getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy, so removals made as screens are destroyed cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
