-- 题库 Easy.db 的建表和示例数据（题目为自拟）
-- 重建：sqlite3 src/main/assets/Easy.db < src/main/db/Easy.sql （先删掉旧的 Easy.db）
-- isCollect（Fooke_PaperQuestion）和 WriteNum（Fooke_Paper、Fooke_PaperSpecific）由 SplashActivity 启动时添加，这里不建

CREATE TABLE Fooke_PaperQuestion (
    QuetID INTEGER PRIMARY KEY,
    ClassID INTEGER,
    ClassName TEXT,
    QuestionMode TEXT,   -- 判断、单选、多选
    strTitle TEXT,       -- {关键字}
    strOptions TEXT,     -- 每行一个选项：判断 2 行（正确、错误），单选、多选 4 行
    strKeywords TEXT,
    AnswerText TEXT,     -- 正确选项的原文，多选用 | 连接
    strThumb TEXT DEFAULT '',
    strMP3 TEXT DEFAULT '',
    strTechniques TEXT DEFAULT '',
    SkillText TEXT,
    OfficialText TEXT,
    strCity TEXT DEFAULT '',
    isDisplay INTEGER DEFAULT 1,
    SortID INTEGER,
    MyQuestion TEXT,
    isCorrect INTEGER DEFAULT 0
);

-- PaperMode 为“随机卷”时按 Fooke_PaperList 的 Listmode、Listnumber 随机抽题，否则用 strList
CREATE TABLE Fooke_Paper (
    PaperID INTEGER PRIMARY KEY,
    ClassID INTEGER,
    Classname TEXT,
    Papername TEXT,
    PaperMode TEXT
);

CREATE TABLE Fooke_PaperList (
    ListID INTEGER PRIMARY KEY,
    PaperID INTEGER,
    Listmode TEXT,
    Listnumber INTEGER,
    strList TEXT
);

CREATE TABLE Fooke_PaperSpecific (
    SpecificID INTEGER PRIMARY KEY,
    ClassID INTEGER,
    Specificname TEXT,
    strList TEXT,
    Listnumber INTEGER,
    LastPosition INTEGER DEFAULT 0
);

CREATE TABLE Fooke_FreeDemo (
    DemoID INTEGER PRIMARY KEY,
    ClassID INTEGER,
    Demoname TEXT,
    strList TEXT
);

-- 错题：QuetID 必须是第 4 列
CREATE TABLE Fooke_Note (
    NoteID INTEGER PRIMARY KEY,
    ClassID INTEGER,
    AddTime INTEGER,
    QuetID INTEGER,
    UNIQUE (ClassID, QuetID)
);

CREATE TABLE Fooke_TestRecord (
    RecordID INTEGER PRIMARY KEY,
    Papername TEXT,
    Grade INTEGER,
    Date INTEGER,
    Time TEXT,
    PaperID INTEGER,
    ClassID INTEGER
);

-- 车型科目：ClassID = 100000 + (科目四 ? 4 : 0) + 车型位置（科目一：小车、客车、摩托车、货车；科目四：小车、客车、货车、摩托车）
CREATE TEMP TABLE c (ClassID INTEGER, kemu INTEGER, ClassName TEXT);
INSERT INTO c VALUES
    (100000, 1, '小车科目一'), (100001, 1, '客车科目一'), (100002, 1, '摩托车科目一'), (100003, 1, '货车科目一'),
    (100004, 4, '小车科目四'), (100005, 4, '客车科目四'), (100006, 4, '货车科目四'), (100007, 4, '摩托车科目四');

-- 题目模板：n 1-3 判断，4-6 单选，7-8 多选；kemu 0 为地方题；选项中的 \n 换成换行
CREATE TEMP TABLE q (n INTEGER, kemu INTEGER, QuestionMode TEXT, strTitle TEXT, strOptions TEXT, strKeywords TEXT,
    AnswerText TEXT, SkillText TEXT, OfficialText TEXT);
INSERT INTO q VALUES
    (1, 1, '判断', '驾驶机动车临时停车时，{不得妨碍}其他车辆和行人通行。', '正确\n错误', '不得妨碍',
        '正确', '看到{不得妨碍}就选正确。', '机动车临时停车不得妨碍其他车辆和行人通行。'),
    (2, 1, '判断', '驾驶机动车遇到{黄灯持续闪烁}时，可以不减速直接通过路口。', '正确\n错误', '黄灯持续闪烁',
        '错误', '{黄灯闪烁}要减速瞭望，不能直接通过。', '黄灯持续闪烁时，应当瞭望，确认安全后通过。'),
    (3, 1, '判断', '驾驶机动车上路前，应当检查车辆的{安全技术性能}。', '正确\n错误', '安全技术性能',
        '正确', '上路前{检查车辆}，选正确。', '驾驶人不得驾驶安全设施不全或者机件不符合技术标准的机动车。'),
    (4, 1, '单选', '在{没有中心线}的城市道路上，机动车最高速度为多少？', '30公里/小时\n40公里/小时\n50公里/小时\n70公里/小时', '没有中心线',
        '30公里/小时', '{城市}道路没有中心线记{30}。', '没有道路中心线的城市道路，最高速度为每小时30公里。'),
    (5, 1, '单选', '驾驶小型汽车在{高速公路}上行驶，最高车速不得超过多少？', '100公里/小时\n110公里/小时\n120公里/小时\n130公里/小时', '高速公路',
        '120公里/小时', '高速公路最高记{120}。', '高速公路上小型载客汽车最高车速不得超过每小时120公里。'),
    (6, 1, '单选', '{饮酒后}驾驶机动车的，一次记多少分？', '3分\n6分\n9分\n12分', '饮酒后',
        '12分', '{饮酒}驾驶记满分{12分}。', '饮酒后驾驶机动车的，一次记12分。'),
    (7, 1, '多选', '驾驶机动车通过{人行横道}时，应当怎样做？', '减速行驶\n遇行人正在通过时停车让行\n鸣喇叭催促行人\n加速抢先通过', '人行横道',
        '减速行驶|遇行人正在通过时停车让行', '人行横道要{减速}、{让行}。', '机动车行经人行横道时，应当减速行驶；遇行人正在通过人行横道，应当停车让行。'),
    (8, 1, '多选', '以下哪些行为属于{交通违法}行为？', '驾驶时拨打手持电话\n不按规定使用安全带\n按规定车道行驶\n超速行驶', '交通违法',
        '驾驶时拨打手持电话|不按规定使用安全带|超速行驶', '只有{按规定}的不违法。', '拨打手持电话、不系安全带和超速都属于交通违法行为。'),
    (1, 4, '判断', '雨天路面湿滑，驾驶机动车应当{降低车速}，加大跟车距离。', '正确\n错误', '降低车速',
        '正确', '雨天{降低车速}选正确。', '雨天路面附着力下降，应当降低车速，加大跟车距离。'),
    (2, 4, '判断', '在雾天行驶时，应当开启{远光灯}以提高能见度。', '正确\n错误', '远光灯',
        '错误', '雾天开{远光灯}是错的，应开雾灯。', '雾天应开启雾灯和危险报警闪光灯，远光灯会降低能见度。'),
    (3, 4, '判断', '驾驶中感到{疲劳}时，可以继续行驶到目的地再休息。', '正确\n错误', '疲劳',
        '错误', '{疲劳}要停车休息。', '感到疲劳时应当选择安全地点停车休息，不得疲劳驾驶。'),
    (4, 4, '单选', '车辆在行驶中发生{爆胎}时，驾驶人首先应当怎样做？', '紧握转向盘，控制方向\n立即紧急制动\n迅速向一侧转向\n立即关闭发动机', '爆胎',
        '紧握转向盘，控制方向', '{爆胎}先{握紧转向盘}。', '爆胎时应紧握转向盘控制方向，再逐渐减速，不能紧急制动。'),
    (5, 4, '单选', '机动车在{高速公路}上发生故障时，警告标志应设置在车后多少米以外？', '50米\n100米\n150米\n200米', '高速公路',
        '150米', '高速公路警告标志{150米}。', '在高速公路上发生故障，应在故障车来车方向150米以外设置警告标志。'),
    (6, 4, '单选', '在{冰雪路面}上行驶时，应当怎样控制车速？', '低速慢行\n高速行驶\n急加速\n空挡滑行', '冰雪路面',
        '低速慢行', '{冰雪}路面{低速}。', '冰雪路面附着力小，应当低速慢行，避免急加速和急制动。'),
    (7, 4, '多选', '驾驶机动车进入{隧道}前，应当怎样做？', '减速\n开启前照灯\n在隧道内超车\n鸣喇叭', '隧道',
        '减速|开启前照灯', '进{隧道}：{减速}、{开灯}。', '进入隧道前应减速并开启前照灯，隧道内不得超车。'),
    (8, 4, '多选', '发生交通事故{造成人员受伤}时，应当怎样做？', '立即抢救受伤人员\n迅速报警\n保护现场\n驾车离开现场', '造成人员受伤',
        '立即抢救受伤人员|迅速报警|保护现场', '有人受伤：{抢救}、{报警}、{保护现场}。', '造成人身伤亡的，应当立即抢救受伤人员，保护现场，并迅速报告交警。'),
    (1, 0, '判断', '在本市{限行时段}内，外地号牌小客车可以不受限制驶入限行区域。', '正确\n错误', '限行时段',
        '错误', '{限行}就是不能随意驶入。', '限行时段内，外地号牌小客车应当遵守本市的限行规定。'),
    (2, 0, '单选', '在本市{学校门前}道路上，机动车最高速度不得超过多少？', '20公里/小时\n30公里/小时\n40公里/小时\n50公里/小时', '学校门前',
        '30公里/小时', '{学校门前}记{30}。', '本市学校门前道路限速每小时30公里。'),
    (3, 0, '多选', '在本市驾驶机动车，下列哪些行为会被{处罚}？', '在禁停路段停车\n向车外抛洒物品\n按导向车道行驶\n礼让行人', '处罚',
        '在禁停路段停车|向车外抛洒物品', '{禁停}和{抛洒}会被处罚。', '在禁停路段停车和向车外抛洒物品都会被处罚。');

-- 每个车型科目 8 题，QuetID = (ClassID - 100000) * 100 + n，如 100000 为 1-8，100001 为 101-108
INSERT INTO Fooke_PaperQuestion (QuetID, ClassID, ClassName, QuestionMode, strTitle, strOptions, strKeywords, AnswerText,
    SkillText, OfficialText, SortID)
SELECT (c.ClassID - 100000) * 100 + q.n, c.ClassID, c.ClassName, q.QuestionMode, q.strTitle, replace(q.strOptions, '\n', char(10)),
    q.strKeywords, q.AnswerText, q.SkillText, q.OfficialText, q.n
FROM c JOIN q ON q.kemu = c.kemu ORDER BY c.ClassID, q.n;

-- 小车科目一第 4 题带图片和讲解视频
UPDATE Fooke_PaperQuestion SET strThumb = '/upload/question/4.jpg', strMP3 = '/upload/video/4.mp4' WHERE QuetID = 4;

-- 地方题（深圳），归入小车科目一，QuetID 901-903
INSERT INTO Fooke_PaperQuestion (QuetID, ClassID, ClassName, QuestionMode, strTitle, strOptions, strKeywords, AnswerText,
    SkillText, OfficialText, SortID, strCity)
SELECT 900 + n, 100000, '小车科目一', QuestionMode, strTitle, replace(strOptions, '\n', char(10)), strKeywords, AnswerText,
    SkillText, OfficialText, n, '深圳'
FROM q WHERE kemu = 0 ORDER BY n;

-- 每个车型科目一份固定卷（PaperID 个位 1）和一份随机卷（个位 2）
INSERT INTO Fooke_Paper
SELECT (ClassID - 100000) * 10 + 1, ClassID, ClassName, '模拟考试（固定卷）', '固定卷' FROM c
UNION ALL
SELECT (ClassID - 100000) * 10 + 2, ClassID, ClassName, '模拟考试（随机卷）', '随机卷' FROM c
ORDER BY 1;

-- 试卷各部分：判断、单选、多选各一行
INSERT INTO Fooke_PaperList (PaperID, Listmode, Listnumber, strList)
SELECT p, m, k, s FROM (
    SELECT (ClassID - 100000) * 10 + 1 AS p, 1 AS o, '判断' AS m, 3 AS k, printf('%d,%d,%d', b + 1, b + 2, b + 3) AS s
        FROM (SELECT ClassID, (ClassID - 100000) * 100 AS b FROM c)
    UNION ALL
    SELECT (ClassID - 100000) * 10 + 1, 2, '单选', 3, printf('%d,%d,%d', b + 4, b + 5, b + 6)
        FROM (SELECT ClassID, (ClassID - 100000) * 100 AS b FROM c)
    UNION ALL
    SELECT (ClassID - 100000) * 10 + 1, 3, '多选', 2, printf('%d,%d', b + 7, b + 8)
        FROM (SELECT ClassID, (ClassID - 100000) * 100 AS b FROM c)
    UNION ALL
    SELECT (ClassID - 100000) * 10 + 2, 1, '判断', 2, NULL FROM c
    UNION ALL
    SELECT (ClassID - 100000) * 10 + 2, 2, '单选', 2, NULL FROM c
    UNION ALL
    SELECT (ClassID - 100000) * 10 + 2, 3, '多选', 1, NULL FROM c
) ORDER BY p, o;

-- 每个车型科目两个专项
INSERT INTO Fooke_PaperSpecific (SpecificID, ClassID, Specificname, strList, Listnumber)
SELECT (ClassID - 100000) * 10 + 1, ClassID, '判断题专项', printf('%d,%d,%d', b + 1, b + 2, b + 3), 3
    FROM (SELECT ClassID, (ClassID - 100000) * 100 AS b FROM c)
UNION ALL
SELECT (ClassID - 100000) * 10 + 2, ClassID, '选择题专项', printf('%d,%d,%d,%d,%d', b + 4, b + 5, b + 6, b + 7, b + 8), 5
    FROM (SELECT ClassID, (ClassID - 100000) * 100 AS b FROM c)
ORDER BY 1;

INSERT INTO Fooke_FreeDemo (ClassID, Demoname, strList) VALUES (100000, '小车科目一试用', '1,2,4,5,7');
