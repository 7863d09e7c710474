/*
 * Builds and shows the task list. loadTasks reads the single tasks row with id 2 and turns it into
 * row maps for TaskAdapter. Status 1 or 2 shows only the task already taken, status 0 offers three
 * grades of a delivery job plus two faction jobs, and any other status gives an empty list.
 * Choosing a row goes through claimTask, a full-screen confirmation popup and TaskAcceptListener
 * into acceptTask, which writes the choice from the GameState.selected fields back to the tasks
 * row and reloads.
 */
package com.talvovan.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TaskListView extends ListView {
	Context context;
	List<Map<String, Object>> tasks;
	GameDatabase dbHelper = new GameDatabase();
	private Random random=new Random();
	/**
	 * Indexed by grade minus one; the three entries match grades 1 to 3 in the reward formulas.
	 */
	String[] taskGrades={"极品","神器","传说"};
	
	public TaskListView(Context context) {
		super(context);
		this.context = context;
	}
	
	private List<Map<String, Object>> loadTasks(){  
		String title="";
		List<Map<String, Object>> taskList = new ArrayList<Map<String, Object>>();
		Map<String, Object> task=new HashMap<String, Object>();                
        // Row 2 of tasks holds the current task: its status, id1 as a shop id or special code, id3
        // as the target city and id4 as dengji.
        int task_status=dbHelper.queryInt("select status from tasks where id=2");
        int code=0;
        
		if (task_status==1||task_status==2){
			//显示已领取的任务
			int targetCountry=dbHelper.queryInt("select id3 from tasks where id=2");
			int shangdianId=dbHelper.queryInt("select id1 from tasks where id=2");
			int dengji=dbHelper.queryInt("select id4 from tasks where id=2");
			// A positive id1 is a delivery and a value below -5000 is a special job; values from
			// -5000 to 0 add no row.
			if (shangdianId>0){
				String shangdianName=dbHelper.queryText("select name from shangdian where id="+shangdianId);
				String targetCountryName=dbHelper.queryText("select name from country where id="+targetCountry);
				title="送"+taskGrades[dengji-1]+"的"+shangdianName+"到城市"+targetCountryName;
				task=new HashMap<String, Object>();
				//判断任务的状态
				if (task_status==1){
					title=title+"（任务已接）";
				}
				if (task_status==2){
					title=title+"（任务已完成）";
				}
		        task.put("title", title);
		        // Rewards grow with the grade: dengji 2 gives 5*2=10 reputation and 5*5*2*2=100
		        // silver.
		        task.put("info", "奖励：声望"+(5*dengji)+"，银"+(5*5*dengji*dengji)+"万");
		        task.put("info2", "");
		        task.put("id1", 0);
		        task.put("id2", 0);
		        // Rows for a taken task carry id3 -1, offered special rows carry 0, and offered
		        // deliveries carry the target city id.
		        task.put("id3", -1);
		        task.put("id4", dengji-1);
		        taskList.add(task);
		        
			}else if(shangdianId<-5000)
			{	
				// Only -5001 and -5002 produce a row; other values below -5000 produce none.
				if (shangdianId==-5001){
					task=new HashMap<String, Object>();
					//判断任务的状态
					if (task_status==1){
						task.put("title", "抢劫杂货铺（任务已接）");
					}
					if (task_status==2){
						task.put("title", "抢劫杂货铺（任务已完成）");
					}
			        task.put("info", "奖励：阵营声望10，银100万");
			        task.put("info2", "");
			        task.put("id1", -5001);
			        task.put("id2", 0);
			        task.put("id3", -1);
			        task.put("id4", 1);
			        taskList.add(task);
				}
				if (shangdianId==-5002){
					task=new HashMap<String, Object>();
					//判断任务的状态
					if (task_status==1){
						task.put("title", "抢劫城主府（任务已接）");
					}
					if (task_status==2){
						task.put("title", "抢劫城主府（任务已完成）");
					}
			        task.put("info", "奖励：阵营声望20，银200万");
			        task.put("info2", "");
			        task.put("id1", -5002);
			        task.put("id2", 0);
			        task.put("id3", -1);
			        task.put("id4", 2);
			        taskList.add(task);		
				}	
			}
		}else{


			if (task_status==0){		
				//显示普通任务
				int cityCount=dbHelper.queryInt("select count(*) from country where id<24 and en_name <>'"+GameState.currentCountry+"'");
				int targetCountry=dbHelper.queryInt("select id from country where id<24 and en_name <>'"+GameState.currentCountry+"'  limit "+random.nextInt(cityCount)+",1");
				String targetCountryName=dbHelper.queryText("select name from country where id="+targetCountry);
				// t1 is 0..89 and each band of 10 maps to one shop id, so shops 3, 5, 6, 7, 8, 9,
				// 10, 11 and 13 each have a 1 in 9 chance; for example, t1=47 gives shop 8.
				int t1=random.nextInt(90);
				int i=0;
				if (t1<10){
					i=3;
				}else if(t1<20){
					i=5;
				}else if(t1<30){
					i=6;
				}else if(t1<40){
					i=7;
				}else if(t1<50){
					i=8;
				}else if(t1<60){
					i=9;
				}else if(t1<70){
					i=10;
				}else if(t1<80){
					i=11;
				}else if(t1<90){
					i=13;
				}
				
				int myCountry=dbHelper.queryInt("select id from country where en_name ='"+GameState.currentCountry+"'");
				String shangdianName=dbHelper.queryText("select name from shangdian where id="+i);
				// The same shop and city are offered in all three grades; id4 is stored 0-based
				// here (j-1), and id2 holds the current country's id.
				for (int j=1;j<=3;j++){
					title="送"+taskGrades[j-1]+"的"+shangdianName+"到城市"+targetCountryName;
					task=new HashMap<String, Object>();
			        task.put("title", title);
			        task.put("info", "奖励：声望"+(5*j)+"，银"+(5*5*j*j)+"万");
			        task.put("info2", "");
			        task.put("id1", i);
			        task.put("id2", myCountry);
			        task.put("id3", targetCountry);
			        task.put("id4", j-1);
			        taskList.add(task);
				}
				//抢劫杂货铺和抢劫城主府
				code=dbHelper.queryInt("select fojiao from games");				
				if (code==GameState.baseCode()){//黑暗阵营
			        task=new HashMap<String, Object>();
			        task.put("title", "抢劫杂货铺");
			        task.put("info", "奖励：黑暗声望10，银100万");
			        task.put("info2", "");
			        task.put("id1", -5001);
			        task.put("id2", 0);
			        task.put("id3", 0);
			        task.put("id4", 1);
			        taskList.add(task);	
			        task=new HashMap<String, Object>();
			        task.put("title", "抢劫城主府");
			        task.put("info", "奖励：黑暗声望20，银200万");
			        task.put("info2", "");
			        task.put("id1", -5002);
			        task.put("id2", 0);
			        task.put("id3", 0);
			        task.put("id4", 2);
			        taskList.add(task);						
				}
				if (code==GameState.baseCode()*2){//光明阵营
			        task=new HashMap<String, Object>();
			        task.put("title", "消灭杂货铺的怪物");
			        task.put("info", "奖励：光明声望10，银100万");
			        task.put("info2", "");
			        task.put("id1", -5001);
			        task.put("id2", 0);
			        task.put("id3", 0);
			        task.put("id4", 1);
			        taskList.add(task);	
			        task=new HashMap<String, Object>();
			        task.put("title", "消灭城主府的怪物");
			        task.put("info", "奖励：光明声望20，银200万");
			        task.put("info2", "");
			        task.put("id1", -5002);
			        task.put("id2", 0);
			        task.put("id3", 0);
			        task.put("id4", 2);
			        taskList.add(task);						
				}
			}
		}
		return taskList;
	}
	/**
	 * The popup covers the whole screen and is focusable; the left button accepts through
	 * TaskAcceptListener, the middle one only dismisses, and the result is always true.
	 */
	public Boolean showConfirmDialog(String message,String strpositive, String strnegative, AlertDialog.Builder alertbBuilder){  
		AlertView alertview = new AlertView(context);
		alertview.setContent(2,message,strpositive,strnegative);
		PopupWindow pw=new PopupWindow(alertview,GameState.screenWidth,GameState.screenHeight,true);
		pw.setAnimationStyle(android.R.anim.fade_in);
		pw.showAtLocation(alertview,Gravity.CENTER,0,0);
		alertview.leftButton.setOnClickListener(new TaskAcceptListener(this,pw));
		alertview.middleButton.setOnClickListener(new TaskCancelListener(this,pw));		
		return true;
	}
	public void reload(){
		tasks=loadTasks();
        setAdapter(new TaskAdapter(this,context));
	}
	void claimTask(String taskTitle,String taskInfo){
		// Nothing happens when currentCode compares below requiredCode; otherwise a failed server
		// check shows a resource message and stops before the popup.
		if (GameState.currentCode.compareTo(GameState.requiredCode)>=0){
	        if (!checkServerOk()){
	    		String text = context.getResources().getText(R.string.zhengban06).toString();
	    		GameState.showMessage(text, "确定", new AlertDialog.Builder(context),context);	
	    		return;
	        } 
			// taskTitle and taskInfo only build the prompt; acceptTask reads what to store from
			// the GameState.selected fields, so those must be set before the popup is confirmed.
			showConfirmDialog("你确定领取任务 \n"+taskInfo+" \n的 "+taskTitle+"？","确定","取消", new AlertDialog.Builder(context));
			
		}		
	}
    Boolean checkServerOk(){
    	if (GameState.codeText(10).equals("ok")){
    		return true;
    	}else{
    		return false;
    	}
    }	
	void acceptTask(){
		SQLiteDatabase database = dbHelper.openDatabase(); 
		// A positive selectedId is a delivery: any previous status-2 item is removed and a new one
		// is inserted for person 0 at level selectedValue+4 (value 1 gives level 5). Special jobs
		// only update the task row.
		if (GameState.selectedId>0){
			database.execSQL("delete from wupin where status=2");
			database.execSQL("insert into wupin(person,status,shangdian_id,dengji,baoshi,ck,fumo) values(0,2,"+
					GameState.selectedId+","+(GameState.selectedValue+4)+","+"0,0,0)");
			database.execSQL("update tasks set status=1,id2="+GameState.selectedSourceId+",id3="+GameState.selectedTargetId+",id1="+GameState.selectedId+",id4="+GameState.selectedValue+" where id=2");
			database.execSQL(GameState.codeText(20)+GameState.baseCode());
		}else{
			database.execSQL("update tasks set status=1,id2="+GameState.selectedSourceId+",id3="+GameState.selectedTargetId+",id1="+GameState.selectedId+",id4="+GameState.selectedValue+" where id=2");
		}
		// refreshPending is raised after the database closes, and reload rebuilds the rows so the
		// accepted task appears in its taken state.
		database.close();
		GameState.refreshPending=true;
		reload();
	}	
}
