package bralaro.tiyushishikan.pop;

/***************
 * description: pop窗口的监听接口
 * 
 */
public interface IMPopupWindowDismissListener {

	/** 当pop窗口dismiss后 */
	public void onPopDismiss();
	
}
