/*
 * Supplies the rows of the enemy column from GameState.enemyList, which EnemyListView.loadEnemies
 * fills before building this adapter. Entries whose attack is zero or less get the plain duizhan
 * layout; the others get duizhan2 with a name, a stats line, a health bar and a half-size
 * portrait. Each displayed figure adds a fresh 0-99 bonus from the list view's Random every time a
 * row is built, so the numbers change whenever the row is redrawn.
 */
package com.talvovan.battle;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.common.CharacterData;
import com.talvovan.common.GameState;

public class EnemyListAdapter extends BaseAdapter{
	/*************************************************************** 
	 * 敌人阵容列表适配器
	 */
	final EnemyListView listView;
	private LayoutInflater inflater;
	public EnemyListAdapter(EnemyListView e,Context c) { 
		listView = e;
		inflater = LayoutInflater.from(c);
	}
     //获取、返回需要显示的数量
	public int getCount() { 
		// Fixed at five, the number of entries each loadEnemies branch adds.
		return 5;
	} 
	@Override
	public Object getItem(int position) { 
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	} 
	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		View view;
		CharacterData c = GameState.enemyList.get(position);
		if(c.attack<=0){
			view = inflater.inflate(R.layout.duizhan, null);
		}else{
			EnemyViewHolder holder = new EnemyViewHolder(listView);
			//创建列表项
			view = inflater.inflate(R.layout.duizhan2, null);
			holder.image = (ImageView)view.findViewById(R.id.img);
			holder.name = (TextView)view.findViewById(R.id.info);
			holder.stats = (TextView)view.findViewById(R.id.info2);

			holder.name.setTextColor(Color.WHITE);
			holder.name.setTextSize(16);
			holder.stats.setTextColor(Color.WHITE);
			holder.stats.setTextSize(16);
			// Fields map to shown figures by this code, not by their names: stage feeds attack,
			// attack feeds hp, defense feeds hpMax and sceneId feeds def.
			int attack = c.stage+listView.random.nextInt(100);
			int hp = c.attack+listView.random.nextInt(100);
			int hpMax = c.defense+listView.random.nextInt(100);
			int def = c.sceneId+listView.random.nextInt(100);
			
			holder.name.setText(c.name);
			holder.stats.setText("体"+hp*100/100+"攻"+attack*100/100+"防"+def*100/100);
			holder.healthBar = (ProgressBar)view.findViewById(R.id.bar);
			holder.healthBar.setMax(100);
			// hpMax is the bar's denominator; attack=defense=40 with bonuses 30 and 70 gives hp
			// 70, hpMax 110 and progress 63, and ProgressBar clamps anything above its max of 100.
			holder.healthBar.setProgress(hp*100/hpMax);
			
			BitmapFactory.Options bitmapFac =  new  BitmapFactory.Options();
			// 设置成了缩放50%
			bitmapFac.inSampleSize = 2;
			holder.image.setImageBitmap(BitmapFactory.decodeResource(listView.getResources(),c.mp,bitmapFac)); 
			//添加事件
			holder.name.setOnClickListener(new EnemyItemClickListener(this)); 
		}
		return view;	
	}
}
