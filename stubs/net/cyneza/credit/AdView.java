/*
 * Stand-in for the ad SDK's banner view (net.cyneza.credit). It shows a plain placeholder banner
 * with a word on it and fetches no ads; a click reports onClickedAdCb to the listener.
 */
package net.cyneza.credit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
	private IAdViewNotifier listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("广告");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(0xffffcc80);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickedAdCb(AdView.this);
				}
			}
		});
	}

	public void setAdViewListener(IAdViewNotifier listener) {
		this.listener = listener;
	}
}
