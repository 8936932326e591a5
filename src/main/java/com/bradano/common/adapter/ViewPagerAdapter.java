/*
 * Supplies a ViewPager with pages that are the root views of a fixed list of fragments, plus
 * optional tab titles. instantiateItem attaches a fragment to the FragmentManager without a
 * container and forces the transaction to run so the fragment builds its view, then puts that view
 * into the pager. destroyItem only detaches the view, so the fragment stays added and its view is
 * reused when the page returns. The page key is the view itself, which isViewFromObject compares
 * by identity.
 */
package com.bradano.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.bradano.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<String> title = new ArrayList<>();
	private List<BaseFragment> fragments;
	private FragmentManager manager;

	public ViewPagerAdapter(List<BaseFragment> fragments, FragmentManager manager) {
		this.fragments = fragments;
		this.manager = manager;

	}

	public ViewPagerAdapter(List<BaseFragment> fragments, FragmentManager manager, List<String> title) {
		this.fragments = fragments;
		this.manager = manager;
		this.title = title;
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BaseFragment fragment = fragments.get(position);

		if (!fragment.isAdded()) { // 如果fragment还没有added
			FragmentTransaction ft = manager.beginTransaction();
			// Added with no container id and tagged by class name, so the pager, not the
			// FragmentManager, decides where the view goes.
			ft.add(fragment, fragment.getClass().getName());
			ft.commitAllowingStateLoss();
			/**
			 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
			 * 会在进程的主线程中，用异步的方式来执行。 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
			 * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
			 */
			manager.executePendingTransactions();
		}

		if (fragment.getView() != null) {
			if (fragment.getView().getParent() == null) {
				container.addView(fragment.getView()); // 为viewpager增加布局
			}
		}

		return fragment.getView();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The fragment is not removed, so a later instantiateItem skips the transaction and
		// reattaches the same view.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (title.size() > 0) {
			// Titles wrap by modulo, so with 3 titles position 4 shows title 1; an empty list
			// gives "".
			return title.get(position % title.size());
		} else {
			return "";
		}
	}
}
