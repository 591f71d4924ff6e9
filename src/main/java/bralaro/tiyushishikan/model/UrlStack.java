/*
 * Holds a tab's title and its back and forward URL stacks.
 */
package bralaro.tiyushishikan.model;

import java.util.Stack;

/** url堆栈 **/
public class UrlStack {
	public Stack<String> historyUrls;// 记录访问过的URL(后退操作使用)
	public Stack<String> historyFordwardUrls;// 记录访问过的URL(前进操作使用)
	public String titles;
}
