/*
 * Loads three bundled JSON assets into static collections once, in the static initializer, when
 * the class is first used. poster1.json becomes homeBg, a flat list of group headers and poster
 * items. bg.json becomes editBg, a list of background URLs. icon.json becomes icons, which maps
 * each category type to a URL list. Each asset is read and parsed in its own try block, so a
 * failure in one leaves the others loaded, and MyApp.context must already be set when the class
 * loads.
 */
package com.yc.poster.util;

import android.graphics.Color;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.MyLog;
import com.yc.poster.MyApp;
import com.yc.poster.entity.PosterEntity;
import com.yc.poster.entity.TxtEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Flat list for a grouped display: each type adds a header entry followed by one entry per
     * picture, so a type with 3 pictures adds 4 entries in that order.
     */
    public static  List<PosterEntity> homeBg = new ArrayList<>();
    public static  List<String> editBg = new ArrayList<>();
    /**
     * Keyed by the type field; a repeated type replaces the earlier list because HashMap.put
     * overwrites.
     */
    public static Map<String, ArrayList<String>> icons = new HashMap<>();

    static {
        homeBg.clear();
        StringBuilder data = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                MyApp.context.getAssets().open("poster1.json")))) {
            String line;
            // readLine strips line breaks, and JSON needs none between tokens, so joining the
            // lines still gives parseable text.
            while ((line = bf.readLine()) != null) {
                data.append(line);
            }
            JSONArray jsonArray = new JSONArray(data.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PosterEntity entity = new PosterEntity();
                // The header carries only the group name, with no photo, background or text list.
                entity.isGroup =1;
                entity.name = DataUtils.getString(jsonObject,"type");
                homeBg.add(entity);
                JSONArray array = jsonObject.getJSONArray("picBeanList");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject picObject = array.getJSONObject(j);
                    PosterEntity posterEntity = new PosterEntity();
                    posterEntity.isGroup = 2;
                    posterEntity.photo = DataUtils.getString(picObject,"imgUrl");
                    posterEntity.bg = DataUtils.getString(picObject,"bgUrl");

                    JSONArray txtArray = picObject.getJSONArray("txtList");
                    for (int k = 0; k < txtArray.length(); k++) {
                        JSONObject txtObject= txtArray.getJSONObject(k);
                        TxtEntity txtEntity = new TxtEntity();
                        txtEntity.text = DataUtils.getString(txtObject,"text");
                        // Color.parseColor accepts hex forms such as #RRGGBB or #AARRGGBB and some
                        // color names, and throws IllegalArgumentException on anything else, which
                        // ends the parse of poster1.json at that point.
                        txtEntity.color = Color.parseColor(DataUtils.getString(txtObject,"color"));
                        txtEntity.size = DataUtils.getInt(txtObject,"size");
                        // Box geometry is read as double and narrowed to float.
                        txtEntity.h = (float) DataUtils.getDouble(txtObject,"h");
                        txtEntity.w = (float) DataUtils.getDouble(txtObject,"w");
                        txtEntity.x = (float) DataUtils.getDouble(txtObject,"x");
                        txtEntity.y = (float) DataUtils.getDouble(txtObject,"y");
                        txtEntity.alignment = DataUtils.getInt(txtObject,"alignment");
                        posterEntity.txtList.add(txtEntity);
                    }
                    // The poster is added only after its whole text list is read, so a failure
                    // inside txtList leaves that poster out while its header and earlier posters
                    // stay in homeBg.
                    homeBg.add(posterEntity);
                }

            }
        } catch (Exception e) {
            // Any exception, from a missing asset to a missing key, stops this file's parse where
            // it happened; nothing is rethrown, so users of homeBg see a partial or empty list.
            e.printStackTrace();
            MyLog.e("获取首页背景数据错误");
        }


        editBg.clear();
        StringBuilder bgData = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                MyApp.context.getAssets().open("bg.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                bgData.append(line);
            }
            JSONArray jsonArray = new JSONArray(bgData.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Groups in bg.json are flattened: every url in every group's urlList is appended
                // in file order, and the grouping is not kept.
                JSONArray array = jsonObject.getJSONArray("urlList");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject urlObject = array.getJSONObject(j);
                    editBg.add(DataUtils.getString(urlObject,"url"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取首页背景数据错误");
        }



        icons.clear();
        StringBuilder iconData = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                MyApp.context.getAssets().open("icon.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                iconData.append(line);
            }
            JSONArray jsonArray = new JSONArray(iconData.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A fresh list per group; it is put into icons only after all its URLs are read,
                // so a group that fails midway is left out.
                ArrayList<String> list = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("imgBeanList");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject urlObject = array.getJSONObject(j);
                    list.add(DataUtils.getString(urlObject,"url"));
                }
                icons.put(DataUtils.getString(jsonObject,"type"),list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取首页背景数据错误");
        }
    }
}
