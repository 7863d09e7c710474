/*
 * Supplies the rows of the player's side from GameState.partyList, one row per entry. Entries with
 * attack zero or less get the plain duizhan layout; the others get duizhan2 with a shortened name,
 * a stats line, a health bar and a half-size portrait. Unlike the enemy adapter, the figures are
 * shown exactly as stored, with no random bonus.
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

public class PartyListAdapter extends BaseAdapter{
	/*************************************************************** 
	 * 我方阵容列表适配器
	 */
	final PartyListView listView;
	private LayoutInflater inflater;
	public PartyListAdapter(PartyListView e,Context c) { 
		listView = e;
		inflater = LayoutInflater.from(c);
	}
     //获取、返回需要显示的数量
	public int getCount() { 
		return  GameState.partyList.size();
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
		CharacterData c = GameState.partyList.get(position);
		if(c.attack<=0){
			view = inflater.inflate(R.layout.duizhan, null);
		}else{
			PartyViewHolder holder = new PartyViewHolder(listView);
			//创建列表项
			view = inflater.inflate(R.layout.duizhan2, null);
			holder.image = (ImageView)view.findViewById(R.id.img);
			holder.name = (TextView)view.findViewById(R.id.info);
			holder.stats = (TextView)view.findViewById(R.id.info2);

			holder.name.setTextColor(Color.WHITE);
			holder.name.setTextSize(16);
			holder.stats.setTextColor(Color.WHITE);
			holder.stats.setTextSize(16);
		 
			// stage feeds the attack figure, attack feeds the hp figure and sceneId feeds the def
			// figure.
			int attack = c.stage*100/100;
			int hp = c.attack*100/100;
			int def = c.sceneId*100/100;
			String name = c.name.trim();
			// Names longer than three characters are cut to two, and two-character names get a
			// full-width space, so a four-character name shows as two characters plus padding.
			if (name.length() > 3) {
				name = name.substring(0, 2);
			}
			if(name.length()==2){
				name = name + "　";
			}
			holder.name.setText(name);
			holder.stats.setText("体"+hp+"攻"+attack+"防"+def);
			holder.healthBar = (ProgressBar)view.findViewById(R.id.bar);
			holder.healthBar.setMax(100);
			// defense is the divisor and must be non-zero; attack 30 with defense 120 gives a
			// progress of 25.
			holder.healthBar.setProgress(c.attack*100/c.defense);
			
			BitmapFactory.Options bitmapFac =  new  BitmapFactory.Options();
			// 设置成了缩放50%
			bitmapFac.inSampleSize = 2;
			holder.image.setImageBitmap(BitmapFactory.decodeResource(listView.getResources(),c.mp,bitmapFac)); 
			//添加事件
			holder.name.setOnClickListener(new PartyItemClickListener(this)); 
		}
		return view;	
	}
}
