/*
 * Timer tick that moves the marker from points[currentIndex] towards points[selectedIndex] on the
 * owner view. On each tick while moving, it either ends the walk with a random ambush, or posts a
 * frame message, checks whether step has reached the x and y distances and updates offsetX and
 * offsetY. Because this runs on the timer thread, all UI work goes to owner.handler as messages 1
 * to 4. SelectLevelClickListener starts a walk by resetting step and both reached flags and
 * setting moving.
 */
package com.talvovan.ditu;

import android.os.Message;

import com.talvovan.common.GameState;

import java.util.TimerTask;

class MoveTask2 extends TimerTask {
    final EuropeMapView owner;

    MoveTask2(EuropeMapView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 如果moving属性为true，则开始滚动
        if (owner.moving) {
            // 随机触发遭遇，停止移动
            if (owner.delay > 0
                    && owner.random.nextInt(owner.delay) == 44) {
                owner.moving=false;
                Message msg = new Message();
                msg.what = 4;
                owner.handler.sendMessage(msg);
                // Stores the marker's current centre (right edge minus half the width, bottom
                // minus half the height) as the new start point, so a later walk starts from where
                // this one stopped.
                owner.points[owner.currentIndex].x = owner.marker.getRight() - owner.marker.getWidth()
                        / 2;
                owner.points[owner.currentIndex].y = owner.marker.getBottom() - owner.marker.getHeight()
                        / 2;
                // Skips the movement update and the dialog check for this tick.
                return;
            }
            Message msg = new Message();
            msg.what = 1;
            // 向handler发送消息
            owner.handler.sendMessage(msg);

            // 判断横、纵方向是否已到达目标
            if (owner.points[owner.selectedIndex].x == owner.points[owner.currentIndex].x - owner.step
                    || owner.points[owner.selectedIndex].x == owner.points[owner.currentIndex].x + owner.step) {
                owner.reachedX = true;
            }
            if (owner.points[owner.selectedIndex].y == owner.points[owner.currentIndex].y - owner.step
                    || owner.points[owner.selectedIndex].y == owner.points[owner.currentIndex].y + owner.step) {
                owner.reachedY = true;
            }
            // When both axes are reached, the walk stops, the target index is recorded, and
            // message 2 is delivered 200 ms later.
            if (owner.reachedX && owner.reachedY) {
                owner.moving = false;
                GameState.currentTarget = owner.selectedIndex;
                owner.pendingIndex = owner.selectedIndex;
                Message msg2 = new Message();
                msg2.what = 2;
                owner.handler.sendMessageDelayed(msg2,200);
            }

            owner.step++;// 步数加1

            // 给移动单位赋值
            if (!owner.reachedX) {
                if (owner.points[owner.selectedIndex].x <= owner.points[owner.currentIndex].x
                        - owner.step) {
                    owner.offsetX = owner.step;
                } else {
                    owner.offsetX = -owner.step;
                }
            }
            if (!owner.reachedY) {
                if (owner.points[owner.selectedIndex].y <= owner.points[owner.currentIndex].y
                        - owner.step) {
                    owner.offsetY = owner.step;
                } else {
                    owner.offsetY = -owner.step;
                }
            }
        }

        // 发送取消对话框消息
        if (owner.progressDialog != null && owner.progressDialog.isShowing() && GameState.cancelRequested) {
            GameState.cancelRequested = false;
            Message msg = new Message();
            msg.what = 3;
            owner.handler.sendMessage(msg);
        }

    }
}
