/*
 * Shows the gongzhu rows with status 1 and a given tili value as a gallery, and edits those rows.
 * loadByTili counts and then selects the matching rows, fills parallel arrays for
 * WifeGalleryAdapter and stores the tili value so toggleTili, updateImage and other refreshes
 * reload the same list. Actions work on GameState.selectedWifeId: toggleTili flips tili between 2
 * and 0, editName opens a rename dialog, and the inner receiver saves GameState.selectedImagePath
 * as the row's image on each broadcast. showDialog and showChoiceDialog open full-screen
 * three-button popups that differ in the listeners wired to their buttons.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.PopupWindow;

import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class Wife_gallery extends Gallery

{
    // 查询结果游标
    Cursor cursor;

    /**
     * imageIds, statusList, labels, imagePaths and ids are indexed by row position of the last
     * load and sized from its count.
     */
    int[] imageIds;

    int[] statusList;

    String[] labels;

    String[] imagePaths;
           /**
            * Created in the constructor; its onReceive calls updateImage on this gallery.
            */
           public Back_broadcast backReceiver; //自定义的广播接收器
    int[] ids;
    SQLiteDatabase database;

    GameDatabase dbHelper = new GameDatabase();

    Context context;
/**
 * Last tili filter given to loadByTili, reused by the reload after each change.
 */
int tili;
    int rowCount;



    public Wife_gallery(Context context)

    {

        super(context);

        this.context = context;
        backReceiver = new Back_broadcast(); //自定义的广播接收器

        setOnItemClickListener(new GalleryItemListener(this));



    }

    /**
     * A stored tili of 2 becomes 0 and every other value becomes 2, so both 0 and 1 go to 2.
     */
    void toggleTili() {
        int newValue = 2;
        int currentValue = dbHelper.queryInt("select tili from gongzhu where id="+GameState.selectedWifeId);
        if (currentValue == 2) {
            newValue = 0;
        }
        // 打开数据库
        database = dbHelper.openDatabase();

        // 更新体力
        String sql = "update gongzhu set tili="+newValue+" where id="
                + GameState.selectedWifeId;
        database.execSQL(sql);
        // 关闭数据库
        database.close();
        // 刷新列表
        loadByTili(tili);
    }


    public void loadByTili(int tiliValue) {
        tili=tiliValue;
        // 查询语句

        String sql = "SELECT count(*) FROM gongzhu where status=1 and tili=" + tiliValue;



        int count = dbHelper.queryInt(sql);

        imageIds = new int[count];

        statusList = new int[count];

        labels = new String[count];

        imagePaths = new String[count];

        ids = new int[count];



        // 打开数据库

        database = dbHelper.openDatabase();



        String sql2 = "SELECT a.id,a.name,a.wuli,a.status,img_path,liwu FROM gongzhu a where a.status=1 and tili=" + tiliValue;



        // 取得结果游标

        cursor = database.rawQuery(sql2, null);



        // 遍历结果游标

        if (cursor.moveToFirst()) {

            int i = 0;

            do {

                // 取得各列的值

                String gongzhuName = cursor.getString(1);


                int id = cursor.getInt(0);

                int wuli = cursor.getInt(2);

                int status = cursor.getInt(3);
                int liwu = cursor.getInt(5);

                String img_path = cursor.getString(4);



                statusList[i] = status;



                // Only paths longer than ten characters are kept; shorter or null paths leave the
                // entry null.
                if (img_path != null && img_path.length() > 10) {

                    imagePaths[i] = img_path;

                }


                String glm= "";

                if (status == 2) {

                    glm = "（已怀孕）";

                }
                // A liwu of 0 picks the portrait by id; otherwise liwu picks a child portrait
                // counting from one, so liwu 3 uses childPortraits[2].
                if(liwu==0) {
                    imageIds[i] = GameState.characterImageIds[id];
                }else{
                    imageIds[i] = GameState.childPortraits[liwu-1];
                }

                labels[i] = gongzhuName + glm;



                ids[i] = id;



                // 准备取下一行数据

                i++;

            } while (cursor.moveToNext());

        }



        cursor.close();



        // 关闭数据库

        database.close();



        // 设置该Gallery的适配器

        this.setAdapter(new WifeGalleryAdapter(this, this.context));

    }

    /**
     * Same popup as showChoiceDialog, but the buttons get MarryListener, EditWifeListener and
     * CancelMenuListener, and nothing is returned.
     */
    void showDialog(String msg, String positiveText,

                    String neutralText, String negativeText,
AlertDialog.Builder myAlertDialog,String title) {

        AlertView alertView = new AlertView(context);



        alertView.setContentWithExtra(3, msg, positiveText, neutralText,

                negativeText);

        // The popup covers the whole screen and is focusable, so it takes input until one of the
        // listeners dismisses it.
        final PopupWindow menuWindow =new PopupWindow(alertView, GameState.screenWidth,
                GameState.screenHeight,true);


        //设置了一个显示出来的动画
        menuWindow.setAnimationStyle(android.R.anim.fade_in);
        menuWindow.showAtLocation(alertView,Gravity.CENTER,0,0);
        alertView.leftButton.setOnClickListener(new MarryListener(this, menuWindow));
        alertView.middleButton.setOnClickListener(new EditWifeListener(this, menuWindow));
        alertView.rightButton.setOnClickListener(new CancelMenuListener(this, menuWindow));

    }

    public Boolean showChoiceDialog(String msg, String positiveText,

                                    String neutralText, String negativeText,
AlertDialog.Builder builder, String title) {



        AlertView alertView = new AlertView(context);



        alertView.setContentWithExtra(3, msg, positiveText, neutralText,

                negativeText);

        final PopupWindow menuWindow =new PopupWindow(alertView, GameState.screenWidth,
                GameState.screenHeight,true);


        //设置了一个显示出来的动画
        menuWindow.setAnimationStyle(android.R.anim.fade_in);
        menuWindow.showAtLocation(alertView,Gravity.CENTER,0,0);

        alertView.leftButton.setOnClickListener(new OpenFileListener(this, menuWindow));
        alertView.middleButton.setOnClickListener(new SleepMenuListener(this, menuWindow));
        alertView.rightButton.setOnClickListener(new RefreshListener(this, menuWindow));

        return true;

    }

    /**
     * Prefills the field with the selected row's current name; the dialog cannot be cancelled, and
     * RenameListener gets the field to read when the change is confirmed.
     */
    void editName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle("修改姓名");

        builder.setMessage("限定4个汉字");

        final EditText editName = new EditText(context);
        // 查询语句
        String sql3 = "select name from gongzhu where id=" + GameState.selectedWifeId;
        // 取得名字
        String currentPerson = dbHelper.queryText(sql3);
        editName.setText(currentPerson);
        builder.setView(editName);



        builder.setCancelable(false);



        builder.setPositiveButton("确定修改", new RenameListener(this, editName));
        AlertDialog alert = builder.create();

        alert.show();

    }

    // 校验请求结果是否为ok
    Boolean isOk() {
        // The reply of GameState.request(10) is compared to the literal ok, so any other reply
        // returns false.
        final String request = GameState.request(10);
        if (request.equals("ok")) {
            return true;
        }
        return false;
    }
    // 重置过滤（刷新列表）
    void resetFilter() {
        // 标记需要刷新
        GameState.sleepViewRequested = true;
        // Sets sleepViewRequested (HomeView opens the sleep game) before reloading with tili 0.
        loadByTili(0);
    }
    // 更新人物图片
    void updateImage() {
        // 打开数据库
        SQLiteDatabase db = dbHelper.openDatabase();
        // 更新图片地址
        String sql = "update gongzhu set img_path=? where id="+ GameState.selectedWifeId ;
        // The path is bound as a parameter while the id is joined into the text; the list then
        // reloads with the last tili.
        db.execSQL(sql, new Object[] { GameState.selectedImagePath });
        // 关闭数据库
        db.close();
        // 刷新列表
        loadByTili(tili);
    }

    //定义一个广播接收器
    public class Back_broadcast extends BroadcastReceiver {

        /**
         * Each received broadcast, whatever its intent, saves GameState.selectedImagePath for the
         * selected row and reloads the list.
         */
        @Override

        public void onReceive(Context context, Intent intent) {
            updateImage();
        }

    }
}
