/*
 * Full-screen pager over an array of image URLs taken from the imgUrl extra. It opens at the
 * position extra and shows a counter in the form current/total. onCreate reads both extras, then
 * initView builds the adapter and the counter, and initEvents attaches the page listener that
 * keeps the counter up to date.
 */
package com.bradano.dongda.activity.goods;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bradano.dongda.R;
import com.bradano.dongda.adapter.imageBroswerAdapter;

/**
 * 图片浏览
 */
public class ImageBrowserAcitvity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager imagebrowser_page;
    private TextView imgpage_text;
    private LinearLayout title_left;
    private imageBroswerAdapter ImageAdapter;
    private String[] imgUrl;
    private int imagePosition = 0;
    private boolean LongTouch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // On API 21 and later these flags let the content draw behind the status bar.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        setContentView(R.layout.activity_imagebrowser);
        imgUrl = getIntent().getStringArrayExtra("imgUrl");
        imagePosition = getIntent().getIntExtra("position", 0);

        initView();
        initEvents();

    }

    private void initEvents() {
        imagebrowser_page.setOnPageChangeListener(this);
    }

    /**
     * true 打开适配器的长按
     * false 关闭适配器的长按
     */

    public void setImagLongTouchDialog(boolean LongTouch) {
        if (ImageAdapter != null) {
            ImageAdapter.setLongTouch(LongTouch);
        }
    }

    private void initView() {
        imagebrowser_page = (ViewPager) findViewById(R.id.imagebrowser_page);
        // Long-press starts off; setImagLongTouchDialog can change it later, but only once this
        // adapter exists.
        ImageAdapter = new imageBroswerAdapter(this, imgUrl, LongTouch);
        imagebrowser_page.setAdapter(ImageAdapter);
        imagebrowser_page.setCurrentItem(imagePosition);
        // Setting the limit to the image count keeps every page loaded.
        imagebrowser_page.setOffscreenPageLimit(imgUrl.length);
        imgpage_text = (TextView) findViewById(R.id.imgpage_text);
        // The counter is 1-based, so position 2 of five images shows "3/5".
        imgpage_text.setText((imagePosition + 1) + "/" + imgUrl.length);
        title_left = (LinearLayout) findViewById(R.id.img_title_left);
        title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        imagePosition = imagebrowser_page.getCurrentItem();
        imgpage_text.setText((imagePosition + 1) + "/" + imgUrl.length);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking that the repeat count is 0 means a held back key finishes the screen only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 返回键退出
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
