package com.talvovan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talvovan.alert.CharacterPanel;
import com.talvovan.battle.BattleView;
import com.talvovan.common.AssetInstaller;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;
import com.talvovan.common.Md5Util2;
import com.talvovan.home.Wife_gallery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class TalvovanActivity extends Activity {
   PopupWindow appPopup;
   AssetInstaller appHelper;
   Wife_gallery gallery;
   PopupWindow first_popup;
   Back_broadcast backReceiver = new Back_broadcast(this);
   Image_broadcast imageReceiver = new Image_broadcast(this);
   private final String SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiakeyou";
   GameDatabase config = new GameDatabase();
   SQLiteDatabase db;

   public static String appendTimestamp(String name) {
      StringBuffer result = new StringBuffer();
      String stamp = "_" + (new SimpleDateFormat("yyMMddHHmmss")).format(new Date());
      int dot = name.lastIndexOf(46);
      if(dot != -1) {
         result.append(name.substring(0, dot));
         result.append(stamp);
         result.append(name.substring(dot));
      } else {
         result.append(name);
         result.append(stamp);
      }

      return result.toString();
   }

   private void setSystemSetting(String settingKey, boolean enabled) {
      try {
         Settings.System.putInt(this.getContentResolver(), settingKey, enabled?1:0);
      } catch (Exception ignored) {
      }

   }

   private void initStorage() {
      this.loadSignature();

      try {
         File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiakeyou");
         if(!dir.exists()) {
            dir.mkdir();
         }

         this.openFileInput(GameState.saveFileName).close();
      } catch (Exception missing) {
         // no file yet: copy the bundled default
         try {
            InputStream in = this.getResources().openRawResource(R.raw.test);
            FileOutputStream out = this.openFileOutput(GameState.saveFileName, 0);
            byte[] buffer = new byte[8192];

            while(true) {
               int read = in.read(buffer);
               if(read <= 0) {
                  out.close();
                  in.close();
                  return;
               }

               out.write(buffer, 0, read);
            }
         } catch (Exception ignored) {
         }
      }
   }

   void get_alert() {
      ConnectivityManager manager = (ConnectivityManager)this.getSystemService("connectivity");
      NetworkInfo network = manager.getActiveNetworkInfo();
      if(network != null && network.isAvailable()) {
         try {
            HttpURLConnection connection = (HttpURLConnection)(new URL("http://www.game-site.example/ver/ver2.txt")).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            String latest = (new BufferedReader(new InputStreamReader(input))).readLine().trim();
            int versionCode = this.getPackageManager().getPackageInfo("com.talvovan", 0).versionCode;
            if(Integer.parseInt(latest) > versionCode) {
               this.showUpdateDialog("\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\uff01\n\u4f60\u8981\u53bb\u5b98\u7f51\u4e0b\u8f7d\u6700\u65b0\u7248\u672c\u5417\uff1f", GameState.getText(-1), GameState.getText(-2), new AlertDialog.Builder(this));
            }

            this.reportDevice();
         } catch (Exception ignored) {
         }
      }
   }

   public void saveBitmap(Bitmap bitmap) throws IOException {
      File file = new File(GameState.imagePath);
      file.createNewFile();

      FileOutputStream stream;
      try {
         stream = new FileOutputStream(file);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         stream = null;
      }

      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

      try {
         stream.flush();
      } catch (IOException e) {
         e.printStackTrace();
      }

      try {
         stream.close();
         Intent intent = new Intent();
         intent.setAction("set_img");
         this.sendBroadcast(intent);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public void showUpdateDialog(String message, String positiveText, String negativeText, AlertDialog.Builder builder) {
      (new AlertDialog.Builder(this)).setTitle("\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\uff01").setMessage("\u4f60\u8981\u53bb\u5b98\u7f51\u4e0b\u8f7d\u6700\u65b0\u7248\u672c\u5417\uff1f").setPositiveButton("\u786e\u5b9a", new ExitDialogConfirmListener(this)).setNeutralButton("\u53d6\u6d88", new NoOpDialogListener(this)).create().show();
   }

   public void setAutoLock(boolean enabled) {
      this.setSystemSetting("lock_pattern_autolock", enabled);
   }

   Boolean reportDevice() {
      ConnectivityManager manager = (ConnectivityManager)this.getSystemService("connectivity");
      NetworkInfo network = manager.getActiveNetworkInfo();
      if(network != null && network.isAvailable()) {
         String id;
         if(GameState.subscriberId != null && GameState.subscriberId.length() == 15) {
            id = GameState.subscriberId;
         } else {
            id = GameState.fallbackId;
         }

         HttpPost post = new HttpPost("http://www.game-site.example/jsp/xky.jsp");
         ArrayList params = new ArrayList();
         params.add(new BasicNameValuePair("id", id));
         params.add(new BasicNameValuePair("pwd", "YOUR_PASSWORD"));

         try {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = (new DefaultHttpClient()).execute(post);
            if(response.getStatusLine().getStatusCode() == 200) {
               String body = EntityUtils.toString(response.getEntity());
               if(!body.replaceAll("\r", "").trim().replaceAll("\n", "").equals("1")) {
                  this.db = this.config.openDatabase();
                  this.db.execSQL(GameState.getText(29) + "'0'");
                  this.db.close();
               }
            }
         } catch (ClientProtocolException e) {
            e.printStackTrace();
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }

         Boolean result = false;
         return result;
      } else {
         return Boolean.valueOf(false);
      }
   }

   void webhere() {
      Uri uri = Uri.parse("http://www.game-site.example");
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      this.startActivity(intent);
   }

   void loadSignature() {
      try {
         Signature signature = this.getPackageManager().getPackageInfo(this.getPackageName(), 64).signatures[0];
         GameState.signatureHash = signature.hashCode();
      } catch (Exception ignored) {
      }

   }

   void showMainView() {
      this.setContentView(new MainMenuView(this));
   }

   void showPopup() {
      GameState.menuOpen = true;

      CharacterPanel characterPanel = new CharacterPanel(this);
      characterPanel.show();
      this.appPopup = new PopupWindow(characterPanel, GameState.screenWidth, GameState.screenHeight, true);
      this.appPopup.setAnimationStyle(android.R.anim.fade_in);
      if(this.appPopup.isShowing()) {
         this.appPopup.dismiss();
      } else {
         this.appPopup.showAtLocation(characterPanel, Gravity.CENTER, 0, 0);
      }

      characterPanel.returnButton.setOnClickListener(new DismissFlagListener(this));
   }

   void dismissPopups() {
      if(this.appPopup != null && this.appPopup.isShowing()) {
         this.appPopup.dismiss();
      }

      if(this.first_popup != null && this.first_popup.isShowing()) {
         this.first_popup.dismiss();
      }

   }

   void pickImage() {
      GameState.imagePath = this.SAVE_PATH + "/" + appendTimestamp("hd") + ".jpg";
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.addCategory("android.intent.category.OPENABLE");
      intent.setType("image/*");
      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", 80);
      intent.putExtra("outputY", 80);
      intent.putExtra("return-data", true);
      this.startActivityForResult(intent, 0);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      this.getContentResolver();
      if(requestCode == 0) {
         try {
            this.saveBitmap((Bitmap)data.getExtras().get("data"));
            return;
         } catch (Exception ignored) {
            return;
         }
      } else {
         if(requestCode == 1) {
            try {
               Intent intent = new Intent();
               intent.setAction("set_img");
               this.sendBroadcast(intent);
               return;
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      GameState.activity = this;

      this.appHelper = new AssetInstaller(this);
      this.initStorage();
      GameState.layoutMode = GameState.detectLayoutMode();
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.setProgressBarIndeterminateVisibility(true);
      this.setRequestedOrientation(0);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      GameState.mainBackground = GameState.loadDrawable(this, R.drawable.zichen);
      GameState.panelBackground = GameState.loadDrawable(this, R.drawable.bgsz);
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      GameState.screenWidth = metrics.widthPixels;
      GameState.screenHeight = metrics.heightPixels;
      GameState.init(this);
      IntentFilter backFilter = new IntentFilter();
      backFilter.addAction("Back_menu");
      this.registerReceiver(this.backReceiver, backFilter);
      this.imageReceiver = new Image_broadcast(this);
      IntentFilter imageFilter = new IntentFilter();
      imageFilter.addAction("get_images2");
      this.registerReceiver(this.imageReceiver, imageFilter);
      this.gallery = new Wife_gallery(this);
      IntentFilter popupFilter = new IntentFilter();
      popupFilter.addAction("Backstartset");
      this.registerReceiver(this.gallery.backReceiver, popupFilter);
      GameState.battleView = new BattleView(this);

      TelephonyManager telephony = (TelephonyManager) this.getSystemService("phone");
      try {
         GameState.subscriberId = telephony.getSubscriberId();
      } catch (Exception e) {
         GameState.subscriberId = "0";
      }

      try {
         GameState.deviceId = telephony.getDeviceId();
      } catch (Exception e) {
         GameState.deviceId = "0";
      }

      try {
         String hash = Md5Util2.md5Hash(GameState.subscriberId + GameState.deviceId);
         long suffix = Integer.parseInt(hash.replaceAll("-", "").substring(0, 6)) + Build.TIME;
         GameState.fallbackId = Build.ID + suffix;
      } catch (Exception e) {
         GameState.fallbackId = Build.ID + Build.TIME;
      }

      try {
         this.setAutoLock(false);
      } catch (Exception ignored) {
      }

      this.showMainView();
      this.get_alert();

   }

   @Override
   protected void onDestroy() {
      this.unregisterReceiver(this.gallery.backReceiver);
      this.unregisterReceiver(this.backReceiver);
      this.unregisterReceiver(this.imageReceiver);
      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_MENU) {
         this.showPopup();
      }

      if(keyCode == KeyEvent.KEYCODE_BACK) {
         this.showPopup();
      }

      return false;
   }

   static class Back_broadcast extends BroadcastReceiver {
      final TalvovanActivity activity;

      Back_broadcast(TalvovanActivity activity) {
         super();
         this.activity = activity;
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         this.activity.dismissPopups();
      }
   }

   static class Image_broadcast extends BroadcastReceiver {
      final TalvovanActivity activity;

      Image_broadcast(TalvovanActivity activity) {
         super();
         this.activity = activity;
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         this.activity.pickImage();
      }
   }
}
