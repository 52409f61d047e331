/*
 * Drives the text-style panel of EditActivity, turning the panel's controls into calls on the host
 * that style the current text. Those controls are the alignment icons, the size buttons and seek
 * bar, a font list read from the assets "fonts" folder, fixed color swatches, a gradient color
 * seek bar and an opacity seek bar. initView finds the views and builds the adapters and the
 * gradient bar. initData attaches the listeners. baseClick handles the icon and button taps.
 */
package com.yc.poster.ui.fragment;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.MyLog;
import com.yc.poster.R;
import com.yc.poster.adapter.ColorAdapter;
import com.yc.poster.adapter.FontAdapter;
import com.yc.poster.ui.EditActivity;
import com.yc.poster.util.ColorPickGradientUtils;

import java.util.ArrayList;
import java.util.List;

public class TxtFragment extends BaseFragment{

    private ImageView leftTxt,centerTxt,rightTxt;
    /**
     * Index 0, 1 and 2 hold the left, center and right icons; setAlign relies on this order.
     */
    private ImageView[] txtAlign =new ImageView[3];
    private RecyclerView font;
    private FontAdapter fontAdapter;
    /**
     * File names under assets/fonts, passed unchanged to setTxtTypeface.
     */
    private List<String> fonts =new ArrayList<>();
    private List<Integer> colors =new ArrayList<>();
    private ColorAdapter colorAdapter;
    private ColorPickGradientUtils gradientUtils;
    /**
     * size sets the text size, bar picks a color from the gradient, and alpha sets the opacity.
     */
    private SeekBar size,bar,alpha;
    private EditActivity activity;
    private RecyclerView color;
    @Override
    protected int setLayout() {
        return R.layout.fragment_txt;
    }
    @Override
    protected void initView() {
        activity=(EditActivity)getActivity();
        size=(SeekBar)findViewById(R.id.sb_txt_size);
        bar=(SeekBar)findViewById(R.id.sb_txt_color);
        alpha=(SeekBar)findViewById(R.id.sb_txt_alpha);
        leftTxt=(ImageView)findViewById(R.id.iv_txt_left);
        centerTxt=(ImageView)findViewById(R.id.iv_txt_center);
        rightTxt=(ImageView)findViewById(R.id.iv_txt_right);
        txtAlign[0]=leftTxt;
        txtAlign[1]=centerTxt;
        txtAlign[2]=rightTxt;

        font=(RecyclerView)findViewById(R.id.rlv_txt_font);
        font.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // If listing the assets fails, the exception is only printed and the font list stays
        // empty.
        try {
            String[] fontNames = getContext().getAssets().list("fonts");//获取assets文件夹下面的所有文件夹/文件名字
            for (int i=0;i<fontNames.length;i++){
                fonts.add(fontNames[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fontAdapter=new FontAdapter(getContext(),fonts);
        font.setAdapter(fontAdapter);

        color=(RecyclerView)findViewById(R.id.rlv_txt_color);
        color.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // Five fixed swatches; a tap applies the color directly and leaves the gradient bar as it
        // is.
        colors.add(getResources().getColor(R.color.color_FF00C6));
        colors.add(getResources().getColor(R.color.color_D3D3D3));
        colors.add(getResources().getColor(R.color.color_00EAFF));
        colors.add(getResources().getColor(R.color.color_01B439));
        colors.add(getResources().getColor(R.color.color_FF5C3A));
        colorAdapter=new ColorAdapter(getContext(),colors);
        color.setAdapter(colorAdapter);
        // gradientUtils must exist before the thumb below is colored and before any progress
        // change reaches setProColor.
        gradientUtils=new ColorPickGradientUtils();
        initColorBar();

        // Before any drag, the thumb is colored with the gradient's color at fraction 0, its
        // start.
        GradientDrawable tranThumbDrawable = new GradientDrawable();
        tranThumbDrawable.setShape(GradientDrawable.OVAL);//设置椭圆
        tranThumbDrawable.setColor(gradientUtils.getColor(0));//设置颜色
        tranThumbDrawable.setSize(DeviceUtils.dip2px(21),DeviceUtils.dip2px(21));//设置大小
        tranThumbDrawable.setStroke(DeviceUtils.dip2px(1.5f),getResources().getColor(R.color.color_FFFFFF));//设置边框
        bar.setThumb(tranThumbDrawable);//修改滑块
    }
    //颜色滑块---------------------------
    private void initColorBar() {
        // The factory rebuilds the gradient for each new size, so the color stops stretch across
        // the whole track at any width.
        ShapeDrawable.ShaderFactory sf=new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, width, height,
                        ColorPickGradientUtils.PICKCOLORBAR_COLORS,
                        ColorPickGradientUtils.PICKCOLORBAR_POSITIONS,
                        Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setCornerRadius(2f);
        p.setShaderFactory(sf);
        bar.setProgressDrawable(p);

        //添加seekBar进度变化监听
        bar.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int pro, boolean b) {
                //根据进度选择颜色
                setProColor(pro);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The progress is turned into a 0 to 1 fraction of the bar's maximum; for example, with a
     * maximum of 100, progress 25 gives 0.25. That fraction picks the gradient color, which colors
     * both a new thumb and the text.
     */
    private void setProColor(int pro){
        float fraction = (float)pro/bar.getMax();
        //创建圆形
        GradientDrawable tranThumbDrawable = new GradientDrawable();
        tranThumbDrawable.setShape(GradientDrawable.OVAL);//设置椭圆
        int color=gradientUtils.getColor(fraction);
        tranThumbDrawable.setColor(color);//设置颜色
        tranThumbDrawable.setSize(DeviceUtils.dip2px(21),DeviceUtils.dip2px(21));//设置大小
        tranThumbDrawable.setStroke(DeviceUtils.dip2px(1.5f),getResources().getColor(R.color.color_FFFFFF));//设置边框
        //修改滑块
        bar.setThumb(tranThumbDrawable);
        //设置文字颜色
        activity.setTxtColor(color);
    }

    @Override
    protected void initData() {

        // Registering this fragment as the listener routes these taps into baseClick.
        findViewById(R.id.iv_txt_size_jian).setOnClickListener(this);
        findViewById(R.id.iv_txt_size_jia).setOnClickListener(this);
        findViewById(R.id.tv_txt_add).setOnClickListener(this);
        leftTxt.setOnClickListener(this);
        centerTxt.setOnClickListener(this);
        rightTxt.setOnClickListener(this);

        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int pro, boolean b) {
                MyLog.d("pro  "+pro);
                // Text size is progress plus 10, so progress 0 gives size 10; setSize uses the
                // same offset and the two must stay in step.
                activity.setTxtSize(pro+10);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int pro, boolean b) {
                // Opacity is inverted: progress 0 gives 1.0, fully opaque, and progress 30 gives
                // 0.7.
                activity.setTxtAlpha((float) (100-seekBar.getProgress())/100);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The highlight index is updated before the font file name is applied.
        fontAdapter.setRecyclerOnIntemClickListener((v, intem) -> {
            fontAdapter.index=intem;
            fontAdapter.notifyDataSetChanged();
            activity.setTxtTypeface(fonts.get(intem));
        });
        colorAdapter.setRecyclerOnIntemClickListener((v, intem) -> {
            activity.setTxtColor(colors.get(intem));
        });
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()){
            case R.id.iv_txt_left:
                setAlign(0);
                break;
            case R.id.iv_txt_center:
                setAlign(1);
                break;
            case R.id.iv_txt_right:
                setAlign(2);
                break;
            case R.id.iv_txt_size_jia:
                // The progress is moved by one step; SeekBar clamps it to its range, so a press at
                // either end leaves the size unchanged.
                setSize(size.getProgress()+1);
                break;
            case R.id.iv_txt_size_jian:
                setSize(size.getProgress()-1);
                break;
            case R.id.tv_txt_add:
                // Adds a new text element through the host.
                activity.addTxtView();
                break;
        }
    }

    /**
     * Setting the progress also fires the size listener when the value changes. The explicit call
     * below still applies the size when the value is clamped and nothing changes.
     */
    private void setSize(int pro){
        size.setProgress(pro);
        activity.setTxtSize(size.getProgress()+10);
    }

    /**
     * Only the matching icon is marked selected. 0, 1 and 2 map to START, CENTER and END, and any
     * other value deselects all icons without changing the gravity.
     */
    private void setAlign(int align){
        for (int i = 0; i < txtAlign.length; i++) {
            txtAlign[i].setSelected(i == align);
        }
        if (align==0){
            activity.setTxtGravity(Gravity.START);
        }else if (align==1){
            activity.setTxtGravity(Gravity.CENTER);
        }else if (align==2){
            activity.setTxtGravity(Gravity.END);
        }
    }
}
