/*
 * Leaves the serial screen: it flags needsRefresh in the shared game state, then removes all
 * children from the serial view.
 */
package com.talvovan;

import android.view.View;

import com.talvovan.common.GameState;

/** 返回的点击 */
class ReturnClickListener implements View.OnClickListener{
    
    final SerialVerifyView serialView;
    
    ReturnClickListener(SerialVerifyView serialverifyview){
        serialView = serialverifyview;
    }
    
    @Override
    public void onClick(View v) {
        // 设定返回游戏的状态
        GameState.needsRefresh = true;
        serialView.removeAllViews();
    }
}
