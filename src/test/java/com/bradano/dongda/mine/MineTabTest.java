package com.bradano.dongda.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradano.TestSupport;
import com.bradano.common.weiget.ImgTvItemView;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("Sysini1", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
    }

    @Test
    public void mineTabShowsUser() {
        TestSupport.login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_main_4).performClick();
        TextView name = main.findViewById(R.id.tv_user_name);
        TestSupport.await(() -> name.getText().toString().equals("test"));
        assertEquals("余额 500.00", ((ImgTvItemView) main.findViewById(R.id.item_my_balance)).getTextView().getText().toString());
    }
}
