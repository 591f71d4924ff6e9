/*
 * Holds fixed page addresses as public string constants, grouped by section under short comments.
 * No code here builds, checks or changes them, so each value is used exactly as written.
 */
package bralaro.tiyushishikan.util;

/**
 * Only static constants, so no instance is ever needed. TabWebFragment compares _21CN_JIANBAN with
 * equals, so only a URL spelled exactly like that constant, with the same scheme, path and no
 * extra query, gets the notice dialog.
 */
public class URLUtil {
	// 21cn URL
	public static final String _21CN_JIANBAN = "http://3g.21cn.com/index_se.jsp";// 快讯简版
	/**
	 * Points at a single page, while the constant below points at a directory and ends in a slash.
	 */
	public static final String _21CN_DAOHANG = "http://3g.21cn.com/inc/daohang.jsp";// 导航
	public static final String _21CN_GAINIAN = "http://3g.21cn.com/znmh/";// 话题
	public static final String _21CN_CAIBAN = "http://3g.21cn.com/index_cb.jsp";// 精彩彩版

	/**
	 * Ends with a query parameter name that has no equals sign and no value.
	 */
	public static final String _3G_IPIMAGE = "http://sports.3g.cn/IpImageContent.aspx?nid";// 与sohurid匹配可使用

	// 体育赛事URL
	public static final String AOYUN_LONDON = "http://m.london2012.com/";// 奥运 伦敦
																			// 2012
	public static final String AOYUN_SOHU = "http://wap.sohu.com/sports/?nid=5184";// 奥运
																					// 搜狐
	public static final String AOYUN_SINA = "http://2012.sina.cn/?pos=10&vt=4";// 奥运
																				// 新浪
	public static final String AOYUN_TENCENT = "http://info.3g.qq.com/g/s?sid=Ac8DJdikwn70gGHeEPStWMG3&aid=template&tid=2012_h";// 奥运
																																	// 腾讯
	public static final String AOYUN_FENGHUANG = "http://i.ifeng.com/aoyun2012/aoyun2012?mid=7Juza6";// 奥运
																										// 凤凰
	public static final String AOYUN_GUANWANG = "http://m.olympic.org/";// 奥运
																		// 官网
	public static final String SOHU_RID = "http://wap.sohu.com/sports/pic/photo/?rid";// 搜狐图片
																							// 与sohuid匹配可使用
	public static final String SOHU_NID = "http://m.sohu.com/?nid";

	/**
	 * The value already carries its own query string.
	 */
	public static final String SPORTS_SINA = "http://sports.sina.cn/?pos=3&vt=4";// 体育
																					// 新浪
	public static final String SPORTS_KONG = "http://kong.net/sports/home_html.jsp";// 体育
																					// 空间
	public static final String SPORTS_163 = "http://3g.163.com/sports/";// 体育
																		// 网易
	public static final String SINA_WEIBO = "http://weibo.cn/pub/";// 体育
																	// 新浪微博
	public static final String SPORTS_SOHU = "http://wap.sohu.com/sports/?nid=4&cl=tyhs1";// 体育
																							// 搜狐
	public static final String SOHU_WEIBO = "http://w.sohu.com/t2/home.do";// 体育
																			// 搜狐微博
	public static final String SOHU_PREREG = "http://w.sohu.com/t2/prereg.do";// 发微博
	public static final String SPORTS_TENCEN = "http://info.3g.qq.com/g/s?sid=Ac8DJdikwn70gGHeEPStWMG3&aid=template&tid=sports_h";// 体育
																																	// 腾讯
	public static final String SPORTS_CCTV = "http://wap.cctv.com/tiyu/node_180.htm";// 体育
																						// 央视
	public static final String SPORTS_3GCN = "http://sports.3g.cn/sport3g.aspx?waped=9";// 体育
																						// 琴动非凡
	public static final String SPORTS_BET007 = "http://3g.bet007.com/";// 足彩资讯
																		// 365体育

	// 体育赛事URL
	// 足球
	public static final String FOOTBALL_SPORTS_UEFA = "http://m.uefa.com/";
	/**
	 * Football group; unlike the groups above, these constants have no trailing comments.
	 */
	public static final String FOOTBALL_SPORTS_GOAL = "http://m.goal.com/x/cn";
	public static final String FOOTBALL_SPORTS_FIFA = "http://touch.fifa.com/";
	/**
	 * Ends with a retUrl parameter whose value is empty.
	 */
	public static final String FOOTBALL_SPORTS_ESPN = "http://mobileespn.i-pop.net/espn/menulevel1.htm?menuID=148&wapsiteID=&retUrl=";
	public static final String FOOTBALL_SPORTS_3GPP = "http://b0.pp.cn/phone/dir_hot.php?dirid=033005&s=3&sub=1&session=guest1338045523556&uat=10743&v=2";
	/**
	 * Shares its host with SPORTS_3GCN and _3G_IPIMAGE and differs only in path and query.
	 */
	public static final String FOOTBALL_SPORTS_3GCN = "http://sports.3g.cn/Soccer3G.aspx?waped=9";

	// 篮球
	public static final String BASKETBALL_SPORTS_163 = "http://3g.163.com/nba/";// 篮球
																				// 网易
	public static final String BASKETBALL_SPORTS_SINA = "http://nba.sina.cn/?sid=101&pos=10&vt=4";// 篮球
																									// 新浪
	public static final String BASKETBALL_SPORTS_21CN = "http://3g.21cn.com/ct21/sports/basketball.jsp?skey=null";// 篮球
																													// 21cn
	public static final String BASKETBALL_SPORTS_CCTV = "http://wap.cctv.com/tiyu/lanqiu/node_183.htm";// 篮球
																											// 央视

}
