/*
 * Builds the item lists behind the app's pickers and grids, loading each icon from assets through
 * FileUtils with the context from CommonUtils. Icon and grid counts depend on AppMode.mode. The
 * two selection builders pair drawables with names by index, so each name list must be at least as
 * long as its drawable list. Each builder reads a saved selection index through CrashSettings,
 * parses it and flags the item at that index as selected, and a missing or non-numeric value falls
 * back to 0. The methods keep no state, so every call reloads the drawables.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.beauty.common.CrashKeys;
import com.beauty.common.CrashSettings;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.AppMode;
import com.solrolor.lib.CommonUtils;
import com.solrolor.lib.bean.GetOtherfileResponse;
import com.solrolor.lib.bean.UpgradeRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;

public class ItemLists {

    /**
     * Mode 2 loads assets numbered 1 to 22, giving 22 drawables; any other mode loads 1 to 24,
     * giving 24. Each asset path joins a prefix, the number and a suffix.
     */
    public static List<Drawable> loadDrawables() {
        Context context = CommonUtils.getContext();
        List<Drawable> drawables = new ArrayList<>();
        if (AppMode.mode == 2) {
            for (int i = 1; i < 23; i++) {
                drawables.add(FileUtils.loadAssetDrawable(context, UpgradeRequest.M("") + i + GetOtherfileResponse.M("")));
            }
        } else {
            for (int i = 1; i < 25; i++) {
                drawables.add(FileUtils.loadAssetDrawable(context,UpgradeRequest.M("") + i + GetOtherfileResponse.M("")));
            }
        }
        return drawables;
    }

    /**
     * Returns five drawables in fixed order, matched by index with the five labels from loadNames
     * in buildDefaultSelection.
     */
    public static List<Drawable> loadPreviewDrawables() {
        Context context = CommonUtils.getContext();
        List<Drawable> drawables = new ArrayList<Drawable>(Arrays.asList(
                FileUtils.loadAssetDrawable(context, UpgradeRequest.M("")),
                FileUtils.loadAssetDrawable(context, GetOtherfileResponse.M("")),
                FileUtils.loadAssetDrawable(context, UpgradeRequest.M("")),
                FileUtils.loadAssetDrawable(context, GetOtherfileResponse.M("")),
                FileUtils.loadAssetDrawable(context, UpgradeRequest.M(""))));
        return drawables;
    }

    /**
     * The entry count follows the same mode split as loadDrawables, 22 names for mode 2 and 24
     * otherwise, so buildStoredSelection can call names.get(i) for every drawable.
     */
    public static List<String> getIconNames() {

        if (AppMode.mode == 2) {
            List<String> icNames = new ArrayList<String>(Arrays.asList(
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""),
                    UpgradeRequest.M(""),
                    GetOtherfileResponse.M(""))
            );
            return icNames;
        }
        List<String> icNames = new ArrayList<String>(Arrays.asList(
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""))
        );
        return icNames;
    }


    /**
     * Five labels, one for each drawable from loadPreviewDrawables.
     */
    public static List<String> loadNames() {
        List<String> names = new ArrayList<String>(Arrays.asList(
                "",
                GetOtherfileResponse.M(""),
                UpgradeRequest.M(""),
                GetOtherfileResponse.M(""),
                UpgradeRequest.M("")
        ));
        return names;
    }

    public static List<SelectableItem> buildStoredSelection() {
        List<SelectableItem> items = new ArrayList<>();
        List<Drawable> drawables = loadDrawables();
        List<String> names = getIconNames();
        Context context = CommonUtils.getContext();
        String selection = UpgradeRequest.M("");
        String sectionValue = "";
        int s;
        // parseInt throws for a null or non-numeric value, and the cast throws if the stored value
        // is not a String; either way s becomes 0 and the first item is selected. A stored value
        // outside the list, such as 30 with 24 items, leaves nothing selected.
        try {
            s = Integer.parseInt((String) CrashSettings.getValue(context, selection,sectionValue + CrashKeys.SELECTION_KEY));
        } catch (Exception e) {
            e.printStackTrace();
            s = 0;
        }
        // At most one item ends up selected: with s = 3, only the fourth icon has selected set.
        for (int i = 0; i < drawables.size(); i++) {
            SelectableItem item = new SelectableItem();
            item.icon = drawables.get(i);
            item.label = names.get(i);

            if (s == i) {
                item.selected = true;
            } else {
                item.selected = false;
            }
            items.add(item);
        }
        return items;
    }

    public static List<SelectableItem> buildDefaultSelection() {
        List<SelectableItem> items = new ArrayList<>();
        List<Drawable> drawables = loadPreviewDrawables();
        List<String> names = loadNames();
        Context context = CommonUtils.getContext();
        String selection = GetOtherfileResponse.M("");
        String sectionValue = "";
        // The initial 1 never survives: a successful parse replaces it, and a failure sets 0.
        int s = 1;
        try {
            s = Integer.parseInt((String) CrashSettings.getValue(context, selection,sectionValue));
        } catch (Exception e) {
            // ignore
            s = 0;
        }
        for (int i = 0; i < drawables.size(); i++) {
            SelectableItem item = new SelectableItem();
            item.icon = drawables.get(i);
            item.label = names.get(i);

            if (s == i) {
                item.selected = true;
            } else {
                item.selected = false;
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Returns four step entries in display order; setPosition receives a string resource id for
     * the step label rather than a numeric index.
     */
    public static List<ImageItem> buildSteps() {
        Context context = CommonUtils.getContext();
        List<ImageItem> items = new ArrayList();
        ImageItem item1 = new ImageItem();
        item1.setIcon(FileUtils.loadAssetDrawable(context, GetOtherfileResponse.M("")));
        item1.setSubtitle(UpgradeRequest.M(""));
        item1.setPosition(R.string.first_step);
        item1.setContent(GetOtherfileResponse.M(""));
        items.add(item1);

        ImageItem item2 = new ImageItem();
        item2.setIcon(FileUtils.loadAssetDrawable(context, UpgradeRequest.M("")));
        item2.setSubtitle(GetOtherfileResponse.M(""));
        item2.setPosition(R.string.second_step);
        item2.setContent(UpgradeRequest.M(""));
        items.add(item2);

        ImageItem item3 = new ImageItem();
        item3.setIcon(FileUtils.loadAssetDrawable(context, GetOtherfileResponse.M("")));
        item3.setSubtitle(UpgradeRequest.M(""));
        item3.setPosition(R.string.third_step);
        item3.setContent(GetOtherfileResponse.M(""));
        items.add(item3);

        ImageItem item4 = new ImageItem();
        item4.setIcon(FileUtils.loadAssetDrawable(context, UpgradeRequest.M("")));
        item4.setSubtitle(GetOtherfileResponse.M(""));
        item4.setPosition(R.string.fourth_step);
        item4.setContent(UpgradeRequest.M(""));
        items.add(item4);
        return items;
    }

    public static List<TabItem> buildGridItems() {
        Context context = CommonUtils.getContext();
        List<Drawable> drawables = new ArrayList<>();
        // Mode 2 loads 24 grid assets numbered 0 to 23, and other modes load 20 numbered 0 to 19;
        // unlike loadDrawables, the numbering starts at 0.
        if (AppMode.mode == 2) {
            for (int i = 0; i < 24; i++) {
                drawables.add(FileUtils.loadAssetDrawable(context, GetOtherfileResponse.M("") + i + UpgradeRequest.M("")));
            }
        } else {
            for (int i = 0; i < 20; i++) {
                drawables.add(FileUtils.loadAssetDrawable(context, GetOtherfileResponse.M("") + i + UpgradeRequest.M("")));
            }
        }
        List<TabItem> items = new ArrayList<>();
        String selection = GetOtherfileResponse.M("");
        String sectionValue = "";
        int s = 0;
        // On a parse failure s keeps its initial 0, so the first cell is selected.
        try {
            s = Integer.parseInt((String) CrashSettings.getValue(context, selection,sectionValue));
        } catch (Exception e) {
            //ignore
        }
        for (int i = 0; i < drawables.size(); i++) {
            TabItem item = new TabItem();
            item.icon = drawables.get(i);
            item.kind = 0;
            // items past the first two are locked until their data file is present
            if (i > 1
                    && !DataFileUtils.isDownloaded(DataFileUtils.getTempPath(context, i))) {
                // Reached only for index 2 and up, because && skips the download check for indexes
                // 0 and 1; for example, index 5 without its data file lands here and shows the
                // lock badge in GalleryAdapter.
                item.checkable = false;
                item.locked = true;
            } else {
                // checkable is false in both branches, so items from this method never take
                // GalleryAdapter's grayscale and progress path.
                item.checkable = false;
                item.locked = false;
            }
            if (s == i) {
                item.selected = true;
            } else {
                item.selected = false;
            }
            items.add(item);
        }
        return items;
    }

}
