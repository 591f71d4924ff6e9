/*
 * Base for the pager's tabs: each instance holds its title and urlMap key, while all tabs share
 * one WebView reference and the static map from key to back and forward URL stacks. The two store
 * methods create a key's stack on first use and push a URL onto its back or forward stack.
 */
package bralaro.tiyushishikan;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Stack;

import bralaro.tiyushishikan.model.UrlStack;

public abstract class TabFather extends Fragment {
	
	protected String title = "???";
	protected int key;
	public static WebView webView;
	/**
	 * Keyed by tab position − 1; HomeActivity swaps in a new map with contiguous keys when a tab
	 * closes.
	 */
	public static HashMap<Integer,UrlStack> urlMap = new HashMap<Integer, UrlStack>();
	
	public String getTitle() {
		return title;
	}
	
	public int getKey(){
		return key;
	}
	
	/**
	 * The title is stored only when the stack is created, so later calls never change it. A URL
	 * found anywhere in the stack, not just on top, is not pushed again. Both branches leave the
	 * map in the same state; storeFordwardStack below follows the same rules.
	 */
	public static void storeBackStack(String titles,String url,int key){
		if(urlMap.size()>0){
			UrlStack stack = urlMap.get(key);
			if(stack == null){
				stack = new UrlStack();
				stack.titles = titles;
				stack.historyUrls = new Stack<String>();
				stack.historyFordwardUrls = new Stack<String>();
				urlMap.put(key, stack);
			}
			if(!stack.historyUrls.contains(url)){
				stack.historyUrls.add(url);
			}
		}else{
			UrlStack stack = new UrlStack();
			stack.titles = titles;
			stack.historyUrls = new Stack<String>();
			stack.historyFordwardUrls = new Stack<String>();
			if(!stack.historyUrls.contains(url)){
				stack.historyUrls.add(url);
			}
			urlMap.put(key, stack);
		}
	}
	
	public static void storeFordwardStack(String titles,String url,int key){
		if(urlMap.size()>0){
			UrlStack stack = urlMap.get(key);
			if(stack == null){
				stack = new UrlStack();
				stack.titles = titles;
				stack.historyUrls = new Stack<String>();
				stack.historyFordwardUrls = new Stack<String>();
				urlMap.put(key, stack);
			}
			if(!stack.historyFordwardUrls.contains(url)){
				stack.historyFordwardUrls.add(url);
			}
		}else{
			UrlStack stack = new UrlStack();
			stack.titles = titles;
			stack.historyUrls = new Stack<String>();
			stack.historyFordwardUrls = new Stack<String>();
			if(!stack.historyFordwardUrls.contains(url)){
				stack.historyFordwardUrls.add(url);
			}
			urlMap.put(key, stack);
		}
	}
	
	
	
}
