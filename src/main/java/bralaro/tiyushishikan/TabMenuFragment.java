/*
 * Shows a tab holding a four-button grid for the Olympics, sports, football and basketball
 * categories. Tapping a button opens that category's dropdown popup, a grid of sites under the top
 * text view. Tapping a site closes the popup and passes the site's address and title to the host
 * activity's addTab. Each popup and its item list are built lazily on first use and reused
 * afterwards. Click positions map to the index constants, so each category's list must be filled
 * in the same order as its constants. Both adapters inflate rows through the static activity,
 * which onCreateView sets before any grid gets an adapter.
 */
package bralaro.tiyushishikan;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bralaro.tiyushishikan.model.Menu;
import bralaro.tiyushishikan.pop.IMPopupWindow;
import bralaro.tiyushishikan.util.URLUtil;

/**
 * 菜单页:主菜单按钮,点击后弹出各分类的站点子菜单
 */
public class TabMenuFragment extends TabFather implements OnItemClickListener {

	/**
	 * 菜单按钮数目
	 */
	private static final int MENUCOUNT = 4;
	/**
	 * 菜单:奥运会
	 */
	private static final int AOYUN_INDEX = 0;
	
	/**
	 * 奥运:腾讯
	 */
	private static final int TENCEN_AOYUN = 0;
	/**
	 * 奥运:搜狐
	 */
	private static final int SOHU_AOYUN = 1;
	/**
	 * 奥运:凤凰网
	 */
	private static final int FENGHUANG_AOYUN = 2;
	/**
	 * 奥运:新浪
	 */
	private static final int SINA_AOYUN = 3;
	/**
	 * 奥运:奥运官网
	 */
	private static final int OLYMPIC_AOYUN = 4;
	/**
	 * 奥运:伦敦奥运会
	 */
	private static final int LONDON_AOYUN = 5;
	/**
	 * 菜单:体育
	 */
	private static final int SPORTS_INDEX = 1;
	/**
	 * 体育:央视
	 */
	private static final int CCTV_SPORTS = 0;
	/**
	 * 体育:新浪体育
	 */
	private static final int SINA_SPORTS = 1;
	/**
	 * 体育:网易体育
	 */
	private static final int _163_SPORTS = 2;
	/**
	 * 体育:球探比分
	 */
	private static final int QIUTAN_SPORTS = 3;
	/**
	 * 体育:腾讯体育
	 */
	private static final int TENCEN_SPORTS = 4;
	/**
	 * 体育:3G中国体育
	 */
	private static final int _3GCN_SPORTS = 5;
	/**
	 * 体育:搜狐体育
	 */
	private static final int SOHU_SPORTS = 6;
	
	/**
	 * 体育:孔网体育
	 */
	private static final int KONG_SPORTS = 7;
	
	/**
	 * 菜单:足球
	 */
	private static final int FOOTBALL_INDEX = 2;
	/**
	 * 足球:3G中国足球
	 */
	private static final int _3GCN_FOOTBALL = 0;
	/**
	 * 足球:Goal足球
	 */
	private static final int GOAL_FOOTBALL = 1;
	/**
	 * 足球:ESPN足球
	 */
	private static final int ESPN_FOOTBALL = 2;
	/**
	 * 足球:3Gpp足球
	 */
	private static final int _3GPP_FOOTBALL = 3;
	/**
	 * 足球:Fifa足球
	 */
	private static final int FIFA_FOOTBALL = 4;
	/**
	 * 足球:UEFA足球
	 */
	private static final int UEFA_FOOTBALL = 5;
	
	/**
	 * 菜单:篮球
	 */
	private static final int BASKETBALL_INDEX = 3;
	/**
	 * 篮球:新浪篮球
	 */
	private static final int SINA_BASKETBALL = 0;
	/**
	 * 篮球:CCTV篮球
	 */
	private static final int CCTV_BASKETBALL = 1;
	/**
	 * 篮球:21CN篮球
	 */
	private static final int _21CN_BASKETBALL = 2;
	/**
	 * 篮球:网易NBA
	 */
	private static final int _163_BASKETBALL = 3;
	
	/**
	 * Static, so it is shared by every instance of this fragment; onCreateView reassigns it, and
	 * both adapters and all popups use whichever activity was stored last.
	 */
	private static HomeActivity activity;
	private View view = null;
	/**
	 * Shared by all four submenu listeners, each of which overwrites it with the chosen site's
	 * address before calling loadUrl; newInstance replaces this initial value with an empty
	 * string.
	 */
	private String url = "http://sports.sina.cn/?sa=t12d216v1714&vt=4";
	private GridView gridView = null;
	/**
	 * Anchor view that every category popup drops down from.
	 */
	private TextView txtTop = null;

	/* 主菜单:每块按钮数据源 */
	private List<Menu> listMenu = new ArrayList<Menu>();
	/**
	 * The adapter keeps a reference to listMenu rather than a copy, so items that initMenu adds
	 * later are the ones the grid shows.
	 */
	private MenuAdapter menuAdapter = new MenuAdapter(listMenu);

	/* 奥运子菜单 */
	private IMPopupWindow popupAoyun = null;
	private List<Menu> aoyunDataSouce = new ArrayList<Menu>();
	/**
	 * Like the other three submenu adapters, this wraps its list by reference; the list stays
	 * empty until the popup is first shown.
	 */
	private SubMenuAdapter aoyunAdapter = new SubMenuAdapter(aoyunDataSouce);
	
	/* 足球子菜单 */
	private IMPopupWindow popupFootball = null;
	private List<Menu> footballDataSouce = new ArrayList<Menu>();
	private SubMenuAdapter footBallAdapter = new SubMenuAdapter(footballDataSouce);
	
	/* 篮球子菜单 */
	private IMPopupWindow popupBasketball = null;
	private List<Menu> BasketballDataSouce = new ArrayList<Menu>();
	private SubMenuAdapter BasketballAdapter = new SubMenuAdapter(BasketballDataSouce);
	
	/* 体育子菜单 */
	private IMPopupWindow popupSports = null;
	private List<Menu> sportsDataSouce = new ArrayList<Menu>();
	private SubMenuAdapter sportsAdapter = new SubMenuAdapter(sportsDataSouce);
	
	/**
	 * Factory that stores the tab title and key in fields inherited from TabFather and clears url,
	 * so a fresh instance carries no site address until a submenu item is chosen.
	 */
	public static TabMenuFragment newInstance(String title, int key){
		TabMenuFragment fragment = new TabMenuFragment();
		fragment.title = title;
		fragment.key = key;
		fragment.url = "";
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container (false), because the fragment framework adds
		// the returned view itself.
		view = inflater.inflate(R.layout.main_menu, container, false);
		// The activity must be stored before initControls runs, since the adapters inflate rows
		// through it once the grid starts binding.
		activity = (HomeActivity) this.getActivity();
		initControls();
		return view;
	}
	
	private void initControls(){
		//创建菜单
		gridViewMenu();
	}

	/**
	 * Hands the address and tab title to the host activity's addTab; nothing else is done with
	 * them here.
	 */
	private void loadUrl(String url,String _title){
		activity.addTab(url, _title);
	}
	
	private void gridViewMenu() {
		gridView = (GridView) view.findViewById(R.id.main_menu);
		txtTop = (TextView) view.findViewById(R.id.txt_top);
		// The list is filled before it is set as the adapter's data, so the grid's first layout
		// already sees all four buttons.
		initMenu();
		gridView.setAdapter(menuAdapter);
		gridView.setOnItemClickListener(this);
	}

	private void initMenu(){
		// Keeps the items from being added twice when onCreateView runs again on the same
		// instance, because the field-held list survives view recreation. First pass: size 0 < 4,
		// so four items are added; a later pass: 4 > 4 is false, so nothing is added.
		if(MENUCOUNT > listMenu.size()){
			Menu menu = new Menu();
			menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_olympic));
			menu.setMenuText(getString(R.string.menu_aoyun));
			listMenu.add(menu);
			
			menu = new Menu();
			menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sports));
			menu.setMenuText(getString(R.string.menu_sports));
			listMenu.add(menu);
			
			menu = new Menu();
			menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_football));
			menu.setMenuText(getString(R.string.menu_football));
			listMenu.add(menu);
			
			menu = new Menu();
			menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_basketball));
			menu.setMenuText(getString(R.string.menu_basketball));
			listMenu.add(menu);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long index) {
		// pos is the grid position, which matches the order initMenu added the buttons: 0
		// Olympics, 1 sports, 2 football, 3 basketball. Any other position falls to default and
		// does nothing.
		switch (pos) {
		case AOYUN_INDEX:
			showAoyun();
			break;
		case SPORTS_INDEX:
			showSports();
			break;
		case FOOTBALL_INDEX:
			showFootBall();
			break;
		case BASKETBALL_INDEX:
			showBasketball();
			break;
		default:
			break;
		}
	}

	private void showAoyun(){
		// The popup, its grid, listener and data are built only on the first tap; later taps just
		// show the same popup again. Because the data source is filled only inside this branch,
		// the list is never appended to twice.
		if(null == popupAoyun){
			popupAoyun = new IMPopupWindow(activity, R.layout.popupwindow, null, false, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
			final GridView aoyunList = (GridView) popupAoyun.getView().findViewById(R.id.list_menu);
			// Must run before setAdapter so that the grid's item positions 0–5 line up with
			// TENCEN_AOYUN through LONDON_AOYUN in the switch below.
			initAoyunDataSource();
			aoyunList.setAdapter(aoyunAdapter);
			aoyunList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int pos, long index){
					// Pre-set title, kept only when pos matches no case; in that event url also
					// keeps whatever value it last held.
					String _title = getString(R.string.fenghuang_aoyun);
					switch (pos) {
					case TENCEN_AOYUN:
						url = URLUtil.AOYUN_TENCENT;
						_title = getString(R.string.tengxun_aoyun);
						break;
					case SOHU_AOYUN:
						url = URLUtil.AOYUN_SOHU;
						_title = getString(R.string.souhu_aoyun);
						break;
					case FENGHUANG_AOYUN:
						url = URLUtil.AOYUN_FENGHUANG;
						_title = getString(R.string.fenghuang_aoyun);
						break;
					case SINA_AOYUN:
						url = URLUtil.AOYUN_SINA;
						_title = getString(R.string.sina_aoyun);
						break;
					case OLYMPIC_AOYUN:
						url = URLUtil.AOYUN_GUANWANG;
						_title = getString(R.string.olympic_aoyun);
						break;
					case LONDON_AOYUN:
						url = URLUtil.AOYUN_LONDON;
						_title = getString(R.string.london_aoyun);
						break;
						
					}
					// The popup is dismissed before the tab is opened, so it is gone when the
					// activity switches to the new tab.
					popupAoyun.dismiss();
					loadUrl(url,_title);
				}
			});
			popupAoyun.setAutoHideOutside();
			popupAoyun.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs__dialog_full_holo_dark));
		}
		// Runs on every tap, including the first, once the popup has been configured.
		popupAoyun.showAsDropDown(txtTop);
	}

	/**
	 * Six items are added in order: Tencent, Sohu, Phoenix, Sina, Olympic official site, London.
	 * Reordering them without changing the constants would open the wrong site for a tapped icon.
	 */
	private void initAoyunDataSource(){
		Menu menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_tencen));
		menu.setMenuText(getString(R.string.tengxun_aoyun));
		aoyunDataSouce.add(menu);
		
		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_souhu));
		menu.setMenuText(getString(R.string.souhu_aoyun));
		aoyunDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_fenghuang));
		menu.setMenuText(getString(R.string.fenghuang_aoyun));
		aoyunDataSouce.add(menu);
		
		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sina));
		menu.setMenuText(getString(R.string.sina_aoyun));
		aoyunDataSouce.add(menu);
		
		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_aoyun_olympic));
		menu.setMenuText(getString(R.string.olympic_aoyun));
		aoyunDataSouce.add(menu);
		
		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_london_aoyun));
		menu.setMenuText(getString(R.string.london_aoyun));
		aoyunDataSouce.add(menu);
	}
	
	/**
	 * Same lazy build-once-then-show pattern as showAoyun, using the football list and its six
	 * position constants.
	 */
	private void showFootBall() {
		if (null == popupFootball) {
			popupFootball = new IMPopupWindow(activity, R.layout.popupwindow,
					null, false, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			final GridView footballList = (GridView) popupFootball.getView()
					.findViewById(R.id.list_menu);
			initFootballDataSource();
			footballList.setAdapter(footBallAdapter);
			footballList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long index) {
					// Fallback title, used only when pos matches none of the six cases; url is not
					// reset in that case.
					String _title = getString(R.string._3gcn_football);
					switch (pos) {
					case _3GCN_FOOTBALL:
						url = URLUtil.FOOTBALL_SPORTS_3GCN;
						_title = getString(R.string._3gcn_football);
						break;
					case GOAL_FOOTBALL:
						url = URLUtil.FOOTBALL_SPORTS_GOAL;
						_title = getString(R.string.goal_football);
						break;
					case ESPN_FOOTBALL:
						url = URLUtil.FOOTBALL_SPORTS_ESPN;
						_title = getString(R.string.espn_football);
						break;
					case _3GPP_FOOTBALL:
						url = URLUtil.FOOTBALL_SPORTS_3GPP;
						_title = getString(R.string._3gpp_football);
						break;
					case FIFA_FOOTBALL:
						url = URLUtil.FOOTBALL_SPORTS_FIFA;
						_title = getString(R.string.fifa_football);
						break;
					case UEFA_FOOTBALL:
						url = URLUtil.FOOTBALL_SPORTS_UEFA;
						_title = getString(R.string.uefa_football);
						break;
						
					}
					popupFootball.dismiss();
					loadUrl(url,_title);
				}
			});
			popupFootball.setAutoHideOutside();
			popupFootball.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs__dialog_full_holo_dark));
		}
		popupFootball.showAsDropDown(txtTop);
	}

	/**
	 * Order must match _3GCN_FOOTBALL (0) through UEFA_FOOTBALL (5), because the listener in
	 * showFootBall maps click positions by those constants.
	 */
	private void initFootballDataSource() {
		Menu menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_3gcn));
		menu.setMenuText(getString(R.string._3gcn_football));
		footballDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_goal));
		menu.setMenuText(getString(R.string.goal_football));
		footballDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_espn));
		menu.setMenuText(getString(R.string.espn_football));
		footballDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_3gpp));
		menu.setMenuText(getString(R.string._3gpp_football));
		footballDataSouce.add(menu);
		
		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_fifa));
		menu.setMenuText(getString(R.string.fifa_football));
		footballDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_uefa));
		menu.setMenuText(getString(R.string.uefa_football));
		footballDataSouce.add(menu);
	}

	/**
	 * Same lazy pattern for basketball, with four positions, 0 (SINA_BASKETBALL) to 3
	 * (_163_BASKETBALL).
	 */
	private void showBasketball() {
		if (null == popupBasketball) {
			popupBasketball = new IMPopupWindow(activity, R.layout.popupwindow,
					null, false, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			final GridView basketballList = (GridView) popupBasketball.getView()
					.findViewById(R.id.list_menu);
			initBasketballDataSource();
			basketballList.setAdapter(BasketballAdapter);
			basketballList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long index) {
					// Default title when no case matches, following the same rule as the other
					// submenus.
					String _title = getString(R.string.sina_basketball);
					switch (pos) {
					case SINA_BASKETBALL:
						url = URLUtil.BASKETBALL_SPORTS_SINA;
						_title = getString(R.string.sina_basketball);
						break;
					case CCTV_BASKETBALL:
						url = URLUtil.BASKETBALL_SPORTS_CCTV;
						_title = getString(R.string.cctv_basketball);
						break;
					case _21CN_BASKETBALL:
						url = URLUtil.BASKETBALL_SPORTS_21CN;
						_title = getString(R.string._21cn_basketball);
						break;
					case _163_BASKETBALL:
						url = URLUtil.BASKETBALL_SPORTS_163;
						_title = getString(R.string._163_basketball);
						break;

					}
					popupBasketball.dismiss();
					loadUrl(url,_title);
				}
			});
			popupBasketball.setAutoHideOutside();
			popupBasketball.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.abs__dialog_full_holo_dark));
		}
		popupBasketball.showAsDropDown(txtTop);
	}

	/**
	 * Four items are added in the order of the basketball constants. The Sina and 163 icons here
	 * reuse the same drawables as the sports list, but each call decodes its own bitmap.
	 */
	private void initBasketballDataSource() {
		Menu menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_sina));
		menu.setMenuText(getString(R.string.sina_basketball));
		BasketballDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_cctv));
		menu.setMenuText(getString(R.string.cctv_basketball));
		BasketballDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_21cn));
		menu.setMenuText(getString(R.string._21cn_basketball));
		BasketballDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_163));
		menu.setMenuText(getString(R.string._163_basketball));
		BasketballDataSouce.add(menu);

	}
	
	/**
	 * Lazy build for the sports popup, which has the largest list at eight entries, positions 0 to
	 * 7.
	 */
	private void showSports() {
		if (null == popupSports) {
			popupSports = new IMPopupWindow(activity, R.layout.popupwindow,
					null, false, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			final GridView sportsList = (GridView) popupSports.getView()
					.findViewById(R.id.list_menu);
			initSportsDataSource();
			sportsList.setAdapter(sportsAdapter);
			sportsList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long index) {
					// Fallback title when pos matches none of the eight sports cases.
					String _title = getString(R.string.cctv_sports);
					switch (pos) {
					case CCTV_SPORTS:
						url = URLUtil.SPORTS_CCTV;
						_title = getString(R.string.cctv_sports);
						break;
					case SINA_SPORTS:
						url = URLUtil.SPORTS_SINA;
						_title = getString(R.string.sina_sports);
						break;
					case _163_SPORTS:
						url = URLUtil.SPORTS_163;
						_title = getString(R.string._163_sports);
						break;
					case QIUTAN_SPORTS:
						url = URLUtil.SPORTS_BET007;
						_title = getString(R.string.qiutan_sports);
						break;
					case TENCEN_SPORTS:
						url = URLUtil.SPORTS_TENCEN;
						_title = getString(R.string.tencen_sports);
						break;
					case _3GCN_SPORTS:
						url = URLUtil.SPORTS_3GCN;
						_title = getString(R.string._3gcn_sports);
						break;
					case SOHU_SPORTS:
						url = URLUtil.SPORTS_SOHU;
						_title = getString(R.string.sohu_sports);
						break;
					case KONG_SPORTS:
						url = URLUtil.SPORTS_KONG;
						_title = getString(R.string.kong_sports);
						break;
					}
					popupSports.dismiss();
					loadUrl(url,_title);
				}
			});
			popupSports.setAutoHideOutside();
			popupSports.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.abs__dialog_full_holo_dark));
		}
		
		// Explicit zero x and y offsets, which place the popup the same way as the one-argument
		// showAsDropDown calls in the other categories.
		popupSports.showAsDropDown(txtTop, 0, 0);
	}

	/**
	 * Eight items are added in constant order, from CCTV_SPORTS (0) through KONG_SPORTS (7);
	 * position 3 uses the qiutan icon and title and maps to the SPORTS_BET007 address in the
	 * listener.
	 */
	private void initSportsDataSource() {
		Menu menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_cctv));
		menu.setMenuText(getString(R.string.cctv_sports));
		sportsDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_sina));
		menu.setMenuText(getString(R.string.sina_sports));
		sportsDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_163));
		menu.setMenuText(getString(R.string._163_sports));
		sportsDataSouce.add(menu);

		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_qiutan));
		menu.setMenuText(getString(R.string.qiutan_sports));
		sportsDataSouce.add(menu);
		
		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_tencen));
		menu.setMenuText(getString(R.string.tencen_sports));
		sportsDataSouce.add(menu);
		
		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_3gcn));
		menu.setMenuText(getString(R.string._3gcn_sports));
		sportsDataSouce.add(menu);
		
		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_souhu));
		menu.setMenuText(getString(R.string.sohu_sports));
		sportsDataSouce.add(menu);
		
		menu = new Menu();
		menu.setMenuIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_kong));
		menu.setMenuText(getString(R.string.kong_sports));
		sportsDataSouce.add(menu);
	}
	
	/**
	 * Inner (non-static) adapter for the main grid. It shows each Menu's bitmap and text from a
	 * list it holds by reference, so changes to listMenu appear on the next refresh.
	 */
	public class MenuAdapter extends BaseAdapter {

		/**
		 * Same list instance the fragment fills; the adapter never copies or changes it.
		 */
		private List<Menu> dataSource = null;

		public MenuAdapter(List<Menu> dataSource) {
			this.dataSource = dataSource;
		}

		@Override
		public int getCount() {
			return dataSource.size();
		}

		@Override
		public Object getItem(int position) {
			return dataSource.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position; the lists here are only appended to, so an item's
			// position does not change.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the grid supplies one, and caches the child views in a
			// holder tag so findViewById runs only when a row is first inflated.
			View view = convertView;
			ViewItemHolder holder;
			if (view == null) {
				// Inflated with a null parent, so the row is not attached here; the GridView
				// attaches it when it lays out the returned view.
				view = LayoutInflater.from(activity).inflate(
						activity.getResources().getLayout(R.layout.menu_item), null);
				holder = new ViewItemHolder();
				holder.menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
				holder.menuName = (TextView) view
						.findViewById(R.id.menu_text);
				// Fake bold is drawn by the paint, giving bold text without a bold font resource;
				// it is set once per inflated row, since later binds reuse the same TextView.
				holder.menuName.getPaint().setFakeBoldText(true);
				view.setTag(holder);
			} else {
				// A recycled view without a holder tag cannot be reused here, so a fresh row is
				// inflated in its place. This keeps the cast below from ever seeing a null tag.
				if (view.getTag() != null) {
					holder = (ViewItemHolder) view.getTag();
				} else {
					view = LayoutInflater.from(activity).inflate(
							activity.getResources().getLayout(
									R.layout.menu_item), null);
					holder = new ViewItemHolder();
					holder.menuIcon = (ImageView) view
							.findViewById(R.id.menu_icon);
					holder.menuName = (TextView) view
					.findViewById(R.id.menu_text);
					holder.menuName.getPaint().setFakeBoldText(true);
					view.setTag(holder);
				}
			}

			// Binds the current item on every call, recycled or new, so a reused row never keeps
			// the previous item's icon or text.
			Menu menu = dataSource.get(position);
			holder.menuIcon.setImageBitmap(menu.getMenuIcon());
			holder.menuName.setText(menu.getMenuText());
			return view;
		}

		/**
		 * Holds the row's two child views so later binds skip the lookups.
		 */
		class ViewItemHolder {
			public ImageView menuIcon;
			public TextView menuName;
		}
	}

	/**
	 * Adapter for the popup grids, with the same recycling and holder logic as MenuAdapter; each
	 * of the four submenus has its own instance over its own list.
	 */
	public class SubMenuAdapter extends BaseAdapter {

		private List<Menu> dataSource = null;

		public SubMenuAdapter(List<Menu> dataSource) {
			this.dataSource = dataSource;
		}

		@Override
		public int getCount() {
			return dataSource.size();
		}

		@Override
		public Object getItem(int position) {
			return dataSource.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycling follows MenuAdapter: reuse the row if it has a holder tag, otherwise
			// inflate a menu_item row and attach a new holder.
			View view = convertView;
			ViewItemHolder holder;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(
						activity.getResources().getLayout(R.layout.menu_item), null);
				holder = new ViewItemHolder();
				holder.menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
				holder.menuName = (TextView) view
						.findViewById(R.id.menu_text);
				holder.menuName.getPaint().setFakeBoldText(true);
				view.setTag(holder);
			} else {
				if (view.getTag() != null) {
					holder = (ViewItemHolder) view.getTag();
				} else {
					view = LayoutInflater.from(activity).inflate(
							activity.getResources().getLayout(
									R.layout.menu_item), null);
					holder = new ViewItemHolder();
					holder.menuIcon = (ImageView) view
							.findViewById(R.id.menu_icon);
					holder.menuName = (TextView) view
					.findViewById(R.id.menu_text);
					holder.menuName.getPaint().setFakeBoldText(true);
					view.setTag(holder);
				}
			}

			// Position comes from the popup grid and indexes this submenu's own list, the same
			// position the click listener later switches on.
			Menu menu = dataSource.get(position);
			holder.menuIcon.setImageBitmap(menu.getMenuIcon());
			// White, set on every bind so a recycled row always shows it on the popup's
			// background.
			holder.menuName.setTextColor(Color.WHITE);
			holder.menuName.setText(menu.getMenuText());
			return view;
		}

		/**
		 * Separate holder class from MenuAdapter's, though the fields are the same; a row inflated
		 * by one adapter is not passed to the other.
		 */
		class ViewItemHolder {
			public ImageView menuIcon;
			public TextView menuName;
		}
	}
}
