/*
 * Turns numeric message codes into UI work on the owner map view; MoveTask2 posts these codes from
 * its timer thread. Code 1 swaps the walking marker frame, 2 calls onArrived, 3 cancels the
 * progress dialog and 4 calls showAmbush. Any other code is ignored.
 */
package com.talvovan.ditu;

import android.os.Handler;
import android.os.Message;

import com.talvovan.common.GameState;

class FrameHandler extends Handler {
    final EuropeMapView owner;

    FrameHandler(EuropeMapView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 按移动方向切换行走动画帧

                // A target left of the start point picks the left-facing frames; an equal or
                // larger target x picks the right-facing ones.
                if (owner.points[owner.selectedIndex].x < owner.points[owner.currentIndex].x) {
                    // step/4 mod 8 moves to the next frame every four steps and cycles through
                    // eight frames. For example, step 13 gives frame 3 and step 37 gives frame 1.
                    owner.marker.setImageBitmap(GameState.walkLeftFrames[(owner.step / 4)
                            % 8]);
                } else {
                    owner.marker.setImageBitmap(GameState.walkRightFrames[(owner.step / 4)
                            % 8]);
                }
                int frameOffset = owner.step % 150;
                break;
            case 2:
            	owner.onArrived();
                break;
            case 3:
                // 取消对话框
            	owner.progressDialog.cancel();
                break;
            case 4:
            	owner.showAmbush();
            	break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

};
