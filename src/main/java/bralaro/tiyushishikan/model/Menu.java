/*
 * Plain holder for one menu button's icon and label, both null until set; the menu grids read them
 * through the getters.
 */
package bralaro.tiyushishikan.model;

import android.graphics.Bitmap;

/** 菜单按钮:图标和名称 **/
public class Menu {
	private Bitmap menuIcon;
	private String menuText;

	public Bitmap getMenuIcon() {
		return menuIcon;
	}

	public void setMenuIcon(Bitmap menuIcon) {
		this.menuIcon = menuIcon;
	}

	public String getMenuText() {
		return menuText;
	}

	public void setMenuText(String menuText) {
		this.menuText = menuText;
	}
}
