/*
 * Opens the shop page by sending an ACTION_VIEW intent for its web address through the serial
 * view's context, so a browser or other handler shows it.
 */
package com.talvovan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** 进淘宝店的点击 */
class ShopLinkListener implements View.OnClickListener{
    
    final SerialVerifyView serialView;
    
    ShopLinkListener(SerialVerifyView serialverifyview){
        serialView = serialverifyview;
    }
    
    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("http://shop.example");
        Intent it = new Intent(Intent.ACTION_VIEW,uri);
        serialView.context.startActivity(it);
    }
}
