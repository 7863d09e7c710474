/*
 * Holds the image, name, stats and health bar widgets of one enemy row while EnemyListAdapter
 * fills them in.
 */
package com.talvovan.battle;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class EnemyViewHolder {
	final EnemyListView owner;
	public EnemyViewHolder(EnemyListView listView) {
		owner = listView;
	}
	//代表头像的ImageView组件
	public ImageView image;
	//代表标题的TextView组件
	public TextView name;
	//显示详细内容
	public TextView stats;
	public ProgressBar healthBar;
}
