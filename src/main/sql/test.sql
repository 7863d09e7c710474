-- The bundled save, res/raw/test. The build makes it with
--   sqlite3 target/res/raw/test < src/main/sql/test.sql
-- MainMenuView copies it on first start and again for a new game.
--
-- Tables and columns are the ones the SQL in the code names. Column order and count follow
-- System_setup2.copyTablesFromBackup, which copies rows by position (getInt/getString per index);
-- columns called unused* are named by no query and only keep that layout.
-- The values are a fresh game as CharacterCreateView writes it with its default picks
-- (personality 3, education 2, weapon 1): money 25000000, day 1, in beijing, house in country 18.
-- Learned/joined states (book=7*seed, fojiao=seed ...) are all 0 here.
--
-- ck columns: GameMainView.checkDatabaseIntegrity compares them with a formula plus the seed
-- GameState.checksum() = 137, and wants exactly 33 country, 30 danyao, 1 games, 21 guaiwu,
-- 1 mains and 45 shangdian rows, and every person and wupin row matching.

BEGIN;

DROP TABLE IF EXISTS bisha;     DROP TABLE IF EXISTS bisha_bak;
DROP TABLE IF EXISTS country;   DROP TABLE IF EXISTS country_bak;
DROP TABLE IF EXISTS danyao;    DROP TABLE IF EXISTS danyao_bak;
DROP TABLE IF EXISTS games;     DROP TABLE IF EXISTS games_bak;
DROP TABLE IF EXISTS mains;     DROP TABLE IF EXISTS mains_bak;
DROP TABLE IF EXISTS child;     DROP TABLE IF EXISTS child_bak;
DROP TABLE IF EXISTS person;    DROP TABLE IF EXISTS person_bak;
DROP TABLE IF EXISTS wupin;     DROP TABLE IF EXISTS wupin_bak;
DROP TABLE IF EXISTS gongzhu;   DROP TABLE IF EXISTS gongzhu_bak;
DROP TABLE IF EXISTS tasks;     DROP TABLE IF EXISTS tasks_bak;
DROP TABLE IF EXISTS shangdian;
DROP TABLE IF EXISTS guaiwu;

-- the player's game: one row
CREATE TABLE games (
  fojiao INTEGER, jidu INTEGER, yisilan INTEGER,  -- camp/faith joined: 0 none
  money INTEGER, huihe INTEGER,                   -- silver, day
  xingge INTEGER, xueli INTEGER,                  -- personality, education
  diqu TEXT,                                      -- en_name of the current place
  wuqi INTEGER, times INTEGER, ditu INTEGER, horse INTEGER,  -- ditu: the map page shown first
  ck INTEGER,
  xid TEXT);                                      -- kept across a new game (MainMenuView)

-- the hero: one row
CREATE TABLE mains (
  name TEXT, shouming INTEGER, dengji INTEGER,
  sex_dengji INTEGER, sex_class INTEGER, sex_jingyan INTEGER,
  wugong INTEGER, sword_class INTEGER, sword_jingyan INTEGER,
  shengwang INTEGER, black INTEGER,
  images TEXT,                                    -- photo path; 5 chars or fewer = default
  base_wuli INTEGER, base_zhili INTEGER, base_tili INTEGER,
  ck INTEGER);

-- places: ids 1-24 cities (each with a hall), 25 foguo, 26 kongbu, 27-30 the four sects,
-- 31 renyu; 32 and 33 hold the two love skills learned at foguo and kongbu (BookPanel).
-- bookw: 1-4 weapon book, 5 love skill, 6 martial skill (CharacterPanel page 7).
CREATE TABLE country (
  id INTEGER PRIMARY KEY, name TEXT,
  shengwang INTEGER, home INTEGER,
  en_name TEXT, person TEXT, books TEXT,
  tiaozhan INTEGER, wugong INTEGER, dengji INTEGER,
  book INTEGER, bookw INTEGER,
  qingdi INTEGER, qr INTEGER, gz INTEGER, dead INTEGER,
  guanzhu TEXT,
  caiyao INTEGER, baoshi INTEGER,
  qingren TEXT,
  unused1 INTEGER, unused2 INTEGER, unused3 INTEGER, unused4 TEXT,
  ck INTEGER);

-- stackable goods; shuoming of 10 and 25 is a this-turn flag
CREATE TABLE danyao (
  id INTEGER PRIMARY KEY, name TEXT, num INTEGER, shuoming TEXT, ck INTEGER);

-- princesses and wives; status 0 unmarried, 1 wife, 2 pregnant, 3 giving birth, 10 given away
CREATE TABLE gongzhu (
  id INTEGER PRIMARY KEY, name TEXT,
  status INTEGER, wuli INTEGER, zhili INTEGER, liwu INTEGER, unused1 INTEGER,
  diqu TEXT, ck INTEGER, img_path TEXT, tili INTEGER);

-- items; status 0 in store, 1 worn by person (0 = the hero), 2 goods of a delivery task
CREATE TABLE wupin (
  id INTEGER PRIMARY KEY, person INTEGER, status INTEGER, shangdian_id INTEGER,
  dengji INTEGER, baoshi INTEGER, ck INTEGER, fumo INTEGER);

-- guards; status 0 for hire in diqu, 1 at home, 2 following
CREATE TABLE person (
  id INTEGER PRIMARY KEY, name TEXT,
  status INTEGER, base_wuli INTEGER, wuli INTEGER, base_zhili INTEGER, zhili INTEGER,
  sword_class INTEGER, sword_jingyan INTEGER,
  diqu TEXT,
  ck INTEGER, wuqi INTEGER, dengji INTEGER, base_tili INTEGER,
  unused1 INTEGER, unused2 INTEGER);

-- children; sex 1 son, 2 daughter, 3 gone, 4 made a guard
CREATE TABLE child (
  id INTEGER PRIMARY KEY, name TEXT,
  sex INTEGER, mother INTEGER, age INTEGER, wuli INTEGER, zhili INTEGER,
  diqu TEXT, unused1 INTEGER);

-- task 1 dungeon clearing, task 2 delivery (resetTasks keeps ids 1-5)
CREATE TABLE tasks (
  id INTEGER PRIMARY KEY, status INTEGER, id1 INTEGER, id2 INTEGER, id3 INTEGER, id4 INTEGER);

-- only copied by backup/restore; no query reads it
CREATE TABLE bisha (
  id INTEGER PRIMARY KEY, name TEXT, unused1 INTEGER, unused2 INTEGER);

-- shop goods. status: 0 weapon (wuqi 1 sword, 2 blade, 3 club, 4 fist), 6 helmet, 10 mount
-- (wuli); 1 boots, 5 armour, 14 necklace (zhili); 8 belt (tili); 2 gem; 3 gold, 4 jewellery,
-- 11 guide, 12 sold by ten (stock goods, counted in danyao)
CREATE TABLE shangdian (
  id INTEGER PRIMARY KEY, name TEXT, status INTEGER, jiage INTEGER,
  wuli INTEGER, zhili INTEGER, tili INTEGER, wuqi INTEGER, diqu TEXT, ck INTEGER);

-- monsters: ids 1-21 are the dungeon/maze cells (guaiwu01..21)
CREATE TABLE guaiwu (
  id INTEGER PRIMARY KEY, name TEXT, tili INTEGER, zhili INTEGER, wuli INTEGER, ck INTEGER);

-- BackupManager copies these ten tables into *_bak ("insert into x_bak select * from x");
-- empty means no backup yet (System_setup2.restoreFromBackup)
CREATE TABLE bisha_bak   AS SELECT * FROM bisha   WHERE 0;
CREATE TABLE country_bak AS SELECT * FROM country WHERE 0;
CREATE TABLE danyao_bak  AS SELECT * FROM danyao  WHERE 0;
CREATE TABLE games_bak   AS SELECT * FROM games   WHERE 0;
CREATE TABLE mains_bak   AS SELECT * FROM mains   WHERE 0;
CREATE TABLE child_bak   AS SELECT * FROM child   WHERE 0;
CREATE TABLE person_bak  AS SELECT * FROM person  WHERE 0;
CREATE TABLE wupin_bak   AS SELECT * FROM wupin   WHERE 0;
CREATE TABLE gongzhu_bak AS SELECT * FROM gongzhu WHERE 0;
CREATE TABLE tasks_bak   AS SELECT * FROM tasks   WHERE 0;

-- ---------------------------------------------------------------- rows

INSERT INTO games VALUES (0, 0, 0, 25000000, 1, 3, 2, 'beijing', 1, 0, 0, 4, 0, '0');

INSERT INTO mains VALUES ('小飞侠', 30000, 0, 1, 1, 0, 1, 1, 0, 0, 0, '', 1000, 1000, 5000, 0);

-- cities: wugong/dengji = the rank the city lord teaches (wugong 5 is love, levels 2-5)
INSERT INTO country (id, name, en_name, wugong, dengji) VALUES
  ( 1, '匈奴', 'xiongnu',  2, 1), ( 2, '高丽', 'gaoli',    3, 1), ( 3, '蒙古', 'menggu',   4, 1),
  ( 4, '日本', 'riben',    1, 2), ( 5, '杭州', 'hangzhou', 2, 2), ( 6, '成都', 'chengdu',  3, 2),
  ( 7, '福州', 'fuzhou',   4, 2), ( 8, '琉球', 'liuqiu',   1, 3), ( 9, '泰国', 'taiguo',   2, 3),
  (10, '拉萨', 'lasha',    3, 3), (11, '英国', 'yingguo',  4, 3), (12, '法国', 'faguo',    1, 4),
  (13, '天竺', 'tianzhu',  2, 4), (14, '希腊', 'xila',     3, 4), (15, '埃及', 'aiji',     4, 4),
  (16, '罗马', 'luoma',    1, 5), (17, '哥特', 'gete',     2, 5), (18, '北京', 'beijing',  1, 1),
  (19, '巴西', 'baxi',     3, 5), (20, '印加', 'yinjia',   4, 5), (21, '玛雅', 'maya',     5, 2),
  (22, '楼兰', 'loulan',   5, 3), (23, '美国', 'meiguo',   5, 4), (24, '秘鲁', 'milu',     5, 5);
-- each city's hall: a weapon book, a master, his rival (the next city) and the lover he lost
-- (the city's princess, gongzhu id = city id)
UPDATE country SET
  bookw = (id - 1) % 4 + 1,
  books = name || substr('剑谱刀谱棍谱拳谱', ((id - 1) % 4) * 2 + 1, 2),
  person = name || '城主', guanzhu = name || '馆主', gz = id % 2 + 1,
  qingdi = id % 24 + 1, qr = id, qingren = name || '公主';
INSERT INTO country (id, name, en_name, books, bookw, guanzhu) VALUES
  (25, '佛国', 'foguo',    '如来神掌',   6, ''),
  (26, '恐怖', 'kongbu',   '恐怖之拳',   6, ''),
  (27, '剑宗', 'jianzong', '剑宗秘籍',   1, '剑宗宗主'),
  (28, '刀宗', 'daozong',  '刀宗秘籍',   2, '刀宗宗主'),
  (29, '棍宗', 'gunzong',  '棍宗秘籍',   3, '棍宗宗主'),
  (30, '拳宗', 'quanzong', '拳宗秘籍',   4, '拳宗宗主'),
  (31, '人鱼', 'renyu',    '素女心经',   5, ''),
  (32, '观音', 'guanyin',  '观音坐莲',   5, ''),
  (33, '圣母', 'shengmu',  '丘比特之箭', 5, '');
UPDATE country SET
  shengwang = 0, home = (id = 18), tiaozhan = 0, book = 0, dead = 0, caiyao = 0, baoshi = 0,
  unused1 = 0, unused2 = 0, unused3 = 0, unused4 = '';
UPDATE country SET person = '', wugong = 0, dengji = 0, qingdi = 0, qr = 0, gz = 0, qingren = ''
  WHERE id > 24;

INSERT INTO danyao (id, name) VALUES
  ( 1, '金条'),     ( 2, '黄金戒指'), ( 3, '珍珠项链'), ( 4, '翡翠手镯'),
  ( 5, '人参'),     ( 6, '灵芝'),     ( 7, '雪莲'),     ( 8, '何首乌'),   ( 9, '冬虫夏草'),
  (10, '怀孕丹'),   (11, '武功指南'), (12, '爱情指南'), (13, '寿命丹'),   (14, '侠客丹'),
  (15, '攻击丹'),   (16, '防御丹'),   (17, '体力丹'),
  (18, '金龙鳞'),   (19, '黑龙皮'),   (20, '凤凰羽'),   (21, '海妖心'),   (22, '比蒙爪'),
  (23, '圣兽角'),   (24, '人鱼尾'),   (25, '生子丹'),
  (26, '丹药26'),   (27, '丹药27'),   (28, '丹药28'),   (29, '丹药29'),   (30, '丹药30');
UPDATE danyao SET num = 0, shuoming = '0';

-- 1-18 the equipment shop; 19-26 made by AlchemyView; 27-30 gold and jewellery (danyao 2,3,4,1);
-- 31-33 gems; 34-36, 45 pills and guides (danyao 10,11,12,25); 37 the maze mount;
-- 38-42 herbs (danyao 5-9); 43 the dungeon necklace. jiage 0 = never on sale.
INSERT INTO shangdian (id, name, status, jiage, wuli, zhili, tili, wuqi) VALUES
  ( 1, '铁剑',     0,  100000,  500,    0,    0, 1),
  ( 2, '铁刀',     0,  100000,  500,    0,    0, 2),
  ( 3, '铁棍',     0,  100000,  500,    0,    0, 3),
  ( 4, '铁拳套',   0,  100000,  500,    0,    0, 4),
  ( 5, '钢剑',     0,  500000, 1000,    0,    0, 1),
  ( 6, '钢刀',     0,  500000, 1000,    0,    0, 2),
  ( 7, '钢棍',     0,  500000, 1000,    0,    0, 3),
  ( 8, '钢拳套',   0,  500000, 1000,    0,    0, 4),
  ( 9, '皮盔',     6,  100000,  300,    0,    0, 0),
  (10, '皮甲',     5,  100000,    0,  500,    0, 0),
  (11, '皮靴',     1,  100000,    0,  300,    0, 0),
  (12, '皮腰带',   8,  100000,    0,    0,  500, 0),
  (13, '银项链',  14,  100000,    0,  300,    0, 0),
  (14, '铁盔',     6,  500000,  600,    0,    0, 0),
  (15, '铁甲',     5,  500000,    0, 1000,    0, 0),
  (16, '铁靴',     1,  500000,    0,  600,    0, 0),
  (17, '铁腰带',   8,  500000,    0,    0, 1000, 0),
  (18, '白马',    10,  500000,  800,    0,    0, 0),
  (19, '人鱼腰带', 8, 3000000,    0,    0, 3000, 0),
  (20, '龙鳞甲',   5, 3000000,    0, 3000,    0, 0),
  (21, '凤羽盔',   6, 3000000, 2000,    0,    0, 0),
  (22, '龙鳞靴',   1, 3000000,    0, 2000,    0, 0),
  (23, '独角剑',   0, 3000000, 3000,    0,    0, 1),
  (24, '龙爪刀',   0, 3000000, 3000,    0,    0, 2),
  (25, '海妖棍',   0, 3000000, 3000,    0,    0, 3),
  (26, '比蒙手套', 0, 3000000, 3000,    0,    0, 4),
  (27, '黄金戒指', 4,  300000,    0,    0,    0, 0),
  (28, '珍珠项链', 4,  300000,    0,    0,    0, 0),
  (29, '翡翠手镯', 4,  300000,    0,    0,    0, 0),
  (30, '金条',     3, 1000000,    0,    0,    0, 0),
  (31, '攻击宝石', 2,       0,  100,    0,    0, 0),
  (32, '防御宝石', 2,       0,    0,  100,    0, 0),
  (33, '体力宝石', 2,       0,    0,    0,  100, 0),
  (34, '怀孕丹',  12,  100000,    0,    0,    0, 0),
  (35, '武功指南',11, 1000000,    0,    0,    0, 0),
  (36, '爱情指南',11, 1000000,    0,    0,    0, 0),
  (37, '汗血宝马',10,       0, 1500,    0,    0, 0),
  (38, '人参',    12,   10000,    0,    0,    0, 0),
  (39, '灵芝',    12,   10000,    0,    0,    0, 0),
  (40, '雪莲',    12,   10000,    0,    0,    0, 0),
  (41, '何首乌',  12,   10000,    0,    0,    0, 0),
  (42, '冬虫夏草',12,   10000,    0,    0,    0, 0),
  (43, '护身项链',14,       0,    0, 1000,    0, 0),
  (44, '玉佩',    14,       0,    0,  500,    0, 0),
  (45, '生子丹',  12,  100000,    0,    0,    0, 0);
UPDATE shangdian SET diqu = 'all';

-- dungeon levels 0-3 use ids 1-3, 6-8, 11-13, 16-21
INSERT INTO guaiwu (id, name) VALUES
  ( 1, '野狗'), ( 2, '野狼'), ( 3, '山猪'), ( 4, '毒蛇'), ( 5, '黑熊'), ( 6, '猛虎'), ( 7, '山贼'),
  ( 8, '蝙蝠'), ( 9, '骷髅'), (10, '僵尸'), (11, '石人'), (12, '树妖'), (13, '狐妖'), (14, '蛇妖'),
  (15, '牛魔'), (16, '火龙'), (17, '冰龙'), (18, '黑龙'), (19, '金龙'), (20, '魔王'), (21, '妖王');
UPDATE guaiwu SET tili = 500 * id, zhili = 300 * id, wuli = 400 * id;

-- one princess in each city (the hall masters' lovers, qr) and the hero's wife (25)
INSERT INTO gongzhu (id, name, diqu) SELECT id, name || '公主', en_name FROM country WHERE id <= 24;
INSERT INTO gongzhu (id, name, status, diqu) VALUES (25, '王夫人', 1, 'beijing');
UPDATE gongzhu SET status = coalesce(status, 0), wuli = 100, zhili = 100, liwu = 0, unused1 = 0,
  ck = 0, img_path = '', tili = 0;

INSERT INTO child VALUES
  (1, '大郎', 1, 25, 17, 100, 100, 'beijing', 0),
  (2, '二郎', 1, 25,  3,  10,  10, 'beijing', 0),
  (3, '大妞', 2, 25, 16, 100, 100, 'beijing', 0),
  (4, '二妞', 2, 25,  2,  10,  10, 'beijing', 0);

-- 1 follows the hero, 2 waits at home, 3-4 for hire in beijing, 76-77 the special guards of
-- foguo and kongbu (ui/RecruitGallery; ui/PersonAdapter numbers their pictures from id 76)
INSERT INTO person (id, name, status, wuqi, dengji, sword_class, base_wuli, base_zhili, base_tili, diqu) VALUES
  (1, '李虎', 2, 1, 0, 1,  2000,  2000,  2000, 'beijing'),
  (2, '王豹', 1, 2, 0, 1,  1500,  1500,  1500, 'beijing'),
  (3, '赵龙', 0, 3, 0, 1,  1200,  1000,  1500, 'beijing'),
  (4, '孙鹏', 0, 4, 0, 1,  1000,  1200,  1500, 'beijing'),
  (76, '金刚', 0, 1, 0, 1, 30000, 30000, 30000, 'foguo'),
  (77, '黑将', 0, 4, 0, 1, 30000, 30000, 30000, 'kongbu');
UPDATE person SET wuli = 0, zhili = 0, sword_jingyan = 0, unused1 = 0, unused2 = 0;

-- the hero wears a sword and armour, guard 1 a sword; a helmet, a blade and a gem in store
INSERT INTO wupin (id, person, status, shangdian_id, dengji, baoshi, fumo) VALUES
  (1, 0, 1,  1, 1, 0, 0),
  (2, 0, 1, 10, 1, 0, 0),
  (3, 1, 1,  1, 1, 0, 0),
  (4, 0, 0,  9, 2, 0, 0),
  (5, 0, 0,  2, 1, 0, 0),
  (6, 0, 0, 31, 1, 0, 0);

INSERT INTO tasks VALUES (1, 0, 0, 0, 0, 0), (2, 0, 0, 0, 0, 0), (3, 0, 0, 0, 0, 0),
  (4, 0, 0, 0, 0, 0), (5, 0, 0, 0, 0, 0);

-- ---------------------------------------------------------------- ck (seed 137)

UPDATE country   SET ck = shengwang*23+home*13+137;
UPDATE danyao    SET ck = num%5+num*num*2+137;
UPDATE games     SET ck = fojiao*13+jidu*15+yisilan*14+money%995+huihe*17+137;
UPDATE guaiwu    SET ck = zhili*13+wuli*14+tili*15+137;
UPDATE mains     SET ck = shouming*3+shouming%99+dengji*3+sex_dengji*3+sword_class*7+base_wuli%43+base_zhili%42+base_tili%41+base_wuli*13+base_zhili*14+base_tili*15+137;
UPDATE shangdian SET ck = wuli%35+zhili%36+tili%33+wuli*23+zhili*14+tili*15+jiage%54+jiage*7+137;
UPDATE person    SET ck = base_wuli%37+base_zhili%36+base_tili%35+base_wuli*13+base_zhili*14+base_tili*15+137;
UPDATE wupin     SET ck = id*13+shangdian_id*7+baoshi*23+dengji*47+137;

COMMIT;
