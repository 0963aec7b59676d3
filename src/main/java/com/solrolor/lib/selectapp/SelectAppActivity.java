/*
 * Lets the user pick an installed app to switch to. onCreate builds the whole list on the main
 * thread and hands it to AppListAdapter. Tapping a row's start button opens a confirm dialog, and
 * confirming saves the package through CurrentAppStore, closes this screen and starts the activity
 * named by the decoded action and category. Recorded apps appear first, then installed non-system
 * apps that are not already listed.
 */
package com.solrolor.lib.selectapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.com.wechat.special.lib.ItemClickListener;
import com.solrolor.lib.bean.UpgradeRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.ObjectCodec;
import unnamed.PackageInstallChecker;
import unnamed.PackageQueryCache;
import unnamed.Preference;
import unnamed.R;
import unnamed.RecordItem;
import unnamed.StringConverter;

public class SelectAppActivity extends Activity {
	
    boolean fromIntent = false;

	private ListView listView;
	private List<AppItem> appItems;
	private AppListAdapter adapter;
	
	/**
	 * A linear scan that returns the first item with an equal package name, or null; every item
	 * must have a non-null package name.
	 */
	public static AppItem findAppItem(List<AppItem> items, String appName){
		for (AppItem item : items){
			if (item.getPackageName().equals(appName)) return item;
		}
		return null;
	}
	
	/**
	 * Reads package info, icons and labels synchronously, so a long app list delays the first
	 * draw.
	 */
	private List<AppItem> loadAppItems() {
		List<AppItem> results = new ArrayList<AppItem>();
		List<PackageInfo> packs = AppContext.get().getContext().getPackageManager().getInstalledPackages(0);
		
		// add recorded apps first
		for (RecordItem item : PackageInstallChecker.get().getInstalledApps(0)){
			final String packageName = item.packageName;
			// The label comes from the cached package info, so a recorded app must still resolve
			// there.
			PackageInfo packageInfo = PackageQueryCache.get().getPackageInfo(packageName, 0, 0);
			AppItem itemNew = new AppItem();
			itemNew.setPackageName(packageName);
			itemNew.setIcon(AppIconLoader.getIcon(AppContext.get().getContext().getPackageManager(), packageName));
			itemNew.setLabel(packageInfo.applicationInfo.loadLabel(AppContext.get().getPackageManager()).toString());
			results.add(itemNew);
		}
		
		// add other installed non-system apps
		for (PackageInfo p : packs) {
	        if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
	           String packageName = p.packageName;
	           // Because findAppItem scans the whole list for each package, the dedupe costs grow
	           // with the square of the app count.
	           if (findAppItem(results, packageName) != null) continue; // skip apps already listed
	           AppItem itemNew = new AppItem();
				itemNew.setPackageName(packageName);
				itemNew.setIcon(AppIconLoader.getIcon(AppContext.get().getContext().getPackageManager(), packageName));
				itemNew.setLabel(p.applicationInfo.loadLabel(AppContext.get().getPackageManager()).toString());
				results.add(itemNew);
	       }
		}

		return results;
	}
	
	private void switchToApp(String pkgName) {
		// store selection
		CurrentAppStore.setCurrentApp(this, pkgName);

		// finish only schedules this activity's close, so the intent below is still started from
		// this context.
		finish();

		Intent intent = new Intent();
		intent.setAction(ObjectCodec.decode(""));
		intent.addCategory(StringConverter.decode(""));
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectapp);
	
		// The extra name comes from the same decoder used for the launch category.
		fromIntent = getIntent().getBooleanExtra(StringConverter.decode(""), false);
		
		ImageView btn = findViewById(R.id.payback2);
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		appItems = loadAppItems();
		
		listView = findViewById(R.id.listApps);
		adapter = new AppListAdapter(this, appItems);
		listView.setAdapter(adapter);
		
		adapter.setItemClickListener(new ItemClickListener() {
		    @Override
		    public void onItemClick(View v, final int position) {
		    	// The position comes from the adapter, which holds this same list, so the index
		    	// matches the tapped row.
		    	AppItem item = appItems.get(position);
		    	if (item == null) return;
		    	
		    	final String pkgName = item.getPackageName();
		    	// A null or empty package name cannot be saved or launched, so the tap is ignored.
		    	if (pkgName == null || pkgName.isEmpty()) return;
		    	
		    	new AlertDialog.Builder(SelectAppActivity.this).setTitle(Preference.decode("")).setMessage(UpgradeRequest.decode("")) 
		    	.setPositiveButton(Preference.decode(""), new DialogInterface.OnClickListener() {

		    		@Override
		    		public void onClick(DialogInterface dialog, int which) {
		    			dialog.dismiss();
		    			// The switch happens only after an explicit confirm; the negative button
		    			// just closes the dialog.
		    			switchToApp(pkgName);
		    		}
		    	})
		    	.setNegativeButton(UpgradeRequest.decode(""), new DialogInterface.OnClickListener() {
		    		@Override
		    		public void onClick(DialogInterface dialog, int which) {
		    			dialog.dismiss();
		    		}
		    	}).show();
		    }
		});
	}

}
