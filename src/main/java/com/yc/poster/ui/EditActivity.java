/*
 * Runs the poster editor. A template PosterEntity arrives in the launching Intent, and its
 * background is loaded with Glide into the canvas. Once the image is ready, the canvas is resized
 * to the image's aspect ratio and the template's text layers are placed on it. Three tabs swap the
 * background, text and material fragments in the bottom panel. The public methods add text or
 * image layers and restyle whichever text layer is in edit mode. Layers are tracked in imgViews
 * and txtViews and leave those lists through their RemoveListener, and preview renders the canvas
 * to a cached bitmap for the next screen.
 */
package com.yc.poster.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.poster.R;
import com.yc.poster.entity.PosterEntity;
import com.yc.poster.entity.TxtEntity;
import com.yc.poster.ui.fragment.BackgroundFragment;
import com.yc.poster.ui.fragment.MaterialFragment;
import com.yc.poster.ui.fragment.TxtFragment;
import com.yc.poster.util.SaveUtils;
import com.yc.poster.widget.EditView;

import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BasisBaseActivity {

    /**
     * layout is the bottom panel that holds the tab fragments, dataLayout is the canvas that is
     * resized to the background and rendered for preview, and incon is the container that receives
     * every layer view.
     */
    private FrameLayout layout , incon , dataLayout;
    private ImageView kg , bg;
    /**
     * The tab labels, in the index order 0 to 2 that setSelect and baseClick use: background, text
     * and material.
     */
    private TextView[] type = new TextView[3];
    /**
     * The currently chosen tab. It starts at 0, so the background fragment is shown first.
     */
    private int index = 0;

    /**
     * Each of the three fragments is created the first time its tab is chosen and afterwards only
     * hidden or shown, so it keeps its state across tab switches.
     */
    private BackgroundFragment backgroundFragment;

    private TxtFragment txtFragment;

    private MaterialFragment materialFragment;

    private FragmentManager manager;

    private CommonDialog commonDialog;

    /**
     * Shows the zwt drawable while the background loads and also when loading fails, with no
     * animation.
     */
    private RequestOptions options = RequestOptions.errorOf(R.drawable.zwt)
            .placeholder(R.drawable.zwt)
            .dontAnimate();

    /**
     * The canvas height in pixels after the last background resize. Template text y values are
     * fractions that get multiplied by it, so it stays 0 until a background has loaded.
     */
    private int fHeight = 0;

    /**
     * Set once the template's texts are on the canvas, so a later background keeps the layers.
     */
    private boolean isAddTxt = false;

    /**
     * Read from the extra named PosterEntity. initData dereferences it, so the extra must be
     * present.
     */
    private PosterEntity posterEntity;

    private List<EditView> imgViews = new ArrayList<>();

    /**
     * The style setters search this list for the text layer that is in edit mode.
     */
    private List<EditView> txtViews = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE , WindowManager.LayoutParams.FLAG_SECURE);//禁止截屏

        // The leave-confirmation dialog: its cancel button finishes the activity, while its ok
        // button only closes the dialog.
        commonDialog = new CommonDialog(this);
        commonDialog.setDesc("当前正在编辑，确认放弃编辑吗？");
        commonDialog.setOk("保留");
        commonDialog.setcancel("放弃");
        commonDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void cancel(Object object) {
                commonDialog.myDismiss();
                finish();
            }

            @Override
            public void ok(Object object) {
                commonDialog.myDismiss();
            }
        });

        setTextBlack(false);

        StatusBarUtil.setStatusBarHeight(findViewById(R.id.view_edit));

        posterEntity = (PosterEntity)getIntent().getSerializableExtra("PosterEntity");

        type[0] = findViewById(R.id.tv_edit_bj);
        type[1] = findViewById(R.id.tv_edit_wz);
        type[2] = findViewById(R.id.tv_edit_sc);

        kg = findViewById(R.id.iv_edit_kg);
        bg = findViewById(R.id.iv_edit_bg);
        dataLayout = findViewById(R.id.fl_edit_layout);
        incon = findViewById(R.id.fl_edit_icon);
        layout = findViewById(R.id.fl_edit_bottom);

        manager = getSupportFragmentManager();
    }

    @Override
    protected void initData() {

        findViewById(R.id.fl_edit_icon).setOnClickListener(this);
        findViewById(R.id.iv_edit_back).setOnClickListener(this);

        // Shows the first tab's fragment before any background is loaded.
        setSelect();

        // With no background URL nothing loads, so the template texts are never added and fHeight
        // stays 0.
        if(!DataUtils.isEmpty(posterEntity.bg)){
            setBackgroundImg(posterEntity.bg);
        }

        // The editor starts with the bottom panel open.
        setKg(true);
    }

    /**
     * Highlights the tab at index. Then, in one transaction, it hides the other two fragments and
     * either adds the chosen one to fl_edit_bottom on first use or shows it.
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved.
     */
    private void setSelect(){
        for(int i = 0 ; i < type.length ; i++){
            type[i].setSelected(index == i);
            if(index == i){
                type[i].setTextColor(getResources().getColor(R.color.color_000000));
                type[i].setBackgroundResource(R.drawable.bg_ffffff_yuanjiao_10dp);
            }else{
                type[i].setTextColor(getResources().getColor(R.color.color_FFFFFF));
                type[i].setBackground(null);
            }
        }

        FragmentTransaction transaction = manager.beginTransaction();
        if(index == 0){
            if(txtFragment != null)transaction.hide(txtFragment);
            if(materialFragment != null)transaction.hide(materialFragment);
            if(backgroundFragment == null){
                backgroundFragment = new BackgroundFragment();
                transaction.add(R.id.fl_edit_bottom , backgroundFragment).commitAllowingStateLoss();
            }else{
                transaction.show(backgroundFragment).commitAllowingStateLoss();
            }
        }else if(index == 1){
            if(backgroundFragment != null)transaction.hide(backgroundFragment);
            if(materialFragment != null)transaction.hide(materialFragment);
            if(txtFragment == null){
                txtFragment = new TxtFragment();
                transaction.add(R.id.fl_edit_bottom , txtFragment).commitAllowingStateLoss();
            }else{
                transaction.show(txtFragment).commitAllowingStateLoss();
            }
        }else if(index == 2){
            if(backgroundFragment != null)transaction.hide(backgroundFragment);
            if(txtFragment != null)transaction.hide(txtFragment);
            if(materialFragment == null){
                materialFragment = new MaterialFragment();
                transaction.add(R.id.fl_edit_bottom , materialFragment).commitAllowingStateLoss();
            }else{
                transaction.show(materialFragment).commitAllowingStateLoss();
            }
        }

    }

    /**
     * Opens or collapses the bottom panel by setting its height to WRAP_CONTENT or 0. kg's
     * selected state records which one applies, so the kg button can toggle it. The cast requires
     * the panel's parent to be a RelativeLayout.
     */
    public void setKg(boolean open){
        kg.setSelected(open);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        if(open){
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }else{
            layoutParams.height = 0;
        }
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Applies the change to the first text layer whose isEdit is true and stops there; if no layer
     * is in edit mode, nothing changes. The other text setters follow the same rule.
     */
    public void setTxtSize(int size){
        for(int i = 0 ; i < txtViews.size() ; i++){
            if(txtViews.get(i).isEdit()) {
                txtViews.get(i).setTxtSize(size);
                break;
            }
        }
    }

    public void setTxtGravity(int alignment){
        for(int i = 0 ; i < txtViews.size() ; i++){
            if(txtViews.get(i).isEdit()) {
                txtViews.get(i).setTxtGravity(alignment);
                break;
            }
        }
    }

    public void setTxtTypeface(String name){
        for(int i = 0 ; i < txtViews.size() ; i++){
            if(txtViews.get(i).isEdit()) {
                // Loads the font from assets/fonts by file name each time it is called.
                txtViews.get(i).setTxtTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + name));
                break;
            }
        }
    }

    public void setTxtColor(int color){
        for(int i = 0 ; i < txtViews.size() ; i++){
            if(txtViews.get(i).isEdit()) {
                txtViews.get(i).setTxtColor(color);
                break;
            }
        }
    }

    public void setTxtAlpha(float alpha){
        for(int i = 0 ; i < txtViews.size() ; i++){
            if(txtViews.get(i).isEdit()) {
                txtViews.get(i).setTxtAlpha(alpha);
                break;
            }
        }
    }

    //清空所有图片和文字的选择状态
    private void clearPhotoEdit(){
        for(int i = 0 ; i < imgViews.size() ; i++) {
            imgViews.get(i).cleanEdit();
        }
        for(int i = 0 ; i < txtViews.size() ; i++) {
            txtViews.get(i).cleanEdit();
        }
    }

    /**
     * Adds a blank text layer of 152 by 61dp, with a minimum of 100 by 61dp, positioned against
     * incon. Existing layers lose their edit state before the new one joins txtViews and incon.
     */
    public void addTxtView(){
        EditView editView = new EditView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.dip2px(152) , DeviceUtils.dip2px(61));
        editView.setLayoutParams(params);

        editView.setMinimumWidth(DeviceUtils.dip2px(100));
        editView.setMinimumHeight(DeviceUtils.dip2px(61));
        editView.setEditText();
        editView.setLocation(incon);
        // remove drops the layer from txtViews so the style setters no longer reach it; update
        // clears every layer's edit state.
        editView.setRemoveListener(new EditView.RemoveListener() {
            @Override
            public void remove(EditView editText) {
                txtViews.remove(editText);
            }

            @Override
            public void update() {
                clearPhotoEdit();
            }
        });
        clearPhotoEdit();
        txtViews.add(editView);
        incon.addView(editView);
    }

    /**
     * Places one template text. Its size comes from dip2px of entity.w and entity.h, with the
     * width raised to at least 40dp. It depends on fHeight, which is why it is called from the
     * background load callback after fHeight has been set.
     */
    public void addTxtView(TxtEntity entity){
        EditView editView = new EditView(this);

        int w = DeviceUtils.dip2px(entity.w);
        if(w < DeviceUtils.dip2px(40))w = DeviceUtils.dip2px(40);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w , DeviceUtils.dip2px(entity.h));
        // Alignment 0 pins the layer to the start edge; every other value centres it horizontally.
        if(entity.alignment == 0){
            params.gravity = Gravity.START;
        }else if(entity.alignment == 1){
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }else{
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        // y is a fraction of the canvas height: y = 0.25 with fHeight = 1200 gives a 300px top
        // margin. A centred text with positive x gets only that top margin. Otherwise the left
        // margin is half of x, so x = 100 gives 50px.
        if(entity.alignment == 1 && entity.x > 0){
            params.setMargins(0 , (int)(entity.y*fHeight) , 0 , 0);
        }else{
            params.setMargins((int)(entity.x*0.5) , (int)(entity.y*fHeight) , 0 , 0);
        }
        editView.setLayoutParams(params);

        editView.setMinimumWidth(DeviceUtils.dip2px(40));
        editView.setMinimumHeight(DeviceUtils.dip2px(40));
        editView.setEditText(entity);
        // The location uses x without halving and the same scaled y, measured against dataLayout
        // rather than incon.
        editView.setLocation((int)entity.x , (int)(entity.y*fHeight) , dataLayout);
        editView.setRemoveListener(new EditView.RemoveListener() {
            @Override
            public void remove(EditView editText) {
                txtViews.remove(editText);
            }

            @Override
            public void update() {
                clearPhotoEdit();
            }
        });
        // Unlike the blank-text path, edit states are not cleared here; setBackgroundImg clears
        // them once, after every template text is in place.
        txtViews.add(editView);
        incon.addView(editView);
    }

    //在布局上面添加一个图片
    public void addImgView(Object object){
        // object goes straight to EditView.setImageView. The layer starts at 152 by 61dp with a
        // minimum of 100 by 100dp.
        EditView editView = new EditView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.dip2px(152) , DeviceUtils.dip2px(61));
        editView.setLayoutParams(params);
        editView.setMinimumWidth(DeviceUtils.dip2px(100));
        editView.setMinimumHeight(DeviceUtils.dip2px(100));
        editView.setImageView(object);
        editView.setLocation(incon);
        editView.setRemoveListener(new EditView.RemoveListener() {
            @Override
            public void remove(EditView editImageView) {
                imgViews.remove(editImageView);
            }

            @Override
            public void update() {
                clearPhotoEdit();
            }
        });
        clearPhotoEdit();
        imgViews.add(editView);
        incon.addView(editView);
        // Collapses the bottom panel after the image is added.
        setKg(false);
    }

    /**
     * Loads url into bg. When the drawable is ready, the canvas is resized to the drawable's
     * proportions before the template texts are placed. Both callbacks return false, so Glide
     * still sets the image, or the error drawable, on bg.
     */
    public void setBackgroundImg(String url){
        Glide.with(bg.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                // Keeps the measured height and derives the width from it. A height of 1000 with a
                // 750 by 1334 drawable gives 1000*750/1334 = 562 in integer maths. If the width
                // exceeds 345dp, it is capped and the height is recomputed: a 1000 by 500 drawable
                // at height 1000 gives width 2000, which is capped to 345dp, and the height
                // becomes half of that.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dataLayout.getLayoutParams();
                layoutParams.height = dataLayout.getMeasuredHeight();
                layoutParams.width = layoutParams.height*drawable.getMinimumWidth()/drawable.getMinimumHeight();
                if (layoutParams.width > DeviceUtils.dip2px(345)) {
                    layoutParams.width = DeviceUtils.dip2px(345);
                    layoutParams.height = layoutParams.width*drawable.getMinimumHeight()/drawable.getMinimumWidth();
                }

                // Stored before the loop so that addTxtView can scale each y value.
                fHeight = layoutParams.height;

                dataLayout.setLayoutParams(layoutParams);
                // The guard sits in the loop condition, so on any later load the loop stops before
                // its first pass.
                for(int i = 0 ; !isAddTxt && i < posterEntity.txtList.size() ; i++){
                    addTxtView(posterEntity.txtList.get(i));
                }
                isAddTxt = true;

                // Takes every layer, including the newly placed template texts, out of edit mode.
                clearPhotoEdit();
                return false;
            }
        }).apply(options).into(bg);
    }

    /**
     * Back never leaves directly; it asks through the confirmation dialog, and only that dialog's
     * cancel button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        commonDialog.myShow();
    }

    @Override
    public void baseClick(View view) {
        // A tab click acts only when it names a different tab, in which case it switches the
        // fragment and reopens the panel. Clicking the current tab changes nothing.
        switch (view.getId()){
            case R.id.tv_edit_bj:
                if(index != 0) {
                    index = 0;
                    setSelect();
                    setKg(true);
                }
                break;
            case R.id.tv_edit_wz:
                if(index != 1) {
                    index = 1;
                    setSelect();
                    setKg(true);
                }
                break;
            case R.id.tv_edit_sc:
                if(index != 2) {
                    index = 2;
                    setSelect();
                    setKg(true);
                }
                break;
            case R.id.iv_edit_back:
                onBackPressed();
                break;
            case R.id.fl_edit_icon:
                // A tap on the layer container itself clears every layer's edit state.
                clearPhotoEdit();
                break;
            case R.id.tv_edit_yl:

                // Takes every layer out of edit mode (an empty text is hidden), then renders the
                // canvas, background and layers, to a cached bitmap, and passes only its file path
                // to the preview screen.
                for(int i = 0 ; i < imgViews.size() ; i++) {
                    imgViews.get(i).setEditView();
                }
                for(int i = 0 ; i < txtViews.size() ; i++) {
                    txtViews.get(i).setEditView();
                }
                String path = SaveUtils.saveBitmapCache(BitmapUtils.getViewBp(dataLayout));//View转换为bitmap
                Intent intent = new Intent(getApplicationContext() , PosterDownLoadActivity.class);
                intent.putExtra("path" , path);
                startActivity(intent);
                break;
            case R.id.iv_edit_kg:
                // Toggles the panel from kg's selected state, which setKg keeps in step with the
                // panel height.
                setKg(!kg.isSelected());
                break;
        }
    }
}
