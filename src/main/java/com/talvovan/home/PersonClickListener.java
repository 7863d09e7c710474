/*
 * Handles a tap on a PersonGallery item. It records the person as current in GameState, reads base
 * stats from person, and adds equipment bonuses looked up per shangdian status slot. The summed
 * wuli, zhili and tili values and a daily cost go to host.showChoiceDialog. The dialog's first
 * button text depends on whether the person's status is 2.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class PersonClickListener implements AdapterView.OnItemClickListener {
    final PersonGallery host;

    PersonClickListener(PersonGallery p1) {
        this.host = p1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int zInt, long id) {
        // zInt is the clicked position and indexes host.ids, host.labels and host.statusList in
        // parallel.
        int personId = this.host.ids[zInt];
        GameState.currentPersonId = personId;
        // The title comes from GameState.titles indexed by person id, not by position, so titles
        // must cover every id shown.
        GameState.currentPersonName = GameState.titles[this.host.ids[zInt]];
        String personName = this.host.labels[zInt];
        String buttonText1;
        // Status 2 selects the other toggle text; the status is also stored in host.currentStatus
        // for the follow-up action.
        if (this.host.statusList[zInt] == 2) {
            buttonText1 = "取消跟随";
        } else {
            buttonText1 = "命令跟随";
        }
        this.host.currentStatus = this.host.statusList[zInt];
        String s_sqlDet = "SELECT base_wuli,base_zhili,base_tili,wuqi,sword_class,dengji FROM person where id="
                + personId;
        // The person row is assumed present; the six columns are read by index in the order of the
        // select list.
        this.host.database = this.host.dbHelper.openDatabase();
        this.host.cursor = this.host.database.rawQuery(s_sqlDet, null);
        this.host.cursor.moveToFirst();
        int baseWuli = this.host.cursor.getInt(0);
        int baseZhili = this.host.cursor.getInt(1);
        int baseTili = this.host.cursor.getInt(2);
        int weaponId = this.host.cursor.getInt(3);
        int swordClass = this.host.cursor.getInt(4);
        int personLevel = this.host.cursor.getInt(5);
        this.host.cursor.close();
        this.host.database.close();
        // The title joins the rank name for dengji, the weapon name for wuqi, and then sword_class
        // followed by 级.
        String title = GameState.getRankName(personLevel) + GameState.weaponName(weaponId) + swordClass + "级";
        // Each equipped slot is found by shangdian.status: slots 0, 6 and 10 add wuli, slots 1 and
        // 5 add zhili, and slot 8 adds tili. A slot's bonus is the item's stat plus levelBonus of
        // its dengji plus levelBonus of its baoshi.
        int equipWuli0 = this.host.dbHelper.queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person=" + personId);
        int equipLv0 = this.host.dbHelper.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person=" + personId);
        int equipGem0 = this.host.dbHelper.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person=" + personId);
        int wuliBonus0 = equipWuli0 + GameState.levelBonus(equipLv0) + GameState.levelBonus(equipGem0);
        int equipWuli6 = this.host.dbHelper.queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person=" + personId);
        int equipLv6 = this.host.dbHelper.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person=" + personId);
        int equipGem6 = this.host.dbHelper.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person=" + personId);
        int wuliBonus6 = equipWuli6 + GameState.levelBonus(equipLv6) + GameState.levelBonus(equipGem6);
        int equipZhili5 = this.host.dbHelper.queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person=" + personId);
        int equipLv5 = this.host.dbHelper.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person=" + personId);
        int equipGem5 = this.host.dbHelper.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person=" + personId);
        int zhiliBonus5 = equipZhili5 + GameState.levelBonus(equipLv5) + GameState.levelBonus(equipGem5);
        int equipZhili1 = this.host.dbHelper.queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person=" + personId);
        int equipLv1 = this.host.dbHelper.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person=" + personId);
        int equipGem1 = this.host.dbHelper.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person=" + personId);
        int zhiliBonus1 = equipZhili1 + GameState.levelBonus(equipLv1) + GameState.levelBonus(equipGem1);
        int equipWuli10 = this.host.dbHelper.queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person=" + personId);
        int equipLv10 = this.host.dbHelper.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person=" + personId);
        int equipGem10 = this.host.dbHelper.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person=" + personId);
        int wuliBonus10 = equipWuli10 + GameState.levelBonus(equipLv10) + GameState.levelBonus(equipGem10);
        int equipTili8 = this.host.dbHelper.queryInt("select b.tili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person=" + personId);
        int equipLv8 = this.host.dbHelper.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person=" + personId);
        int equipGem8 = this.host.dbHelper.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person=" + personId);
        int tiliBonus8 = equipTili8 + GameState.levelBonus(equipLv8) + GameState.levelBonus(equipGem8);
        int weaponAtt = 0;
        // bookItems is currentBook() times 7. It is matched against country.book, together with
        // bookw equal to the person's wuqi.
        int bookItems = GameState.currentBook() * 7;
        int count1 = this.host.dbHelper.queryInt("select count(*) from country where id<25 and book=" + bookItems + " and bookw=" + weaponId);
        // Each matching country with id below 25 adds 5000, and each with id above 26 adds 20000;
        // ids 25 and 26 add nothing. Example: 2 low matches and 1 high match give 30000.
        weaponAtt = weaponAtt + 5000 * count1;
        int count2 = this.host.dbHelper.queryInt("select count(*) from country where id>26 and book=" + bookItems + " and bookw=" + weaponId);
        weaponAtt = weaponAtt + 20000 * count2;
        // Only the wuli total includes weaponAtt.
        int s_wuli = baseWuli + wuliBonus0 + wuliBonus6 + wuliBonus10 + weaponAtt;
        int s_zhili = baseZhili + zhiliBonus1 + zhiliBonus5;
        int s_tiliBonus = tiliBonus8 + baseTili;
        // The daily cost uses base stats only, times 3: bases of 45000 each give 405000.
        int s1 = (baseWuli + baseZhili + baseTili) * 3;
        String statsMsg = personName + " - " + title + "\n攻击：" + s_wuli + "\n防御：" + s_zhili + "\n体力：" + s_tiliBonus + "\n雇佣费每天" + s1 + "银\n最多只有4个跟随护卫。";
        // The three button texts and an empty final string go to host.showChoiceDialog; the other
        // two buttons lead to equipment replacement and renaming.
        host.showChoiceDialog(statsMsg, buttonText1, "替换装备", "修改姓名", new AlertDialog.Builder(host.context), "");
    }
}
