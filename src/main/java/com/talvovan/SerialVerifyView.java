/*
 * Builds the serial-number screen as a custom ViewGroup. The constructor creates its label, input,
 * buttons and info text once; showSerialView adds them again each time it runs, and onLayout
 * places them by switching on the view ids. The buttons pass their clicks to separate listener
 * classes, which read this view's context, input, database helper and checkOnlineAuth.
 * checkOnlineAuth posts the device id to a server and reports success only when the reply body is
 * exactly 1. Call showSerialView before the first layout, because onLayout only places attached
 * children.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class SerialVerifyView extends ViewGroup {
    
    GameDatabase dbHelper;
    Context context;
    
    /** 序列号的标签 */
    TextView serialLabel;
    /** 序列号的输入 */
    EditText serialInput;
    /** 信息的输出 */
    EditText infoText;
    /** 返回游戏的按钮 */
    Button backButton;
    /** 认证序列号的按钮 */
    Button verifyButton;
    /** 手机ID的按钮 */
    Button phoneIdButton;
    /** 平板ID的按钮 */
    Button padIdButton;
    /** 淘宝网店的链接 */
    Button shopButton;
    /** 标签 */
    TextView labelView;
    
    Handler handler = new Handler();
    AlertDialog.Builder dialogBuilder;
    
    /** 认证码 */
    int authCode;
    
    Random random;
    
    /**
     * Creates every child once and wires its listener. Nothing is attached here, so the group
     * stays empty until showSerialView adds the children.
     */
    public SerialVerifyView(Context context) {
        super(context);
        
        // 保存上下文
        this.context = context;
        
        // 对话框
        dialogBuilder = new AlertDialog.Builder(super.getContext());
        
        // 认证码
        authCode = 0;
        
        // 随机数
        random = new Random();
        
        // 数据库帮助
        dbHelper = new GameDatabase();
        
        // 标签
        labelView = new TextView(context);
        // The ids set below are the keys onLayout switches on, so changing one needs the matching
        // case changed too; labelView's id 0 has no case there.
        labelView.setId(0);
        
        // 序列号的标签
        serialLabel = new TextView(context);
        serialLabel.setId(1);
        serialLabel.setText("序列号：");
        serialLabel.setTextSize(20);
        serialLabel.setTextColor(Color.BLACK);
        
        // 序列号的输入
        serialInput = new EditText(context);
        serialInput.setId(2);
        // Restricts the keyboard to digits, matching the numeric check VerifySerialClickListener
        // makes before verifying.
        serialInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        // 判定序列号的按钮
        verifyButton = new Button(context);
        verifyButton.setBackgroundResource(R.drawable.button_2);
        verifyButton.setText("认证序列号");
        verifyButton.setTextSize(17);
        verifyButton.setTextColor(Color.WHITE);
        verifyButton.setId(3);
        
        // 看手机ID的按钮
        phoneIdButton = new Button(context);
        phoneIdButton.setBackgroundResource(R.drawable.button_2);
        phoneIdButton.setText("看手机ID");
        phoneIdButton.setTextSize(17);
        phoneIdButton.setTextColor(Color.WHITE);
        phoneIdButton.setId(4);
        
        // 看平板ID的按钮
        padIdButton = new Button(context);
        padIdButton.setBackgroundResource(R.drawable.button_2);
        padIdButton.setText("看平板ID");
        padIdButton.setTextSize(17);
        padIdButton.setTextColor(Color.WHITE);
        padIdButton.setId(41);
        
        // 进淘宝店的按钮
        shopButton = new Button(context);
        shopButton.setBackgroundResource(R.drawable.button_2);
        shopButton.setText("进淘宝店");
        shopButton.setTextSize(17);
        shopButton.setTextColor(Color.WHITE);
        shopButton.setId(42);
        shopButton.setOnClickListener(new ShopLinkListener(this));
        
        // 返回游戏的按钮
        backButton = new Button(context);
        backButton.setId(21);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setText("返回");
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(20);
        backButton.setOnClickListener(new ReturnClickListener(this));
        
        // 信息输出
        infoText = new EditText(context);
        infoText.setId(5);
        String infoString = "购买正版请访问淘宝店：http://shop.example，\n游戏的官网是：http://www.game.example。\n购买序列号要告诉淘宝客服手机id或平板id。";
        infoText.setText(infoString);
        infoText.setTextSize(18);
        infoText.setTextColor(Color.BLACK);
        infoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Clearing focus and turning off both focus and enabled keep the info text from being
        // edited; the scrolling movement method stays set for long text.
        infoText.clearFocus();
        infoText.setFocusable(false);
        infoText.setEnabled(false);
        
        // 按钮动作
        padIdButton.setOnClickListener(new PadIdClickListener(this));
        
        // 按钮动作
        phoneIdButton.setOnClickListener(new PhoneIdClickListener(this));
        
        // 按钮动作
        verifyButton.setOnClickListener(new VerifySerialClickListener(this));
    }
    
    /** 网络可用时向网站认证本机的id */
    Boolean checkOnlineAuth(){
        // Starts false, so every early return, non-200 reply or caught exception reports failure.
        Boolean ret = false;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // When there is no active network, or the active one is reported unavailable, the method
        // returns false before any request is built.
        if(!(activeNetworkInfo != null && activeNetworkInfo.isAvailable())){
            return ret;
        }
        
        // 要传过去网站的id
        String thisId = GameState.fallbackId;
        
        // A subscriber id of exactly 15 characters replaces the fallback id. A null id, or one of
        // any other length, leaves the fallback in place; PadIdClickListener uses the same test.
        if(GameState.subscriberId != null && GameState.subscriberId.length() == 15){
            thisId = GameState.subscriberId;
        }
        
        // 执行外部的认证
        HttpPost httpRequest = new HttpPost("http://www.game.example/jsp/xky.jsp");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", thisId));
        params.add(new BasicNameValuePair("pwd", "YOUR_PASSWORD"));
        
        try {
            // The form is encoded as UTF-8, and the execute call blocks until the server answers
            // or throws.
            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            
            // Only status 200 reads the body; any other status leaves ret false.
            if(httpResponse.getStatusLine().getStatusCode() == 200){
                String htmlOutput = EntityUtils.toString(httpResponse.getEntity());
                // Carriage returns are removed, the text is trimmed, then newlines are removed. So
                // a reply such as " 1\r\n" becomes "1" and passes, while "11" or "1 2" fail.
                htmlOutput = htmlOutput.replaceAll("\r", "").trim().replaceAll("\n", "");
                if(htmlOutput.equals("1")){
                    ret = true;
                }
            }
        } catch (ClientProtocolException e) {
            // Exceptions here are only printed, so callers see a network or protocol failure as
            // plain false.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    /** 显示序列号界面 */
    void showSerialView(){
        this.setBackgroundDrawable(GameState.mainBackground);
        
        // Clearing first lets this run again on the same view. Adding a child that already has a
        // parent throws, so without this a second call would fail.
        removeAllViews();
        
        // 序列号的标签
        addView(serialLabel);
        // 序列号的输入
        serialInput.setText("");
        // The input was just emptied, so it starts blank on each show. The add order matters:
        // onLayout visits children in this order and reads serialLabel's right edge, serialInput's
        // bottom and the earlier buttons' right edges. Each of those children must be laid out
        // before the child that uses it.
        addView(serialInput);
        // 返回游戏的按钮
        addView(backButton);
        // 认证序列号的按钮
        addView(verifyButton);
        // 看手机id的按钮
        addView(phoneIdButton);
        // 看平板ID的按钮
        addView(padIdButton);
        // 进淘宝店的按钮
        addView(shopButton);
        // 信息输出
        addView(infoText);
        
        // authCode is recomputed on each show, so a change to codeOffset between shows takes
        // effect the next time the screen opens.
        authCode = GameState.getBaseCode() + GameState.codeOffset + 9600;
    }
    
    /**
     * Places children absolutely, using right and bottom as the available width and height; these
     * equal the view's size only when left and top are 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int childCount = getChildCount();
        
        // 确认子类的情况
        for(int i = 0;i < childCount;i++){
            View child = getChildAt(i);
            switch(child.getId()){
                // 标签
                case -1:
                    child.setVisibility(View.VISIBLE);
                    // A child with id -1 is stretched over the whole area.
                    child.measure(right - left, bottom - top);
                    child.layout(0, 0, right, bottom);
                    break;
                // 序列号的标签
                case 1:
                    child.setVisibility(View.VISIBLE);
                    // The plain sizes passed to measure carry no mode bits, which MeasureSpec
                    // reads as UNSPECIFIED. So each child reports its natural size, and that size
                    // is used below.
                    child.measure(right - left, bottom - top);
                    child.layout(10, 10, 10 + child.getMeasuredWidth(), 10 + child.getMeasuredHeight());
                    break;
                // 序列号的输入
                case 2:
                    child.setVisibility(View.VISIBLE);
                    child.measure(right - left, bottom - top);
                    // The input spans from the label's right edge to three quarters of the width;
                    // with right at 800 it ends at x 600.
                    child.layout(serialLabel.getRight(), 10, right * 3 / 4, 10 + child.getMeasuredHeight());
                    break;
                // 认证序列号的按钮
                case 3:
                    child.setVisibility(View.VISIBLE);
                    child.measure(right - left, bottom - top);
                    // The button row starts 10 pixels below the input. Each later button in the
                    // row starts 10 pixels to the right of the one before it.
                    child.layout(10, serialInput.getBottom() + 10, 10 + child.getMeasuredWidth(),
                            serialInput.getBottom() + 10 + child.getMeasuredHeight());
                    break;
                // 看手机id的按钮
                case 4:
                    child.setVisibility(View.VISIBLE);
                    child.measure(right - left, bottom - top);
                    child.layout(verifyButton.getRight() + 10, serialInput.getBottom() + 10,
                            verifyButton.getRight() + 10 + child.getMeasuredWidth(),
                            serialInput.getBottom() + 10 + child.getMeasuredHeight());
                    break;
                // 看平板ID的按钮
                case 41:
                    child.setVisibility(View.VISIBLE);
                    child.measure(right - left, bottom - top);
                    child.layout(phoneIdButton.getRight() + 10, serialInput.getBottom() + 10,
                            phoneIdButton.getRight() + 10 + child.getMeasuredWidth(),
                            serialInput.getBottom() + 10 + child.getMeasuredHeight());
                    break;
                // 进淘宝店的按钮
                case 42:
                    child.setVisibility(View.VISIBLE);
                    child.measure(right - left, bottom - top);
                    child.layout(padIdButton.getRight() + 10, serialInput.getBottom() + 10,
                            padIdButton.getRight() + 10 + child.getMeasuredWidth(),
                            serialInput.getBottom() + 10 + child.getMeasuredHeight());
                    break;
                // 信息输出
                case 5:
                    child.setVisibility(View.VISIBLE);
                    child.measure(right - left, bottom - top);
                    // The info text fills what is left below the button row, with a 10-pixel
                    // margin on the left, right and bottom.
                    child.layout(10, verifyButton.getBottom() + 10, right - 10, bottom - 10);
                    break;
                // 返回游戏的按钮
                case 21:
                    child.setVisibility(View.VISIBLE);
                    child.measure(right - left, bottom - top);
                    // The back button is pinned to the top-right corner; a measured width of 80
                    // with right at 800 gives x from 710 to 790.
                    child.layout(right - child.getMeasuredWidth() - 10, 10, right - 10, 10 + child.getMeasuredHeight());
                    break;
            }
        }
    }
}
