package org.cocos2dx.lua;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.k3.gamesdk.push.KKKPushSdk;
import cn.draritro.component.tools.multidex.K3MultiDex;
import cn.draritro.gamesdk.KKKGameSdk;

import java.util.ArrayList;

public class AppContext extends Application {
   /**
    * Set only in onCreate, so it returns null if read before the application has been created.
    */
   private static AppContext instance;
   /**
    * 保存未完成的活动
    */
   private ArrayList<Activity> activities = null;

   public static AppContext getInstance() {
      return instance;
   }

   /**
    * 添加未完成的活动
    *
    * @param activity
    */
   public void addActivity(Activity activity) {
      // The list is created in onCreate, so calling this earlier throws a NullPointerException.
      this.activities.add(activity);
   }

   /**
    * 拦截multidex依赖。重要！！！
    */
   @Override
   protected void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      // Runs before onCreate so that classes in secondary dex files can be loaded before any later
      // SDK or app code needs them.
      K3MultiDex.install(base);
      KKKGameSdk.getInstance().attachBaseContext(this, base);
   }

   /**
    * 删除已完成的活动
    *
    * @param activity
    */
   public void delActivity(Activity activity) {
      this.activities.remove(activity);
   }

   public ArrayList<Activity> getActivities() {
      return activities;
   }

   @Override
   public void onCreate() {
      KKKGameSdk.getInstance().initApplication(this);
      super.onCreate();
      instance = this;
      //初始化集合
      this.activities = new ArrayList<Activity>();
      KKKPushSdk.getInstance().setDebugMode(false);
      KKKPushSdk.getInstance().initApplication(this);
   }


   /**
    * 重启App
    *
    * @param activity
    */
   public void restart(Activity activity) {
      for (Activity running : activities) {
         running.finish();
      }
      Intent intent = new Intent(instance, AppActivity.class);
      activities.clear();
      // Starting an activity from the application context rather than an Activity requires
      // FLAG_ACTIVITY_NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      // Ends the current process right after queuing the new launch.
      android.os.Process.killProcess(android.os.Process.myPid());
   }

}
