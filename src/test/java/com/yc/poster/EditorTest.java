/*
 * Drives the poster editor under Robolectric: opening from home tiles, the background and material
 * panels, text styling, layer gestures and the back dialog. open starts EditActivity with a
 * PosterEntity extra and settles the looper. text, layer and withTwoTextLayers find or build the
 * layers under inspection. Ui taps views and then settles, so image loads and posted work finish
 * before each assertion.
 */
package com.yc.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.ui.SelectPhotoActivity;
import com.yc.poster.entity.PosterEntity;
import com.yc.poster.ui.EditActivity;
import com.yc.poster.ui.MainActivity;
import com.yc.poster.util.JsonUtil;
import com.yc.poster.widget.EditView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Layout sizes and background images are only in place after the settle, so every canvas or
     * layer check starts here.
     */
    static EditActivity open(PosterEntity poster) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("PosterEntity", poster);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        Ui.settle();
        return activity;
    }

    /**
     * Returns the first EditText child, or null for an image layer, which the material test relies
     * on.
     */
    static EditText text(EditView layer) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof EditText) return (EditText) layer.getChildAt(i);
        }
        return null;
    }

    /**
     * Layers are the children of fl_edit_icon in insertion order, so index 0 is the first one
     * added.
     */
    static EditView layer(Activity activity, int index) {
        return (EditView) ((ViewGroup) activity.findViewById(R.id.fl_edit_icon)).getChildAt(index);
    }

    @Test
    public void templateTileOpensTheEditorOnlyWithStoragePermission() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle();
        // Without storage permission, the tap only opens the permission request: one started
        // activity with that action, nothing after it, and request code 11010.
        Ui.tapItem(main, R.id.rlv_main, 1);
        ShadowActivity shadow = shadowOf(main);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        assertEquals(11010, shadow.getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once permission is granted, the same tile starts the editor and passes the template
        // found at the same index of homeBg.
        Ui.tapItem(main, R.id.rlv_main, 1);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        PosterEntity poster = (PosterEntity) intent.getSerializableExtra("PosterEntity");
        assertEquals(JsonUtil.homeBg.get(1).bg, poster.bg);

        EditActivity edit = open(poster);
        View canvas = edit.findViewById(R.id.fl_edit_layout);
        int height = canvas.getLayoutParams().height;
        assertTrue(height > 0);
        // The canvas keeps a 300:450 ratio, so a 900-pixel height gives a 600-pixel width in
        // integer arithmetic.
        assertEquals(height * 300 / 450, canvas.getLayoutParams().width);
        assertNotNull(((ImageView) edit.findViewById(R.id.iv_edit_bg)).getDrawable());
        ViewGroup layers = edit.findViewById(R.id.fl_edit_icon);
        // There is one layer per template text, and none is selected on open.
        assertEquals(poster.txtList.size(), layers.getChildCount());
        assertEquals(poster.txtList.get(0).text, text(layer(edit, 0)).getText().toString());
        assertFalse(layer(edit, 0).isEdit());
    }

    @Test
    public void blankPosterOpensAnEmptyCanvas() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The blank-poster button passes a poster with no texts and no background.
        Ui.tap(main, R.id.iv_main_mr);
        Intent intent = shadowOf(main).getNextStartedActivity();
        EditActivity edit = open((PosterEntity) intent.getSerializableExtra("PosterEntity"));
        assertEquals(0, ((ViewGroup) edit.findViewById(R.id.fl_edit_icon)).getChildCount());
        assertNull(((ImageView) edit.findViewById(R.id.iv_edit_bg)).getDrawable());
    }

    @Test
    public void tappedBackgroundBecomesTheCanvasAndClosesThePanel() {
        PosterEntity template = JsonUtil.homeBg.get(1);
        EditActivity edit = open(template);
        // Picking background 0 swaps the image only, and the layer count stays as it was.
        Ui.tapItem(edit, R.id.rlv_background, 0);
        // the template's texts stay as they were, not placed again on the new background
        assertEquals(template.txtList.size(), ((ViewGroup) edit.findViewById(R.id.fl_edit_icon)).getChildCount());
        View canvas = edit.findViewById(R.id.fl_edit_layout);
        assertNotNull(((ImageView) edit.findViewById(R.id.iv_edit_bg)).getDrawable());
        // The picked background resizes the canvas to 200:300, so a height of 900 gives a width of
        // 600.
        assertEquals(canvas.getLayoutParams().height * 200 / 300, canvas.getLayoutParams().width);
        // The panel closes by setting its height to 0, and the switch icon loses its selected
        // state at the same time.
        assertEquals(0, edit.findViewById(R.id.fl_edit_bottom).getLayoutParams().height);
        assertFalse(edit.findViewById(R.id.iv_edit_kg).isSelected());
    }

    /**
     * A blank poster with two text layers added from the text panel; the second is being edited.
     */
    static EditActivity withTwoTextLayers() {
        EditActivity edit = open(new PosterEntity());
        // Opens the text panel. Each add appends a layer and moves editing onto it.
        Ui.tap(edit, R.id.tv_edit_wz);
        Ui.tap(edit, R.id.tv_txt_add);
        Ui.tap(edit, R.id.tv_txt_add);
        return edit;
    }

    @Test
    public void textPanelStylesOnlyTheLayerBeingEdited() {
        EditActivity edit = withTwoTextLayers();
        EditText first = text(layer(edit, 0)), second = text(layer(edit, 1));
        assertFalse(layer(edit, 0).isEdit());
        assertTrue(layer(edit, 1).isEdit());
        // Kept to prove that the styling below leaves the unselected layer alone.
        float firstSize = first.getTextSize();

        SeekBar size = edit.findViewById(R.id.sb_txt_size);
        int progress = size.getProgress();
        // Text size is the bar's progress plus 10. With progress 15, the plus button gives 26, and
        // two minus taps then give 24.
        Ui.tap(edit, R.id.iv_txt_size_jia);
        assertEquals(progress + 1 + 10, second.getTextSize(), 0.01);
        Ui.tap(edit, R.id.iv_txt_size_jian);
        Ui.tap(edit, R.id.iv_txt_size_jian);
        assertEquals(progress - 1 + 10, second.getTextSize(), 0.01);
        // Setting the bar directly applies the same rule: 20 + 10 = 30.
        size.setProgress(20);
        assertEquals(30, second.getTextSize(), 0.01);

        // The alignment buttons are exclusive, so picking centre clears the right button's
        // selected state.
        Ui.tap(edit, R.id.iv_txt_right);
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, second.getGravity());
        assertTrue(edit.findViewById(R.id.iv_txt_right).isSelected());
        Ui.tap(edit, R.id.iv_txt_center);
        assertEquals(Gravity.CENTER | Gravity.CENTER_VERTICAL, second.getGravity());
        assertFalse(edit.findViewById(R.id.iv_txt_right).isSelected());

        ((SeekBar) edit.findViewById(R.id.sb_txt_alpha)).setProgress(30);
        // Alpha is 1 minus progress/100, so 30 gives 0.7.
        assertEquals(0.7f, second.getAlpha(), 0.001);

        Ui.tapItem(edit, R.id.rlv_txt_font, 1);
        assertNotNull(second.getTypeface());
        assertNotEquals(first.getTypeface(), second.getTypeface());

        Ui.tapItem(edit, R.id.rlv_txt_color, 0);
        assertEquals(0xFFFF00C6, second.getCurrentTextColor());
        // halfway along the slider lies halfway between cyan (3/7) and blue (4/7)
        ((SeekBar) edit.findViewById(R.id.sb_txt_color)).setProgress(50);
        // 0.5 lies past 3/7 but not past 4/7, so the step fraction is (0.5 − 3/7) / (1/7) = 0.5.
        // Green is round(255 × 0.5) = 128 = 0x80, red stays 0 and blue stays 0xFF.
        assertEquals(0xFF0080FF, second.getCurrentTextColor());

        // The first layer keeps its original size, full alpha and white text.
        assertEquals(firstSize, first.getTextSize(), 0.01);
        assertEquals(1f, first.getAlpha(), 0.001);
        assertEquals(Color.WHITE, first.getCurrentTextColor());
    }

    @Test
    public void materialPanelAddsIconsAndAlbumPhotosAsImageLayers() {
        EditActivity edit = open(new PosterEntity());
        Ui.tap(edit, R.id.tv_edit_sc);
        RecyclerView icons = edit.findViewById(R.id.rlv_material);
        // The panel opens on one icon group, and type 7 swaps the list to another group.
        assertEquals(JsonUtil.icons.get("清新").size(), icons.getAdapter().getItemCount());
        Ui.tapItem(edit, R.id.rlv_material_type, 7);
        assertEquals(JsonUtil.icons.get("漂浮").size(), icons.getAdapter().getItemCount());

        // An icon becomes an image-only layer that is selected at once, and the panel closes.
        Ui.tapItem(edit, R.id.rlv_material, 0);
        EditView icon = layer(edit, 0);
        assertTrue(icon.isEdit());
        assertTrue(icon.getChildAt(0) instanceof ImageView);
        assertNull(text(icon));
        assertEquals(0, edit.findViewById(R.id.fl_edit_bottom).getLayoutParams().height);

        ShadowActivity shadow = shadowOf(edit);
        // Type 0 opens the album, which first needs storage permission. The permission activity is
        // drained so that the next started activity is the picker.
        Ui.tapItem(edit, R.id.rlv_material_type, 0);
        assertEquals(11010, shadow.getLastRequestedPermission().requestCode);
        shadow.getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.tapItem(edit, R.id.rlv_material_type, 0);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is limited to one photo.
        assertEquals(1, picker.getIntExtra("max", 0));
        ArrayList<String> picked = new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.png"));
        // The picked path comes back under "data" and becomes a second image layer, which takes
        // over editing from the icon.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
        Ui.settle();
        assertEquals(2, ((ViewGroup) edit.findViewById(R.id.fl_edit_icon)).getChildCount());
        assertTrue(layer(edit, 1).isEdit());
        assertFalse(icon.isEdit());
    }

    /**
     * Sends one synthetic event straight to the view, recycles it, and settles so that margin and
     * size changes apply.
     */
    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        Ui.settle();
    }

    @Test
    public void layersSelectMoveResizeAndDelete() {
        EditActivity edit = withTwoTextLayers();
        EditView a = layer(edit, 0), b = layer(edit, 1);

        // Touching a layer selects it and drops the selection from the other.
        touch(a, MotionEvent.ACTION_DOWN, 50, 30);
        assertTrue(a.isEdit());
        assertFalse(b.isEdit());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) a.getLayoutParams();
        int left = params.leftMargin, top = params.topMargin;
        // A move of (20, 15) from the down point shifts the layer's margins by the same amounts.
        touch(a, MotionEvent.ACTION_MOVE, 70, 45);
        touch(a, MotionEvent.ACTION_UP, 70, 45);
        assertEquals(left + 20, params.leftMargin);
        assertEquals(top + 15, params.topMargin);

        int width = a.getWidth(), height = a.getHeight();
        // A down on the bottom-right corner pixel starts a resize, and a move by (30, 20) grows
        // the layer by exactly that.
        touch(a, MotionEvent.ACTION_DOWN, width - 1, height - 1);
        touch(a, MotionEvent.ACTION_MOVE, width + 29, height + 19);
        assertEquals(width + 30, a.getWidth());
        assertEquals(height + 20, a.getHeight());
        // A huge negative move stops at the layer's minimum size.
        touch(a, MotionEvent.ACTION_MOVE, -1000, -1000);
        assertEquals(a.getMinimumWidth(), a.getWidth());
        assertEquals(a.getMinimumHeight(), a.getHeight());
        touch(a, MotionEvent.ACTION_UP, 0, 0);

        // Tapping the empty container clears every selection.
        Ui.tap(edit, R.id.fl_edit_icon);
        assertFalse(a.isEdit());
        assertFalse(b.isEdit());

        // Deleting a text layer only hides it and keeps it as a child. Deleting an image layer
        // detaches it, so the container ends with two children.
        Ui.tap(b.findViewWithTag("删除"));
        assertEquals(View.GONE, b.getVisibility());
        Ui.tap(edit, R.id.tv_edit_sc);
        Ui.tapItem(edit, R.id.rlv_material, 0);
        EditView image = layer(edit, 2);
        Ui.tap(image.findViewWithTag("删除"));
        assertNull(image.getParent());
        assertEquals(2, ((ViewGroup) edit.findViewById(R.id.fl_edit_icon)).getChildCount());
    }

    @Test
    public void backAsksFirstAndTheSwitchOpensAndClosesThePanel() {
        EditActivity edit = open(new PosterEntity());
        View kg = edit.findViewById(R.id.iv_edit_kg);
        // The panel starts open with the switch selected. Each tap flips its height between 0 and
        // WRAP_CONTENT.
        assertTrue(kg.isSelected());
        Ui.tap(kg);
        assertEquals(0, edit.findViewById(R.id.fl_edit_bottom).getLayoutParams().height);
        Ui.tap(kg);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, edit.findViewById(R.id.fl_edit_bottom).getLayoutParams().height);

        // Back asks before leaving. The keep button closes the dialog and the editor stays open.
        Ui.tap(edit, R.id.iv_edit_back);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView keep = dialog.findViewById(R.id.tv_dialog_ok);
        assertEquals("保留", keep.getText().toString());
        Ui.tap(keep);
        assertFalse(dialog.isShowing());
        assertFalse(edit.isFinishing());

        // System back reopens the same dialog object, and its cancel button finishes the editor.
        edit.onBackPressed();
        Ui.settle();
        TextView quit = dialog.findViewById(R.id.tv_dialog_cancel);
        assertEquals("放弃", quit.getText().toString());
        Ui.tap(quit);
        assertTrue(edit.isFinishing());
    }
}
