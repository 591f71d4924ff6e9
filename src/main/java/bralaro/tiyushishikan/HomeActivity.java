/*
 * Runs a browser-like pager of tabs: page 0 is a fixed menu tab, and each later page is a web tab
 * whose history lives in TabFather.urlMap under the key position − 1. The static fragment list
 * feeds TabAdapter, and each change to it is followed by notifying the adapter and the indicator,
 * often with the adapter set again. Back, forward, refresh and close all act on the current tab's
 * stacks. They then rebuild the pages and call refreshControls so the toolbar matches that tab's
 * history. Closing a tab renumbers the remaining urlMap keys and fragment keys so they stay
 * contiguous.
 */
package bralaro.tiyushishikan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cyneza.credit.AdView;
import net.cyneza.credit.IAdViewNotifier;
import net.cyneza.credit.CynezaCredit;

import bralaro.tiyushishikan.model.UrlStack;
import bralaro.tiyushishikan.pop.AboutAuthor;
import bralaro.tiyushishikan.util.URLUtil;

public class HomeActivity extends FragmentActivity  implements
		View.OnClickListener{
	private static final boolean DEBUG = false;
	private static final String PRODUCT_ID = "YOUR_PRODUCT_ID";
	private static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
	/**
	 * Static, so the tab list outlives a recreated activity; index 0 is the menu tab and index i ≥
	 * 1 is the web tab with urlMap key i − 1.
	 */
	private static List<TabFather> fragments = new ArrayList<TabFather>();
	
	private TabAdapter mAdapter;
	private ViewPager mPager;
	private TitlePageIndicator mIndicator;
	/**
	 * Mirrors the selected pager page; set by page-change callbacks and stepped back when a tab
	 * closes, with 0 meaning the menu tab.
	 */
	private int currentIndex = 0;
	private Button btnExit = null;
	private Button btnBack = null;
	private Button btnFresh = null;
	private Button btnFordward = null;
	private Button btnHome = null;
	
	private AdView ad = null;
	private AboutAuthor about = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mAdapter = new TabAdapter(getSupportFragmentManager()); 
		mPager=(ViewPager)findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mIndicator=(TitlePageIndicator)findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		mIndicator.setTextColor(getResources().getColor(R.color.black));
		mIndicator.setSelectedColor(getResources().getColor(R.color.background_color_main));
		
		// Page changes are observed through the indicator, which was bound to the pager just
		// above; each selection updates currentIndex and then the toolbar.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				refreshControls();
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// Only the first creation adds the menu tab, since the static list keeps its contents
		// across recreation.
		if(fragments.isEmpty()){
			fragments.add(TabMenuFragment.newInstance(getString(R.string.menu_title),0));
		}
		btnExit = (Button)findViewById(R.id.btn_exit);
		btnExit.setOnClickListener(this);
		btnBack = (Button)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		
		btnFresh = (Button)findViewById(R.id.btn_refresh);
		btnFresh.setOnClickListener(this);
		
		btnFordward = (Button)findViewById(R.id.btn_fordward);
		btnFordward.setOnClickListener(this);
		
		btnHome = (Button)findViewById(R.id.btn_home);
		btnHome.setOnClickListener(this);
		// refreshControls uses the buttons found above, so it runs last.
		initAd();
		refreshControls();
	}
	

	//新标签
	public void addTab(String url,String title){
		
		// The key passed is size − 1 taken before the add, which is the new page's position − 1:
		// with only the menu tab, size is 1, so the tab gets key 0 and lands at position 1; the
		// pager then scrolls to that last page.
		fragments.add(TabWebFragment.newInstance(title, url,fragments.size()-1,this));
		mAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
		mPager.setCurrentItem(fragments.size()-1, true);
		
	}
	
	private void initAd() {
		CynezaCredit.init(this, PRODUCT_ID, PRODUCT_KEY, DEBUG);

		ad = (AdView) findViewById(R.id.adView);
		// Clicking an ad hides the ad view, with the change posted to the UI thread, where views
		// are altered.
		ad.setAdViewListener(new IAdViewNotifier() {

			@Override
			public void onFailedAdCb(String error) {
			}

			@Override
			public void onSwitchAdCb(AdView adView) {
			}

			@Override
			public void onClickedAdCb(AdView adView) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ad.setVisibility(View.GONE);
					}
				});
			}
		});
	}
	
	/**
	 * Closes the tab whose urlMap key is key by copying every other entry into a new map under
	 * contiguous keys and giving each web fragment its new key. For example, keys 0, 1, 2 with key
	 * 1 become 0 → old 0 and 1 → old 2, and the fragment at position 3 gets key 1. The loop reads
	 * keys 0 to size − 1 and fragment i + 1, so it relies on keys being contiguous and matching
	 * positions.
	 */
	private void refreshData(int key){
		mPager.removeAllViews();
		int size = TabFather.urlMap.size();
		HashMap<Integer, UrlStack> urlMapClone = new HashMap<Integer, UrlStack>();
		if(size!=0){
			int i1 = 0;
			for(int i=0;i<size;i++){
				if(i == key){
				}else{
					urlMapClone.put(i1, TabFather.urlMap.get(i));
					TabWebFragment tab = (TabWebFragment)fragments.get(i+1);
					tab.setKey(i1);
					i1++;
				}
			}
		}
		TabFather.urlMap.clear();
		TabFather.urlMap = urlMapClone;
				
		// The fragment removed is the one at currentIndex, so callers pass key = currentIndex − 1;
		// the index then steps back one page, never below 0.
		fragments.remove(currentIndex);
		currentIndex--;
		currentIndex = currentIndex<0?0:currentIndex;

		mAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
		
		// Setting the adapter again after removeAllViews makes the pager rebuild its pages from
		// the changed list; it starts again at page 0, so the current page is set after it.
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(currentIndex,true);
		refreshControls();
	}

	@Override
	public void onBackPressed() {
		// With no stored history at all, or on the menu tab, Back opens the exit dialog instead of
		// navigating.
		if(TabFather.urlMap.size()>0 && currentIndex!=0){
			pressBack();
		}else{
			exitApp();
		}
		
	}
	
	private void pressBack(){
		// A tab with no stack or an empty back stack has nothing to go back to, so Back closes it.
		int key = currentIndex-1;
		UrlStack stack = TabFather.urlMap.get(key);
		if(stack!=null){
			if(stack.historyUrls.isEmpty()){
				refreshData(key);
			}else{
				loadBack(stack,key);
			}
		}else{
			refreshData(key);
		}
	}
	
	/**
	 * Does nothing when the forward stack is empty. Otherwise the fragment is asked to load while
	 * the forward stack still holds its top entry. That entry is then popped and pushed onto the
	 * back stack, so a later Back can return to it.
	 */
	private void pressFordward(){
		int key = currentIndex-1;
		UrlStack stack = TabFather.urlMap.get(key);
		if(stack!=null){
			if(stack.historyFordwardUrls.isEmpty()){
				
			}else{
				((TabWebFragment) fragments.get(currentIndex)).loadFordwardHistory(currentIndex - 1);
				String url = stack.historyFordwardUrls.pop();
				String title = stack.titles;
				
				TabFather.storeBackStack(title, url, key);
				reloadAll();
				refreshControls();
			}
		}
		
		
	}
	
	/**
	 * Rebuilds every page from the adapter; setting the adapter returns the pager to page 0, so
	 * the current page is restored last.
	 */
	private void reloadAll(){
		mPager.removeAllViews();
		mPager.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
		mPager.setCurrentItem(currentIndex);
	}
	
	/**
	 * The top of the back stack is popped and dropped first. If that empties the stack, the tab is
	 * closed. Otherwise the last popped URL goes onto the forward stack, the fragment loads from
	 * what remains, and the pages are rebuilt.
	 */
	private void loadBack(UrlStack stack,int key){
		boolean isWeibo = false;
		String title = stack.titles;
		
		String url = stack.historyUrls.pop();
		if(!stack.historyUrls.isEmpty()){
			// Leaving SINA_WEIBO rewinds the stack to its oldest entry: [A, B, SINA_WEIBO] pops
			// all three, A is pushed back so the stack is [A], and SINA_WEIBO goes onto the
			// forward stack.
			if(url.equals(URLUtil.SINA_WEIBO)){
				isWeibo = true;
				while(!stack.historyUrls.isEmpty()){
					url = stack.historyUrls.pop();
				}
				TabFather.storeBackStack(title, url, key);
			}
			if(isWeibo){
				TabFather.storeFordwardStack(title, URLUtil.SINA_WEIBO,key);
			}else{
				// Each listed page costs one extra pop while more than one entry is left, so the
				// page to load is never popped. The checks run in this fixed order, so a chain of
				// such pages is skipped only when they appear in the same order.
				if(stack.historyUrls.size()>1 && url.equals(URLUtil._21CN_GAINIAN))
					url = stack.historyUrls.pop();
				if(stack.historyUrls.size()>1 && url.equals(URLUtil._21CN_CAIBAN))
					url = stack.historyUrls.pop();
				if(stack.historyUrls.size()>1 && url.equals(URLUtil._21CN_DAOHANG))
					url = stack.historyUrls.pop();
				if(stack.historyUrls.size()>1 && url.equals(URLUtil._21CN_JIANBAN))
					url = stack.historyUrls.pop();
				if(stack.historyUrls.size()>1 && url.startsWith(URLUtil.SOHU_WEIBO))
					url = stack.historyUrls.pop();
				if(stack.historyUrls.size()>1 && url.startsWith(URLUtil.SOHU_PREREG))
					url = stack.historyUrls.pop();
				if(stack.historyUrls.size()>1 && url.startsWith(URLUtil.SOHU_NID))
					url = stack.historyUrls.pop();
				if(stack.historyUrls.size()>1 && url.startsWith(URLUtil.SOHU_RID))
					url = stack.historyUrls.pop();
				if(stack.historyUrls.size()>1 && url.startsWith(URLUtil._3G_IPIMAGE))
					url = stack.historyUrls.pop();
				TabFather.storeFordwardStack(title, url, key);
			}
			
			((TabWebFragment) fragments.get(currentIndex)).loadHistory(key);
			
			reloadAll();
			refreshControls();
		}else{
			// A stack holding one entry is emptied by the pop above, so going back from it closes
			// the tab.
			refreshData(key);
		}
		
	}
	
	private void exitApp(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.exit_title);
		builder.setMessage(R.string.exit_message);
		builder.setPositiveButton(R.string.exit_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Ends the whole process rather than finishing the activity, so the static
						// tab list and urlMap go with it.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
			}
		});
		builder.setNegativeButton(R.string.exit_cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	private void showAbout(){
		// The about popup is built once and reused.
		if(about == null){
			about = new AboutAuthor(this);
		}
		about.show();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_back:
				// Unlike onBackPressed, this button never opens the exit dialog, and
				// refreshControls disables it when there is no back history.
				if(TabFather.urlMap.size()>0){
					pressBack();
				}
			break;
			// refreshControls disables this button on page 0, so the current page is a web tab and
			// currentIndex − 1 is its key.
			case R.id.btn_refresh:
				((TabWebFragment) fragments.get(currentIndex)).loadHistory(currentIndex - 1);
				reloadAll();
			break;
			case R.id.btn_fordward:
				if(TabFather.urlMap.size()>0){
					pressFordward();
				}
			break;
			case R.id.btn_home:
				mPager.setCurrentItem(0,true);
			break;
			case R.id.btn_exit:
				exitApp();
			break;
			default:
				break;
		}
	}


	
	//刷新按钮状态
	private void refreshControls(){
		// On the menu tab all four navigation buttons are disabled; only exit stays usable.
		if(currentIndex == 0){
			btnBack.setBackgroundResource(R.drawable.ic_back_unable);
			btnBack.setEnabled(false);
			btnFresh.setBackgroundResource(R.drawable.ic_reload_unable);
			btnFresh.setEnabled(false);
			btnFordward.setBackgroundResource(R.drawable.ic_fordward_unable);
			btnFordward.setEnabled(false);
			btnHome.setBackgroundResource(R.drawable.ic_home_unable);
			btnHome.setEnabled(false);
		}else{
			// On a web tab, Back and Forward are enabled only when the matching stack under key
			// currentIndex − 1 has entries; Refresh and Home are always enabled.
			int key = currentIndex - 1;
			if(TabFather.urlMap.get(key)!=null && TabFather.urlMap.get(key).historyUrls!=null && !TabFather.urlMap.get(key).historyUrls.isEmpty()){
				btnBack.setBackgroundResource(R.drawable.back_btn_selector);
				btnBack.setEnabled(true);
			}else{
				btnBack.setBackgroundResource(R.drawable.ic_back_unable);
				btnBack.setEnabled(false);
			}
			btnFresh.setBackgroundResource(R.drawable.refresh_btn_selector);
			btnFresh.setEnabled(true);
			if(TabFather.urlMap.get(key)!=null && TabFather.urlMap.get(key).historyFordwardUrls!=null && !TabFather.urlMap.get(key).historyFordwardUrls.isEmpty()){
				btnFordward.setBackgroundResource(R.drawable.fordward_btn_selector);
				btnFordward.setEnabled(true);
			}else{
				btnFordward.setBackgroundResource(R.drawable.ic_fordward_unable);
				btnFordward.setEnabled(false);
			}
			
			btnHome.setBackgroundResource(R.drawable.home_btn_selector);
			btnHome.setEnabled(true);
		}
	}
	
	//菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.main_option_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.opt_about:
			showAbout();
			break;
		case R.id.opt_exit:
			exitApp();
			break;
		case R.id.opt_yijian:
			CynezaCredit.showAppFeedback();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Serves pages straight from the static fragment list, so that list is changed only together
	 * with notifyDataSetChanged on this adapter.
	 */
	class TabAdapter extends FragmentPagerAdapter{

		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int location) {
			return fragments.get(location);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page made before is found again by its position, so after a close the pager can
			// hand back another tab's fragment; its key follows the position, as urlMap's keys do.
			Object item = super.instantiateItem(container, position);
			if(item instanceof TabWebFragment){
				((TabWebFragment) item).setKey(position - 1);
			}
			return item;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return fragments.get(position).getTitle();
		}
		
	}

}
