/*
 * Stand-in for the ad SDK's banner listener (net.cyneza.credit). The SDK itself is not part of
 * this project: this file only lets the app's code compile and run.
 */
package net.cyneza.credit;

public interface IAdViewNotifier {
	void onFailedAdCb(String error);

	void onSwitchAdCb(AdView adView);

	void onClickedAdCb(AdView adView);
}
