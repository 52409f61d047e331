/*
 * Displays a poster image whose file path comes in the "path" intent extra. The save button copies
 * it through SaveUtils and then registers the saved copy with the photo album, while the back
 * button just finishes. A missing file, a finished save and a failed save each end in a short
 * toast.
 */
package com.yc.poster.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.GlideUtil;
import com.yc.poster.R;
import com.yc.poster.util.SaveUtils;

import java.io.File;

/**
 * Shows the poster at extra "path"; saving puts it in the works folder and the photo album.
 */
public class PosterDownLoadActivity extends BasisBaseActivity {
    /**
     * Read once in initView. It is null when the extra is missing, which baseClick checks before
     * saving.
     */
    private String path;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_poster_down_load);
        path = getIntent().getStringExtra("path");
        GlideUtil.loadImage(path, (ImageView) findViewById(R.id.iv_down_photo));
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_down_back:
                finish();
                break;
            case R.id.tv_down_save:
                // Stops before SaveUtils when there is no path or the file is gone, so the
                // callback only ever sees an existing source.
                if (path == null || !new File(path).exists()) {
                    toast("图片不存在");
                    break;
                }
                SaveUtils.saveBitmap(path, new BaseDownloadCallBack() {
                    @Override
                    public void onSuccess(String savedPath) {
                        // The album gets the path SaveUtils reports, not the original path.
                        File10Util.savePhotoAlbum(savedPath);
                        toast("已保存到我的作品和相册");
                    }

                    @Override
                    public void onFailure(String error) {
                        toast("保存失败");
                    }
                });
                break;
        }
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
