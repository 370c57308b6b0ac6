/*
 * Counts down on a daemon Timer whose task posts each tick to the UI thread, with time holding the
 * milliseconds left to show. initTimer stamps the shared endTime and makes a fresh timer, while
 * onCreate rebuilds a countdown from endTime when a screen opens mid-countdown.
 */
package com.pelvano.licai.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码倒计时按钮：initTimer 准备计时器，调用方显示起始秒数、禁用按钮并按秒调度 timerTask；
 * 每秒显示剩余秒数加 textafter，到时恢复 textbefore 并可再次点击。
 * 倒计时的结束时间是全局的，重新打开页面时 onCreate 接着未完成的倒计时。
 */
public class TimeButton extends Button {
    /**
     * Static so the end moment outlives the button and its screen; zero or a past moment means no
     * countdown is running.
     */
    private static long endTime = 0;

    public long time;
    public String textafter = "";
    private String textbefore = "";
    private long length = 60 * 1000L;
    public Timer timer;
    public TimerTask timerTask;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        long left = endTime - System.currentTimeMillis();
        if (left > 0) {
            newTimer();
            // Rounds up to whole seconds: 42300 ms left becomes 43000, so the first tick shows 43.
            time = (left + 999) / 1000 * 1000;
            setEnabled(false);
            timer.schedule(timerTask, 0, 1000);
        }
    }

    public void initTimer() {
        time = length;
        endTime = System.currentTimeMillis() + length;
        newTimer();
    }

    private void newTimer() {
        // Cancels any earlier timer so two tasks never tick the same button.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer thread; post moves the text and enabled changes onto
                // the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                });
            }
        };
    }

    private void tick() {
        // With 3000 ms the ticks show 3, 2 and 1, and the fourth tick, one period after 1,
        // restores textbefore and stops the timer.
        if (time > 0) {
            setText(time / 1000 + textafter);
            time -= 1000;
        } else {
            timer.cancel();
            setText(textbefore);
            setEnabled(true);
        }
    }

    public TimeButton setTextAfter(String textafter) {
        this.textafter = textafter;
        return this;
    }

    public TimeButton setTextBefore(String textbefore) {
        this.textbefore = textbefore;
        setText(textbefore);
        return this;
    }

    public TimeButton setLength(long length) {
        this.length = length;
        return this;
    }
}
