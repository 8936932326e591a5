package com.bradano.common.weiget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Drop-down list of entries with "id" and "name". A pick closes it, sends the handler (if any)
 * Message what=1 with a Bundle {"id","name"}, and calls callSelect(position) on the CallSelect
 * given by setCallSelect, or else on the context when it is one.
 */
public class TuanListWindow_hx extends PopupWindow {
	private CallSelect callSelect;

	public interface CallSelect {
		void callSelect(int location);
	}

	public TuanListWindow_hx(Context context, final List<Map<String, String>> list, final Handler handler, int width, int height) {
		super(context);
		if (context instanceof CallSelect) {
			callSelect = (CallSelect) context;
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new SimpleAdapter(context, list, android.R.layout.simple_list_item_1,
				new String[]{"name"}, new int[]{android.R.id.text1}));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (handler != null) {
					Message msg = handler.obtainMessage(1);
					Bundle bundle = new Bundle();
					bundle.putString("id", list.get(position).get("id"));
					bundle.putString("name", list.get(position).get("name"));
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				if (callSelect != null) {
					callSelect.callSelect(position);
				}
			}
		});
		setContentView(listView);
		setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setCallSelect(CallSelect callSelect) {
		this.callSelect = callSelect;
	}
}
