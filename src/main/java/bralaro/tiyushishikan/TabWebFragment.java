/*
 * Shows one browser tab: a WebView whose first page is the top of a URL stack kept in the
 * inherited urlMap under the fragment's key. newInstance records the starting URL with
 * storeBackStack, and onCreateView then builds the WebView, both dialogs and a client before
 * loading that URL. Clicked links are routed by the client: video links go to an external app, one
 * fixed page only gets a notice, and the rest are recorded and loaded in place. The activity and
 * both dialogs are static, so every instance uses the ones made by the latest view.
 */
package bralaro.tiyushishikan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import bralaro.tiyushishikan.model.UrlStack;
import bralaro.tiyushishikan.util.URLUtil;

public class TabWebFragment extends TabFather {
	private static Activity activity = null;
	private static AlertDialog alertDialog;
	private static ProgressDialog progressBar = null;// 进度条

	public static TabWebFragment newInstance(String title, String url, int key,
			HomeActivity ac) {
		TabWebFragment f = new TabWebFragment();
		// The URL is recorded before any view exists, so the first loadUrl(-1, ...) finds an entry
		// for key in urlMap.
		storeBackStack(title, url, key);// 设置URL开始首列
		f.title = title;
		f.key = key;
		return f;
	}

	/**
	 * Changes which urlMap entry loadUrl(-1, ...) reads and the key under which later clicks are
	 * stored; the page already shown is not reloaded.
	 */
	public void setKey(int key) {
		this.key = key;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return initControls(inflater, container);
	}

	/** 初始化控件 **/
	private View initControls(LayoutInflater inflater, ViewGroup container) {
		// The activity must be stored before webView(view), which builds both dialogs from it.
		activity = getActivity();
		View view = inflater.inflate(R.layout.web_browser, container, false);
		webView(view);
		// Runs after webView(view) because it needs the WebView; -1 means this fragment's own key,
		// and isBack true picks the back stack's top.
		loadUrl(-1, false, true);
		return view;
	}

	/**
	 * Loads the back stack's top for the given key; with isLoadHistory true, links clicked
	 * afterwards are loaded but not recorded.
	 */
	public void loadHistory(int key) {
		loadUrl(key, true, true);
	}

	public void loadFordwardHistory(int key) {
		loadUrl(key, true, false);
	}

	private void webView(View view) {

		webView = (WebView) view.findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Cached copies are used whenever present, even if stale, so a revisited page may not show
		// fresh content.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setPluginsEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// 隐藏滚动条框
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		alertDialog = new AlertDialog.Builder(activity).create();
		progressBar = new ProgressDialog(activity);
		progressBar.setMessage(activity.getString(R.string.urlloading));
		progressBar.setTitle(activity.getString(R.string.waitplease));

		// initControls calls loadUrl right after this method, and loadUrl installs its own client,
		// replacing this one.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Substring match anywhere in the URL, so a query containing ".mp4" also goes to
				// an external player. With no app for ACTION_VIEW, the link does nothing.
				if (url.indexOf(".3gp") != -1 || url.indexOf(".mp4") != -1
						|| url.indexOf(".flv") != -1) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						view.getContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				} else if (URLUtil._21CN_JIANBAN.equals(url)) {// 快讯页面
					// Reached only on an exact string match, so this page is never loaded; the
					// shared dialog gets a new title, message and no-op button each time.
					alertDialog.setTitle(R.string.urldear);
					alertDialog.setMessage(activity
							.getString(R.string.urljianban));
					alertDialog.setButton(activity.getString(R.string.exit_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di, int i) {

								}
							});
					alertDialog.show();
				} else {
					storeBackStack(title, url, key);// 添加，url之间的前进后退取值
					progressBar.show();
					view.loadUrl(url);
				}
				// Returning true means WebView loads nothing by itself; a page opens only when a
				// branch above calls loadUrl.
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
			}

			@Override
			// 网页加载异常处理
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				Toast.makeText(
						activity,
						activity.getString(R.string.urldear) + description,
						Toast.LENGTH_SHORT).show();
				alertDialog.setTitle(R.string.urlerror);
				alertDialog.setMessage(description);
				alertDialog.setButton(activity.getString(R.string.exit_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface di, int i) {
							}
						});
				alertDialog.show();
			}

		});
	}

	/** 加载URL **/
	private void loadUrl(int keys, boolean isLoadHistory, boolean isBack) {
		// The chosen key must have an entry in urlMap. Example: loadUrl(-1, false, true) with key
		// 3 reads urlMap.get(3).historyUrls.peek(); peek leaves the stack as it is, and on an
		// empty stack java.util.Stack throws EmptyStackException.
		UrlStack urls = urlMap.get(keys == -1 ? key : keys);
		String url = isBack ? urls.historyUrls.peek() : urls.historyFordwardUrls
				.peek();
		// This load goes straight to the WebView, so it neither shows the progress dialog nor
		// pushes the URL onto a stack.
		webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf(".3gp") != -1 || url.indexOf(".mp4") != -1
						|| url.indexOf(".flv") != -1) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						view.getContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				} else if (URLUtil._21CN_JIANBAN.equals(url)) {// 快讯页面
					alertDialog.setTitle(R.string.urldear);
					alertDialog.setMessage(activity
							.getString(R.string.urljianban));
					alertDialog.setButton(activity.getString(R.string.exit_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di, int i) {
								}
							});
					alertDialog.show();
				} else {
					// While history is being browsed, clicked URLs are not recorded, so stepping
					// back or forward does not grow the stacks; storeBackStack gets the field key,
					// not keys.
					if(!isLoadHistory){
						storeBackStack(title, url, key);// 添加，url之间的前进后退取值
					}
					progressBar.show();
					view.loadUrl(url);
				}
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
			}

			@Override
			// 网页加载异常处理
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				Toast.makeText(
						activity,
						activity.getString(R.string.urldear) + description,
						Toast.LENGTH_SHORT).show();
				alertDialog.setTitle(R.string.urlerror);
				alertDialog.setMessage(description);
				alertDialog.setButton(activity.getString(R.string.exit_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface di, int i) {
							}
						});
				alertDialog.show();
			}

		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// Passing true also removes files cached on disk, not just those in memory.
			webView.clearCache(true);
		}
		super.onDestroy();
	}

}
