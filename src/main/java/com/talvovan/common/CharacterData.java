/*
 * Plain holder for one character's name, description and stats; gold and exp start at zero.
 */
package com.talvovan.common;

public class CharacterData {
	public String name;
	public String description;
	public int level;
	public int stage;
	public int hp;
	public int mp;
	public int attack;
	public int defense;
	public int speed;
	public int gold = 0;
	public int exp = 0;
	public int sceneId;
}
