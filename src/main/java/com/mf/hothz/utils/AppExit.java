/*
 * Implements the press-twice-to-exit rule. A first press shows a toast and sets a flag that a
 * background thread clears 1.5 s later; a press while the flag is still set finishes the activity.
 * One shared instance, made on the first press, holds the flag across calls.
 */
package com.mf.hothz.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

/**
 * 功能：实现在按下第一次back键后，会有一次的提示语，再按则会退出程序
 *      方便用户，也避免用户乱按退出程序
 */
public class AppExit {

    private static AppExit exit;

    private boolean isExit = false;

    private HandlerThread thread;


    /**
     * Posted with a delay on the HandlerThread. Clearing the flag ends the window in which a
     * second press exits.
     */
    private Runnable task = new Runnable() {

        @Override
        public void run() {
            isExit = false;
        }
    };

    /**
     * 标记已按过一次返回键，1.5秒后自动复位
     */
    public void doExitInOneSecond() {
        isExit = true;
        // The first press starts one HandlerThread that serves every later press.
        if (thread == null) {
            thread = new HandlerThread("doTask");
            thread.start();
        }
        Handler handler = new Handler(thread.getLooper());
        handler.postDelayed(task, 1500);
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean isExit) {
        this.isExit = isExit;
    }

    /**
     * 功能：按一次实现相关功能，按两次具备推出功能
     */
    public static void pressAgainExit(Activity context){
        if (exit == null) {
            exit = new AppExit();
        }

        if (exit.isExit()) {
            context.finish();
        } else {
            Toast
                    .makeText(context, "再按一次退出程序",
                            1000).show();
            exit.doExitInOneSecond();
        }
    }

}
