/*
 * Lays out product specification choices: setdatas adds one inflated block per specification group
 * of a GoodsBean, and init_layout fills each block with label TextViews wrapped into horizontal
 * rows by measuring label text against the screen width. Each label carries its GoodsValues as
 * tag, stamped with its group index. Clicking a label turns it red, turns the other labels of the
 * same group white, and passes its GoodsValues to the registered ItemClickListener. Selection
 * exists only as view styling, so the listener is how a caller learns what was chosen.
 */
package com.bradano.dongda.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.action.bean.GoodsBean;
import com.bradano.action.bean.GoodsGuiGe;
import com.bradano.action.bean.GoodsValues;
import com.bradano.common.MyLog;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsTypeLinearLayout extends LinearLayout {

	private LayoutInflater mInflater;
	private Context context;

	/**
	 * Optional; with none set, clicks still restyle the labels.
	 */
	private ItemClickListener itemClickListener;
	/** 规格 */
	private List<GoodsGuiGe> GuidGeDatas = new ArrayList<GoodsGuiGe>();
	/** 类型 */
	private List<GoodsBean> TypesDatas = new ArrayList<GoodsBean>();
	List<String> slist = new ArrayList<String>();

	public ShopGoodsTypeLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ShopGoodsTypeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShopGoodsTypeLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Every constructor routes here; vertical orientation stacks each group block below the
	 * previous one.
	 */
	private void init(Context context) {
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		removeAllViews();
		mInflater = LayoutInflater.from(context);
		this.removeAllViewsInLayout();
	}

	/**
	 * Blocks are appended to whatever this layout already holds. The loop index becomes the
	 * container's tag, and every row and label in that group inherits it, so a clicked value
	 * identifies its group.
	 */
	public void setdatas(final GoodsBean bean) {
		GuidGeDatas = bean.getProperties();
		for (int i = 0; i < GuidGeDatas.size(); i++) {
			final int MYTAG = i;
			View itemview = mInflater.inflate(R.layout.item_lin_guige, null);
			TextView item_text_guige = (TextView) itemview
					.findViewById(R.id.text_guige);
			LinearLayout container = (LinearLayout) itemview
					.findViewById(R.id.container);
			container.setTag(MYTAG);
			item_text_guige.setText(GuidGeDatas.get(i).getName());

			init_layout(container, GuidGeDatas.get(i).getValues());
			this.addView(itemview);
		}
	}

	private void init_layout(final LinearLayout container,
			List<GoodsValues> Values) {

		// Available row width is the screen width kept in BaseApplication minus the container's
		// horizontal padding, which assumes the group spans the full screen.
		int containerWidth = BaseApplication.screenWidth - container.getPaddingRight() - container.getPaddingLeft();

		Paint mPaint = new Paint();

		TextView tv = (TextView) mInflater.inflate(R.layout.view_textview_guige, null);
		// This template view is never added; it supplies the text size and horizontal padding used
		// to measure each label.
		int paddingValue = tv.getCompoundPaddingLeft()
				+ tv.getCompoundPaddingRight();
		// 设置textview每个子元素自适应内容
		LayoutParams textViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The right margin of 15 matches the 15 subtracted from the remaining width for every
		// label below.
		textViewParams.setMargins(0, 5, 15, 0);

		mPaint.setTextSize(tv.getTextSize()); // 字体大小
		// 代表一行
		LinearLayout layout = new LinearLayout(context);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 5, 0, 5);
		layout.setLayoutParams(param);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setTag(container.getTag());
		container.addView(layout);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rowParams.setMargins(0, 0, 0, 0);

		// A fresh list per call makes the highlight exclusive within one group only.
		List<TextView> tv_list = new ArrayList<TextView>(); // 当前组的TextView
		// 当前行剩余宽度
		int lineWidth = containerWidth;
		// 遍历至lables
		for (int i = 0; i < Values.size(); i++) {
			float measureText = paddingValue
					+ mPaint.measureText(Values.get(i).getLabel());
			// The comparison is strict, so a label exactly as wide as the remaining space goes to
			// a new row.
			if (lineWidth > measureText) {
				addItemView(mInflater, layout, textViewParams, Values.get(i).getLabel(), Values.get(i), tv_list);
			} else {// 剩余宽度不足时换行
				resetTextViewMarginsRight(container);
				lineWidth = containerWidth;// 重置为整行宽度
				layout = new LinearLayout(context);
				layout.setLayoutParams(rowParams);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				// The new row gets the group tag so addItemView can stamp the right index on its
				// labels.
				layout.setTag(container.getTag());
				addItemView(mInflater, layout, textViewParams, Values.get(i).getLabel(), Values.get(i), tv_list);
				container.addView(layout);
			}
			// Example: containerWidth 1000 and a label of 200 text plus 40 padding give 240;
			// remaining becomes (int)760.5 = 760, then 745 after the margin, so the next label
			// fits only if it measures under 745. After a wrap the width is reset first, so the
			// wrapped label counts against its new row.
			lineWidth = (int) (lineWidth - measureText + 0.5f);
			lineWidth -= 15; // 减去标签的右边距15
			container
					.getViewTreeObserver()
					.addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									int h = container.getMeasuredHeight();
									System.out.println(h
											+ "~~~~~~~~~~h~~~~~container~~~");
								}
							});
		}

		resetTextViewMarginsRight(layout);
		MyLog.logResponse("layout.getChildCount():" + layout.getChildCount());
		for (int i = 0; i < layout.getChildCount(); i++) {
			TextView view_tts = (TextView) layout.getChildAt(i);
		}
	}

	private void resetTextViewMarginsRight(LinearLayout layout) {
		// Replacing the last child's params with fresh WRAP_CONTENT ones drops its margins, so the
		// last label of a row loses its right margin of 15.
		View lastChild = layout
				.getChildAt(layout.getChildCount() - 1);
		LayoutParams textViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lastChild.setLayoutParams(textViewParams);
	}

	private TextView addItemView(LayoutInflater mInflater,
								 LinearLayout layout, LayoutParams textViewParams, String labels,
								 GoodsValues g, List<TextView> TV_LIST) {
		TextView tv = (TextView) mInflater.inflate(R.layout.view_textview_guige ,null);
		tv.setText(labels);
		int layout_id = 0;
		// The row tag holds the Integer group index; if the cast fails, 0 is kept.
		try {
			layout_id = (Integer) layout.getTag();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The index is written into the bean's own value object, which then becomes the label's
		// tag and the listener's argument.
		g.setTAG_Layout(layout_id);
		tv.setTag(g);
		layout.addView(tv, textViewParams);

		// 将每个TextView(标签)保存起来，实现点击改变样式，灰暗效果
		TV_LIST.add(tv);

		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView ITEM_TV = (TextView) v;
				if (itemClickListener != null) {
					// The listener is called before any restyling, with the GoodsValues stored as
					// this label's tag.
					itemClickListener.itmeClick(ITEM_TV.getTag());
				}

				for (int i = 0; i < TV_LIST.size(); i++) {
					// setBackgroundResource can replace padding with the drawable's own, so each
					// label gets equal padding on all four sides, taken from the clicked label's
					// bottom padding.
					int padding = ITEM_TV.getPaddingBottom();
					TextView view = TV_LIST.get(i);
					GoodsValues obj = null;
					try {
						obj = (GoodsValues) view.getTag();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (ITEM_TV == TV_LIST.get(i)) {
						TV_LIST.get(i).setBackgroundResource(
								R.drawable.red_button);
						TV_LIST.get(i).setTextColor(Color.WHITE);
						TV_LIST.get(i).setPadding(padding, padding, padding,
								padding);
					} else {
						TV_LIST.get(i).setBackgroundResource(
								R.drawable.white_button);
						TV_LIST.get(i).setTextColor(Color.RED);
						TV_LIST.get(i).setPadding(padding, padding, padding,
								padding);
					}
				}
			}
		});
		return tv;
	}


	public interface ItemClickListener {
		public void itmeClick(Object object);
	}

}
