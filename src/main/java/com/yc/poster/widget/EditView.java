/*
 * A movable, resizable box laid over a poster that holds either an editable EditText or an
 * ImageView, with a delete icon at its top-left and a resize handle at its bottom-right. While in
 * edit mode it draws a dashed frame and handles touches itself. A drag moves it by changing its
 * left and top margins, and a drag started on the handle changes its width and height. setLocation
 * must run first, because these moves write into the layout parameters it captures. RemoveListener
 * tells the owner when an image box is deleted or an idle box is touched again.
 */
package com.yc.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.MyLog;
import com.yc.poster.R;
import com.yc.poster.entity.TxtEntity;

public class EditView extends FrameLayout implements View.OnClickListener{
    private Paint paint;
    /**
     * Used as the paint's text size in pixels and, in setEditText(), as the EditText size in sp.
     */
    private int textSize = 14;
    /**
     * Inset of the dashed frame from the edges; the EditText padding is twice this value
     * horizontally and once vertically.
     */
    private float space = DeviceUtils.dip2px(6);
    private boolean isEdit = true;
    private FrameLayout.LayoutParams layoutParams;
    private ImageView delete;
    private ImageView size;
    private View superImg;
    /**
     * Current left and top margins, kept as float so small moves add up before being cast to int.
     */
    private float mLeft, mTop;
    /**
     * 1 means resize from the handle, 2 means move; set again on each ACTION_DOWN.
     */
    private int type = 1;
    private EditText editText;
    /**
     * Glide shows the placeholder while loading and the error image if the load fails; dontAnimate
     * turns off the crossfade.
     */
    RequestOptions options = RequestOptions.errorOf(R.drawable.error_img)
            .placeholder(R.drawable.zwt)
            .dontAnimate();
    private ImageView photo;
    private RemoveListener removeListener;

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A background, even a transparent one, makes this ViewGroup draw itself, which onDraw
        // needs in order to paint the dashed frame.
        setBackgroundColor(getResources().getColor(R.color.color_00000000));
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_FBFBFA));
        paint.setTextSize(textSize);
        paint.setStrokeWidth(DeviceUtils.dip2px(1));
        paint.setAntiAlias(true);
        DashPathEffect effects = new DashPathEffect(new float[]{15, 15}, 1);// 两个值是虚线宽度和间隔
        paint.setPathEffect(effects);
        paint.setStyle(Paint.Style.STROKE);

        delete = new ImageView(getContext());
        delete.setLayoutParams(new LayoutParams(DeviceUtils.dip2px(22), DeviceUtils.dip2px(22)));
        delete.setImageResource(R.drawable.shanchu_cha);
        // delete keeps the default FrameLayout gravity, so it sits at the top-left.
        addView(delete);

        size = new ImageView(getContext());
        size.setImageResource(R.drawable.suofang);
        LayoutParams layoutParams = new LayoutParams(DeviceUtils.dip2px(22), DeviceUtils.dip2px(22));
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        size.setLayoutParams(layoutParams);
        addView(size);

        // onClick identifies the delete icon by this tag text, so the two strings must match.
        delete.setTag("删除");
        delete.setOnClickListener(this);
    }

    /**
     * 设置位置，居中于 view
     */
    public void setLocation(View view) {
        // Only the first call has any effect; later calls keep the first anchor view and position.
        if( layoutParams ==null){
            superImg = view;
            // The cast needs FrameLayout.LayoutParams, so the parent must supply that type.
            layoutParams = (LayoutParams) getLayoutParams();
            if (layoutParams != null) {
                // Centers the box on the view using its preset pixel size; for example, a view at
                // left 0 with width 1000 and a 400 px box gives margin 300, and integer division
                // drops any half pixel.
                mLeft = view.getLeft() + (view.getWidth() - layoutParams.width) / 2;
                mTop = view.getTop() + (view.getHeight() - layoutParams.height) / 2;
                layoutParams.setMargins((int) mLeft, (int) mTop, 0, 0);
            }
        }

    }


    /**
     * 设置位置
     */
    public void setLocation(int x,int y,View view) {
        if( layoutParams ==null){
            superImg = view;
            layoutParams = (LayoutParams) getLayoutParams();
            // Only records the starting point for drags; the margins stay as they are until the
            // first move writes mLeft and mTop into them.
            mLeft = x;
            mTop = y;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEdit) {
            canvas.drawRect(space, space, getWidth() - space, getHeight() - space, paint);
        }

    }

    int w,h;
    float oldX,oldY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Children get the event first so the delete click and text editing still work; any
            // exception they throw is printed and dropped.
            super.dispatchTouchEvent(event);
        }catch (Exception e){
            e.printStackTrace();
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEdit) {
                    // 按在右下角缩放图标处为缩放，否则为拖动
                    if (event.getX() >= getWidth() - size.getWidth()
                            && event.getY() >= getHeight() - size.getHeight()) {
                        type = 1;
                        // Resizing uses local coordinates, which stay steady because the box's
                        // left and top edges do not move while it grows.
                        oldX = event.getX();
                        oldY = event.getY();
                    } else {
                        type = 2;
                        // Moving uses screen coordinates, because local coordinates shift along
                        // with the box as it moves.
                        oldX = event.getRawX();
                        oldY = event.getRawY();
                    }

                } else {
                    // Touching an idle box first notifies the owner, then re-enters edit mode and
                    // starts a move in the same gesture.
                    if(removeListener != null){
                        removeListener.update();
                    }

                    isEdit = true;
                    type = 2;
                    oldX = event.getRawX();
                    oldY = event.getRawY();
                    delete.setVisibility(VISIBLE);
                    size.setVisibility(VISIBLE);
                    if (editText != null) {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                    }
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (isEdit) {
                    if (type == 1) {
                        // The new size is the current size plus the finger's travel since the last
                        // anchor; for example, width 300, anchor x 290 and finger at 310 give 320.
                        w = (int) (getWidth() + event.getX() - oldX);
                        h = (int) (getHeight() + event.getY() - oldY);

                        layoutParams.width = w;
                        layoutParams.height = h;

                        // Below the minimum the size is clamped and the anchor is kept, so the
                        // finger must travel back past it before the box grows again.
                        if (layoutParams.width < getMinimumWidth()) {
                            layoutParams.width = getMinimumWidth();
                        } else {
                            oldX = event.getX();
                        }

                        if (layoutParams.height < getMinimumHeight()) {
                            layoutParams.height = getMinimumHeight();
                        } else {
                            oldY = event.getY();
                        }

                    } else {
                        // For example, mLeft 50, anchor raw x 200 and finger at 230 move mLeft to
                        // 80 and the anchor to 230.
                        mLeft += event.getRawX() - oldX;
                        mTop += event.getRawY() - oldY;
                        oldX = event.getRawX();
                        oldY = event.getRawY();
                        layoutParams.leftMargin = (int) mLeft;
                        layoutParams.topMargin = (int) mTop;

                        MyLog.i(" mLeft "+" "+mLeft);

                    }
                    // Relies on layoutParams captured by setLocation; setting them again requests
                    // a layout with the new margins or size.
                    setLayoutParams(layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Anchors are reset at the end of the gesture; the next ACTION_DOWN sets them
                // again.
                oldX = 0;
                oldY = 0;
                break;
        }

        // Always consuming the event keeps MOVE and UP events coming to this view for the whole
        // gesture.
        return true;
    }

    @Override
    public void onClick(View v) {
        // A text box is only hidden and stays in its parent; an image box notifies the listener,
        // leaves edit mode and detaches itself.
        if ("删除".equals(v.getTag())) {
            if (editText != null) {
                setVisibility(GONE);
            } else {
                if (removeListener != null) {
                    removeListener.remove(this);
                }
                cleanEdit();
                ViewGroup viewGroup = (ViewGroup) getParent();
                if(viewGroup!= null){
                    viewGroup.removeView(this);
                }

            }
        }
    }

    /**
     * Leaving edit mode hides both icons, stops the EditText taking focus, and redraws so onDraw
     * drops the frame.
     */
    public void cleanEdit() {
        isEdit = false;
        delete.setVisibility(GONE);
        size.setVisibility(GONE);
        if (editText != null) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
        invalidate();
    }

    public void setEdit(boolean bol) {
        if (bol) {
            isEdit = true;
            delete.setVisibility(VISIBLE);
            size.setVisibility(VISIBLE);
            if (editText != null) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
            }
        } else {
            cleanEdit();
        }
    }

    public void setEditView(){
        // An empty text box is hidden; a box with text, or an image box, just leaves edit mode.
        if (editText!= null && DataUtils.isEmpty((editText.getText().toString()))){
            setVisibility(GONE);
        }else {
            setEdit(false);
        }
    }

    public void setEditText() {
        if (photo!=null){
            removeView(photo);
            photo = null;
        }
        isEdit = true;
        // Created once and added at index 0, so it is drawn beneath the delete and resize icons
        // added in init.
        if (editText == null) {
            editText = new EditText(getContext());
            editText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            editText.setPadding((int) space * 2, (int) space, (int) space * 2, (int) space);
            // setTextSize(float) uses sp, so this gives 14 sp, unlike the pixel size used in the
            // TxtEntity overload.
            editText.setTextSize(textSize);
            editText.setHint("请输入文字");
            editText.setEllipsize(TextUtils.TruncateAt.END);
            editText.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            editText.setHintTextColor(getResources().getColor(R.color.color_FFFFFF));
            editText.setBackground(null);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            addView(editText, 0);
        }
    }

    public void setEditText(TxtEntity entity) {
        if (photo!=null){
            removeView(photo);
            photo = null;
        }
        isEdit = true;
        // If an EditText already exists, the entity is ignored and the current text is kept.
        if (editText == null) {
        editText = new EditText(getContext());
        editText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.setPadding((int) space * 2, (int) space, (int) space * 2, (int) space);
        // entity.size is applied as raw pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,entity.size);
        editText.setText(entity.text);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setTextColor(entity.color);
            editText.setHint("请输入文字");
        editText.setHintTextColor(getResources().getColor(R.color.color_FFFFFF));
        editText.setBackground(null);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        addView(editText, 0);
        }
    }

    public void setImageView(Object url) {
        if (editText!=null){
            removeView(editText);
            editText = null;
        }
        isEdit = true;
        // The ImageView is created once and reused; only the Glide load runs on each call,
        // replacing the shown image.
        if (photo==  null){
            photo = new ImageView(getContext());
            photo.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            photo.setPadding((int) ( space ),(int)( space),(int)( space), (int)( space ));
            addView(photo,0);
        }
        // The 0.5 thumbnail loads a half-size version first and shows it until the full image is
        // ready.
        Glide.with(getContext())
                .load(url)
                .thumbnail(0.5f)
                .apply(options)
                .into(photo);

    }

    /**
     * Each setTxt method needs a text box set up by setEditText, because editText is null in an
     * image box; the int is widened to float and applied in sp.
     */
    public void setTxtSize(int size) {
        editText.setTextSize(size);
    }

    public void setTxtGravity(int gravity) {
        // CENTER_VERTICAL is always added, so callers pass only the horizontal gravity.
        editText.setGravity(gravity| Gravity.CENTER_VERTICAL);
    }

    public void setTxtTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public void setTxtColor(int color) {
        editText.setTextColor(color);
        // The hint takes the same color, so an empty box shows its placeholder in the chosen
        // color.
        editText.setHintTextColor(color);

    }

    public void setTxtAlpha(float alpha) {
        editText.setAlpha(alpha);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setRemoveListener(RemoveListener listener){
        removeListener = listener;
    }

    /**
     * remove is called when an image box is deleted; update is called when an idle box is touched,
     * just before it re-enters edit mode.
     */
    public interface RemoveListener{
        void remove(EditView editView);
        void update();
    }
}
