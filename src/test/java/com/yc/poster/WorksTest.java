/*
 * Robolectric tests that drive the poster app's works flow through its real screens. The editor's
 * preview renders the canvas into an image_cache file and opens PosterDownLoadActivity on it.
 * Saving there copies that file into the image folder and adds an album entry. MyWorksActivity
 * lists and deletes files in the image folder, and SelectPhotoActivity enforces its min and max
 * counts over a faked album. The poster helper seeds those folders with files the activities then
 * read, so each test depends on the folders File10Util resolves.
 */
package com.yc.poster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.yc.basis.ui.SelectPhotoActivity;
import com.yc.basis.utils.File10Util;
import com.yc.poster.adapter.MyWorksAdapter;
import com.yc.poster.entity.PosterEntity;
import com.yc.poster.ui.EditActivity;
import com.yc.poster.ui.MainActivity;
import com.yc.poster.ui.MyWorksActivity;
import com.yc.poster.ui.PosterDownLoadActivity;
import com.yc.poster.widget.EditView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives real bitmap encoding, decoding and pixel reads, which the size and
 * pixel checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorksTest {

    /**
     * Writes a blank 30x40 ARGB_8888 image as PNG into the folder File10Util resolves for dir, and
     * returns the file so a test can compare, check or delete it.
     */
    static File poster(String dir, String name) throws Exception {
        File file = new File(File10Util.getBasePath(dir), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void previewDrawsTheCanvasIntoTheCacheAndOpensIt() {
        // Background 0 is chosen, a text layer is added with nothing typed, then material 0 is
        // added, so layer 0 is that empty text and layer 1 is the icon.
        EditActivity edit = EditorTest.open(new PosterEntity());
        Ui.tapItem(edit, R.id.rlv_background, 0);
        Ui.tap(edit, R.id.tv_edit_wz);
        Ui.tap(edit, R.id.tv_txt_add);
        Ui.tap(edit, R.id.tv_edit_sc);
        Ui.tapItem(edit, R.id.rlv_material, 0);
        EditView empty = EditorTest.layer(edit, 0), icon = EditorTest.layer(edit, 1);
        // The preview must take the icon out of edit mode and hide the empty layer before drawing,
        // or their editing marks would land in the saved image.
        Ui.tap(edit, R.id.tv_edit_yl);
        assertFalse(icon.isEdit());
        assertEquals(View.GONE, empty.getVisibility());

        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(PosterDownLoadActivity.class.getName(), intent.getComponent().getClassName());
        File file = new File(intent.getStringExtra("path"));
        assertEquals(File10Util.getBasePath("image_cache"), file.getParent());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        View canvas = edit.findViewById(R.id.fl_edit_layout);
        // The saved image matches the canvas size, so the canvas is drawn at 1:1 with no scaling.
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
        // the icon's delete mark is not drawn: the background shows where it stood
        assertEquals(saved.getPixel(0, 0), saved.getPixel(icon.getLeft() + 11, icon.getTop() + 11));
    }

    @Test
    public void savingPutsThePosterInWorksAndTheAlbumOrReportsAMissingFile() throws Exception {
        // A prepared PNG stands in for the preview's output, so saving is tested apart from the
        // editor.
        File cached = poster("image_cache", "1.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterDownLoadActivity.class)
                .putExtra("path", cached.getPath());
        Activity down = Robolectric.buildActivity(PosterDownLoadActivity.class, intent).setup().get();
        Ui.tap(down, R.id.tv_down_save);

        // Exactly one work exists and it is byte-identical to the cached file, so saving copies
        // the file rather than re-encoding it.
        File[] works = new File(File10Util.getBasePath("image")).listFiles();
        assertEquals(1, works.length);
        assertArrayEquals(Files.readAllBytes(cached.toPath()), Files.readAllBytes(works[0].toPath()));
        // The first insert recorded by the shadow content resolver targets the external images
        // table, which is how the image reaches the album.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(down.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("已保存到我的作品和相册", ShadowToast.getTextOfLatestToast());

        // Once the source file is gone, a second save only reports it with a toast; the works
        // folder still holds one file, so no empty copy is made.
        assertTrue(cached.delete());
        Ui.tap(down, R.id.tv_down_save);
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(File10Util.getBasePath("image")).listFiles().length);
    }

    @Test
    public void myWorksDeletesTheSelectedWorks() throws Exception {
        // Directory listing order is not fixed, so the taps below pick whichever adapter position
        // holds the gone file.
        File kept = poster("image", "1.png"), gone = poster("image", "2.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, R.id.iv_main_zp);
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyWorksActivity works = Robolectric.buildActivity(MyWorksActivity.class, intent).setup().get();
        GridView grid = works.findViewById(R.id.gv_works);
        MyWorksAdapter adapter = (MyWorksAdapter) grid.getAdapter();
        assertEquals(2, adapter.getCount());
        View delete = works.findViewById(R.id.tv_works_delete);

        // Edit mode shows a selection mark on each tile while delete stays disabled until
        // something is selected.
        Ui.tap(works, R.id.tv_works_edit);
        View tile = adapter.getView(adapter.getItem(0).equals(gone.getPath()) ? 0 : 1, null, grid);
        View mark = tile.findViewById(R.id.iv_two_item_select);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertFalse(delete.isEnabled());
        Ui.tap(mark);
        assertTrue(delete.isEnabled());
        // A freshly built tile for the same item deselects it, so the selected state is kept per
        // item, not per view.
        Ui.tap(adapter.getView(adapter.getItem(0).equals(gone.getPath()) ? 0 : 1, null, grid)
                .findViewById(R.id.iv_two_item_select));
        assertFalse(delete.isEnabled());
        Ui.tap(mark);
        // Only the selected file is removed, from both the disk and the adapter.
        Ui.tap(delete);

        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals(1, adapter.getCount());
        assertEquals(kept.getPath(), adapter.getItem(0));
    }

    /** The phone's photo album, as MediaStore answers a query for it. */
    public static class Album extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Each row holds only the path, so this fake answers correctly only when the picker
            // asks for a single column.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String path : new String[]{"/sdcard/DCIM/a.png", "/sdcard/DCIM/b.png", "/sdcard/DCIM/c.png"}) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void photoPickerKeepsBetweenMinAndMaxAndReturnsThePaths() {
        // Registering Album under the MediaStore authority makes the picker's album query return
        // the three paths.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class)
                .putExtra("max", 2).putExtra("min", 2);
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_select);
        assertEquals(3, grid.getAdapter().getCount());

        // With min 2, confirming after one pick is refused with a toast and the picker stays open.
        grid.performItemClick(null, 0, 0);
        Ui.tap(picker, R.id.tv_select_ok);
        assertEquals("至少选择2张", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        grid.performItemClick(null, 2, 2);
        // A third pick beyond max 2 is refused, so the result holds only a and c.
        grid.performItemClick(null, 1, 1);
        assertEquals("最多选择2张", ShadowToast.getTextOfLatestToast());
        Ui.tap(picker, R.id.tv_select_ok);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(java.util.Arrays.asList("/sdcard/DCIM/a.png", "/sdcard/DCIM/c.png"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("data"));
    }
}
