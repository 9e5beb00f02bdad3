/*
 * Static helpers for login screens and local data: enabling a button once two inputs are filled,
 * switching password visibility in an EditText while keeping the caret, and keeping a search
 * history in preferences. The history is one "#"-joined string under the key "searchHistory".
 * getSearchHistory parses it, addSearchHistory edits the parsed list, and saveSearchHistory writes
 * it back. cleanCache and cleanImageCache delete cache directories named by RT and then recreate
 * them empty.
 */
package com.prirazo.declutterclient.utils;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.company.library.toolkit.utils.FileUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.prirazo.declutterclient.apiutils.RT;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 使用的工具类
 */
public class UserManager {
    /**
     * Input-type values this class treats as the hidden and visible password modes; only a field
     * already in one of these two is switched by changing its input type.
     */
    private static final int InputType_PSW_Hide=129;
    private static final int InputType_PSW_Visible=145;

    /**
     * 两个输入都不为空时按钮可用
     *
     * @param btn
     * @param mobile
     * @param psw
     */
    public static void btnEnabled(View btn, String mobile, String psw) {
        // Both strings must be non-null and non-empty; nothing is trimmed, so a blank-only string
        // still counts as filled.
        boolean isBtnEnabled = !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(psw);
        btn.setEnabled(isBtnEnabled);
    }

    public static void setPasswordVisibility(EditText editText, boolean isVisible) {
        if (editText != null) {
            // The caret is saved first because changing the input type or the transformation can
            // move it.
            int selectionEnd = editText.getSelectionEnd();
            int inputMaxLength = editText.getText().toString().length();

            int currentInputType=editText.getInputType();

            // A field already in one of the two password types is toggled by swapping the type.
            // Any other field keeps its type and changes only how its characters are masked.
            if (currentInputType== InputType_PSW_Hide||currentInputType==InputType_PSW_Visible) {
                editText.setInputType(isVisible ? InputType_PSW_Visible : InputType_PSW_Hide);
            } else {
                editText.setTransformationMethod(isVisible?HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }

            // Restores the caret, clamped to the text length so setSelection never gets an index
            // past the end.
            editText.setSelection(Math.min(selectionEnd, inputMaxLength));
        }
    }

    /**
     * 保存搜索历史
     *
     * @param searchs
     */
    public static void saveSearchHistory(List<String> searchs) {
        if (searchs == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        // The separator goes only between items, so [a, b, c] is stored as "a#b#c". An empty list
        // is stored as "", which getSearchHistory reads back as no entries.
        if (searchs.size() != 0) {
            for (int i = 0; i < searchs.size(); i++) {
                if (i != searchs.size() - 1) {
                    sb.append(searchs.get(i) + "#");
                } else {
                    sb.append(searchs.get(i));
                }
            }
        }
        PreferenceHelper.getInstance().putString("searchHistory", sb.toString());
    }

    /**
     * 添加搜索历史
     *
     * @param search
     * @return
     */
    public static List<String> addSearchHistory(String search) {
        // An existing equal entry is moved to the front instead of being duplicated: with [a, b,
        // c], adding b gives [b, a, c]. A new term is prepended, and the list is cut to its newest
        // 30 before saving.
        List<String> searchHistory = getSearchHistory();

        if (searchHistory.size() > 0) {
            for (int i = 0; i < searchHistory.size(); i++) {
                if (searchHistory.get(i).equals(search)) {
                    searchHistory.remove(i);
                    break;
                }
            }
        }
        searchHistory.add(0, search);
        if (searchHistory.size() > 30) {
            searchHistory = searchHistory.subList(0, 30);
        }
        saveSearchHistory(searchHistory);
        return searchHistory;
    }

    /**
     * 获取搜索历史
     *
     * @return
     */
    public static List<String> getSearchHistory() {
        List<String> searchHistory = new ArrayList<>();
        String searchsJson = PreferenceHelper.getInstance().getString("searchHistory");
        if (!TextUtils.isEmpty(searchsJson)) {
            // split drops trailing empty strings, so "a#b#" yields [a, b].
            String[] search = searchsJson.split("#");
            Collections.addAll(searchHistory, search);
        }
        return searchHistory;
    }

    /**
     * 删除所有缓存
     */
    public static void cleanCache() {
        // An exception in any step skips every step after it and is only logged and printed.
        try {
            FileUtils.deleteFile(RT.compressImgs);
            //先删除SD卡中的所有文件
            FileUtils.deleteFile(RT.defaultCache);
            ImageLoader.getInstance().clearDiskCache();
            FileUtils.deleteFile(RT.defaultImage);

            // The directories are recreated after deletion, so code that writes into them still
            // finds them.
            File file2=new File(RT.defaultCache);
            if(!file2.exists()){
                file2.mkdirs();
            }
            File file3=new File(RT.defaultImage);
            if(!file3.exists()){
                file3.mkdirs();
            }
            File file4=new File(RT.compressImgs);
            if(!file4.exists()){
                file4.mkdirs();
            }
        } catch (Exception e) {
            Log.d("tag","删除异常==============="+e.toString());
            e.printStackTrace();
        }
    }


    /**
     * 删除图片缓存
     */
    public static void cleanImageCache() {
        // The deletion runs outside the try, so only the recreation is guarded.
        FileUtils.deleteFile(RT.defaultImage);
        try {
            File file3=new File(RT.defaultImage);
            if(!file3.exists()){
                file3.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
