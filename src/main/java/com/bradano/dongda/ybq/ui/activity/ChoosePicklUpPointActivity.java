/*
 * Shows a vertical list of fifteen placeholder pickup points and keeps at most one of them
 * checked. onCreate inflates the layout, binds the list view, and then sets up the layout manager,
 * the spacing decoration and the adapter. The activity passes itself to the adapter as its
 * callback, so a tap comes back to onItemClick. That method clears every entry's flag, checks the
 * tapped one and redraws the whole list.
 */
package com.bradano.dongda.ybq.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.dongda.R;
import com.bradano.dongda.ybq.adapter.PickUpPointRVAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChoosePicklUpPointActivity extends AppCompatActivity implements PickUpPointRVAdapter.OnActionCallback{

    protected RecyclerView rv;
    private PickUpPointRVAdapter pickUpPointRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_choose_pickl_up_point);
        // initView must run first because initParams dereferences rv.
        initView();
        initParams();
    }

    private void initView() {
        rv = findViewById(R.id.rv);
    }

    private void initParams() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus)
                , new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));

        List<PickUpPointRVAdapter.PickUpPointEntity> datas = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            datas.add(new PickUpPointRVAdapter.PickUpPointEntity("地点" + i, false));
        }

        pickUpPointRVAdapter = new PickUpPointRVAdapter(this, R.layout.item_pick_up_point, datas, this);
        rv.setAdapter(pickUpPointRVAdapter);
    }

    @Override
    public void onItemClick(int position) {
        for (PickUpPointRVAdapter.PickUpPointEntity data : pickUpPointRVAdapter.getDatas()) {
            data.setChecked(false);
        }
        // position must be within the adapter's data; otherwise the list's get throws
        // IndexOutOfBoundsException.
        pickUpPointRVAdapter.getDatas().get(position).setChecked(true);
        // A full refresh is used because the previously checked row can be anywhere in the list;
        // refreshing only the tapped row would leave the old row still drawn as checked.
        pickUpPointRVAdapter.notifyDataSetChanged();
    }
}
