import javax.microedition.lcdui.Font;

public final class DialogText {
  /**
   * Plain system font (face 0, style 2, size 0 in MIDP constants); its metrics are only queried,
   * never drawn with here.
   */
  private static Font font = Font.getFont(0, 2, 0);
  public static String[][] dialogues;
  public static String[] rules;
  public static String[][] phrases;
  public static String[] passPhrases;
  
  public DialogText() {
    font.getHeight();
  }
  
  // Number of characters of the given font that fit on a 230-pixel line.
  public static int getLineCapacity(Font font, int f) {
    // Width is measured on one full-width CJK glyph, so every character is assumed that wide; a
    // 15-pixel glyph gives 230 / 15 = 15 characters.
    return 230 / font.charWidth('牛');
  }



  static
  {
    font.charWidth('神');
    // One scene per level, played line by line; each line starts with the speaker's name and a
    // full-width colon, and scenes run from 4 to 9 lines.
    dialogues =
      new String[][] { 
        new String[] { "旁白：唐僧师徒四人取经路经黄风岭，突然刮来一阵狂风，将唐僧卷走......", "八戒：猴哥猴哥，听土地说，这是黄风怪的窝。", "悟空：老黄毛，快还我师父来!", "黄风怪：泼猴，叫嚣什么，赢了我再说。" },
        new String[] { "旁白：唐僧师徒四人取经路经白骨山，来一美女，将唐僧勾走......", "八戒：我去，猴哥，师父被那白骨精勾引跑了。", "悟空：白骨精，还我师父，不然砸了你家！", "白骨精：呦~猴弟弟来啦~来，陪姐姐玩几把就让你师父走。" },
        new String[] { "旁白：唐僧师徒四人取经路经火焰山，来一群小孩，将唐僧抓走......", "红孩儿：毛毛叔，陪我玩会儿不？", "悟空：小屁孩儿，叔叔有事儿，不陪你玩。", "红孩儿：毛毛叔，你不知道吧，我把你师父藏起来了呦，只有我知道在哪！你不陪我玩就不告诉你~", "悟空：啊？！" },
        
        new String[] { "旁白：唐僧师徒四人取经路经女儿国，与女儿国国王会面......", "国王：御弟哥哥，这几日奴家侍候得可好？", "唐僧：哎呀，乐不思蜀啊，都不想去取经了~", "八戒：师父那咱散伙吧！回高老庄喽~", "悟空：秃子，你不去俺们领不出经书来，封不了佛，必须要走。", "唐僧：那......御妹，我去取经先......", "国王：哼，让你徒弟再陪我斗会儿，不然不给你们盖章！" },

        new String[] { "旁白：唐僧师徒四人取经路经朱紫国，并给国王看病......",
                       "悟空：师父，咱治好了那朱紫国国王的病，为何还不给我们放行？", "唐僧：嗝~吃太饱了，休息会儿先，小净净，你告诉他~",
                       "沙僧：可有俺的台词了！呃，师兄啊，那国王老婆啊，让人拐跑啦，让咱们去帮他找回来的说呀，完了。哎话说编剧咋就不让俺多表现表现呢......",
                       "悟空：呔，再多说去吃草，看好师父，八戒随我来。",
                       "赛太岁：那猴子，站那碍什么眼，扰我跟娘娘赏烟花，我这三色礼花筒好不容易做的。",
                       "悟空：妖怪，把人家老婆还于贫僧。。。呃，还给人家。", "赛太岁：还就还，满身长刺碰都碰不得，但是，久闻猴子威武，你我今日须得切磋切磋。",
                       "悟空：如你所愿！" },

        new String[] { "旁白：唐僧师徒四人来到大雷音寺，见到如来佛祖......", "如来：啊，金蝉子，你终于来了。", "唐僧：佛祖，弟子特来求取真经以渡东土。",
                       "如来：好说好说，我看你几个弟子丰神俊朗，皆为异类，让他们陪我斗会儿地主，赢了自然将经书给你。" } };
    



    // Four pages of help text; "\n" marks the line breaks inside a page.
    rules = new String[] { "唐僧师徒四人去西天取经，路上历经劫难，没想到斗地主游戏传播得比他们速度还快， 连妖怪和西方人都学会了~大帅哥唐僧一如既往地爱沾花惹草招蜂引蝶，老被人家绑架去，各地妖怪头领也继续刁难他们，为了完成取经大业，修成正果，无奈几个徒弟只好苦练斗地主技能，用和谐的方法跟各种妖怪们战斗，把他们的家当都赢过来， 好押送唐僧继续赶路，没有他如来不给真经啊！\n", "方向键（上下）/数字键2 8:\n挑牌\n方向键（左右）/数字键4 6 ：\n选牌\n确认键/数字键5:\n出牌/过牌\n游戏中右软键可弹出道具窗口，按确定键或左软键确定购买、使用。右软键可退出道具窗口。\n游戏中左软键可弹出菜单窗口，选择声音或者返回菜单等选项。", "牌点大小：\n大怪>小怪>2>A>K>Q>j>10>9>8>7>6>5>4>3\n允许牌型: \n火箭：大小怪（最大的牌）\n炸弹：4张相同的牌\n单张（6）对子（66）三张（666）\n三带一/二（666+3/666+33）\n四带二（6666+3+5/6666+33+55）\n单顺：最少5连（3+4+5+6+7）\n双顺：最少3连（33+44+55）\n三顺：最少2连（555+666+33+44/555+666+3+4）\n注：单顺、双顺、三顺的连续牌不包括2和大小怪。购买道具的金钱就是本金，用光后如果输了，就失败了。每关赢够60分即可过关。", "玩家有4种道具可以使用，特效非常丰富，玩家可以根据游戏需要灵活的使用道具赢得更多的金币。\n乌烟瘴气：以万钧气势轰炸对方，令对手无牌可出。\n借尸还魂：换取对方两张最大的牌。\n红袖添香：将所有玩家手中的牌重新发牌。\n胡搅蛮缠：将此局底分翻倍，每局只能使用一次。" };
    // The last row holds only 4 phrases, so a random pick must use that row's own length.
    phrases = new String[][] { { "一寸光阴一头牛啊", "老大要惜时啊！", "喂！出牌啦！", "好牌不是吹的", "快点噢！" }, 
      
      { "过年我要吃牛肉", "时光不等人啊！", "花都谢啦！", "好牌不是吹的", "快点噢！" }, 
      
      { "时光不等人啊！", "团结就是力量", "书中自有黄金屋", "知识才是生产力", "过年吃牛肉" },
      
      { "没钱了呀", "一寸光阴一寸金啊", "我还要航行呢？", "快点噢！", "不要浪费时间" },
      
      { "时光不等人啊！", "团结就是力量", "书中自有黄金屋", "快点茶都凉了" } };
    



    passPhrases = new String[] { "pass掉", "先让你走啦", "送你人情啦", "这个真没有", "我先睡会儿啦" };
  }
}
