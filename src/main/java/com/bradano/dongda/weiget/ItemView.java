/*
 * Builds a labelled row from XML attributes: the constructor first reads the styled attributes
 * into fields, then inflates the row layout into itself and applies those fields to the inflated
 * title, content, icon and arrow views. A missing string, or -1 for a color or dimension, leaves
 * the inflated layout's own setting in place. After construction, the public accessors read or
 * replace the title and content text directly on the two text views.
 */
package com.bradano.dongda.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.dongda.R;

public class ItemView extends RelativeLayout {
    private Bitmap bitmap;

    private TextView tv_text1, tv_text2;
    private ImageView iv_item, iv_item_back;
    private LinearLayout ll_item;
    private boolean isShow = true;
    private String title, content;
    /**
     * -1 marks an absent dimension; only a value actually read from XML overrides the left margin.
     */
    private float marginLeft = -1;
    private float margin_content = -1;
    private int myBackground, title_color, content_color;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before inflating because every step below applies these fields to
        // the inflated views.
        getAttrs(context, attrs);
        // 拿到这个view的视图，并为这个视图添加内容
        LayoutInflater.from(context).inflate(R.layout.layou_item, this);

        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        iv_item = (ImageView) findViewById(R.id.iv_item);
        iv_item_back = (ImageView) findViewById(R.id.iv_item_back);
        ll_item = (LinearLayout) findViewById(R.id.ll_item);

        // INVISIBLE rather than GONE, so an empty title still keeps its space in the row.
        if (TextUtils.isEmpty(title)) {
            tv_text1.setVisibility(INVISIBLE);
        } else {
            tv_text1.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_text2.setText(content);
        }
        if (!isShow) {
            iv_item_back.setVisibility(INVISIBLE);
        }
        // With no decoded icon the image is GONE and takes no space, so the text starts where the
        // icon would have been.
        if (bitmap!=null){
            iv_item.setVisibility(VISIBLE);
            iv_item.setImageBitmap(bitmap);
        }else {
            iv_item.setVisibility(GONE);
        }

        if (myBackground!= -1)ll_item.setBackgroundColor(myBackground);
        if (title_color!= -1)tv_text1.setTextColor(title_color);
        if (content_color!= -1)tv_text2.setTextColor(content_color);

        // The cast requires the icon's parent in the inflated layout to be a LinearLayout; the
        // dimension is in pixels and truncated, e.g. 12.7 becomes 12.
        if (marginLeft!=-1){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_item.getLayoutParams();
            layoutParams.setMargins((int)marginLeft,0,0,0);
            iv_item.setLayoutParams(layoutParams);
        }
        // Same rule for the title: its left margin is replaced only when margin_content was given.
        if (margin_content!=-1){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_text1.getLayoutParams();
            layoutParams.setMargins((int)margin_content,0,0,0);
            tv_text1.setLayoutParams(layoutParams);
        }
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        isShow                            = typedArray.getBoolean(R.styleable.ItemView_isShow, true);
        title                             = typedArray.getString(R.styleable.ItemView_item_title);
        content                           = typedArray.getString(R.styleable.ItemView_item_content);
        marginLeft                        = typedArray.getDimension(R.styleable.ItemView_marginLeft, -1);
        margin_content                    = typedArray.getDimension(R.styleable.ItemView_margin_content, -1);
        myBackground                      = typedArray.getColor(R.styleable.ItemView_item_background,-1);
        title_color                       = typedArray.getColor(R.styleable.ItemView_title_color,-1);
        content_color                     = typedArray.getColor(R.styleable.ItemView_content_color,-1);
        // 0 is the fallback when no icon attribute is set; the constructor hides the icon whenever
        // the decoded bitmap is null.
        int resourceId                    = typedArray.getResourceId(R.styleable.ItemView_item_icon, 0);
        bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        // A recycled TypedArray must not be read again, so every value is copied into a field
        // first.
        typedArray.recycle();
    }

    /**
     * Whitespace-only content is returned as "" because of the trim.
     */
    public String getContent() {
        String text = tv_text2.getText().toString().trim();
        return TextUtils.isEmpty(text)?"":text;
    }

    /**
     * Hands out the content view itself so callers can change more than its text.
     */
    public TextView getTV() {
        return tv_text2;
    }

    public void setContent(String content) {
        tv_text2.setText(content);
    }

    public void setTitle(String title) {
        tv_text1.setText(title);
    }

    public String getTitle() {
        return tv_text1.getText().toString().trim();
    }

}
