/*
 * Wraps PopupWindow so that one constructor inflates a layout, sizes the window and sets the
 * inflated view as its content, which getView then returns.
 */
package bralaro.tiyushishikan.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class IMPopupWindow extends PopupWindow {

	private View view = null;
	
	/**
	 * height comes before width in the parameter order.
	 */
	public IMPopupWindow(Context context, int layoutId, ViewGroup root, boolean attachToRoot, int height,int width){
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getLayout hands the layout's XML parser to the inflater; root and attachToRoot decide
		// whether the returned view is attached to a parent.
		this.view = inflater.inflate(context.getResources().getLayout(layoutId), root, attachToRoot);
		this.setWidth(width);
		this.setHeight(height);
		super.setContentView(view);

	}
	
	public void setPopOnDismissListener(final IMPopupWindowDismissListener listener){
		this.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				// A null listener is allowed; dismissing the window then does nothing extra.
				if(listener != null){
					listener.onPopDismiss();
				}
			}
		});
	}
	
	/***
	 * description: 点击外部，自动隐藏
	 */
	public void setAutoHideOutside(){
		// A background is set because on older platform versions PopupWindow needs one before a
		// touch outside will dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}
	
	public View getView(){
		return view;
	}
	
}
