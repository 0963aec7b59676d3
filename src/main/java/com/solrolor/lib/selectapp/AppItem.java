/*
 * Bean for one row of the app picker, holding the package name, label and icon, all set by
 * SelectAppActivity.loadAppItems.
 */
package com.solrolor.lib.selectapp;

import android.graphics.Bitmap;

public class AppItem {

	private String packageName;
	private Bitmap icon;
	private String label;
	
	public Bitmap getIcon() {
		return icon;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getLabel() {
		return label;
	}
}
